/*
 * Lets the user enter a new BeginLiRun tally entry on the BaseTallyAddEditActivity form, with
 * mBizType "103" and its own layout. Both buttons of bw_two_save, and the base hook
 * baseTallyAddEditSave, reach save. save passes the base class's parameter map to the presenter's
 * add call. On onAddSuccess the screen returns RESULT_OK and closes, first opening a new blank
 * copy of itself when save-and-continue was pressed.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BeginLiRunAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * 期初单: 利润
 */

public class BeginLiRunAddActivity extends BaseTallyAddEditActivity<BeginLiRunAddContract.P> implements BeginLiRunAddContract.View {
    /**
     * initEvent dereferences it, so initView, which looks it up, must run first.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, BeginLiRunAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "103";
        setContent(R.layout.tally_activity_beginlirun_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // Unlike the equity add screen, no label is changed and onClick is not overridden, so
        // every click is handled by the base class.
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                // isSaveAgain is set before save so that onAddSuccess, called later by the
                // presenter, sees it.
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


    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from getParamsMap stops the save before the presenter is called.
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
            // newIndexIntent builds the same operateType 7 intent, started with request code 2
            // just before this screen finishes.
            startActivityForResult(newIndexIntent(mActivity), 2);
        }
        finish();
    }

}
