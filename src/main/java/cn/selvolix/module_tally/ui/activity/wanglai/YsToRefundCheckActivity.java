/*
 * Shows one receivable-refund entry of business type "224" as a read-only page. loadData sends the
 * journal id to the presenter. onSuccess then fills the header and the write-off detail list from
 * the returned bean and sets the subtitle. The layout, toolbar, presenter and shared fields come
 * from BaseTallyProductHxCheckActivity.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.YsToRefundCheckBean;
import cn.selvolix.module_tally.contract.YsToRefundCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

//224 应收款待退款
public class YsToRefundCheckActivity extends BaseTallyProductHxCheckActivity<YsToRefundCheckContract.P> implements YsToRefundCheckContract.View {

    /**
     * Header bean from the last successful load; it stays null until onSuccess has run.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * Callers pass only the journal id; everything the page shows is fetched from it in loadData.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, YsToRefundCheckActivity.class);
        intent.putExtra("journalId", journalId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business-type code is set right after super.onCreate and before setContent, so
        // anything setContent triggers already sees it.
        mBizType = "224";
        setContent(R.layout.tally_activity_bad_refund_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        mTvToolBar.setText(getString(R.string.ys_to_refund_check));

        // Hides the tv_shouzhi view and the title category row, which the shared layout contains
        // but this page leaves out.
        findViewById(R.id.tv_shouzhi).setVisibility(View.GONE);
        mivTitlyCategory.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The journal id is the only request value and goes under CloudApi.PLACE_HOLDER, the same
        // key the other check pages use.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);

        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(YsToRefundCheckBean response) {
        // 主体
        setHeadCheck(mBean = response.getPreReceiveRefund());

        // 核销明细
        setHxMxList(mBean);

        // The subtitle shows the debit subject's name from the header that was just stored in
        // mBean.
        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }
}
