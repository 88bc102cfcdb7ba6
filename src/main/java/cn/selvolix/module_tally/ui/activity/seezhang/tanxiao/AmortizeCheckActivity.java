/*
 * Shows one amortization record, read-only, and lets the user open an editor for it. onCreate
 * reads the journal id, and loadData sends that id to the presenter. onSuccess then fills the
 * header, the amount rows, the remaining-month row and the schedule summary from the returned
 * bean. intoEditPage hands the bean kept by onSuccess to the editor, so it needs a finished load.
 * When the editor returns RESULT_OK for request 52, the record reloads and RESULT_OK is passed on
 * to this activity's caller.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.tanxiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AmortizeCheckBean;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.AmortizeCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 摊销查看
 */
public class AmortizeCheckActivity extends BaseTallyCheckActivity<AmortizeCheckContract.P> implements AmortizeCheckContract.View {


    /**
     * The id goes under "journalId", the same key that onCreate reads back.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, AmortizeCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    private String mJournalId;
    private BaseTallyCheckTitleBean mBean;
    private TextView mTvNumDate;
    private SuperMenuItemView mivProportion;
    private SuperMenuItemView mivDeferred;
    private SuperMenuItemView mivMonths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "-1" is the default passed when the intent carries no journal id.
        mJournalId = ExtDataKt.getStringExtra(getIntent(), "journalId", "-1");
        setContent(R.layout.seezhang_activity_amortize);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvNumDate = findViewById(R.id.tv_num_date);
        mivProportion = findViewById(R.id.miv_proportion);
        mivDeferred = findViewById(R.id.miv_deferred);
        mivMonths = findViewById(R.id.miv_months);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The journal id is sent under the CloudApi.PLACE_HOLDER key, not under a named field.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        // Request code 52 must match the check in onActivityResult. mBean stays null until
        // onSuccess has run.
        startActivityForResult(AmortizeEditActivity.newIndexIntent(mActivity, mBean), 52);

    }

    @Override
    public void onSuccess(AmortizeCheckBean response) {
        // mBizType is taken from the bean before setHeadCheck builds the header.
        mBean = response.getDeferredBegin();
        mBizType = mBean.getBizType();
        setHeadCheck(mBean);

        mivProportion.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getProportionAmount()));
        mivDeferred.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getDeferredAmount()));

        // Appending "" turns the remaining month count into display text.
        mivMonths.setCenterRightTextString(mBean.getRemainMonth() + "");
        // Three lines joined by "\n": total months, per-month amount and the formatted start date.
        mTvNumDate.setText(getString(R.string.amortization_months_m) + mBean.getMonths() + "\n"
                + getString(R.string.amortization_single_month_m) + FmtUtil.fmtAmount(mBean.getMonthAmount()) + "\n"
                + getString(R.string.start_time_m) + DateUtil.fmtDefaultDate(mBean.getStartTime()));

    }

    /**
     * Replaces header row 2 with the category names as a size-16 title, then inserts a payee row
     * at index 5. The list keeps its size, so it must already hold at least five rows, or add(5)
     * throws.
     */
    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        //用途
        headCheckList.remove(2);
        headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getCategoryNames(), 16));
        //往来单位
        headCheckList.add(5, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, "往来单位：" + bean.getPayeeName()));

        // The base call comes last so that it works on the modified header list.
        super.changeHead(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {

                loadData();
                // Passes RESULT_OK to the caller so that it also knows the record changed after an
                // edit.
                mActivity.setResult(Activity.RESULT_OK);

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
