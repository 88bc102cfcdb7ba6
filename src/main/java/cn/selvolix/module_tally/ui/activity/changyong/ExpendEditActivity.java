/*
 * Edits, copies or converts an expense record passed in as a BaseTallyCheckTitleBean. The
 * operateType extra (mOperateType, taken from the base class) sets the title and the button bar: 1
 * gets a save/delete bar, and anything else gets a single save bar with the number field cleared.
 * save adds the paying account and a product mode to the base parameters. It then either updates
 * the record by journal id or sends a copy, and onAddSuccess decides between closing and liJiCx.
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
import cn.selvolix.module_tally.contract.ExpendEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeEditCheckActivity;

import java.util.HashMap;

/**
 * 支出编辑
 */

public class ExpendEditActivity extends BaseTallyProductTypeEditCheckActivity<ExpendEditContract.P> implements ExpendEditContract.View {

    /**
     * The record from the intent; save reads its journal id when editing.
     */
    private BaseTallyCheckTitleBean mBean;
    /**
     * The bar found in initView, either the save/delete bar or the plain save bar.
     */
    ButtonWidget mBw;

    /**
     * operateType 1 edits the record, 10 copies it and 12 turns an income into the matching
     * expense; the last two save through the copy call as a new record.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean, int operateType) {
        Intent intent = new Intent(context, ExpendEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "201";
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_expend_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // Only operateType 1 can delete, so only it gets the save/delete bar.
        if (mOperateType == 1) {
            setTitle(getString(R.string.tally_edit_expense));
            mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        } else {
            if (mOperateType == 12) {
                // Operate type 12 gets its own title; every other non-edit type is titled as a
                // copy.
                setTitle(getString(R.string.generate_corresponding_expenditures));
            } else {
                setTitle(getString(R.string.tally_copy_expense));
            }
            mBw = (ButtonWidget) findViewById(R.id.bw_save);
        }
        mBw.setVisibility(View.VISIBLE);

        // Repetition and spreading are set only when an expense is first recorded.
        mivSchedule.setVisibility(View.GONE);
        findViewById(R.id.cb_tanxiao).setVisibility(View.GONE);
        findViewById(R.id.ll_month_date).setVisibility(View.GONE);

        bindView();
    }

    private void bindView() {
        // Base fields are filled first, then the product/category section from the same record.
        setBaseTallyEditCheck(mBean);
        setProductType(mBean);
        if (mOperateType != 1) {
            // A copy starts with an empty number field, so the new record does not reuse the old
            // one.
            mivNo.setCenterLeftEditString("");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Listeners for both bar ids are set on mBw whatever bar it holds; each routes to delete
        // or save.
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
        // The chosen account is sent as the credit side of the expense.
        map.put("subjectCr", mAccount.getSubjectId());
        // Categories only give "1", products only give "2", and neither gives "0". When both lists
        // have children, no productMode is sent.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "0");
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "1");
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            map.put("productMode", "2");
        }

        // Edit sends the existing journalId with PUT. A copy omits it and is posted as new.
        if (mOperateType == 1) {
            // The journal id used is the one from the original record.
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
        // A null response leaves mArApBean null, which sends the flow to finish below.
        mArApBean = response == null ? null : response.getArap();
        setResult(RESULT_OK);
        // When the paying account is an AP account and an arap record came back, liJiCx runs
        // instead of closing right away; RESULT_OK has already been set either way.
        if (mAccount.isApAccount() && mArApBean != null) {
            liJiCx();
        } else {
            finish();
        }
    }

    @Override
    public void onDeleteSuccess() {
        // 92 lets the check screen tell a delete from an ordinary save and close itself.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
