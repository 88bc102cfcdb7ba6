/*
 * Edits an existing purchase entry passed in as a serialized bean. initView shows the save/delete
 * bar and fills the form from the bean, and saving sends the add screen's parameters plus the
 * entry's journalId. The outcome reaches the check screen as RESULT_OK after a save or
 * RESULT_DELETED after a delete, which that screen turns into a reload or a close.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.ByAssetEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * <p/>
 * 购买固定资产编辑
 */
public class BuyAssetEditActivity extends BaseTallyEditCheckActivity<ByAssetEditContract.P> implements ByAssetEditContract.View {

    ButtonWidget mBw;
    BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean bean) {
        Intent intent = new Intent(context, BuyAssetEditActivity.class);
        // Stored under "bean", the key onCreate reads back.
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "401";
        // Required: save dereferences mBean, so a launch without this extra fails on saving.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("bean");
        setContent(R.layout.tally_activity_asset_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // The delete request is handled by the inherited intoDelete; its success arrives
                // in onDeleteSuccess.
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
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
        if (paramsMap == null) {
            return;
        }
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        // journalId ties this save to the entry being edited; otherwise the parameters match the
        // add screen's.
        paramsMap.put("journalId", mBean.getJournalId());
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // A distinct code so the check screen closes instead of reloading a deleted entry.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

}
