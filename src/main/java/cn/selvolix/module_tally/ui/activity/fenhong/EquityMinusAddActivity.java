/*
 * Records an entry under business type "232" on the shared add/edit form, with the customer item
 * relabelled as shareholders and opening a payee picker. Saving adds the selected account as
 * "subjectCr". Unlike the purchase screen, onAddSuccess always closes this screen; when
 * isSaveAgain is set it first starts a blank copy.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.EquityMinusAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * <p/>
 * 股东减少
 */
public class EquityMinusAddActivity extends BaseTallyAddEditActivity<EquityMinusAddContract.P> implements EquityMinusAddContract.View {

    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, EquityMinusAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "232";
        setContent(R.layout.tally_activity_equityplus_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // Relabelled after super.initView so the base's label is replaced.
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
                // Set before save so onAddSuccess knows to start a fresh copy.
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
            // Opens the payee picker with arguments 0, "4", "4" under request 23; onActivityResult
            // is not overridden here, so its result goes to the base.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4", "4"), 23);
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from the base stops the save before the presenter is called.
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
            // The new copy starts on top, then finish removes this one, so only the blank form
            // remains.
            startActivityForResult(newIndexIntent(mActivity), 2);
        }
        finish();
    }

}
