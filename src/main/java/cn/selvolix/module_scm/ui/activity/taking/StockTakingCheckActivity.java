/*
 * Shows one stock-taking record (bizType "311") and the actions the base check screen offers on
 * it. loadData sends the record id to the presenter; onSuccess fills the header rows, the two
 * related-document rows and the status list. It then splits the item list into three lists that
 * the tab bar switches between. Edit, delete, print and undo each pass a function check first and
 * stop when it returns true. Results from the edit screen and the related-document screens arrive
 * under request code 52 and either reload the record or close this screen.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizStatusUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.textview.RegCustomTabView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.StockTakingCheckBean;
import cn.selvolix.module_scm.contract.taking.StockTakingCheckContract;
import cn.selvolix.module_scm.contract.taking.StockTakingUndoContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockCheckActivity;
import cn.selvolix.module_scm.ui.adapter.taking.StockTakingProductItemAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockTakingCheckActivity extends BaseStockCheckActivity<StockTakingCheckContract.P> implements StockTakingCheckContract.View, View.OnClickListener, StockTakingUndoContract.View {
    private RegCustomTabView mTabView;
    private LoadingLayout mListLoading;
    private StockTakingProductItemAdapter mProductAdapter;
    /**
     * Public lists filled by initProdList from each product's stockTakingType: "2" goes to
     * mPanKuiList and "1" to mPanYingList.
     */
    public ArrayList<Product> mPanKuiList = new ArrayList<>();
    public ArrayList<Product> mPanYingList = new ArrayList<>();

    private SuperMenuItemView mivChuKuDan;
    private SuperMenuItemView mivRuKuDan;

    /**
     * The last loaded response, passed whole to the edit screen.
     */
    private StockTakingCheckBean mTakingCheckBean;
    private LinearLayout mLlGuanLianDanJu;
    private StockTakingUndoContract.P mStockTakingUndoPresenter;

    /**
     * The record id travels under "podoId" and the business type is always "311".
     */
    public static Intent newIndexIntent(Context context, String bizId) {
        Intent intent = new Intent(context, StockTakingCheckActivity.class);
        intent.putExtra("podoId", bizId);
        intent.putExtra("bizType", "311");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_stock_taking_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.scm_stock_taking));
        mivChuKuDan = (SuperMenuItemView) findViewById(R.id.miv_chu_ku_dan);
        mivChuKuDan.setOnClickListener(this);
        mivRuKuDan = (SuperMenuItemView) findViewById(R.id.miv_ru_ku_dan);
        mivRuKuDan.setOnClickListener(this);

        mTabView = (RegCustomTabView) findViewById(R.id.reg_custom_tab_view);
        mListLoading = (LoadingLayout) findViewById(R.id.list_loading_layout);
        mLlGuanLianDanJu = (LinearLayout) findViewById(R.id.ll_guan_lian_dan_ju);
        initProductRv();
    }

    /**
     * The record id goes in as the CloudApi.PLACE_HOLDER parameter; the result arrives in
     * onSuccess.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        final ArrayList<String> textList = new ArrayList<>();
        textList.add(getString(R.string.scm_all_prod));
        textList.add(getString(R.string.scm_pk_prod));
        textList.add(getString(R.string.scm_py_prod));
        mTabView.setTextList(textList);
        // Each tab rebinds the one adapter to a different list. initProdList refills these lists
        // in place, so the current tab stays valid after a reload.
        mTabView.setTabClickCallBack(new RegCustomTabView.TabClickCallBack() {
            @Override
            public void tabClick(int pos) {
                switch (pos) {
                    case 0: {
                        mProductAdapter.setDatas(mProductList);
                        break;
                    }
                    case 1: {
                        mProductAdapter.setDatas(mPanKuiList);
                        break;
                    }
                    case 2: {
                        mProductAdapter.setDatas(mPanYingList);
                        break;
                    }
                }
                // A tab whose list is empty, for example one with no type "2" products, shows the
                // empty status instead of the list.
                setListUI(mProductAdapter.getItemCount());
            }
        });
    }

    @Override
    protected void intoOtherOperate(String itemType) {
        // The "9*" item triggers undo; every other item type is handled by the base class.
        switch (itemType) {
            case "9*":{
                intoUndo();
                break;
            }
            default:
                super.intoOtherOperate(itemType);
        }
    }

    /**
     * Stops if the function check for "421_11" returns true, or if the record has not loaded yet.
     * The undo presenter is created and attached only once. Note that the request carries the
     * record's warehouse id, not the record id.
     */
    private void intoUndo() {
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "421_11")) {
            return;
        }
        if (mPodoInfo == null) {
            return;
        }
        if (mStockTakingUndoPresenter == null) {
            mStockTakingUndoPresenter = new StockTakingUndoContract.P();
            mStockTakingUndoPresenter.attachView(mActivity, this);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(CloudApi.PLACE_HOLDER, mPodoInfo.getWarehouseId());
        mStockTakingUndoPresenter.unDo(params);
    }

    @Override
    public void onUnDoSuccess() {
        // RESULT_OK lets the calling screen refresh, and the record is reloaded to show its new
        // state.
        setResult(RESULT_OK);
        loadData();
    }

    /**
     * Switches the list area between the empty state and the list for a given item count.
     */
    private void setListUI(int count) {
        if (count == 0) {
            mListLoading.setStatus(LoadingLayout.EMPTY);
        } else {
            mListLoading.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // The adapter is bound to mProductList and kept in mProductAdapter so tab clicks and
        // initProdList can reach it.
        mProductAdapter = new StockTakingProductItemAdapter(mActivity, 0, mProductList, null);
        return mProductAdapter;
    }

    @Override
    public void onSuccess(StockTakingCheckBean response) {
        mTakingCheckBean = response;
        mPodoInfo = response.getStockTakingMap();
        // Without a record map the page shows the error state and returns, leaving any previously
        // loaded lists untouched.
        if (mPodoInfo == null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
            return;
        }
        mTitleLayout.setDatas(getCheckItemTitles(mPodoInfo));

        // Each related-document row appears only when its number is non-empty, and the surrounding
        // block is hidden when both numbers are empty.
        if (TextUtils.isEmpty(mPodoInfo.getProfitPodoNo())) {
            mivRuKuDan.setVisibility(View.GONE);
        } else {
            mivRuKuDan.setVisibility(View.VISIBLE);
            mivRuKuDan.setCenterLeftTextString(getString(R.string.scm_rkd) + "   " + mPodoInfo.getProfitPodoNo());
        }
        if (TextUtils.isEmpty(mPodoInfo.getLossPodoNo())) {
            mivChuKuDan.setVisibility(View.GONE);
        } else {
            mivChuKuDan.setVisibility(View.VISIBLE);
            mivChuKuDan.setCenterLeftTextString(getString(R.string.scm_ckd) + "    " + mPodoInfo.getLossPodoNo());
        }
        if (TextUtils.isEmpty(mPodoInfo.getLossPodoNo()) && TextUtils.isEmpty(mPodoInfo.getProfitPodoNo())) {
            mLlGuanLianDanJu.setVisibility(View.GONE);
        }

        // The status list is rebuilt from scratch from the business type and the record status on
        // each load.
        mStatusList.clear();
        mBizStatusBean = new BizStatusBean(mBizType, "", mPodoInfo.getStatus());
        mStatusList.addAll(BizStatusUtil.getStatusList(mBizStatusBean));

        initProdList(response.getStockTakingItemList());
    }


    @Override
    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo item) {
        // The shared list is cleared first so repeated loads do not duplicate rows. Entries are
        // then added in a fixed order: reject remark, status, number, tags, warehouse title (size
        // 24), date, user, remark.
        mCheckTitleList.clear();
        //原因
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, item.getAuditRemark()));
        //状态
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, item.getStatus()));
        //盘点单号
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, item.getStockTakingNo()));
        //标签
        mCheckTitleList.add(new CheckItemBean(item.getTagList()));
        //盘点仓库
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, item.getWarehouseName(), 24));

        //时间
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.date), DateUtil.fmtDefaultDate(item.getTradeTime()))));
        //盘点人
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.scm_stock_taking_user), item.getUserName())));
        //备注
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, item.getRemark()));
        return mCheckTitleList;
    }

    /**
     * Splits the products by type and refills the three lists in place. For items of types "1",
     * "2" and "0", the full list holds all three, each typed list holds one, and the "0" item
     * appears only in the full list. A null list returns early and keeps the old content.
     */
    public void initProdList(List<Product> prodList) {
        if (prodList == null) {
            return;
        }
        mProductList.clear();
        mPanYingList.clear();
        mPanKuiList.clear();
        for (Product product : prodList) {
            if (TextUtils.equals("1", product.getStockTakingType())) {
                mPanYingList.add(product);
            } else if (TextUtils.equals("2", product.getStockTakingType())) {
                mPanKuiList.add(product);
            }
        }
        mProductList.addAll(prodList);

        // Only the adapter is notified; whichever tab is showing keeps its list binding.
        mProductAdapter.notifyDataSetChanged();
        mListLoading.setStatus(LoadingLayout.SUCCESS);
    }


    @Override
    public void onDeleteSuccess() {
        // After a confirmed delete the caller is told to refresh and this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    //相关单据业务
    @Override
    public void onClick(View v) {
        // Both rows open OtherStockCheckActivity with request code 52: the first with "312" and
        // the loss id, the second with "313" and the profit id. Each row is visible only when its
        // document number is set.
        int id = v.getId();
        if (id == R.id.miv_chu_ku_dan) {
            startActivityForResult(OtherStockCheckActivity.newIndexIntent(mActivity, "312", mPodoInfo.getLossPodoId()), 52);
        } else if (id == R.id.miv_ru_ku_dan) {
            startActivityForResult(OtherStockCheckActivity.newIndexIntent(mActivity, "313", mPodoInfo.getProfitPodoId()), 52);
        }
    }

    @Override
    protected void intoBizEdit() {
        // When the check for the edit code returns true, the edit screen is not opened. Otherwise
        // it receives the whole loaded response and replies under code 52.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizEditCode(mBizType))) {
            return;
        }
        startActivityForResult(StockTakingEditActivity.newIndexIntent(mActivity, mTakingCheckBean), 52);
    }

    @Override
    protected void intoBizDelete(String delTips) {
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizDelCode(mBizType))) {
            return;
        }
        intoDelete();
    }

    @Override
    protected void intoBizPrint() {
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizPrintCode(mBizType))) {
            return;
        }
        // Printing runs only after the storage permission is granted; a denial does nothing.
        mPermissionHelper.requestPermissions("打印需求这些权限", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                // mParams is shared, so it is cleared before the record id is put in under
                // "stockTakingId".
                mParams.clear();
                mParams.put("stockTakingId", mBizId);

                showDialog(ViewUtil.getString(R.string.loading));
                mPresenter.print(mParams);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void intoDelete() {
        // The delete request is sent only after the user confirms the dialog, and its result
        // arrives in onDeleteSuccess.
        DialogUtil.showSettingDelTip(mActivity, (dialog, which) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put(CloudApi.PLACE_HOLDER, mBizId);
            mPresenter.delete(params);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 52 is shared by the edit screen and both related-document screens. An operateType
        // of 6 closes this screen, while any other value, or no data at all, reloads the record. A
        // missing operateType counts as 1. Non-OK results and other codes go to the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52: {
                    if (data != null) {
                        int opType = data.getIntExtra("operateType", 1);
                        if (opType == 6) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            loadData();
                            setResult(RESULT_OK);
                        }
                    } else {
                        loadData();
                        setResult(RESULT_OK);
                    }
                    break;
                }
                default: {
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
