/*
 * Edits or deletes an existing borrowing entry that arrives as a serialized
 * BaseTallyCheckTitleBean. onCreate reads the bean. initView fills the shared form from it through
 * bindView and rebuilds the customer account from the bean's credit subject. Saving sends the
 * base's parameter map plus the journal id and both subjects through the presenter's add call, and
 * deleting goes through the base's intoDelete. Success finishes with RESULT_OK and deletion with
 * BaseTallyCheckActivity.RESULT_DELETED, which BorrowCheckActivity treats as a signal to close.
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
import cn.selvolix.module_tally.contract.BorrowEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

// 214
public class BorrowEditActivity extends BaseTallySubTitleAddEditActivity<BorrowEditContract.P>
        implements BorrowEditContract.View {

    /**
     * Entry being edited; bindView and save both dereference it, so it must be set before initView
     * runs.
     */
    private BaseTallyCheckTitleBean mBean;

    ButtonWidget mBw;

    /**
     * Takes the header bean that BorrowCheckActivity loaded; this page does no load of its own.
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, BorrowEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBizType = "214";
        // Read before setContent so the bean is in place for bindView, which initView calls.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");

        setContent(R.layout.tally_activity_lend_barrow_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // Uses the save/delete bar instead of the add page's two-save bar, so there is no
        // save-and-continue here.
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        // 抬头
        mTvToolBar.setText(R.string.add_borrow_baozhengjin);

        // 账户左上角
        mivAccount.setTopLeftTextString(getString(R.string.receive_account));

        // The form is filled from mBean only after the toolbar and account labels above are set.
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
        mTitleAccount = new Account(mBean.getSubjectCrName(), mBean.getSubjectCr());

        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

    @Override
    public void onClick(View v) {
        v.getId();

        super.onClick(v);
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) return;

        // The journal id under PLACE_HOLDER identifies the existing record; otherwise the request
        // matches the add page's and also goes through presenter.add.
        paramsMap.put(CloudApi.PLACE_HOLDER, mBean.getJournalId());
        // 客户
        paramsMap.put("subjectCr", mTitleAccount.getSubjectId());
        // 账户
        paramsMap.put("subjectDr", mAccount.getSubjectId());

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
        // RESULT_OK makes BorrowCheckActivity reload the entry it shows.
        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // BorrowCheckActivity closes on this code and reports RESULT_OK to its own caller.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);

        finish();
    }
}
