/*
 * Shows one receivable, payable or advance record as a read-only row on the first page of the
 * write-off preview. The row holds the trade date and a three-line text giving the amount, the
 * remaining balance and the remark. Tapping the row passes the record's arapId, parsed to an int,
 * as the third argument of the listener. The three-argument constructor is the only path that
 * inflates the layout and binds data; the attribute-set constructor leaves every field null.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;

/**
 * 类描述：预览核销页面第一个界面的子控件
 */
public class OrOpItemHxFirstView extends FrameLayout {
    private RelativeLayout mRl;
    private TextView mTvDate;
    private TextView mTvContent;
    /**
     * The record this row displays; bindData reads it, and getArapsBean hands it back to the
     * caller.
     */
    PickOrOpBean.ArapsBean mBean;
    private CustomOnItemClickListener mListener;


    public OrOpItemHxFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrOpItemHxFirstView(Context context, PickOrOpBean.ArapsBean bean, CustomOnItemClickListener listener) {
        super(context);
        inflate(context, R.layout.widget_view_hx_first_view, this);
        this.mBean = bean;
        mListener = listener;
        initView();
        initEvent();
    }

    private void initView() {
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // Binding happens here, right after the views are found, so the text is set on
        // construction. bindData is public, so calling it again re-reads the current fields of
        // mBean.
        bindData();
    }

    public void bindData() {
        mTvDate.setText(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        // The record type chooses the label pair: "1" receivable, "2" payable, "3" received in
        // advance, "4" paid in advance. Any other value leaves the content text as the layout set
        // it.
        switch (mBean.getArapType()) {
            case "1":
                // Both amounts are formatted with the record's own currency id, so records in
                // different currencies can sit side by side.
                mTvContent.setText("应收金额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "应收余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "2":
                mTvContent.setText("应付金额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "应付余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "3":
                mTvContent.setText("预收金额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "预收余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "4":
                mTvContent.setText("预付金额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "预付余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
        }
    }

    private void initEvent() {
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arapId must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException inside the click handler.
                mListener.onItemClick(0, OrOpItemHxFirstView.this, Integer.parseInt(mBean.getArapId()));
            }
        });
    }

    public PickOrOpBean.ArapsBean getArapsBean() {
        return mBean;
    }
}
