/*
 * Shows one saved record read-only. loadData sends the intent's journal id to the presenter;
 * onSuccess fills the header, the detail list and the subtitle from the nested record. The
 * tv_shouzhi view and the category row are hidden in initView, and onSuccess does not fill them.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.YfToRefundCheckBean;
import cn.selvolix.module_tally.contract.YfToRefundCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

public class YfToRefundCheckActivity extends BaseTallyProductHxCheckActivity<YfToRefundCheckContract.P> implements YfToRefundCheckContract.View {
    /**
     * Last loaded record, null before the first successful load.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * Sets the target class and puts the journalId argument into the intent.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, YfToRefundCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same biz type as YfToRefundAddActivity, set before the layout is applied.
        mBizType = "225";
        setContent(R.layout.tally_activity_bad_refund_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        mTvToolBar.setText(this.getString(R.string.yf_to_refund_check));
        // The tv_shouzhi view and the category row are hidden because this screen has no category
        // to show.
        findViewById(R.id.tv_shouzhi).setVisibility(View.GONE);
        mivTitlyCategory.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        // The journal id is sent as the single entry, keyed by CloudApi.PLACE_HOLDER.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(YfToRefundCheckBean response) {
        // The record comes from getPrePaymentRefund and is handed to both base-class fillers.
        mBean = response.getPrePaymentRefund();
        setHeadCheck(mBean);
        setHxMxList(mBean);
        // The subtitle shows the subjectCr name.
        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

}
