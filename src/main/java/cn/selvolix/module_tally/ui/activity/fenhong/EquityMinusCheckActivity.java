/*
 * Shows a saved entry of business type "232" read-only. loadData asks the presenter for the
 * journal id, onSuccess keeps the returned bean and fills only the header, and intoEditPage hands
 * that bean to the edit screen under request 52. onActivityResult reacts only to results of
 * request 52.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.EquityMinusCheckBean;
import cn.selvolix.module_tally.contract.EquityMinusCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 股东减少查看
 */
public class EquityMinusCheckActivity extends BaseTallyCheckActivity<EquityMinusCheckContract.P> implements EquityMinusCheckContract.View{

    /**
     * Null until the first onSuccess; intoEditPage passes it on as is.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, EquityMinusCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "232";
        setContent(R.layout.tally_activity_equity_check);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // mJournalId is inherited; newIndexIntent stores the id under the same "journalId" key.
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(EquityMinusEditActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(EquityMinusCheckBean response) {
        mBean = response.getCapitalMinus();
        setHeadCheck(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 52 is handled here. RESULT_OK reloads the entry and marks this screen
        // changed, and RESULT_DELETED closes it with RESULT_OK. Anything else, including
        // RESULT_DELETED from another request, goes to the base.
        if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                // the edit page deleted the entry
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
