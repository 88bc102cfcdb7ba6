/*
 * Shows one write-off record, looked up by journal id, as two lists of linked entries under a
 * header total. loadData picks the title and section labels from mBizType and asks the presenter
 * for the record. The answer comes back through onSuccess, which fills the two sections from the
 * cr and dr log lists and adds up the dr refund amounts into refAmount. setHeadCheck then builds
 * the header, and changeHead puts that total into its second slot. Every row opens its source
 * document with request code 52.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.HxCheckBean;
import cn.selvolix.module_tally.contract.HxCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;
import java.util.List;

public class HxCheckActivity extends BaseTallyCheckActivity<HxCheckContract.P> implements HxCheckContract.View {
    private TextView mTvFirstL;
    /**
     * Shows the record's currency and rate, filled in onSuccess.
     */
    private TextView mTvFirstR;
    private TextView mTvTwoL;

    /**
     * Section containers: mBizType decides which of them gets the cr rows and which gets the dr
     * rows.
     */
    private LinearLayout mLlHxFirst;
    private LinearLayout mLlHxSecond;

    /**
     * Credit info from the last onSuccess; it is passed to setHeadCheck.
     */
    private BaseTallyCheckTitleBean mBean;
    /**
     * Running total of getRefAmount over the dr items. It is reset at the start of each
     * onSuccess, so a second load on the same instance starts from zero.
     */
    private double refAmount = 0.0;

    /**
     * Builds the launch intent; the "bizType" key has to match the read in onCreate.
     */
    public static Intent newIndexIntent(Context context, String journalId, String type) {
        Intent intent = new Intent(context, HxCheckActivity.class);
        intent.putExtra("journalId", journalId);
        intent.putExtra("bizType", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType must be set before loadData and onSuccess run, because both of them switch on
        // it.
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.tally_activity_hx_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvFirstL = (TextView) findViewById(R.id.tv_first_l);
        mTvFirstR = (TextView) findViewById(R.id.tv_first_r);
        mTvTwoL = (TextView) findViewById(R.id.tv_two_l);
        mLlHxFirst = (LinearLayout) findViewById(R.id.ll_hx_first);
        mLlHxSecond = (LinearLayout) findViewById(R.id.ll_hx_second);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The journal id is sent under the CloudApi.PLACE_HOLDER key instead of a named parameter.
        params.put(CloudApi.PLACE_HOLDER, mJournalId);
        // Sets the title and the labels of the two sections; for example, "228" labels the first
        // section prep_detail and the second yf_detail. Any other value leaves the layout's own
        // text, and onSuccess then adds no rows.
        switch (mBizType) {
            case "227":
                setTitle(getString(R.string.ar_hx_ys));
                mTvTwoL.setText(getString(R.string.receive_detail));
                mTvFirstL.setText(getString(R.string.prer_detail));
                break;
            case "226":
                setTitle(getString(R.string.ar_hx_ap));
                mTvFirstL.setText(getString(R.string.yf_detail));
                mTvTwoL.setText(getString(R.string.receive_detail));
                break;
            case "228":
                setTitle(getString(R.string.ap_hx_yf));
                mTvFirstL.setText(getString(R.string.prep_detail));
                mTvTwoL.setText(getString(R.string.yf_detail));
                break;
            case "229":
                setTitle(getString(R.string.ys_hx_yf));
                mTvFirstL.setText(getString(R.string.prer_detail));
                mTvTwoL.setText(getString(R.string.prep_detail));
                break;
        }
        // The result comes back through onSuccess.
        mPresenter.loadData(params);
    }

    @Override
    public void onSuccess(HxCheckBean response) {
        mBean = response.getCreditInfo();
        mTvFirstR.setText(BizDataUtil.getCodeRate(mBean.getCurrencyId(), mBean.getRate()));

        List<CreditLogItem> crItems = mBean.getCrArapLogList();
        List<CreditLogItem> drItems = mBean.getDrArapLogList();
        // Clearing both sections first keeps a repeated load from stacking duplicate rows.
        mLlHxFirst.removeAllViews();
        mLlHxSecond.removeAllViews();
        // Resetting here stops a second response from adding onto the earlier total.
        refAmount = 0.0;
        // cr rows are only displayed; their amounts do not go into refAmount.
        for (final CreditLogItem bean : crItems) {
            View vHx = ViewUtil.getContentView(mActivity, R.layout.include_miv_hx);
            SuperMenuItemView miv = vHx.findViewById(R.id.miv);
            miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
            miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            miv.setCenterLeftTextString(bean.getRemark());
            miv.setCenterRightTextString(getString(R.string.collection_colon) + FmtUtil.fmtAmount(bean.getRefAmount()));

            // Opens the entry's source document; a null intent means BizIntentUtil has no screen
            // for that type, so the click does nothing.
            vHx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
                    if (intent != null) startActivityForResult(intent, 52);
                }
            });
            // For "226"/"227" cr rows go into the second section, and for "228"/"229" into the
            // first. For "227", cr rows land under receive_detail.
            switch (mBizType) {
                case "226":
                case "227":
                    mLlHxSecond.addView(vHx);
                    break;
                case "229":
                case "228":
                    mLlHxFirst.addView(vHx);
                    break;
            }
        }
        for (final CreditLogItem bean : drItems) {
            View vHx = ViewUtil.getContentView(mActivity, R.layout.include_miv_hx);
            SuperMenuItemView miv = vHx.findViewById(R.id.miv);
            miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
            miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            miv.setCenterLeftTextString(bean.getRemark());
            miv.setCenterRightTextString(getString(R.string.collection_colon) + FmtUtil.fmtAmount(bean.getRefAmount()));
            // Only dr entries are summed; for example, refund amounts 100.5 and 20.25 give
            // refAmount 120.75.
            refAmount = MathUtil.add(refAmount, bean.getRefAmount());
            vHx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
                    if (intent != null) startActivityForResult(intent, 52);
                }
            });
            // This is the mirror of the cr placement: for "227", dr rows go into the first
            // section, labelled prer_detail.
            switch (mBizType) {
                case "226":
                case "227":
                    mLlHxFirst.addView(vHx);
                    break;
                case "229":
                case "228":
                    mLlHxSecond.addView(vHx);
                    break;
            }
        }
        // Runs after both loops so that refAmount is complete before the header is built;
        // changeHead reads it.
        setHeadCheck(mBean);
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        headCheckList.remove(1);
        headCheckList.add(1, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), refAmount), 24));
        super.changeHead(bean);
    }
}
