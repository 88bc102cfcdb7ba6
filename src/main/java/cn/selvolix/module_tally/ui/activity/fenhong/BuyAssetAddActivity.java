/*
 * Records a purchase entry under business type "401" on the shared add/edit form. Either save
 * button builds the base parameter map, adds the selected account's subject as "subjectCr" and
 * passes it to the presenter, whose success lands in onAddSuccess. The isSaveAgain flag carries
 * the user's choice from the button to that callback: when set, a blank copy of this screen opens;
 * otherwise a dialog offers to go on to the asset list, and this screen closes.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.ByAssetAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetListActivity;

import java.util.HashMap;

/**
 * <p/>
 * 购买固定资产
 */
public class BuyAssetAddActivity extends BaseTallyAddEditActivity<ByAssetAddContract.P>
        implements ByAssetAddContract.View {


    /**
     * Two-button save bar found in initView; initEvent dereferences it, so initView has to have
     * run before initEvent.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, BuyAssetAddActivity.class);
        // The same operateType 7 is passed by the other add screens in this package.
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is attached; the check and edit screens for this entry use the
        // same "401".
        mBizType = "401";
        setContent(R.layout.tally_activity_asset_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // The flag is set before save so onAddSuccess sees it; the right button saves
                // without touching it.
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                super.onClick(v);
        }
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map means the base produced no parameters, so nothing reaches the presenter.
        if (paramsMap == null) {
            return;
        }
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(RESULT_OK);
        if (isSaveAgain) {
            // Only this branch keeps the current screen open, with the new blank copy started on
            // top under request code 2.
            startActivityForResult(newIndexIntent(mActivity), 2);
        } else {
            String sHead, sContent1, sCancel, sOk;
            sHead = getString(R.string.tips);
            sContent1 = getString(R.string.after_purchase_of_fixed_assets_if_depreciation_management);
            sOk = getString(R.string.we_go_now);
            sCancel = getString(R.string.later);
            DialogUtil.showTwo(mActivity, sHead, sContent1, sOk, sCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If either permission check returns true, the handler returns without
                    // navigating or finishing, leaving this screen in place.
                    if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
                        return;
                    }
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_2")) {
                        return;
                    }

                    Intent intent = AssetListActivity.newIndexIntent(mActivity);
                    // The asset list is started before finish, so it takes the place of this
                    // screen rather than returning to it.
                    startActivityForResult(intent, 52);
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

}
