/*
 * Shows one prepayment journal entry read-only and hands it off for editing. loadData sends the
 * journal id to the presenter. onSuccess stores the returned prepayment bean in mBean, fills the
 * header and hx history list from it, and shows its debit subject name as the subtitle.
 * intoEditPage opens PrePaymentEditActivity with mBean under request code 52, and onActivityResult
 * reloads or closes this page depending on what the edit page returns. mBean stays null until the
 * first onSuccess.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.PrePaymentCheckBean;
import cn.selvolix.module_tally.contract.PrePaymentCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 类描述：预付款
 */
public class PrePaymentCheckActivity extends BaseTallyProductHxCheckActivity<PrePaymentCheckContract.P>
        implements PrePaymentCheckContract.View {
    /**
     * Entry from the latest load; the edit page receives this same object.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, PrePaymentCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before setContent; PrePaymentEditActivity uses the same
        // value.
        mBizType = "213";

        setContent(R.layout.tally_activity_prereceive_payment_check);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("");
        mTvToolBar.setText(getString(R.string.yufukuan));

    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The journal id goes under the PLACE_HOLDER key, the same key the edit page fills when it
        // saves.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        // Request code 52 is the only one onActivityResult handles itself.
        startActivityForResult(PrePaymentEditActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(PrePaymentCheckBean response) {
        mBean = response.getPrePayment();
        setHeadCheck(mBean);
        setHxHistoryList(mBean);
        // The subtitle shows the debit subject; the prereceive check page shows the credit subject
        // instead.
        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK forwards OK to this page's caller and reloads so the edits show.
        // RESULT_DELETED forwards OK and closes, since there is nothing left to load.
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
