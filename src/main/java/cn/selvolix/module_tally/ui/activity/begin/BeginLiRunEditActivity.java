/*
 * Edits or deletes an existing BeginLiRun entry that BeginLiRunCheckActivity passes in as a
 * serializable BaseTallyCheckTitleBean. onCreate reads the bean, and bindView copies it into the
 * form during initView. save adds its journalId to the base parameter map before calling the
 * presenter's add. The bw_save_delete bar has delete on the left and save on the right. Success
 * ends with RESULT_OK or RESULT_DELETED, which the check screen handles as reload or close.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.BeginLiRunEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * 期初单: 利润
 */

public class BeginLiRunEditActivity extends BaseTallyEditCheckActivity<BeginLiRunEditContract.P> implements BeginLiRunEditContract.View {
    ButtonWidget mBw;
    /**
     * Set from the intent extra in onCreate and read by bindView inside initView, so it must be
     * assigned before initView runs.
     */
    private BaseTallyCheckTitleBean mBean;


    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, BeginLiRunEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "103";
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_beginlirun_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button goes to the inherited intoDelete flow, and the right button saves.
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

    private void bindView() {
        setBaseTallyEditCheck(mBean);
    }


    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // Without a bean there is no journalId, so the save stops here and the presenter is not
        // called.
        if (mBean == null) {
            return;
        }
        // The journalId links the parameters to the entry being edited, even though the
        // presenter's add method is the one used.
        paramsMap.put("journalId", mBean.getJournalId());
        mPresenter.add(paramsMap);
    }


    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // BeginLiRunCheckActivity sees RESULT_OK under request code 52 and reloads.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // BeginLiRunCheckActivity sees RESULT_DELETED and finishes, reporting RESULT_OK to its own
        // caller.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }


}
