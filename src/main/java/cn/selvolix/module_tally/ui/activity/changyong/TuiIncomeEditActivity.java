/*
 * Lets the user edit or copy an existing offset-income entry (biz type "206") passed in through
 * the Intent as a BaseTallyCheckTitleBean. onCreate reads the bean, initView picks the button bar
 * for the operate type and fills the form through bindView, and the button listeners lead to save
 * or delete. save adds the credit subject, a product mode and, for edits only, the journal id to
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
import cn.selvolix.module_tally.contract.TuiIncomeEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeEditCheckActivity;

import java.util.HashMap;

/**
 * 冲减收入 编辑
 */

public class TuiIncomeEditActivity extends BaseTallyProductTypeEditCheckActivity<TuiIncomeEditContract.P> implements
        TuiIncomeEditContract.View {

    ButtonWidget mBw;
    private BaseTallyCheckTitleBean mBean;

    /**
     * operateType 1 opens an edit with save and delete buttons, and 10 opens a copy with a single
     * save button; initView reads it back as mOperateType.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean bean, int operateType) {
        Intent intent = new Intent(context, TuiIncomeEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", bean);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBizType = "206";
        // Read before setContent; bindView, reached from initView, depends on this bean.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_tuiincome_add_edit);

    }

    @Override
    protected void initView() {
        super.initView();

        // The two modes use different button bars from the same layout, and only the chosen one is
        // made visible.
        if (mOperateType == 1) {  // 编辑
            mBw = findViewById(R.id.bw_save_delete);
        } else if (mOperateType == 10) {  // 复制
            setTitle(getString(R.string.copy_tui_income));
            mBw = findViewById(R.id.bw_save);
        }

        mBw.setVisibility(View.VISIBLE);
        mivCategory.setTopLeftTextString("类别(冲减收入)");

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

        // A copy starts with the number field cleared, so the source entry's number is not sent
        // again.
        if (mOperateType == 10) {
            mivNo.setCenterLeftEditString("");
        }
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from the base class stops the save before any request is made.
        if (paramsMap == null)
            return;

        // For income offsets the account's subject id goes in as the credit subject, turned into a
        // string by + "".
        paramsMap.put("subjectCr", mAccount.getSubjectId() + "");

        // productMode follows which lists have rows: neither gives 0, categories only gives 1,
        // products only gives 2; with rows in both lists no productMode is put.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "0");  //0:不选择类别、产品
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "1");  // 1:选择类别
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            paramsMap.put("productMode", "2");  //2:选择产品
        }

        // An edit sends journalId, as a string, through add so the existing journal is addressed;
        // a copy sends no journalId and goes through copy.
        if (mOperateType == 1) {
            paramsMap.put("journalId", mBean.getJournalId() + "");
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
        // Keeps the returned arap record and sets RESULT_OK; here an AP account, not an AR one,
        // calls liJiCx instead of finishing.
        mArApBean = bean.getArap();
        setResult(RESULT_OK);

        if (mAccount.isApAccount()) {
            liJiCx();
        } else
            finish();
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_DELETED tells TuiIncomeCheckActivity to close rather than reload.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

}
