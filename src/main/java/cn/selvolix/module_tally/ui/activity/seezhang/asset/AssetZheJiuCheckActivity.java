/*
 * Shows the detail of one depreciation record. loadData asks the presenter for it, onSuccess keeps
 * the returned title bean in mBean and passes it to setHeadCheck, and changeHead turns that bean
 * into the header rows. Delete is blocked while the asset is marked disposed. When request 52 ends
 * with RESULT_OK, the screen marks its own result OK and reloads, so the list that opened it
 * refreshes too.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetZheJiuCheckBean;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.AssetZheJiuCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class AssetZheJiuCheckActivity extends BaseTallyCheckActivity<AssetZheJiuCheckContract.P> implements AssetZheJiuCheckContract.View {


    private BaseTallyCheckTitleBean mBean;

    /**
     * Passing fromList true makes loadData query by the depreciation id. With false, the id is
     * still stored but the query uses the journal id instead.
     */
    public static Intent newIndexIntent(Context context, String id, boolean fromList) {
        Intent intent = new Intent(context, AssetZheJiuCheckActivity.class);
        intent.putExtra("depreciationId", id);
        intent.putExtra("fromList", fromList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "402";
        setContent(R.layout.tally_activity_asset_zhe_jiu_check);
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        boolean fromList = getIntent().getBooleanExtra("fromList", false);
        String mDepreciationId = ExtDataKt.getStringExtra(getIntent(), "depreciationId", "-1");
        // Opened from the depreciation list, the record is looked up by depreciationId, which is
        // "-1" when the extra is absent. Otherwise it is looked up by mJournalId, which changeHead
        // refreshes from each loaded bean.
        if (fromList) {
            map.put("depreciationId", mDepreciationId);
        } else {
            map.put("journalId", mJournalId);
        }
        mPresenter.loadData(map);
    }

    @Override
    protected void intoBizDelete(String type) {
        // This reads mBean, so onSuccess must have run first. An isDisposal value of "1" stops the
        // delete with a toast, and the base delete is not called.
        if (TextUtils.equals(mBean.getAssetInfo().getIsDisposal(), "1")) {
            ToastUtil.customToast("该资产已被处置，不能删除折旧明细!");
        } else {
            super.intoBizDelete(type);
        }
    }

    @Override
    public void onSuccess(AssetZheJiuCheckBean data) {
        BaseTallyCheckTitleBean bean = data.getAssetDisposalInfo();
        // mBean must be set before changeHead runs, because changeHead reads the disposal flag
        // from mBean and not from its argument.
        mBean = bean;
        setHeadCheck(bean);
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        BaseTallyCheckTitleBean.AssetInfo assetInfo = bean.getAssetInfo();
        mJournalId = bean.getJournalId();
        // The list is cleared first so that a reload replaces the rows instead of appending a
        // second set.
        headCheckList.clear();
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, bean.getJournalNo()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()), 24));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.date_colon) + DateUtil.fmtDefaultDate(bean.getTradeTime())));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.name_of_asset_m) + assetInfo.getAssetName()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.no_m) + assetInfo.getAssetNo()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.original_value_of_assets_m) + FmtUtil.fmtAmount(assetInfo.getOriginalValue())));

        // Net salvage is original value × rate × 0.01, since the rate is a percentage: 10000 at a
        // rate of 5 gives 500. Both values share one row, each after its own label.
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT,
                getString(R.string.residual_value_rate_m) + assetInfo.getSalvageRate()
                        + getString(R.string.net_residual_value_m) + FmtUtil.fmtAmount(assetInfo.getOriginalValue() * assetInfo.getSalvageRate() * 0.01)));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.monthly_depreciation_limit) + assetInfo.getDepreciateMonths()));

        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.remaining_months) + assetInfo.getDepreciateMonthsLeave()));

        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, bean.getRemark()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, bean.getAuditRemark()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, bean.getAuditStatus()));
        // A disposed asset gets a second audit-status row with the code "13", added after the
        // record's own status.
        if (TextUtils.equals(mBean.getAssetInfo().getIsDisposal(), "1")) {
            headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, "13"));
        }
        // The base call comes last, after headCheckList is fully rebuilt.
        super.changeHead(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The depreciation list also uses request 52. Setting RESULT_OK here lets that list
        // refresh when this screen closes, and loadData redraws this one. Other codes and any
        // non-OK result go to the base.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 52:
                    setResult(Activity.RESULT_OK);
                    loadData();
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
