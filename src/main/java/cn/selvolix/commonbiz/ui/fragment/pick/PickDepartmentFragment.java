/*
 * Lets the user pick a department from a paged list, with an "all" header row above the list. In
 * single-select mode, tapping a row returns that Department to the calling activity as a RESULT_OK
 * extra named "data" and closes it. In multi-select mode, checkbox changes update mSelectList,
 * which starts from the list passed in and is shared with the adapter. The add menu opens the
 * department editor, and a successful result reloads the list.
 */
package cn.selvolix.commonbiz.ui.fragment.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.DeptsListBean;
import cn.selvolix.commonbiz.contract.PickDeptsListContract;
import cn.selvolix.commonbiz.ui.adapter.PickDeptMultiAdapter;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickDepartmentFragment extends BaseMvpListFragment<PickDeptsListContract.P>
        implements CustomOnItemClickListener, CustomOnCheckedChangeListener,
        PickDeptsListContract.View {
    private int mPickType;
    private boolean mIsMultiSelect;
    private ArrayList<Department> mList;
    private ArrayList<Department> mSelectList;
    private BaseQuickAdapter mInnerAdapter;

    /**
     * Puts the pick type, the selection mode and the already-selected departments into the
     * arguments that onCreate reads back.
     */
    public static PickDepartmentFragment newInstance(int pickType, boolean isMultiSelect,
                                                     ArrayList<Department> list) {
        Bundle args = new Bundle();
        PickDepartmentFragment fragment = new PickDepartmentFragment();
        args.putInt("pickType", pickType);
        args.putBoolean("isMultiSelect", isMultiSelect);
        args.putSerializable("data", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPickType = args.getInt("pickType");
            mIsMultiSelect = args.getBoolean("isMultiSelect");
            // May be null if no list was passed in; onViewCreated then replaces it with an empty
            // list before the adapter can use it.
            mSelectList = (ArrayList<Department>) args.getSerializable("data");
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
        // The selection list must exist before initHeadFootRvView, because getAdapter hands it to
        // the multi-select adapter.
        if (mSelectList == null) mSelectList = new ArrayList<>();
        initHeadFootRvView();
        loadData(1);
    }

    @Override
    protected void initHeadFootRvView() {
        super.initHeadFootRvView();
        addHeader();
    }

    /**
     * Adds a header row to the outer adapter that wraps the inner list adapter; its Department is
     * built only from the pick type.
     */
    private void addHeader() {
        Department department = new Department(mPickType);
        BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, department, getString(R.string.all));
    }

    /**
     * The mode chosen in the arguments decides the adapter: multi-select shares mList and
     * mSelectList with PickDeptMultiAdapter, while single-select binds each name and forwards row
     * taps to onItemClick with what = 0.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        if (mIsMultiSelect) {
            mInnerAdapter = new PickDeptMultiAdapter(mActivity, mList, mSelectList, this);
            return mInnerAdapter;
        } else {
            mInnerAdapter = new BaseQuickAdapter<Department>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {
                @Override
                public void convert(ViewHolder holder, Department item, int position) {
                    SuperMenuItemView itemView = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    itemView.setCenterLeftTextString(item.getDeptName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null)
                                mItemClickListener.onItemClick(position, v, 0);
                        }
                    });
                }
            };
            return mInnerAdapter;
        }
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        Department department = mList.get(position);
        Intent intent = new Intent();
        intent.putExtra("data", department);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Checking adds the department without testing whether it is already present; unchecking
     * removes it only if present. Either way the row is redrawn.
     */
    @Override
    public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        Department department = mList.get(position);
        if (isChecked) {
            mSelectList.add(department);
            mInnerAdapter.notifyItemChanged(position);
        } else if (mSelectList.contains(department)) {
            mSelectList.remove(department);
            mInnerAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSuccess(DeptsListBean response, int loadMode, int loadPage) {
        // Unlike a single-page list, paging here comes from the response: the finished flag and
        // the page size come from its page info.
        handleData(mList, response.getDeptList(), loadMode,
                response.getPageInfo().loadFinish(loadPage),
                response.getPageInfo().getPageSize());
        mOuterAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_add;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            Intent intent = ARouterHub.Utils.getIntent(mActivity,
                    ARouterHub.Utils.getPostcard("/setting/DepartmentAddEditActivity"));
            startActivityForResult(intent, 28);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a successful result from the department editor (28) triggers a reload; everything else
     * goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 28:
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
