/*
 * Lists stock-taking sheets for one warehouse within a date range. The activity hosts a single
 * StockTakingListFragment in fl_content and shows the warehouse name as its subtitle; picking a
 * warehouse in the title dialog hands a new WarehouseItem to the fragment, which reloads. Before
 * each load the fragment merges saved search parameters, the date range and the warehouse id into
 * mParams. On success it fills mList, redraws, and shows or hides its two bottom buttons by the
 * response's unStockTakingStatus. Behind a permission check, the left button undoes taking for the
 * first row's warehouse through a second presenter, and the right button opens YingKuiActivity for
 * that row. Screens started with request 52 trigger a refresh when they return RESULT_OK.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.commonbiz.ui.activity.base.BaseTitleWithWHActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingListBean;
import cn.selvolix.module_scm.contract.taking.StockTakingListContract;
import cn.selvolix.module_scm.contract.taking.StockTakingUndoContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 盘点单列表查询
 *
 */

public class StockTakingListActivity extends BaseTitleWithWHActivity
        implements PickWarehouseContract.View, View.OnClickListener {

    /**
     * 跳转至盘点单列表查询
     */
    public static Intent newIndexIntent(Context context) {
        // No extras are needed; the starting warehouse is built in onCreate.
        return new Intent(context, StockTakingListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_sub_title_fragment_layout);

        setTitle(getString(R.string.scm_stock_taking));
        loadData();
        WarehouseItem warehouseItem = new WarehouseItem(2);
        setSubTitle(warehouseItem.getWarehouseName());
        mFragment = StockTakingListFragment.newInstance(warehouseItem);
        // The fragment kept in mFragment is the one dialogItemClick later tells about warehouse
        // changes.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();

    }

    @Override
    protected void dialogItemClick(BuildDialogItem selectItem) {
        super.dialogItemClick(selectItem);
        // The chosen dialog item's name and sId become the new warehouse, and setWareHouseId
        // reloads the list from the first load type.
        mFragment.setWareHouseId(new WarehouseItem(
                selectItem.name.toString(), selectItem.sId));
    }

    StockTakingListFragment mFragment;

    public static class StockTakingListFragment extends BaseSearchListFragment<StockTakingListContract.P>
            implements CustomOnItemClickListener, StockTakingListContract.View, StockTakingUndoContract.View {


        /**
         * Rows backing the adapter; handleData fills it, and both bottom buttons act only on its
         * first entry.
         */
        private ArrayList<StockTakingListBean.StockTakingItem> mList;

        private BaseQuickAdapter mAdapter;

        private ButtonWidget mButtonWidget;
        private Button mBtnRight;
        /**
         * Warehouse whose sheets are listed; it comes from the arguments, the title dialog or a
         * search result, and every loadData call reads its id.
         */
        private WarehouseItem mWarehouseItem;//上级的

        /**
         * Kept apart from mPresenter; it is attached in initEvent and detached in detachView.
         */
        private StockTakingUndoContract.P mStockTakingUndoPresenter;//撤销盘点

        public static StockTakingListFragment newInstance(WarehouseItem warehouseItem) {
            Bundle args = new Bundle();
            // The warehouse travels in the arguments under "data", so the framework can restore it
            // when it recreates the fragment.
            args.putSerializable("data", warehouseItem);
            StockTakingListFragment fragment = new StockTakingListFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mWarehouseItem = (WarehouseItem) bundle.getSerializable("data");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_stock_taking;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            setHasOptionsMenu(true);
            // Order matters: initView assigns mDsv, which loadData(1) reads for the date range, so
            // the first load must come after it.
            mList = new ArrayList<>();
            initView(view);
            initRvView();
            initEvent();

            loadData(1);
        }

        private Button mBtnLeft;

        private void initView(View v) {
            mDsv = (DateSelectView) v.findViewById(R.id.date_select_view);
            mButtonWidget = (ButtonWidget) v.findViewById(R.id.bw);
            mBtnLeft = (Button) v.findViewById(R.id.bw_btn_left);
            mBtnLeft.setOnClickListener(this);
            mBtnRight = (Button) v.findViewById(R.id.bw_btn_right);
            mBtnRight.setOnClickListener(this);
        }

        private void initEvent() {
            mStockTakingUndoPresenter = new StockTakingUndoContract.P();
            // The undo presenter is attached to the host activity, and its callbacks arrive in
            // onUnDoSuccess.
            mStockTakingUndoPresenter.attachView(mActivity, this);
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View v, int type) {
                    // Both arrows reload with load type 2, whatever the type argument says,
                    // because the new range is read back from mDsv.
                    loadData(2);
                }
            });
        }

        @Override
        protected void detachView() {
            super.detachView();
            // The null check covers a detach before initEvent has created the undo presenter.
            if (mStockTakingUndoPresenter != null)
                mStockTakingUndoPresenter.detachView(mActivity);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bw_btn_left) {


                // A true result from the judge means the user lacks access, so the click is
                // dropped; both buttons check code "421_11".
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity, "421_11"))
                    return;


                // Only the first row's warehouse id is sent; with an empty list the click does
                // nothing.
                if (!mList.isEmpty()) {
                    StockTakingListBean.StockTakingItem bean = mList.get(0);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, bean.getWarehouseId());
                    mStockTakingUndoPresenter.unDo(params);
                }

            } else if (id == R.id.bw_btn_right) {

                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(
                        mActivity, "421_11"))
                    return;

                if (!mList.isEmpty()) {
                    StockTakingListBean.StockTakingItem bean = mList.get(0);
                    // Request 52 makes a RESULT_OK return refresh the list in onActivityResult.
                    startActivityForResult(YingKuiActivity.newIndexIntent(mActivity,
                            new WarehouseItem(bean.getWarehouseName(), bean.getWarehouseId()), bean), 52);
                }

            } else {
                super.onClick(v);
            }
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters go in first, so the date range and warehouse id put afterwards
            // overwrite any same keys from the search; nothing here removes keys left from earlier
            // loads.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) mParams.putAll(params);
            }
            mParams.put("dateFrom", mDsv.getDateFromString() );
            mParams.put("dateTo", mDsv.getDateToString());
            // Throws if mWarehouseItem is null, for example when the arguments lacked "data".
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());

            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter holds mList itself, so changes made by handleData show once
            // notifyDataSetChanged runs.
            mAdapter = new BaseQuickAdapter<StockTakingListBean.StockTakingItem>(mActivity, mList, this,
                    R.layout.scm_item_stock_taking_list) {
                @Override
                public void convert(ViewHolder helper, StockTakingListBean.StockTakingItem item, final int position) {
                    SuperMenuItemView smiv = (SuperMenuItemView) helper.getView(R.id.miv_item);

                    String tvLeft = item.getWarehouseName();
                    String tvCenter = DateUtil.fmtDefaultDate(item.getTradeTime());
                    // Loss and profit counts are shown as absolute values, so a loss of -3 appears
                    // as 3.
                    String tvRight = mContext.getString(R.string.scm_pk) + "：" +
                            FmtUtil.fmtNum(Math.abs(item.getLossNum())) + "     " +
                            getString(R.string.scm_py) + "：" +
                            FmtUtil.fmtNum(Math.abs(item.getProfitNum()));
                    String tvBottom = item.getUserName();

                    // Status "6", "8" and "7" get coloured labels; any other status leaves
                    // tvRBottom null for the bottom-right text.
                    Spanned tvRBottom = null;
                    if (TextUtils.equals(item.getStatus(), "6")) {//待过账
                        MultiTextStyleUtil multiTextStyleUtil = new MultiTextStyleUtil();
                        tvRBottom = multiTextStyleUtil.createMultiStyleWithId(mContext, getString(R.string.scm_dgz), R.color.wolf_color_F9861B).create();
                    } else if (TextUtils.equals(item.getStatus(), "8")) {//已过账
                        MultiTextStyleUtil multiTextStyleUtil = new MultiTextStyleUtil();
                        tvRBottom = multiTextStyleUtil.createMultiStyleWithId(mContext, getString(R.string.scm_ygz), R.color.wolf_color_0DBF19).create();
                    } else if (TextUtils.equals(item.getStatus(), "7")) {//过账中
                        MultiTextStyleUtil multiTextStyleUtil = new MultiTextStyleUtil();
                        tvRBottom = multiTextStyleUtil.createMultiStyleWithId(mContext, getString(R.string.scm_gzz), R.color.colorPrimary).create();
                    }

                    smiv.setTopLeftTextString(tvLeft);
                    smiv.setCenterLeftTextString(tvCenter);
                    smiv.setCenterRightTextString(tvRight);
                    smiv.setBottomLeftTextString(tvBottom);
                    smiv.setBottomRightTextString(tvRBottom);
                    // The position is captured at bind time, and the click is forwarded to
                    // mItemClickListener, which is this fragment, so onItemClick receives type 0.
                    smiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        }
                    });
                }
            };
            return mAdapter;
        }


        @Override
        protected int getMenuResId() {
            return R.menu.menu_add_search_no;
        }

        @Override
        protected void doActionSearch() {
            // The search bean is reused, so earlier criteria stay, while the current warehouse and
            // dates are copied in before the search screen opens with request 54.
            if (mItemSearchBean == null) mItemSearchBean = new ItemSearchBean();

            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());

            startActivityForResult(
                    SearchMgrActivity.newIndexIntent(this.mActivity,
                            307, mItemSearchBean), 54);
        }

        @Override
        public void intoAdd() {

            // Adding uses a different permission code ("421_3") from the two bottom buttons.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "421_3")) {
                return;
            }

            startActivityForResult(StockTakingAddActivity.newIndexIntent(mActivity,
                    mWarehouseItem), 52);
        }

        @Override
        public void onItemClick(int position, View v, int type) {
            // The check screen gets only the sheet id and is started with request 52 so its
            // RESULT_OK return refreshes the list.
            StockTakingListBean.StockTakingItem bean = mList.get(position);
            startActivityForResult(StockTakingCheckActivity.newIndexIntent(mActivity,
                    bean.getStockTakingId()), 52);
        }

        @Override
        public void onSuccess(StockTakingListBean bean, int loadType, int pageNo) {
            // handleData gets the page's rows, whether paging has finished according to
            // loadFinish(pageNo), and the page size.
            handleData(mList, bean.getStockTakingSimpleList(), loadType,
                    bean.getPageInfo().loadFinish(pageNo), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            //设置按钮
            String unStockTakingStatus = bean.getUnStockTakingStatus();
            String haveUnStockTaking = bean.getHaveUnStockTaking();
            // "1" shows only the right button, "2" shows both and "0" shows only the left; any
            // other value leaves visibility as it was.
            if (TextUtils.equals(unStockTakingStatus, "1")) {
                mButtonWidget.setLeftBtnVisibility(View.GONE);
                mButtonWidget.setRightBtnVisibility(View.VISIBLE);
            } else if (TextUtils.equals(unStockTakingStatus, "2")) {
                mButtonWidget.setLeftBtnVisibility(View.VISIBLE);
                mButtonWidget.setRightBtnVisibility(View.VISIBLE);
            } else if (TextUtils.equals(unStockTakingStatus, "0")) {
                mButtonWidget.setLeftBtnVisibility(View.VISIBLE);
                mButtonWidget.setRightBtnVisibility(View.GONE);
            }
        }

        @Override
        public void onUnDoSuccess() {
            // After an undo the whole list reloads, so both the rows and the button states come
            // from the server again.
            onRefresh();
        }

        public void setWareHouseId(WarehouseItem warehouseItem) {
            // Only the warehouse changes here; the subtitle is left for the caller to update.
            mWarehouseItem = warehouseItem;

            loadData(1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 52:
                        if (data != null) {
                            // A returned operateType of 7 starts a new add straight away; the list
                            // is refreshed either way, and a missing extra reads as -1.
                            int operateType = data.getIntExtra("operateType", -1);
                            if (operateType == 7)
                                intoAdd();
                        }
                        onRefresh();
                        break;
                    default:
                        // Other request codes, including the search request 54, go to the base
                        // class.
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }

            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


        @Override
        protected void superSearchCallBack() {
            //更新warehouseId
            super.superSearchCallBack();

            // Runs after the base class has handled the search; without a search bean the
            // warehouse and subtitle stay unchanged.
            if (mItemSearchBean != null) {
                // Takes the warehouse chosen in search only when it is not null, and updates the
                // subtitle then; otherwise the current warehouse is kept.
                WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
                if (warehouseItem != null) {
                    mWarehouseItem = warehouseItem;
                    ((StockTakingListActivity) mActivity).setSubTitle(mWarehouseItem.getWarehouseName());
                }
            }
        }
    }

}
