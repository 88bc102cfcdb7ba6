/*
 * Lists allocation documents filtered by a source warehouse, a destination warehouse and a date
 * range. The activity hosts AllocationListFragment, shows the pair as a "source → destination"
 * subtitle and opens a two-column warehouse picker. A selection updates the subtitle and calls
 * setWareHouseId, which reloads the fragment. The fragment builds its query from the saved search,
 * both warehouse ids and the date range, then lets the base list page the results. Opening a
 * document or the add screen uses request 52, and an OK result refreshes the list. The advanced
 * search screen returns through request 54, and superSearchCallBack copies its warehouses back and
 * updates the host's subtitle.
 */
package cn.selvolix.module_scm.ui.activity.allocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.commonbiz.ui.activity.base.BaseTitleWithWHActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.AllocationBean;
import cn.selvolix.module_scm.contract.allocation.AllocationContract;

import com.bigkoo.pickerview.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AllocationListActivity extends BaseTitleWithWHActivity
        implements PickWarehouseContract.View, View.OnClickListener {

    private OptionsPickerView mPickerView;
    private AllocationListFragment mFragment;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AllocationListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_sub_title_fragment_layout);

        initView();
        loadData();

        mFragment = AllocationListFragment.newInstance();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit();
        // setTitle also resets the subtitle to all → all, matching the fragment's starting filter.
        setTitle(getString(R.string.scm_allocation));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        mTvTitle.setText(title);
        // Both sides start at the all-warehouses label because the fragment starts from the same
        // default items.
        mTvSubTitle.setText(MessageFormat.format("{0} → {1}"
                , getString(R.string.scm_all_warehouse), getString(R.string.scm_all_warehouse)));
    }

    @Override
    protected void showDialogList() {
        // Nothing opens until the base class has loaded the warehouse list.
        if (mWarehouseItems == null) return;
        // The picker is built once; later taps only show it again, keeping its last selection.
        if (mPickerView == null) {
            mPickerView = PickViewHelper.show(mActivity, getString(R.string.pick_warehouse)
                    , mWarehouseItems, mWarehouseItems
                    , new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1
                                , int option2, int options3, View v) {
                            // Both columns index the same warehouse list, so source and
                            // destination are chosen independently and may be the same entry.
                            BuildDialogItem item1 = mWarehouseItems.get(options1);
                            BuildDialogItem item2 = mWarehouseItems.get(option2);
                            mTvSubTitle.setText(MessageFormat.format("{0} → {1}"
                                    , item1.name, item2.name));

                            // Names and ids are copied into new WarehouseItem objects;
                            // setWareHouseId reloads the list at once.
                            mFragment.setWareHouseId(
                                    new WarehouseItem(item1.name.toString(), item1.getsId()),
                                    new WarehouseItem(item2.name.toString(), item2.getsId())
                            );
                        }
                    }
            );
        } else {
            mPickerView.show();
        }
    }

    /**
     * 设置副标题
     */
    private void setSubTitle(String name1, String name2){
        mTvSubTitle.setText(MessageFormat.format("{0} → {1}", name1, name2));
    }

    public static class AllocationListFragment extends BaseSearchListFragment<AllocationContract.P>
            implements CustomOnItemClickListener, AllocationContract.View {

        private ArrayList<AllocationBean.AllocationItem> mList;
        private BaseQuickAdapter mAdapter;
        private WarehouseItem mWarehouseItem = new WarehouseItem(2);
        private WarehouseItem mMatWarehouseItem = new WarehouseItem(2);


        public static AllocationListFragment newInstance() {
            Bundle args = new Bundle();
            AllocationListFragment fragment = new AllocationListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_allocation;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The list is created before initRvView, so the adapter built during it gets a
            // non-null backing list.
            setHasOptionsMenu(true);
            mList = new ArrayList<>();

            initView(view);
            initRvView();
            loadData(1);
        }

        private void initView(View view) {
            mDsv = (DateSelectView) view.findViewById(R.id.date_select_view);
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int flag) {
                    // A date arrow change reloads with type 2, the same type a warehouse change
                    // uses.
                    loadData(2);
                }
            });
        }


        @Override
        protected void loadData(int loadType) {
            // Saved search params are merged first, so the warehouse ids and dates put after them
            // override the same keys.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }

            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
            mParams.put("mateWarehouseId", mMatWarehouseItem.getWarehouseId());
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<AllocationBean.AllocationItem>(
                    mActivity, mList, this, R.layout.scm_item_allocation) {
                @Override
                public void convert(ViewHolder holder, AllocationBean.AllocationItem item, int position) {

                    SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    miv.setTopLeftTextString(item.getWarehouseName() + " → " + item.getMateWarehouseName());
                    // Project, department and user are joined with "、" into one line.
                    miv.setCenterLeftTextString(new BizDataUtil.Builder("、")
                            .addValues(item.getProjectName(), item.getDeptName(), item.getUserName())
                            .create()
                    );
                    miv.setBottomLeftTextString(item.getRemark());

                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int flag) {
            AllocationBean.AllocationItem item = mList.get(position);

            // Request 52 is shared with intoAdd, so an OK result from either screen refreshes the
            // list.
            startActivityForResult(
                    AllocationCheckActivity.newIndexIntent(mActivity, item.getPodoId()),
                    52
            );

        }

        @Override
        public void intoAdd() {
            // The add screen opens only when the check for "419_3" returns false.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity
                    , "419_3"))
                return;
            startActivityForResult(
                    AllocationAddEditActivity.newIndexIntent(mActivity, 7, null) ,
                    52);
        }

        @Override
        protected void doActionSearch() {
            // The bean is created lazily and filled with the current filters, so the search screen
            // opens with them prefilled.
            if (mItemSearchBean == null)
                mItemSearchBean = new ItemSearchBean();
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            mItemSearchBean.setWarehouseItemIn(mMatWarehouseItem);
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());

            startActivityForResult(
                    SearchMgrActivity.newIndexIntent(mActivity
                            , 305, mItemSearchBean)
                    , 54);
        }

        @Override
        public void onSuccess(AllocationBean response, int loadType, int currentPage) {
            // handleData merges the page into mList according to the load type, using the page
            // info's finished flag and page size.
            handleData(mList, response.getList(), loadType
                    , response.getPageInfo().loadFinish(currentPage)
                    , response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        public void setWareHouseId(WarehouseItem warehouseItem, WarehouseItem matWarehouseItem) {
            this.mWarehouseItem = warehouseItem;
            this.mMatWarehouseItem = matWarehouseItem;

            loadData(2);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request 52 with an OK result refreshes here; every other result goes to the
            // base fragment.
            if(resultCode == Activity.RESULT_OK && requestCode == 52){
                onRefresh();
            }else{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();

            WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
            WarehouseItem warehouseItemIn = mItemSearchBean.getWarehouseItemIn();
            // Both warehouses must be present; if either is missing, the current pair and subtitle
            // stay as they were.
            if (warehouseItem == null || warehouseItemIn == null)
                return;
            mWarehouseItem = warehouseItem;
            mMatWarehouseItem = warehouseItemIn;
            ((AllocationListActivity) mActivity)
                    .setSubTitle(warehouseItem.getWarehouseName(), warehouseItemIn.getWarehouseName());
        }
    }
}
