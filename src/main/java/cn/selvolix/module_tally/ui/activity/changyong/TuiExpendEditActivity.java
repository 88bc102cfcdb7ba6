/*
 * Lets the user edit or copy an existing offset-expense entry (biz type "205") passed in through
 * the Intent as a BaseTallyCheckTitleBean. onCreate reads the bean, initView picks the button bar
 * for the operate type and fills the form through bindView, and the button listeners lead to save
 * or delete. save adds the debit subject, a product mode and, for edits only, the journal id to
 * the base parameter map, then calls the presenter's add or copy. onAddSuccess and onDeleteSuccess
 * report back through the Activity result.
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
import cn.selvolix.module_tally.contract.TuiExpendEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeEditCheckActivity;

import java.util.HashMap;

/**
 * 冲减支出 编辑
 */

public class TuiExpendEditActivity extends BaseTallyProductTypeEditCheckActivity<TuiExpendEditContract.P> implements
        TuiExpendEditContract.View {

    ButtonWidget mBw;
    private BaseTallyCheckTitleBean mBean;

    /**
     * operateType 1 opens an edit with save and delete buttons, and 10 opens a copy with a single
     * save button; initView reads it back as mOperateType.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean bean, int operateType) {
        Intent intent = new Intent(context, TuiExpendEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", bean);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "205";
        // Read before setContent; bindView, reached from initView, depends on this bean.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_tuiexpend_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // The two modes use different button bars from the same layout, and only the chosen one is
        // made visible.
        if (mOperateType == 1) {  // 编辑
            mBw = findViewById(R.id.bw_save_delete);
        } else if (mOperateType == 10) {  // 复制
            setTitle(getString(R.string.copy_tui_expense));
            mBw = findViewById(R.id.bw_save);
        }
        mBw.setVisibility(View.VISIBLE);
        mivCategory.setTopLeftTextString("类别(冲减支出)");
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // On the save/delete bar the left button deletes and the right one saves; the centre
        // button of the single save bar also saves.
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                intoDelete();
            }
        });

        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                save();
            }
        });

        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                save();
            }
        });
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
        setProductType(mBean);
        if (mOperateType == 10) {
            // A copy starts with the number field cleared, so the source entry's number is not
            // sent again.
            mivNo.setCenterLeftEditString("");
        }
    }

    private void save() {
        // A null map from the base class stops the save before any request is made.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return;

        // For expense offsets the account's subject id goes in as the debit subject, turned into a
        // string by + "".
        paramsMap.put("subjectDr", mAccount.getSubjectId() + "");

        // productMode follows which lists have rows: neither gives 0, categories only gives 1,
        // products only gives 2; with rows in both lists no productMode is put.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "0");  //0:不选择类别、产品
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "1");  // 1:选择类别
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            paramsMap.put("productMode", "2");  //2:选择产品
        }

        // An edit sends journalId through add so the existing journal is addressed; a copy sends
        // no journalId and goes through copy.
        if (mOperateType == 1) {
            paramsMap.put("journalId", mBean.getJournalId());
            mPresenter.add(paramsMap);
        } else
            mPresenter.copy(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess(ArApBean bean) {
        // Keeps the returned arap record and sets RESULT_OK, then an AR account calls liJiCx
        // instead of finishing here.
        mArApBean = bean.getArap();
        setResult(RESULT_OK);

        if (mAccount.isArAccount()) {
            liJiCx();
        } else
            finish();
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_DELETED lets the caller tell a deletion apart from an ordinary save.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

}
