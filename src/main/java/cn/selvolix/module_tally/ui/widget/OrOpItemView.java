/*
 * Renders one receivable or payable entry as a selectable write-off row and reports every
 * selection or amount change to the host listener. The constructor inflates the layout and stores
 * the entry and settings. bindData then fills in the date and the amount, balance and remark
 * lines, and may pre-check the row. Only after that does initEvent attach the handlers. Checking
 * the box reveals an amount field prefilled with the entry's outstanding balance, and an entry
 * above that balance is rejected. The host reads back the checked state, the entered amount and
 * the entry through the getters.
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
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;

public class OrOpItemView extends FrameLayout {
    Context mContext;
    PickOrOpBean.ArapsBean mBean;
    /**
     * Id of an entry chosen beforehand. Empty, "0" and "-1" are treated as no choice, and in that
     * case the checkbox stays enabled.
     */
    String mArapId;
    LinearLayout mLl;
    String mBizType;
    CustomOnItemClickListener mListener;
    private CheckBox mCb;
    private TextView mTvDate;
    private TextView mTvContent;
    private EditTextWithDel mEt;
    private TextView mTvBenCi;

    public OrOpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrOpItemView(Context context, PickOrOpBean.ArapsBean bean, String arapId, LinearLayout ll, String mBizType, CustomOnItemClickListener listener) {
        super(context);
        inflate(context, R.layout.widget_view_orop_item, this);
        mContext = context;
        mBean = bean;
        mArapId = arapId;
        mLl = ll;
        this.mBizType = mBizType;
        mListener = listener;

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

    /**
     * This method is public, so it can run again. A later call runs with the text watcher already
     * attached, so its prefilled amount then also notifies the listener.
     */
    public void bindData() {
        mTvDate.setText(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        // Each arap type picks its own label pair: "1" receivable, "2" payable, "3" advance
        // received, "4" advance paid. Any other value leaves the content text unchanged.
        switch (mBean.getArapType()) {
            case "1":
                mTvContent.setText("应收金额：" +
                        FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "应收余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "2":
                mTvContent.setText("应付金额：" +
                        FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "应付余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "3":
                mTvContent.setText("预收金额：" +
                        FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "预收余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
            case "4":
                mTvContent.setText("预付金额：" +
                        FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getAmount()) + "\n" +
                        "预付余额：" + FmtUtil.fmtAmountWithCode(mBean.getCurrencyId(), mBean.getDueAmount()) + "\n" +
                        "备注：" + mBean.getRemark());
                break;
        }

        // When an id is preset, the row is locked by default, but biz types "208" and "209" keep
        // it selectable. The row whose id matches is checked, filled with its balance and
        // disabled, so it cannot be unchecked.
        if (!TextUtils.isEmpty(mArapId)
                && !TextUtils.equals("0", mArapId)
                && !TextUtils.equals("-1", mArapId)) {
            mCb.setEnabled(false);
            if (TextUtils.equals(mBizType, "208")
                    || TextUtils.equals(mBizType, "209")) {
                mCb.setEnabled(true);
            }
            if (TextUtils.equals(mBean.getArapId(), mArapId)) {
                mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getDueAmount()));
                mCb.setChecked(true);
                mCb.setEnabled(false);
                mTvBenCi.setVisibility(View.VISIBLE);
                mEt.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEvent() {
        // This is a click listener rather than a checked-change listener, so the setChecked call
        // in bindData does not reach the host.
        mCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCb.isChecked()) {
                    mTvBenCi.setVisibility(View.VISIBLE);
                    mEt.setVisibility(View.VISIBLE);
                    // Setting the text also fires the watcher below, so checking the box notifies
                    // the listener twice.
                    mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getDueAmount()));
                } else {
                    mTvBenCi.setVisibility(View.GONE);
                    mEt.setVisibility(View.GONE);
                }
                // The arap id must be an integer string; otherwise Integer.parseInt throws
                // NumberFormatException.
                mListener.onItemClick(0, OrOpItemView.this, Integer.parseInt(mBean.getArapId()));
            }
        });

        mEt.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a balance of 100, an input of 150 shows the toast and clears the
                // field. Clearing re-enters this method with empty text before the outer call
                // notifies the listener.
                if (FmtUtil.parseDouble(mEt.getEditableText().toString()) > mBean.getDueAmount()) {
                    ToastUtil.customToast("核销金额不能大于余额！");
                    mEt.setText("");
                }
                mListener.onItemClick(0, OrOpItemView.this, Integer.parseInt(mBean.getArapId()));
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
     * Unchecking only hides the field and keeps its text, so read this value together with
     * getCbIsChecked.
     */
    public double getHXAmount() {
        return FmtUtil.parseDouble(mEt.getEditableText().toString());
    }

    public TextView getTvBenCi() {
        return mTvBenCi;
    }

    public EditTextWithDel getEt() {
        return mEt;
    }

    public CheckBox getCb() {
        return mCb;
    }

    public String getArapId() {
        return mBean.getArapId();
    }
}
