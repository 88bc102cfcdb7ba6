/*
 * Edits or deletes an existing equity-plus record that the check page passes in as a serialized
 * bean. onCreate reads the bean, and initView labels the customer field and binds the bean into
 * the shared edit form. initEvent wires the two-button bar to delete and save. save builds the
 * request from the base form's params plus the record's journal id and the chosen account as
 * subjectDr. The presenter's callbacks close the page with RESULT_OK after a save or with
 * RESULT_DELETED after a delete, and EquityPlusCheckActivity tells the two apart.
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
import cn.selvolix.module_tally.contract.EquityPlusEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

public class EquityPlusEditActivity extends BaseTallyEditCheckActivity<EquityPlusEditContract.P> implements EquityPlusEditContract.View {
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, EquityPlusEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "231";
        // mBean must come from this extra, because bindView and save both read it.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_equityplus_add_edit);
    }

    ButtonWidget mBw;
    BaseTallyCheckTitleBean mBean;

    @Override
    protected void initView() {
        super.initView();
        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
        // initEvent attaches listeners to mBw, so the save/delete bar has to be found here first.
        mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button deletes the record and the right button saves it.
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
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
        if (v.getId() == R.id.miv_customer) {
            // Tapping the customer field opens the payee picker with request code 23. This class
            // does not override onActivityResult, so the inherited one receives the pick.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4", "4")
                    , 23);
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        // A null map from getParamsMap ends the save with no request sent.
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) return;
        params.put("journalId", mBean.getJournalId());
        // The chosen account goes in as subjectDr, whereas the dividend pages send it as
        // subjectCr.
        params.put("subjectDr", mAccount.getSubjectId());
        mPresenter.add(params);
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
        // tells the check page that the record was deleted
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
