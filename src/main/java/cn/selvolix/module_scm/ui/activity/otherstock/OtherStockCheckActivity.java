/*
 * Shows one other stock-in or stock-out document. onCreate passes the type to the presenter, and
 * loadData asks it for the document keyed by mBizId. onRetrieveSuccess copies the result into
 * mPodoInfo, the title rows, the common fields, the product list and the total. intoEditPage
 * reuses the stored mPodoInfo to open the add/edit screen in edit mode, so it does nothing until a
 * load has succeeded.
 */
package cn.selvolix.module_scm.ui.activity.otherstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.sale.OtherStockCheckContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;

import java.util.HashMap;

/**
 * 其他入库单(313) / 其他出库单(312) 查看页面, loaded by podoId. Also opened from a stock-taking
 * document for its gain (313) and loss (312) documents.
 */
public class OtherStockCheckActivity extends BaseStockCheckActivity<OtherStockCheckContract.P>
        implements OtherStockCheckContract.View {

    public static Intent newIndexIntent(Context context, String bizType, String podoId) {
        Intent intent = new Intent(context, OtherStockCheckActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check reports a missing type, neither the presenter type nor the layout is
        // set.
        if (ViewUtil.bizTypeIsNull(mActivity, mBizType)) {
            return;
        }
        mPresenter.setBizType(mBizType);
        setContent(R.layout.scm_activity_other_stock_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // "312" gives the stock-out title; any other type, null included, gives the stock-in
        // title.
        setTitle(OtherStockAddEditActivity.getBizTitle(mBizType));
        initProductRv();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(params);
    }

    @Override
    public void onRetrieveSuccess(PodoInfo podoInfo) {
        if (podoInfo == null) {
            return;
        }
        mPodoInfo = podoInfo;
        mTitleLayout.setDatas(getCheckItemTitles(podoInfo));
        initCheckCommonData(podoInfo);

        // Clearing first makes a reload replace the rows instead of adding to them; a null item
        // list leaves the list empty.
        mProductList.clear();
        if (podoInfo.getPodoItemList() != null) {
            mProductList.addAll(podoInfo.getPodoItemList());
        }
        mBaseProdAdapter.notifyDataSetChanged();
        mivTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(podoInfo.getAmount()));
    }

    @Override
    public void intoEditPage() {
        if (mPodoInfo == null) {
            return;
        }
        // Operate type 1 shows the edit bar there. After a save it returns RESULT_OK with the
        // operate type under "data"; after a delete it returns operateType 6.
        startActivityForResult(OtherStockAddEditActivity.newIndexIntent(mActivity, mBizType, 1, mPodoInfo), 52);
    }
}
