/*
 * Edits or deletes an existing lending entry passed in as a serialized BaseTallyCheckTitleBean.
 * onCreate reads the bean. initView fills the shared form through bindView and rebuilds the
 * customer from the bean's debit subject. Saving posts the base's parameter map plus the journal
 * id and both subjects through the presenter's add call, and deleting uses the base's intoDelete.
 * Success finishes with RESULT_OK and deletion with BaseTallyCheckActivity.RESULT_DELETED, which
 * LendCheckActivity answers by closing.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.LendEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

public class LendEditActivity extends BaseTallySubTitleAddEditActivity<LendEditContract.P>
        implements LendEditContract.View {

    /**
     * Entry being edited; bindView and save dereference it, so it must be read before initView
     * runs.
     */
    private BaseTallyCheckTitleBean mBean;

    ButtonWidget mBw;

    /**
     * Takes the header bean already loaded by LendCheckActivity; this page does no load of its
     * own.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, LendEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBizType = "215";
        // Read before setContent so the bean is in place for bindView.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");

        setContent(R.layout.tally_activity_lend_barrow_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // Uses the save/delete bar, so this page has no save-and-continue.
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        // 抬头
        mivAccount.setTopLeftTextString(getString(R.string.payment_account));
        mTvToolBar.setText(R.string.add_lend_baozhengjin);

        // The form is filled from mBean after the labels above are set.
        bindView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {

                // The left button deletes; the outcome arrives in onDeleteSuccess.
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                save();
            }
        });
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);

        // 客户
        mTitleAccount = new Account(mBean.getSubjectDrName(), mBean.getSubjectDr());

        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }

    @Override
    public void onClick(View v) {
        v.getId();

        super.onClick(v);
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) return;

        // The journal id under PLACE_HOLDER marks this as an update of an existing record; it is
        // still sent through presenter.add.
        paramsMap.put(CloudApi.PLACE_HOLDER, mBean.getJournalId());
        // 账户
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        // 客户
        paramsMap.put("subjectDr", mTitleAccount.getSubjectId());

        mPresenter.add(paramsMap);
    }

    // 重写基类保存
    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    // 重写基类成功
    @Override
    public void onAddSuccess() {
        // RESULT_OK makes LendCheckActivity reload the entry.
        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // LendCheckActivity closes on this code and passes RESULT_OK to its own caller.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);

        finish();
    }
}
