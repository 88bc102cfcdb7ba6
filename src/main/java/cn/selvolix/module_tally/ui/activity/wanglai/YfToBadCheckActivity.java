/*
 * Shows one saved record read-only. The intent's journal id is the only request parameter;
 * onSuccess pulls the nested record out of the response and fills the header, the detail list, the
 * category row with its formatted amount, and the subtitle. Most state and views are inherited
 * from BaseTallyProductHxCheckActivity.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.YfToBadCheckBean;
import cn.selvolix.module_tally.contract.YfToBadCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

public class YfToBadCheckActivity extends BaseTallyProductHxCheckActivity<YfToBadCheckContract.P> implements YfToBadCheckContract.View {
    /**
     * Holds the last loaded record; stays null if no load has succeeded.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * The journalId argument is put into the intent, where the base class reads it.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, YfToBadCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same biz type as YfToBadAddActivity, which creates this kind of record; it is set before
        // setContent.
        mBizType = "223";
        setContent(R.layout.tally_activity_bad_refund_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title is cleared and the heading text goes into mTvToolBar instead.
        setTitle("");
        mTvToolBar.setText(this.getString(R.string.yf_to_bad_check));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        // One entry only: mJournalId under the CloudApi.PLACE_HOLDER key.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(YfToBadCheckBean response) {
        // getPrePaymentToExpense gives the record; it is passed unchanged to setHeadCheck and
        // setHxMxList.
        mBean = response.getPrePaymentToExpense();
        setHeadCheck(mBean);
        setHxMxList(mBean);
        mivTitlyCategory.setCenterLeftTextString(mBean.getCategoryName());
        // The amount is converted with Double.valueOf, then formatted by FmtUtil.fmtAmount.
        mivTitlyCategory.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(mBean.getAmount())));
        // The subtitle uses the subjectCr name.
        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

}
