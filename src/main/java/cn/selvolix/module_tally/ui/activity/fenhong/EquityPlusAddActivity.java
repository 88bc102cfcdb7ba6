/*
 * Records an entry under business type "231" on the same layout as EquityMinusAddActivity, with
 * the customer item labelled as shareholders and opening the payee picker. Saving differs from
 * that screen only in putting the account in as "subjectDr". onAddSuccess always closes this
 * screen, first starting a blank copy when isSaveAgain is set.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.EquityPlusAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * <p/>
 * 股东增加
 */
public class EquityPlusAddActivity extends BaseTallyAddEditActivity<EquityPlusAddContract.P>
        implements EquityPlusAddContract.View {

    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, EquityPlusAddActivity.class);
        // Same operateType 7 as the other add screens in this package.
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "231";
        setContent(R.layout.tally_activity_equityplus_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // Set before save so onAddSuccess opens a fresh copy.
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
        if (v.getId() == R.id.miv_customer) {//往来单位
            // Opens the payee picker with 0, "4", "4" under request 23; the base handles the
            // result.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4", "4"), 23);
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // The account goes in as "subjectDr" here, where the two other add screens in this package
        // use "subjectCr".
        paramsMap.put("subjectDr", mAccount.getSubjectId());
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
            // Started before finish, so the blank copy takes the place of this screen.
            startActivityForResult(newIndexIntent(mActivity), 2);
        }
        finish();
    }

}
