/*
 * Lets the user pick staff, either one at a time or several with a confirm action. The activity
 * copies the pick type, the multi-select flag, authScope and canLogin from its intent into the
 * nested fragment's arguments. In single mode a row tap returns that Staff under "data". In multi
 * mode, checkbox changes edit mSelectList, and the yes action returns either the all-staff head
 * item under "data" or the list under "list". An authScope of "0" seeds that all-staff item, while
 * any other authScope names user ids to preselect as pages arrive; canLogin is sent as a filter on
 * each load.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.StaffListBean;
import cn.selvolix.commonbiz.contract.PickStaffListContract;
import cn.selvolix.commonbiz.ui.adapter.PickStaffMultiAdapter;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DataFmtUtils;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickStaffActivity extends BaseShellContentActivity {

    private int mPickType;
    private boolean mIsMultiSelect;

    /**
     * Full form for multi-select callers. authScope and canLogin are passed through as strings and
     * may be null.
     */
    public static Intent newIndexIntent(Context context, int pickType, boolean isMultiSelect, String authScope, String canLogin) {
        Intent intent = new Intent(context, PickStaffActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isMultiSelect", isMultiSelect);
        intent.putExtra("authScope", authScope);
        intent.putExtra("canLogin", canLogin);
        return intent;
    }

    /**
     * The short form puts neither authScope nor canLogin, so the fragment reads null for both and
     * skips preselection and the canLogin filter.
     */
    public static Intent newIndexIntent(Context context, int pickType) {
        Intent intent = new Intent(context, PickStaffActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isMultiSelect", false);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        mPickType = getIntent().getIntExtra("pickType", 0);
        // A missing flag means single-select.
        mIsMultiSelect = getIntent().getBooleanExtra("isMultiSelect", false);
        setTitle(getString(R.string.pick_staff));
        return PickStaffFragment.newInstance(mPickType, mIsMultiSelect, getIntent().getStringExtra("authScope"), getIntent().getStringExtra("canLogin"));
    }

    public static class PickStaffFragment extends BaseMvpListFragment<PickStaffListContract.P> implements
            CustomOnItemClickListener,
            CustomOnCheckedChangeListener,
            PickStaffListContract.View {

        private ArrayList<Staff> mList;
        /**
         * Checked staff in multi mode. It is created with the fragment, so it exists before
         * getAdapter hands it to PickStaffMultiAdapter, and intoSave returns it as "list".
         */
        private ArrayList<Staff> mSelectList = new ArrayList<>();
        /**
         * When this is non-null, intoSave returns this one item instead of mSelectList. initData
         * sets it for authScope "0", and the first checkbox change clears it.
         */
        private Staff mItemHeadStaff;
        private BaseQuickAdapter mInnerAdapter;
        private int mPickType;
        private boolean mIsMultiSelect;
        private String mAuthScope;
        private String canLogin;

        public static PickStaffFragment newInstance(int pickType, boolean isMultiSelect, String authScope, String canLogin) {
            Bundle args = new Bundle();
            PickStaffFragment fragment = new PickStaffFragment();
            args.putInt("pickType", pickType);
            args.putBoolean("isMultiSelect", isMultiSelect);
            args.putSerializable("authScope", authScope);
            args.putSerializable("canLogin", canLogin);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mPickType = args.getInt("pickType", 0);
                mIsMultiSelect = args.getBoolean("isMultiSelect");
                mItemHeadStaff = (Staff) args.getSerializable("itemHeadStaff");
                mAuthScope = args.getString("authScope");
                canLogin = args.getString("canLogin");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            mList = new ArrayList<>();
            initHeadFootRvView();
            // initData runs after the header is built and before the first load.
            initData();
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // On every load, first page or later, canLogin is added to the request parameters when
            // it is non-empty.
            if (!TextUtils.isEmpty(canLogin)) {
                mParams.put("canLogin", canLogin);
            }
            super.loadData(loadType);
        }

        private void initData() {
            // With authScope "0", confirming without touching any checkbox returns the all-staff
            // item with id "-12".
            if (TextUtils.equals("0", mAuthScope)) {
                mItemHeadStaff = new Staff(getString(R.string.all_staff), "-12");
            }
        }

        @Override
        protected void initHeadFootRvView() {
            super.initHeadFootRvView();
            addHeader();
        }

        private void addHeader() {
            // Same head-row rules as the project picker: type 0 adds none, type 1 uses id "-11",
            // and type 2 uses the all-staff label with id "-12".
            if (mPickType == 0) {
                return;
            }
            String staffName = "";
            String staffId = "";
            switch (mPickType) {
                case 1:
                    staffName = "不选择";
                    staffId = "-11";
                    break;
                case 2:
                    staffName = getString(R.string.all_staff);
                    staffId = "-12";
                    break;
                default:
                    break;
            }

            Staff item = new Staff(staffName, staffId);
            BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, item, getString(R.string.all_staff));
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Multi mode hands mList, mSelectList and this fragment, the checked-change listener,
            // to PickStaffMultiAdapter. Single mode uses a plain row that forwards taps with what
            // = 0.
            if (mIsMultiSelect) {
                mInnerAdapter = new PickStaffMultiAdapter(mActivity, mList, mSelectList, this);
            } else {
                mInnerAdapter = new BaseQuickAdapter<Staff>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {

                    @Override
                    public void convert(ViewHolder holder, final Staff item, int position) {
                        ((SuperMenuItemView) holder.getView(R.id.miv_item)).setCenterLeftTextString(item.getUserName());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onItemClick(position, v, 0);
                                }
                            }
                        });
                    }
                };
            }
            return mInnerAdapter;
        }

        @Override
        public void onSuccess(StaffListBean response, int loadType, int currentPage) {
            // The page is merged into mList first, so the preselection below can match ids on the
            // rows just loaded.
            handleData(mList, response.getUserList(), loadType,
                    response.getPageInfo().loadFinish(currentPage),
                    response.getPageInfo().getPageSize());
            // Any other non-empty authScope is a comma list of user ids to preselect, for example
            // "3,7" selects users 3 and 7. The check runs over the whole of mList on every page,
            // and staff already in mSelectList are skipped.
            if (!TextUtils.isEmpty(mAuthScope) && !TextUtils.equals("0", mAuthScope)) {
                List<String> authScopeLists = DataFmtUtils.stringToList(mAuthScope, ",");
                for (Staff data : mList) {
                    if (authScopeLists.contains(data.getUserId()) && !mSelectList.contains(data)) {
                        mSelectList.add(data);
                    }
                }
            }
            // The inner adapter is refreshed so that rows redraw with the new data and any new
            // preselections.
            mInnerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Single-select result: the tapped Staff is returned under "data".
            Staff staff = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", staff);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
            // Any checkbox change drops the all-staff head item, so from then on intoSave returns
            // mSelectList. For example, with authScope "0", checking one row and confirming
            // returns a list holding just that staff.
            if (mItemHeadStaff != null) {
                mItemHeadStaff = null;
            }
            Staff staff = mList.get(position);
            // Checking a row appends its staff. Unchecking removes the staff only if it is
            // present. Each change redraws only that row.
            if (isChecked) {
                mSelectList.add(staff);
                mInnerAdapter.notifyItemChanged(position);
            } else if (mSelectList.contains(staff)) {
                mSelectList.remove(staff);
                mInnerAdapter.notifyItemChanged(position);
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_yes, menu);
            MenuItem menuItem = menu.findItem(R.id.action_yes);
            // The yes action is shown only in multi mode. Single mode finishes on a row tap
            // instead.
            menuItem.setVisible(mIsMultiSelect);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_yes) {
                intoSave();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Exactly one of "data" or "list" is set. An empty mSelectList is still returned under
         * "list" with RESULT_OK.
         */
        private void intoSave() {
            Intent intent = new Intent();
            if (mItemHeadStaff != null) {
                intent.putExtra("data", mItemHeadStaff);
            } else {
                intent.putExtra("list", mSelectList);
            }
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

    }
}
