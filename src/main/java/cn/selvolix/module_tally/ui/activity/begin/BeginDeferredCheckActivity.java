/*
 * Read-only view of one deferred expense record, looked up by journal id. loadData sends the id to
 * the presenter under CloudApi.PLACE_HOLDER. onSuccess then stores the returned record in mBean,
 * fills the shared header through setHeadCheck, and writes the months, monthly amount, start date
 * and three amount rows. The edit action opens BeginDeferredEditActivity with mBean. An OK result
 * reloads the record, a deleted result closes this screen, and both report RESULT_OK to the
 * caller.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginDeferredCheckBean;
import cn.selvolix.module_tally.contract.BeginDeferredCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class BeginDeferredCheckActivity extends BaseTallyCheckActivity<BeginDeferredCheckContract.P> implements
        BeginDeferredCheckContract.View {

    private SuperMenuItemView mivProportion;
    private SuperMenuItemView mivDeferred;
    private SuperMenuItemView mivRemainMonth;
    private TextView mTvNumDate;
    /**
     * Null until the first successful load. It is the object handed to the edit screen.
     */
    private BaseTallyCheckTitleBean mBean;

    /**
     * The journalId argument is added to the intent, where the base class reads it.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BeginDeferredCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "105";
        setContent(R.layout.tally_activity_begin_deferred_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvNumDate = (TextView) findViewById(R.id.tv_num_date);

        mivProportion = (SuperMenuItemView) findViewById(R.id.miv_proportion);

        mivDeferred = (SuperMenuItemView) findViewById(R.id.miv_deferred);

        mivRemainMonth = (SuperMenuItemView) findViewById(R.id.miv_remain_month);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        // Request code 52 is matched in onActivityResult to handle edits and deletions.
        startActivityForResult(BeginDeferredEditActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(BeginDeferredCheckBean response) {
        mBean = response.getDeferredBegin();
        setHeadCheck(mBean);

        // Builds three labelled lines joined by "\n". The monthly amount goes through
        // FmtUtil.fmtAmount and the start time through DateUtil.fmtDefaultDate.
        mTvNumDate.setText(getString(R.string.amortization_months_m) + mBean.getMonths() + "\n" +
                getString(R.string.amortization_single_month_m) + FmtUtil.fmtAmount(mBean.getMonthAmount()) + "\n" +
                getString(R.string.start_time_m) + DateUtil.fmtDefaultDate(mBean.getStartTime())
        );
        mivProportion.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getProportionAmount()));
        mivDeferred.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getDeferredAmount()));
        // Concatenating with "" turns the remaining month count into text.
        mivRemainMonth.setCenterRightTextString(mBean.getRemainMonth() + "");
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean mBean) {
        // Replaces the header entry at index 2 with the subject title and inserts a customer line
        // at index 4. headCheckList must therefore already hold at least four entries, or these
        // calls throw IndexOutOfBoundsException.
        headCheckList.remove(2);
        headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, mBean.getSubjectName(), 16));

        headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT,
                getString(R.string.customer_colon) + mBean.getPayeeName()));
        // The superclass is called last, so it sees the list with both changes.
        super.changeHead(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 52:
                // After a successful edit the caller is told RESULT_OK and this screen reloads to
                // show the new values.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    loadData();
                } else if (resultCode == RESULT_DELETED) {
                    // A deletion is reported upward as RESULT_OK, the same as an edit. This screen
                    // then closes because its record no longer exists.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }

                break;


            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
