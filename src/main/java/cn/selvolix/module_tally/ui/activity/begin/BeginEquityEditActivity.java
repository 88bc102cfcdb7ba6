/*
 * Edits or deletes an existing begin-equity entry that BeginEquityCheckActivity passes in as a
 * serializable BaseTallyCheckTitleBean. The bean is read in onCreate and copied into the form by
 * bindView during initView. save reuses it to attach its journalId to the parameters sent through
 * the presenter's add call. The bw_save_delete bar has delete on the left and save on the right.
 * Success ends the screen with RESULT_OK or RESULT_DELETED, which the check screen turns into a
 * reload or a close.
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
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.BeginEquityEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * 期初单: 所有者权益
 */

public class BeginEquityEditActivity extends BaseTallyEditCheckActivity<BeginEquityEditContract.P> implements BeginEquityEditContract.View {
    ButtonWidget mBw;
    /**
     * Assigned from the intent extra in onCreate, and bindView reads it during initView, so it
     * must be set before initView runs.
     */
    private BaseTallyCheckTitleBean mBean;


    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, BeginEquityEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "102";
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_beginequity_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button starts the inherited delete flow, and the right button saves.
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.miv_customer) {
            // Same payee picker and request code 23 as the add screen; other view ids go to the
            // base class.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4", "4"), 23);
        } else {
            super.onClick(view);
        }
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
    }


    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // A null mBean, as when the intent carried no bean, stops the save because there is no
        // journalId to send.
        if (mBean == null) {
            return;
        }
        // The journalId ties the parameters to the existing entry, although the request still goes
        // through the presenter's add method.
        paramsMap.put("journalId", mBean.getJournalId());
        mPresenter.add(paramsMap);
    }


    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK makes BeginEquityCheckActivity set its own RESULT_OK and reload its data.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_DELETED makes the check screen finish and pass RESULT_OK on to its own caller.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }


}
