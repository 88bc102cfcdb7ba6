/*
 * Displays a saved debt repayment (biz type "209") identified by a journal id. loadData sends the
 * id to the presenter, and onSuccess takes the payment part of the reply. It uses that part to
 * fill the header and the detail list, and shows the debit subject name under the toolbar. A
 * request-52 result of RESULT_OK is passed on to this screen's caller and triggers a reload.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.ChangHuanDebtCheckBean;
import cn.selvolix.module_tally.contract.ChangHuanDebtCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 偿还欠款-查看
 */
public class ChangHuanDebtCheckActivity
        extends BaseTallyProductHxCheckActivity<ChangHuanDebtCheckContract.P>
        implements ChangHuanDebtCheckContract.View {

    /**
     * The payment header from the last loaded reply; it stays null until onSuccess runs.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * The intent targets ChangHuanDebtCheckActivity, and journalId is put into it for the base
     * class to read.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ChangHuanDebtCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "209";
        setContent(R.layout.tally_activity_debt_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The default title is cleared so only the custom toolbar text shows the screen name.
        setTitle("");
        mTvToolBar.setText(getString(R.string.repay_arrears));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The journal id is the only entry in the map and is sent under the CloudApi.PLACE_HOLDER
        // key.
        params.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(params);
    }

    @Override
    public void onSuccess(ChangHuanDebtCheckBean bean) {
        // The header, the detail list and the subtitle are all drawn from the payment part alone.
        mBean = bean.getPayment();
        setHeadCheck(mBean);
        setHxMxList(mBean);
        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request 52 returns OK, RESULT_OK is forwarded to this screen's caller and the
        // record is reloaded. Every other result goes to the base class.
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
