/*
 * Records the disposal of one asset on top of BaseTallyAddEditActivity's form. The base supplies
 * the common parameters through getParamsMap. This screen adds the asset id from its intent, the
 * account id and, when one was picked, the category id, then calls mPresenter.add. The category
 * row opens a picker whose category type comes from mBizType, and the pick comes back through
 * onActivityResult. A successful add runs the base's onSaveSuccess, sets RESULT_OK and closes.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.AssetDisposalAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * 名称：资产处置
 * <p>
 * Disposes of the fixed asset given as "assetId": the date, what it brought in and into which
 * account, the category of the gain or loss, remark and attachments ("/tally/asset/disposal").
 * Returns RESULT_OK once the disposal is kept.
 */
public class AssetDisposalAddActivity extends BaseTallyAddEditActivity<AssetDisposalAddContract.P>
        implements AssetDisposalAddContract.View {

    /**
     * operateType 7 is put into the intent together with assetId; save reads assetId back from the
     * intent.
     */
    public static Intent newIndexIntent(Context context, String assetId) {
        Intent intent = new Intent(context, AssetDisposalAddActivity.class);
        intent.putExtra("assetId", assetId);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType "403" is set before the layout. onClick derives the picker's category type from
        // it through BizTypeUtil.getCategoryType.
        mBizType = "403";
        setContent(R.layout.tally_activity_asset_disposal_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // mivCategory is not declared in this class. This screen binds it to miv_type and handles
        // its clicks in its own onClick.
        mivCategory = findViewById(R.id.miv_type);
        mivCategory.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ((ButtonWidget) findViewById(R.id.bw_save)).setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_type) {
            // Request code 14 routes the picker's answer to the category branch of
            // onActivityResult.
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        // A null map from the base stops the save with nothing sent.
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) {
            return;
        }
        params.put("assetId", getIntent().getStringExtra("assetId"));
        params.put("accountId", mAccount.getSubjectId());
        // categoryId is left out entirely when no category was picked.
        if (mCategory != null) {
            params.put("categoryId", mCategory.getSubjectId());
        }
        mPresenter.add(params);
    }

    @Override
    protected void baseTallyAddEditSave() {
        // The base's save hook and the bottom button both go through save, so either path sends
        // the same request.
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker answer (14) that carries data is handled here. The picked Category
        // replaces any earlier one, and its name fills the row.
        if (resultCode == RESULT_OK && requestCode == 14 && data != null) {
            mCategory = (Category) data.getSerializableExtra("data");
            mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
