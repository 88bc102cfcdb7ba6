/*
 * Read-only view of a debt receipt, business type 208. loadData sends the journal id, and
 * onSuccess keeps the returned record and fills the head, the matched-receivables list and the
 * subtitle with the credited subject name. Request 52 returning OK reloads the record and passes
 * OK up to the caller.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.ShouHuiDebtCheckBean;
import cn.selvolix.module_tally.contract.ShouHuiDebtCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 收回旧债查看
 */

public class ShouHuiDebtCheckActivity extends BaseTallyProductHxCheckActivity<ShouHuiDebtCheckContract.P> implements ShouHuiDebtCheckContract.View {

    /**
     * Record from the last load, set in onSuccess.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * journalId is put into the intent, and the intent targets ShouHuiDebtCheckActivity.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ShouHuiDebtCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "208";
        setContent(R.layout.tally_activity_debt_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The default title is cleared, and the toolbar text view carries the collect-payment
        // label instead.
        setTitle("");
        mTvToolBar.setText(getString(R.string.collect_payment));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The journal id goes under CloudApi.PLACE_HOLDER rather than a named key, unlike the
        // income view's journalId.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(ShouHuiDebtCheckBean response) {
        mBean = response.getReceive();
        setHeadCheck(mBean);
        setHxMxList(mBean);
        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply to request 52 is handled here; anything else falls through to the base
        // class.
        if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
