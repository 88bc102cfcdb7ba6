/*
 * Shows one cost adjustment bill read-only. newIndexIntent carries bizType "307" and the bill's
 * podoId, loadData sends the bill id held in mBizId to the presenter, and the presenter reports
 * back through onRetrieveSuccess. That callback stores the bill, fills the title block, replaces
 * the product lines, refreshes the adapter and recomputes the total. Rows show each line's cost
 * and its stored cost price.
 */
package cn.selvolix.module_scm.ui.activity.adjust;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.contract.adjust.StockInAdjustCheckContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成本调整查看
 */

public class StockInAdjustCheckActivity extends BaseStockCheckActivity<StockInAdjustCheckContract.P> implements StockInAdjustCheckContract.View {
    /**
     * Rebuilt from zero on every calculateAmount call.
     */
    protected double mTotal = 0.d;


    /**
     * 成本调整查看页面
     *
     * @param context     Context
     * @param podoId 业务id
     * @return Intent
     */
    public static Intent newIndexIntent(Context context, String podoId) {
        Intent intent = new Intent(context, StockInAdjustCheckActivity.class);
        intent.putExtra("bizType", "307");
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_other_stock_check);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The id goes under the placeholder key, the same key the editor uses for update.
        paramsMap.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(paramsMap);
    }


    @Override
    protected void initView() {
        setTitle(getString(R.string.scm_adjust));
        initProductRv();
    }


    @Override
    public void onRetrieveSuccess(PodoInfo data) {
        mPodoInfo = data;
        mTitleLayout.setDatas(getCheckItemTitles(data));
        initCheckCommonData(data);
        // Clearing before refilling makes a repeated retrieve replace the lines instead of
        // appending them; the total is computed after the list is refilled.
        mProductList.clear();
        mProductList.addAll(data.getPodoItemList());
        mBaseProdAdapter.notifyDataSetChanged();
        calculateAmount();
    }

    /**
     * 计算整张单子的商品金额
     */
    protected void calculateAmount() {
        // Same summing as in the editor, e.g. costs 3, null and 4 give 7, but formatted with
        // fmtAmount.
        mTotal = 0.d;
        for (Product product : mProductList) {
            if (product.getCost() != null) {
                mTotal = MathUtil.add(mTotal, product.getCost());
            }
        }
        mivTotal.setCenterRightTextString(FmtUtil.fmtAmount(mTotal));
    }

    @Override
    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo data) {
        // Cleared so that a repeated retrieve does not stack entries; the entries are appended in
        // a fixed order.
        mCheckTitleList.clear();
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, data.getAuditRemark()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, data.getAuditStatus()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, data.getPodoNo()));
        mCheckTitleList.add(new CheckItemBean(data.getTagList()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, data.getWarehouseName(), 24));
        // Each content row is built as "label：value", e.g. the date label followed by the
        // formatted trade time.
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.date), DateUtil.fmtDefaultDate(data.getTradeTime()))));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.project), data.getProjectName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.department), data.getDeptName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", getString(R.string.staff), data.getUserName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, data.getRemark()));
        return mCheckTitleList;
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // No listener is passed here, whereas the editor passes itself.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, null) {
            @Override
            protected CharSequence getItemAmountTR(Product data) {
                return FmtUtil.fmtCostPrice(data.getCost());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product data) {
                return data.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product data) {
                // Centre right shows the stored getCostPrice through fmtCostPriceWithFuncs, where
                // the editor shows getAdjustCostPrice.
                return getString(R.string.scm_prod_after_cost) + "：" + FmtUtil.fmtCostPriceWithFuncs(data.getCostPrice());
            }

        };
        return mBaseProdAdapter;
    }

}
