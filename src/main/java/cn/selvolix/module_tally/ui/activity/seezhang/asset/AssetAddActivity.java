/*
 * Adds a new asset, using the shared form from BaseAssetAddEditActivity with add-specific defaults
 * and a save action. initView fills in today's date and a salvage rate of "5" and shows the save
 * button. A tap on bw_btn_center builds the parameter map from the form and passes it to the
 * presenter's add call. onAddSuccess sets RESULT_OK for the calling screen and closes this one. A
 * category picked on another screen comes back through onActivityResult.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.AssetAddContract;

import java.util.HashMap;

/**
 * 新增资产
 */
public class AssetAddActivity extends BaseAssetAddEditActivity<AssetAddContract.P>
        implements AssetAddContract.View {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, AssetAddActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.seezhang_activity_asset_add);
    }

    @Override
    public void initView() {
        super.initView();
        ButtonWidget bwSave = findViewById(R.id.bw_save);

        mivDate.setCenterLeftTextString(DateUtil.getToday());
        // The salvage rate field is only pre-filled; the user can still edit it before saving.
        mivSalvageRate.setCenterLeftEditString("5");
        bwSave.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Added after the base setup, so this activity handles clicks on bw_btn_center itself.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            save();
        } else {
            // Clicks on any other view are handed to the base class.
            super.onClick(v);
        }
    }

    private void save() {
        HashMap<String, Object> params = getParamsMap();
        // When getParamsMap returns null, nothing is sent to the presenter and the screen stays
        // open.
        if (params != null) {
            mPresenter.add(params);
        }
    }

    @Override
    public void onAddSuccess() {
        mActivity.setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 14 carries a Category under "data"; it replaces mCategory and
        // its subject name is shown, and the base class is skipped for this case.
        if (resultCode == RESULT_OK && requestCode == 14) {
            mCategory = (Category) data.getSerializableExtra("data");
            mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
