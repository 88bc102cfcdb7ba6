/*
 * Shows one expense-refund record (bizType 205) by journal id, including its header, product lines
 * and write-off history. loadData requests the record, and onSuccess keeps it in mBean for
 * intoEditPage. The edit screen's result then either reloads this page or closes it.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.TuiExpendCheckBean;
import cn.selvolix.module_tally.contract.TuiExpendCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 冲减支出查看 (/tally/TuiExpendCheckActivity, journal id in the "journalId" extra)
 */

public class TuiExpendCheckActivity extends BaseTallyProductHxCheckActivity<TuiExpendCheckContract.P> implements
        TuiExpendCheckContract.View {

    /**
     * The loaded refund record; null until onSuccess, which blocks editing.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, TuiExpendCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type is fixed here rather than read from the intent.
        mBizType = "205";
        setContent(R.layout.tally_activity_tui_expend_check);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    /**
     * Request code 52 is matched in onActivityResult below.
     */
    @Override
    public void intoEditPage() {
        if (mBean == null) {
            return;
        }
        // 1: 编辑
        startActivityForResult(TuiExpendEditActivity.newIndexIntent(mActivity, mBean, 1), 52);
    }

    @Override
    public void onSuccess(TuiExpendCheckBean bean) {
        // The refund is read from getExpenseRefund without a null check, and all three sections
        // are filled from it.
        mBean = bean.getExpenseRefund();
        setHeadCheck(mBean);
        setProductList(mBean);
        setHxHistoryList(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK means the record was edited, so reload it and pass the change back to the
        // caller. 92 means it was deleted, so close and still report RESULT_OK.
        if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                // setResult runs before the reload, so the caller is told of the change whether or
                // not the reload succeeds.
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
