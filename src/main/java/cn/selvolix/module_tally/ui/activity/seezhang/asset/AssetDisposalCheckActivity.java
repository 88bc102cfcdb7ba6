/*
 * Shows one asset disposal record read-only and lets the user delete it. onCreate reads the
 * disposal id, and loadData sends it with the journal id to the presenter. onSuccess then fills
 * the header list, the creator line, the amount rows and the attachments from the returned bean.
 * That bean is cached in mBean, and the delete dialog needs it to build its request. A successful
 * delete returns RESULT_OK and closes the screen.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetDisposalCheckBean;
import cn.selvolix.module_tally.contract.AssetDisposalCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 名称：资产处置详情
 */
public class AssetDisposalCheckActivity extends BaseTallyCheckActivity<AssetDisposalCheckContract.P> implements AssetDisposalCheckContract.View {

    /**
     * Holds "-1" when the intent has no id, and loadData then leaves the key out of the request.
     */
    private String mAssetDisposalId;
    /**
     * Null until onSuccess runs, and intoDelete relies on that to skip deleting before any data
     * has loaded.
     */
    private AssetDisposalCheckBean.AssetDisposalInfo mBean;

    private SuperMenuItemView mivDate;
    private SuperMenuItemView mivAssetNetValue;
    private SuperMenuItemView mivSaleAmount;
    private SuperMenuItemView mivBalAmount;
    private SuperMenuItemView mivCategory;
    private SuperMenuItemView mivAccount;

    public static Intent newIndexIntent(Context context, String id) {
        Intent intent = new Intent(context, AssetDisposalCheckActivity.class);
        intent.putExtra("assetDisposalId", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "-1" default is the same sentinel that loadData compares against.
        mAssetDisposalId = ExtDataKt.getStringExtra(getIntent(), "assetDisposalId", "-1");
        setContent(R.layout.tally_activity_asset_disposal_check);
    }

    @Override
    protected void initView() {
        super.initView();

        mivDate = findViewById(R.id.miv_date);
        mivAssetNetValue = findViewById(R.id.miv_asset_net_value);
        mivSaleAmount = findViewById(R.id.miv_sale_amount);
        mivBalAmount = findViewById(R.id.miv_bal_amount);
        mivCategory = findViewById(R.id.miv_category);
        mivAccount = findViewById(R.id.miv_account);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        // Only ids other than "-1" are sent, so an empty map is passed when neither id was
        // supplied.
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtils.equals(mAssetDisposalId, "-1")) {
            map.put("assetDisposalId", mAssetDisposalId);
        }
        if (!TextUtils.equals(mJournalId, "-1")) {
            map.put("journalId", mJournalId);
        }
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(AssetDisposalCheckBean response) {
        // Every list view filled below reads this bean or its asset info. A missing asset info
        // would fail on the first getter.
        mBean = response.getAssetDisposalInfo();
        AssetDisposalCheckBean.AssetDisposalInfo.AssetInfo assetInfo = mBean.getAssetInfo();
        // Clearing first stops a repeated load from adding header rows twice.
        headCheckList.clear();
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, assetInfo.getAssetNo()));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, assetInfo.getAssetName(), 24));
        // The original net value is the sale amount less the difference. For example, an amount of
        // 800 with a difference of 200 shows 600.
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.net_value_the_original) + FmtUtil.fmtAmount(mBean.getAmount() - mBean.getDiffAmount())));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.accumulated_depreciation_m) + FmtUtil.fmtAmount(assetInfo.getTotalDepreciate())));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.current_net_worth) + FmtUtil.fmtAmount(assetInfo.getNetValue())));
        headCheckList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, mBean.getRemark()));
        mTitleLayout.setDatas(headCheckList);
        //制单人信息
        mTvZhiDan.setText(BizDataUtil.getZhiDanInfo(mBean.getCreateTime(),
                mBean.getWriterName(), mBean.getUpdateTime(), mBean.getModifierName()));

        mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));

        // Net value here is the original value less total depreciation, so 1000 with 400
        // depreciated shows 600.
        mivAssetNetValue.setCenterLeftTextString(FmtUtil.fmtAmount(assetInfo.getOriginalValue() - assetInfo.getTotalDepreciate()));
        mivSaleAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(mBean.getAmount()));
        mivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(mBean.getDiffAmount()));

        // The sign of the difference picks the layout. A positive 200 labels the account as
        // receiving, a negative -200 labels it as paying, and exactly 0 hides both the account row
        // and the category row.
        if (mBean.getDiffAmount() > 0) {
            mivAccount.setTopLeftTextString(getString(R.string.receive_account));
            mivAccount.setCenterLeftTextString(mBean.getAccountName());
            mivCategory.setCenterLeftTextString(mBean.getCategoryName());
        } else if (mBean.getDiffAmount() < 0) {
            mivAccount.setCenterLeftTextString(mBean.getAccountName());
            mivCategory.setCenterLeftTextString(mBean.getCategoryName());
            mivAccount.setTopLeftTextString(getString(R.string.payment_account));
        } else {
            mivAccount.setVisibility(View.GONE);
            mivCategory.setVisibility(View.GONE);
        }

        dealAttachmentData(0,mBean.getAttachmentList());
    }

    @Override
    public void onAssetDisposalDeleteSuccess() {
        // RESULT_OK tells the caller to refresh.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_delete){
            intoDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void intoDelete() {
        DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.if_you_delete_this_data_the_depreciation_behind_it_will_be_deleted_together), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialogInterface, int i) {
               HashMap<String,Object> map = new HashMap<>();
               // A confirm tap before onSuccess has set mBean sends nothing.
               if(mBean != null){
                   // The disposal id goes under the placeholder key, not under "assetDisposalId"
                   // as in loadData.
                   map.put(CloudApi.PLACE_HOLDER,mBean.getAssetDisposalId());
                   mPresenter.delete(map);
               }
           }
       });
    }
}
