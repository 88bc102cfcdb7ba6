/*
 * Builds a selectable row on the write-off page: the same record text as the preview row, plus a
 * checkbox and a field for how much of this record to write off now. The constructor's currencyId
 * and dueAmount describe the target of the write-off. Only records in that currency can be
 * checked, and the amounts of all checked rows together may not exceed dueAmount. All rows share
 * one LinearLayout, and each row's text watcher sums the checked amounts of every child of it.
 * Each child is cast to this class, so that layout must hold only these rows. Every accepted
 * change reports the record's arapId to the listener.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;

/**
 * 类描述：核销页面中可勾选并输入本次核销金额的子控件
 */
public class OrOpItemHxTwoView extends FrameLayout {
    private CheckBox mCb;
    private TextView mTvDate;
    private TextView mTvContent;
    private TextView mTvBenCi;
    private EditTextWithDel mEt;
    PickOrOpBean.ArapsBean mBean;
    private CustomOnItemClickListener mListener;
    /**
     * The currency every checked record must match, compared in the checkbox handler.
     */
    private String mCurrencyId;
    /**
     * The total still to be written off. It caps the amount prefilled when a row is checked and
     * the sum across all checked rows.
     */
    private double mDueAmount;
    /**
     * The container holding this row and all its siblings, scanned child by child to total the
     * checked amounts.
     */
    private LinearLayout mLl;


    public OrOpItemHxTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrOpItemHxTwoView(Context context, PickOrOpBean.ArapsBean bean, String currencyId, double dueAmount, LinearLayout ll, CustomOnItemClickListener listener) {
        super(context);
        inflate(context, R.layout.widget_view_orop_item, this);
        this.mBean = bean;
        mListener = listener;
        mCurrencyId = currencyId;
        mDueAmount = dueAmount;
        mLl = ll;
        initView();
        initEvent();
    }

    private void initView() {
        mCb = (CheckBox) findViewById(R.id.cb);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvBenCi = (TextView) findViewById(R.id.tv_benci);
        mEt = (EditTextWithDel) findViewById(R.id.et);
        bindData();
    }

    public void bindData() {
        mTvDate.setText(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        switch (mBean.getArapType()) {
            case "1":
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
        mCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals also treats two null currency ids as equal, so a null record
                // currency only passes when mCurrencyId is null too.
                if (TextUtils.equals(mBean.getCurrencyId(), mCurrencyId)) {
                    if (mCb.isChecked()) {
                        mCb.setChecked(true);
                        mTvBenCi.setVisibility(VISIBLE);
                        mEt.setVisibility(VISIBLE);
                        // Prefills the smaller of the target and the record balance. With a target
                        // of 500 and a balance of 300 the field gets 300; with a target of 200 it
                        // gets 200. Setting the text fires the watcher below, which validates the
                        // value and notifies the listener.
                        if (mDueAmount > mBean.getDueAmount()) {
                            mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getDueAmount()));
                        } else {
                            mEt.setText(FmtUtil.fmtAmountNoTs(mDueAmount));
                        }
                    } else {
                        mTvBenCi.setVisibility(GONE);
                        mEt.setVisibility(GONE);
                        // Unchecking hides the field but keeps its text. The sum skips unchecked
                        // rows, so the leftover text no longer counts, and the listener is
                        // notified so it can recalculate.
                        mListener.onItemClick(0, mEt, Integer.parseInt(mBean.getArapId()));
                    }
                } else {
                    // On a currency mismatch the toast says the currencies must match, the
                    // checkbox is reverted, and the field stays hidden.
                    ToastUtil.customToast("币种必须相同！");
                    mCb.setChecked(false);
                }
            }
        });

        // 设置编辑输入框变化监听事件
        mEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {      // 输入框的最终文本
                // First check: this row alone may not exceed its record balance. Calling
                // setText("") re-enters this watcher before the outer pass continues, so one edit
                // can reach the listener more than once.
                if (FmtUtil.parseDouble(mEt.getEditableText().toString()) > mBean.getDueAmount()) {
                    ToastUtil.customToast("核销金额不能大于余额！");
                    mEt.setText("");
                }
                double totalAmount = 0;
                // Sums every checked sibling, this row included. With a target of 500 and checked
                // rows of 300 and 250, the total is 550, which exceeds 500, so this row's field is
                // cleared.
                for (int i = 0; i < mLl.getChildCount(); i++) {
                    OrOpItemHxTwoView orOpItemHxTwoView = (OrOpItemHxTwoView) mLl.getChildAt(i);
                    if (orOpItemHxTwoView.getCbIsChecked()) {
                        totalAmount = MathUtil.add(totalAmount, orOpItemHxTwoView.getHXAmount());
                    }
                }
                if (totalAmount > mDueAmount) {
                    ToastUtil.customToast("核销金额不能大于待核销金额！");
                    mEt.setText("");
                }
                // Runs even after a clear, so the listener always receives the row's final value.
                mListener.onItemClick(0, mEt, Integer.parseInt(mBean.getArapId()));
            }
        });
    }

    public PickOrOpBean.ArapsBean getArapsBean() {
        return mBean;
    }

    public boolean getCbIsChecked() {
        return mCb.isChecked();
    }

    /**
     * Reads the field even while it is hidden, which is why the sum in the watcher checks
     * getCbIsChecked first.
     */
    public double getHXAmount() {
        return FmtUtil.parseDouble(mEt.getEditableText().toString());
    }

    private TextView getTvBenCi() {
        return mTvBenCi;
    }

    private EditTextWithDel getEt() {
        return mEt;
    }

    private CheckBox getCb() {
        return mCb;
    }
}
