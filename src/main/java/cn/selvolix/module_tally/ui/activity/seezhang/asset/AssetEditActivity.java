/*
 * Edits or deletes one existing asset by reusing the add form from BaseAssetAddEditActivity.
 * initData asks the presenter for the asset by id, and onSuccess fills the form fields and the
 * cached category. Those fields are locked once the asset has been disposed. The right button
 * sends the form back through the presenter's add call, and the left button deletes after a
 * confirm dialog and two permission checks. Both paths, once they succeed, return RESULT_OK and
 * finish.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetCheckBean;
import cn.selvolix.module_tally.contract.AssetEditContract;

import java.util.HashMap;

/**
 * 名称：资产编辑
 */
public class AssetEditActivity extends BaseAssetAddEditActivity<AssetEditContract.P> implements AssetEditContract.View {

    public static Intent newIndexIntent(Context context, String assetId) {
        Intent intent = new Intent(context, AssetEditActivity.class);
        intent.putExtra("assetId", assetId);
        return intent;
    }

    /**
     * Holds "-1" when the intent carries no id. It is sent as the placeholder in the load, save
     * and delete requests.
     */
    String mAssetId;
    ButtonWidget mBwEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAssetId = ExtDataKt.getStringExtra(getIntent(), "assetId", "-1");
        setContent(R.layout.seezhang_activity_asset_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // This button row is hidden in the shared layout and shown only on this edit screen.
        mBwEdit = findViewById(R.id.bw_save_delete);
        mBwEdit.setVisibility(View.VISIBLE);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String,Object> map = new HashMap<>();
        map.put(CloudApi.PLACE_HOLDER,mAssetId);
        mPresenter.getData(map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_left) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.sure_delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Either check returning true stops the delete, and the dialog then does
                    // nothing more.
                    if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
                        return;
                    }
                    if(UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_5")){
                        return;
                    }
                    HashMap<String,Object> map = new HashMap<>();
                    map.put(CloudApi.PLACE_HOLDER,  mAssetId+"");
                    mPresenter.delete(map);
                }
            });
        } else if (id == R.id.bw_btn_right) {
            intoEdit();
        } else {
            // Other clicks go to the base class, which handles the shared form rows.
            super.onClick(v);
        }
    }


    private void intoEdit() {
        HashMap<String, Object> paramsMap = getParamsMap();
        // A null map from getParamsMap means nothing is sent.
        if(paramsMap == null){
            return;
        }
        // Adding the asset id turns the presenter's add call into an update of this asset.
        paramsMap.put(CloudApi.PLACE_HOLDER,mAssetId);
        mPresenter.add(paramsMap);
    }

    @Override
    public void onSuccess(AssetCheckBean response) {
        AssetCheckBean.AssetInfoBean assetInfo = response.getAssetInfo();
        mivAssetNo.setCenterLeftEditString(assetInfo.getAssetNo());
        mivAssetName.setCenterLeftEditString(assetInfo.getAssetName());
        mivRemark.setCenterLeftEditString(assetInfo.getRemark());
        mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(assetInfo.getTradeTime()));
        mivInitPeriod.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(assetInfo.getInitPeriod()));
        mivAssetOriginalValue.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(assetInfo.getOriginalValue()));
        mivSalvageRate.setCenterLeftEditString(assetInfo.getSalvageRate()+"");
        // Net salvage is the original value times the salvage rate, which is kept as a percent.
        // For example, 1000 × 5% gives 50.
        mivNetSalvage.setCenterLeftTextString(FmtUtil.fmtAmount(assetInfo.getOriginalValue() * assetInfo.getSalvageRate() / 100));
        mivDepreciateMonths.setCenterLeftEditString(assetInfo.getDepreciateMonths()+"");
        mivDepreciatedMonths.setCenterLeftTextString(assetInfo.getBeginDepreciateMonths()+"");
        // Remaining months are the total depreciation months less the months already depreciated,
        // so 60 and 12 show 48.
        mivRemainingMonths.setCenterLeftTextString((assetInfo.getDepreciateMonths() - assetInfo.getBeginDepreciateMonths())+"");
        mivTotalDepreciate.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(assetInfo.getTotalDepreciate()));
        mivCurValue.setCenterLeftTextString(FmtUtil.fmtAmount(assetInfo.getNetValue()));
        mivDepreciateMonthValue.setCenterLeftTextString(FmtUtil.fmtAmount(assetInfo.getMonthDepreciate()));
        // Keeps the loaded category until the picker replaces it in onActivityResult.
        mCategory = new Category(assetInfo.getSubjectName(), assetInfo.getCategoryId());
        mivCategory.setCenterLeftTextString(assetInfo.getSubjectName());

        // A disposed asset keeps only its number, name and remark editable. Every value and
        // depreciation field below is disabled.
        boolean isEnable = !assetInfo.isDisposal();

        mivDate.setEnabled(isEnable);
        mivInitPeriod.setEnabled(isEnable);
        mivAssetOriginalValue.setEnabled(isEnable);
        mivSalvageRate.setEnabled(isEnable);
        mivNetSalvage.setEnabled(isEnable);
        mivDepreciateMonths.setEnabled(isEnable);
        mivDepreciatedMonths.setEnabled(isEnable);
        mivRemainingMonths.setEnabled(isEnable);
        mivTotalDepreciate.setEnabled(isEnable);
        mivCurValue.setEnabled(isEnable);
        mivDepreciateMonthValue.setEnabled(isEnable);
        mivCategory.setEnabled(isEnable);

        // The attachment list from the loaded asset is passed to the base class's
        // dealAttachmentData.
        dealAttachmentData(1, assetInfo.getAttachmentList());
    }

    @Override
    public void onAddSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 14 with RESULT_OK is read here, and its result must carry a Category
        // under "data". Every other result goes to the base class.
        if(resultCode == RESULT_OK && requestCode == 14){
            mCategory = (Category) data.getSerializableExtra("data");
            mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
