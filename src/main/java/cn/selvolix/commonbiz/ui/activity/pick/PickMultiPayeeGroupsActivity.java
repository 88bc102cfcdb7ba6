/*
 * Lets the user tick any number of payee groups and returns the ticked set to the caller. The
 * activity reads an optional starting selection from its intent and hands it to the nested list
 * fragment, which copies it into mSelectedList. Tapping a row toggles that group in mSelectedList
 * and rebinds every row so its check icon follows. The center button returns the whole list under
 * "data" with RESULT_OK and finishes. The menu opens a group management screen with request code
 * 62, and a successful return from it reloads the list.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CustomerGroupBean;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.contract.PickPayeeGroupContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickMultiPayeeGroupsActivity extends BaseShellContentActivity {

    /**
     * Packs the starting selection under "list". Passing null leaves the extra null, and the
     * fragment then starts with nothing ticked.
     */
    public static Intent newIndexIntent(Context context, ArrayList<CustomerGroupItem> inputList) {
        Intent intent = new Intent(context, PickMultiPayeeGroupsActivity.class);
        intent.putExtra("list", inputList);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle("选择分类");
        // Raw cast of the serialized extra. When the extra is absent this is null, newInstance
        // stores null, and onCreate skips it.
        ArrayList<CustomerGroupItem> inputList = (ArrayList) getIntent().getSerializableExtra("list");
        return PickPayeeGroupListFragment.newInstance(inputList);
    }


    public static class PickPayeeGroupListFragment extends BaseMvpListFragment<PickPayeeGroupContract.P>
            implements PickPayeeGroupContract.View, CustomOnItemClickListener, View.OnClickListener {
        private ArrayList<CustomerGroupItem> mList;
        private BaseQuickAdapter mAdapter;
        /**
         * Holds the ticked groups. It is created with the fragment, so it is never null, and the
         * result intent carries this same list.
         */
        private ArrayList<CustomerGroupItem> mSelectedList = new ArrayList<>();

        public static PickPayeeGroupListFragment newInstance(ArrayList<CustomerGroupItem> list) {
            Bundle args = new Bundle();
            args.putSerializable("list", list);

            PickPayeeGroupListFragment fragment = new PickPayeeGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                // The argument list's elements are copied into mSelectedList instead of keeping
                // the argument list itself, so later toggles change only mSelectedList.
                ArrayList<CustomerGroupItem> list = (ArrayList<CustomerGroupItem>) args.getSerializable("list");
                if (list != null) {
                    mSelectedList.clear();
                    mSelectedList.addAll(list);
                }
            }

        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_pick_multi_group_layout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // getAdapter hands this very list to the adapter, and onSuccess fills it in place, so
            // it must exist before initRvView and loadData run.
            mList = new ArrayList<>();

            initRvView();
            initEvent();
            loadData(1);
        }

        private void initEvent() {
            View btnCenter = mContentView.findViewById(R.id.bw_btn_center);
            btnCenter.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the center button is wired to this listener, in initEvent. The result is the
            // whole current selection, which is an empty list if nothing is ticked.
            if (v.getId() == R.id.bw_btn_center) {
                Intent data = new Intent();
                data.putExtra("data", mSelectedList);
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<CustomerGroupItem>(mActivity, mList, this, R.layout.item_miv_center_multi_pick) {
                @Override
                public void convert(ViewHolder holder, CustomerGroupItem project, int position) {
                    SuperMenuItemView mivItem = (SuperMenuItemView) holder.getView(R.id.miv_item);

                    ImageView rightIv = mivItem.getRightIv();
                    // contains compares with equals. A group passed in from the intent shows as
                    // ticked only if CustomerGroupItem equality matches it to the freshly loaded
                    // item.
                    if (mSelectedList.contains(project)) {
                        rightIv.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row text does
                        // not shift when a group is ticked or unticked.
                        rightIv.setVisibility(View.INVISIBLE);
                    }

                    mivItem.setCenterLeftTextString(project.getGroupName());
                    // The click is forwarded with the bound position and what set to 0, and
                    // onItemClick uses that position to index mList.
                    if (mItemClickListener != null){
                        mivItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        });
                    }
                }
            };
            return mAdapter;
        }

        public void intoMgr(){
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CustomerGroupListActivity"));
            // Request code 62 is matched in onActivityResult so the groups are reloaded after the
            // management screen reports success.
            startActivityForResult(intent, 62);
        }

        @Override
        public void onSuccess(CustomerGroupBean response, int what, int i) {
            // The page info decides from i whether paging is finished. handleData receives the new
            // groups for mList, and then every row is redrawn.
            handleData(mList, response.getCustomerGroupList(), what, response.getPageInfo().loadFinish(i), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Toggle example: with A and B loaded and A ticked, tapping A removes it and tapping B
            // adds it, which leaves only B in mSelectedList. notifyDataSetChanged then rebinds all
            // rows so each icon reflects the new membership.
            CustomerGroupItem group = mList.get(position);

            if (mSelectedList.contains(group)) {
                mSelectedList.remove(group);
            } else {
                mSelectedList.add(group);
            }
            mAdapter.notifyDataSetChanged();

        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_mgr;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_mgr) {
                intoMgr();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a successful return from request 62 refreshes the list. Every other combination
            // goes to the base handler.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 62) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
