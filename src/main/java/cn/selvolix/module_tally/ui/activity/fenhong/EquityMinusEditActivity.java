/*
 * Edits an existing entry of business type "232", passed in as a serialized bean. It fills the
 * shared form from the bean, relabels the customer item as shareholders and opens the payee picker
 * from it. The save/delete bar either saves with the entry's journalId and the account as
 * "subjectCr" or deletes the entry. It answers RESULT_OK after a save and RESULT_DELETED after a
 * delete.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.EquityMinusEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * 股东减少编辑
 */
public class EquityMinusEditActivity extends BaseTallyEditCheckActivity<EquityMinusEditContract.P> implements EquityMinusEditContract.View {

    ButtonWidget mBw;
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, EquityMinusEditActivity.class);
        // The key must match the one onCreate reads.
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "232";
        // Required: save dereferences mBean, so launching without this extra fails on saving.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_equityplus_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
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
                // The inherited intoDelete handles the delete; its success comes back through
                // onDeleteSuccess.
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
        if (v.getId() == R.id.miv_customer) {//往来单位
            // Same picker and request 23 as the add screen; the result is left to the base.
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
        // journalId marks which entry is saved; the map is a HashMap, so the order of these puts
        // does not matter.
        paramsMap.put("journalId", mBean.getJournalId());
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK makes the check screen reload the entry.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // Tells the check screen to close instead of reloading.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

}
