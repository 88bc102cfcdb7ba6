/*
 * Lets the user enter a new begin-equity tally entry on the form from BaseTallyAddEditActivity and
 * send it through the presenter's add call. The two-button bar bw_two_save has save-and-continue
 * on the left and plain save on the right. Both buttons, and the base class's baseTallyAddEditSave
 * hook, lead into save. When the presenter reports onAddSuccess, the screen returns RESULT_OK and
 * closes, first opening a fresh copy of itself if the save-again flag was set.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BeginEquityAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * 期初单: 所有者权益
 */

public class BeginEquityAddActivity extends BaseTallyAddEditActivity<BeginEquityAddContract.P> implements BeginEquityAddContract.View {
    /**
     * Looked up in initView, and initEvent dereferences it, so initView must run before initEvent.
     */
    ButtonWidget mBw;

    /**
     * operateType 7 is put on every intent this builds, including the relaunch in onAddSuccess.
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, BeginEquityAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "102";
        setContent(R.layout.tally_activity_beginequity_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button sets isSaveAgain before saving so that onAddSuccess opens another blank
        // add screen; the right button saves without touching the flag.
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.miv_customer) {
            // Opens the payee picker with request code 23; any other view id falls through to the
            // base class click handling.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4","4"), 23);
        } else {
            super.onClick(view);
        }
    }


    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from getParamsMap ends the save, and nothing is sent to the presenter.
        if (paramsMap == null) {
            return;
        }
        mPresenter.add(paramsMap);
    }


    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
        public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(Activity.RESULT_OK);
        if (isSaveAgain) {
            // The new add screen starts with request code 2 before this one finishes, so a blank
            // form takes its place; the RESULT_OK set above still goes to this activity's own
            // caller.
            startActivityForResult(newIndexIntent(mActivity), 2);
        }
        finish();
    }

}
