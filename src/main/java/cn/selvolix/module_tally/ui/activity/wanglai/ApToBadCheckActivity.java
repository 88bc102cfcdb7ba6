/*
 * Shows a read-only record fetched by journal id. loadData sends mJournalId to the presenter under
 * the CloudApi.PLACE_HOLDER key, and onSuccess takes the paymentToIncome part of the response.
 * That part fills the header, the detail list, the category row with its formatted amount, and the
 * toolbar subtitle with the debit subject name.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ApToBadCheckBean;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.ApToBadCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

public class ApToBadCheckActivity extends BaseTallyProductHxCheckActivity<ApToBadCheckContract.P>
        implements ApToBadCheckContract.View {

    private BaseTallyCheckTitleBean mBean;

    /**
     * journalId is put on the Intent here, where the base class reads it into mJournalId.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ApToBadCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "219";
        setContent(R.layout.tally_activity_bad_refund_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The default title is cleared and the heading text goes to mTvToolBar instead.
        setTitle("");
        mTvToolBar.setText(getString(R.string.ap_to_bad_check));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(paramsMap);
    }

    @Override
    public void onSuccess(ApToBadCheckBean response) {
        // mBean is dereferenced on every following line, so the response must carry a
        // paymentToIncome object; it is also kept in a field after the load.
        mBean = response.getPaymentToIncome();
        setHeadCheck(mBean);
        setHxMxList(mBean);
        mivTitlyCategory.setCenterLeftTextString(mBean.getCategoryName());
        mivTitlyCategory.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getAmount()));
        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }
}
