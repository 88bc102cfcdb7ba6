/*
 * Shows a completed offset (write-off) record between receivable and payable entries, loaded by
 * journal id and shaped by bizType "220" (receivable side) or "221" (payable side). onSuccess
 * fills a rate line and two row containers from the credit and debit log lists, with the side
 * named by the detail label always in the first container and its amounts coloured. refAmount is
 * taken from the response before setHeadCheck so that changeHead can swap the header's amount
 * line. Tapping a row opens that entry's own detail; a RESULT_OK coming back marks this screen's
 * result OK and reloads it.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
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
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.CjCheckBean;
import cn.selvolix.module_tally.contract.CjCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;
import java.util.List;

public class CjCheckActivity extends BaseTallyProductHxCheckActivity<CjCheckContract.P> implements CjCheckContract.View {
    private LinearLayout mLlHxFirst;
    private LinearLayout mLlHxSecond;
    private TextView mTvFirstL;
    private TextView mTvFirstR;
    private BaseTallyCheckTitleBean mBean;
    /**
     * Header amount from the latest response; only changeHead reads it.
     */
    private double refAmount;

    public static Intent newIndexIntent(Context context, String journalId, String bizType) {
        Intent intent = new Intent(context, CjCheckActivity.class);
        intent.putExtra("journalId", journalId);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent so initView and onSuccess, which both switch on it, see the
        // value.
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.tally_activity_cj_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvFirstL = (TextView) findViewById(R.id.tv_first_l);
        mTvFirstR = (TextView) findViewById(R.id.tv_first_r);
        mLlHxFirst = (LinearLayout) findViewById(R.id.ll_hx_first);
        mLlHxSecond = (LinearLayout) findViewById(R.id.ll_hx_second);

        // Only "220" and "221" set a title; any other bizType leaves the default.
        switch (mBizType) {
            case "220":
                setTitle(getString(R.string.cj_ar));
                break;
            case "221":
                setTitle(getString(R.string.cj_ap));
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The inherited mJournalId is sent under CloudApi.PLACE_HOLDER, the key the request path
        // fills in.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(CjCheckBean response) {
        mBean = response.getDeductInfo();
        mTvFirstR.setText(BizDataUtil.getCodeRate(mBean.getCurrencyId(), mBean.getRate()));

        // The left label names the side shown in mLlHxFirst: receive detail for "220", the yf
        // detail for "221".
        switch (mBizType) {
            case "220":
                mTvFirstL.setText(getString(R.string.receive_detail));
                break;
            case "221":
                mTvFirstL.setText(getString(R.string.yf_detail));
                break;
        }

        List<CreditLogItem> crArapLogList = mBean.getCrArapLogList();
        List<CreditLogItem> drArapLogList = mBean.getDrArapLogList();
        // Both containers are emptied first because loadData runs again after a returning detail
        // screen, and rows would otherwise be doubled.
        mLlHxFirst.removeAllViews();
        mLlHxSecond.removeAllViews();
        for (final CreditLogItem bean : crArapLogList) {
            View contentView = ViewUtil.getContentView(mActivity, R.layout.include_miv_hx);
            SuperMenuItemView miv = (SuperMenuItemView) contentView.findViewById(R.id.miv);
            miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
            // Amounts arrive as strings and are parsed with Double.valueOf before formatting; a
            // non-numeric value throws NumberFormatException.
            miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(bean.getAmount())));
            miv.setCenterLeftTextString(bean.getRemark());
            miv.setCenterRightTextString(getString(R.string.collection_colon)+FmtUtil.fmtAmount(Double.valueOf(bean.getRefAmount())));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean
                            .getBizId());
                    if (intent != null) {
                        // Request code 52 is what onActivityResult checks to reload; a null intent
                        // means the entry's bizType has no detail screen, and the tap does
                        // nothing.
                        startActivityForResult(intent, 52);
                    }
                }
            });

            // Credit rows are the second group for "220" but the first group, with the coloured
            // top-right amount, for "221"; the debit loop below mirrors this.
            switch (mBizType) {
                case "220":
                    mLlHxSecond.addView(contentView);
                    break;
                case "221":
                    ((SuperMenuItemView) contentView.findViewById(R.id.miv)).getTvTopRight().setTextColor(getResources().getColor(R
                            .color.wolf_color_ff504e));
                    mLlHxFirst.addView(contentView);
                    break;
            }
        }
        for (final CreditLogItem item : drArapLogList) {
            View contentView = ViewUtil.getContentView(mActivity, R.layout.include_miv_hx);
            SuperMenuItemView miv = (SuperMenuItemView) contentView.findViewById(R.id.miv);
            miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
            miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
            miv.setCenterLeftTextString(item.getRemark());
            miv.setCenterRightTextString(getString(R.string.collection_colon)+FmtUtil.fmtAmount(Double.valueOf(item.getRefAmount())));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BizIntentUtil.getIntent(mActivity, item.getBizType(), item.getJournalId(), item
                            .getBizId());
                    if (intent != null) {
                        startActivityForResult(intent, 52);
                    }
                }
            });

            switch (mBizType) {
                case "220":
                    ((SuperMenuItemView) contentView.findViewById(R.id.miv)).getTvTopRight().setTextColor(getResources().getColor(R
                            .color.wolf_color_ff504e));
                    mLlHxFirst.addView(contentView);
                    break;
                case "221":
                    mLlHxSecond.addView(contentView);
                    break;
            }
        }

        // Set before setHeadCheck so that changeHead, which reads it, formats this response's
        // amount instead of the previous one.
        refAmount = mBean.getAmount();
        setHeadCheck(mBean);

    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        // Assumes headCheckList already has at least two entries; entry 1 becomes a title line of
        // size 24 with refAmount and its currency code.
        headCheckList.remove(1);
        headCheckList.add(1, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, FmtUtil.fmtAmountWithCode(bean.getCurrencyId
                (), refAmount), 24));
        super.changeHead(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the change up to this screen's caller as well, then refreshes the rows
                // and header from the server.
                setResult(Activity.RESULT_OK);
                loadData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
