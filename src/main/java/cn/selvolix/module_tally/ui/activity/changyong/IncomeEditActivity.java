/*
 * Editor for an existing income entry, business type 202, started with a BaseTallyCheckTitleBean
 * and an operate type. Type 1 edits in place: it shows save and delete buttons, and save() posts
 * the map with the record's journal id through presenter.add. Type 10 is a copy: it shows a single
 * save button, the copy title and a cleared number field, and save() goes through presenter.copy.
 * A successful save returns OK. A delete returns RESULT_DELETED, which the check screen turns into
 * closing itself.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.IncomeEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeEditCheckActivity;

import java.util.HashMap;

/**
 * 收入编辑
 */

public class IncomeEditActivity extends BaseTallyProductTypeEditCheckActivity<IncomeEditContract.P> implements IncomeEditContract.View {

    /**
     * Record passed in by the launching screen. It fills the form and supplies the journal id for
     * operate type 1.
     */
    private BaseTallyCheckTitleBean mBean;
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean, int operateType) {
        Intent intent = new Intent(context, IncomeEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "202";
        // bindView fills the form from this bean, so it has to be read before initView runs.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_income_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // The button widget depends on the operate type: 1 gets the save-and-delete pair, 10 gets
        // the single save button.
        if (mOperateType == 1) {
            mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        } else if (mOperateType == 10) {
            setTitle(getString(R.string.copy_income));
            mBw = (ButtonWidget) findViewById(R.id.bw_save);
        }

        mBw.setVisibility(View.VISIBLE);

        // The schedule item is hidden in every mode.
        mivSchedule.setVisibility(View.GONE);

        bindView();
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
        setProductType(mBean);
        if (mOperateType == 10) {
            // A copy starts with an empty number field instead of the original's number.
            mivNo.setCenterLeftEditString("");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // All three listeners go on mBw, whichever widget it is. Left deletes, while right and
        // center both save.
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

        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }

    private void save() {
        HashMap<String, Object> map = super.getParamsMap();
        if (map == null) return;
        map.put("subjectDr", mAccount.getSubjectId());
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "0");
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "1");
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            map.put("productMode", "2");
        }

        // Only an edit carries journalId and goes through add; every other operate type is sent as
        // a copy without it.
        if (mOperateType == 1) {
            map.put("journalId", mBean.getJournalId());
            mPresenter.add(map);
        } else {
            mPresenter.copy(map);
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess(ArApBean response) {
        mArApBean = response.getArap();
        setResult(RESULT_OK);
        // AR accounts go on to liJiCx; others just close with OK.
        if (mAccount.isArAccount()) {
            liJiCx();
        } else {
            finish();
        }
    }

    @Override
    public void onDeleteSuccess() {
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
