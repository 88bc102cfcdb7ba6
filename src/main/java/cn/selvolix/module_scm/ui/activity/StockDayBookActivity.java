/*
 * Shows a paged stock day book for one warehouse, with a stock-in/stock-out filter and an advanced
 * search. The activity hosts one StockDayBookFragment and passes each warehouse picked in its
 * dialog to setWareHouseItem, which reloads the list. The fragment keeps the warehouse, the sign
 * filter and the search params as state, and merges them into mParams before each load is passed
 * to the base list fragment. Each response fills the list and the in, out and net totals. Tapping
 * a row opens the linked document, and returning with RESULT_OK refreshes the list.
 */
package cn.selvolix.module_scm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.base.BaseTitleWithWHActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockDayBookBean;
import cn.selvolix.module_scm.contract.costsettle.StockDayBookContract;
import cn.selvolix.module_scm.ui.adapter.StockDayBookAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockDayBookActivity extends BaseTitleWithWHActivity {

    /**
     * The intent carries no extras, so the fragment starts with its default warehouse and the
     * "all" filter.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StockDayBookActivity.class);
    }

    /**
     * Kept so that dialogItemClick can pass warehouse choices to the fragment; it is assigned in
     * onCreate.
     */
    private StockDayBookFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_sub_title_fragment_layout);
        loadData();

        mFragment = StockDayBookFragment.newInstance();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fl_content, mFragment).commit();
        setTitle(getString(R.string.scm_stock_day_book));
    }

    @Override
    protected void dialogItemClick(BuildDialogItem buildDialogItem) {
        super.dialogItemClick(buildDialogItem);
        // The warehouse is built from the chosen dialog entry's display name and its sId.
        mFragment.setWareHouseItem(new WarehouseItem(buildDialogItem.name.toString(),buildDialogItem.sId));
    }

    public static class StockDayBookFragment extends BaseSearchListFragment<StockDayBookContract.StockDayBookPresenterImpl>
            implements CustomOnItemClickListener, StockDayBookContract.View, View.OnClickListener {

        public static StockDayBookFragment newInstance() {
            Bundle bundle = new Bundle();
            StockDayBookFragment fragment = new StockDayBookFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * This is the list the adapter from getAdapter receives; the rows are read from it by
         * position in onItemClick.
         */
        private ArrayList<StockDayBookBean.StockDayBookItem> mList;
        private StockDayBookAdapter mAdapter;
        private TextView mTvGroup;
        private List<BuildDialogItem> mDialogItems = new ArrayList<>();
        private BuilderDialog mDialog;
        /**
         * The direction filter sent as the sign param: empty for all, "-1" for stock out and "1"
         * for stock in, matching the sIds set in initData.
         */
        private String mSign = "";
        private TextView mTvTotal, mTvTotalRight;
        /**
         * The warehouse whose id goes out as warehouseId on every load, until the activity dialog
         * or an advanced search replaces it.
         */
        private WarehouseItem mWarehouseItem = new WarehouseItem(2);

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_stock_day_book;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);

            // Created before initRvView so that the list exists when the adapter is built around
            // it.
            mList = new ArrayList<>();
            initView(view);
            initRvView();
            initData();
            // The first load uses loadType 1; filter and warehouse changes reload with 2.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {

            // Search params are added to mParams and never cleared here, so keys from an earlier
            // search remain until they are overwritten.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            // warehouseId and sign are written after the search params, so they win over any
            // search keys with the same names.
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());

            mParams.put("sign", mSign);
            super.loadData(loadType);
        }

        private void initData() {
            mDialogItems.clear();
            // Each entry's sId becomes mSign when it is chosen, so the "all" entry sends an empty
            // sign.
            mDialogItems.add(new BuildDialogItem(getString(R.string.all), ""));
            mDialogItems.add(new BuildDialogItem(getString(R.string.scm_stock_out), "-1"));
            mDialogItems.add(new BuildDialogItem(getString(R.string.scm_stock_in), "1"));
        }

        private void initView(View view) {
            mTvGroup = (TextView) view.findViewById(R.id.tv_group);
            mTvGroup.setOnClickListener(this);

            mTvTotal = (TextView) view.findViewById(R.id.tv_total_left);
            mTvTotalRight = (TextView) view.findViewById(R.id.tv_total_right);

            mTvGroup.setText(getString(R.string.all));
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_group) {
                // The dialog is built on the first tap and reused after that. Its listener reads
                // the chosen entry, stores its sId and label, and reloads with type 2; for
                // example, picking stock out sets mSign to "-1".
                if (mDialog == null) {
                    mDialog = DialogUtil.show(
                            mActivity,
                            mDialogItems,
                            new CustomOnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view, int what) {

                                    BuildDialogItem entity = mDialogItems.get(position);
                                    mSign = entity.sId;
                                    mTvGroup.setText(entity.getName());
                                    loadData(2);
                                }
                            });
                } else {
                    mDialog.show();
                }
            }
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new StockDayBookAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_search_jump;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mList directly, so the adapter and mList must stay in step.
            StockDayBookBean.StockDayBookItem stockDayBookItem = mList.get(position);
            String bizType = stockDayBookItem.bizType;
            /*入库、出库ID*/
            String id = stockDayBookItem.podoId;
            Intent intent = BizIntentUtil.getScmIntent(mActivity, bizType, id + "");
            // Request code 52 is checked in onActivityResult, so that returning from the document
            // screen with RESULT_OK refreshes this list.
            BizIntentUtil.startActivityForResult(this, intent, 52);
        }

        @Override
        public void onSuccess(StockDayBookBean stockDayBookBean, int loadType, int currentPage) {

            // currentPage is the page the presenter requested; loadFinish uses it to decide
            // whether more pages remain.
            handleData(mList,
                    stockDayBookBean.stockPodoDetailList,
                    loadType,
                    stockDayBookBean.getPageInfo().loadFinish(currentPage),
                    stockDayBookBean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            StockDayBookBean.StockPodoDetailTotal total = stockDayBookBean.stockPodoDetailTotal;
            // Builds two lines in the form "in total：N" and "out total：M", using a full-width
            // colon, from the formatted quantities in the response totals.
            SpannableUtils.Builder builder = SpannableUtils.getBuilder(ViewUtil.getString(R.string.scm_stock_in_total))
                    .append("：").append(FmtUtil.fmtNum(total.inTotalQuantity)).append("\n")
                    .append(ViewUtil.getString(R.string.scm_stock_out_total)).append("：").append(FmtUtil.fmtNum(total.outTotalQuantity));
            mTvTotal.setText(builder.create());
            // The net figure goes through Double.valueOf before FmtUtil formats it next to its
            // label.
            mTvTotalRight.setText(MessageFormat.format("{0} ：{1}",
                    ViewUtil.getString(R.string.scm_stock_in_out_total),
                    FmtUtil.fmtNum(Double.valueOf(total.netTotalQuantity))));
        }

        @Override
        protected void doActionSearch() {
            // The search bean is created on first use, and the current warehouse is stored in it
            // so that the search screen opens with that warehouse.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            // Request code 54 has no branch in onActivityResult, so its result goes to the base
            // class handling.
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 302, mItemSearchBean), 54);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request 52 with RESULT_OK refreshes directly; every other result is passed to
            // the superclass.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        /*仓库回调*/
        public void setWareHouseItem(WarehouseItem warehouseItem) {
            // Replacing the warehouse and then reloading with type 2 makes loadData send the new
            // id as warehouseId.
            mWarehouseItem = warehouseItem;
            loadData(2);
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();
            // After the base handling, a warehouse chosen in the search is adopted and its name is
            // shown as the subtitle through a cast of mActivity to StockDayBookActivity. When the
            // search bean holds no warehouse, the current one is kept.
            WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
            if (warehouseItem != null) {
                mWarehouseItem = warehouseItem;
                ((StockDayBookActivity) mActivity).setSubTitle(warehouseItem.getWarehouseName());
            }
        }
    }


}
