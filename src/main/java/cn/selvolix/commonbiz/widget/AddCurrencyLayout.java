/*
 * Shows one currency's row in an opening-balance list. The row holds the currency name, a rate
 * line when ExtDataKt.isWaiBi holds for its currency id, and an editable opening balance taken
 * from the AccountBegsBean. For a subject id other than "0", the row asks CurrencyIsUseContract's
 * presenter whether the currency is in use; the answer arrives in onSuccess and decides whether
 * the delete icon may remove the row from the LinearLayout passed in. Getters expose the currency
 * id, the effective rate and the balance text, and setRate updates both the bean and the rate
 * line.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.commonbiz.bean.CurrencyIsUseBean;
import cn.selvolix.commonbiz.contract.CurrencyIsUseContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;

import java.util.HashMap;

public class AddCurrencyLayout extends FrameLayout implements CurrencyIsUseContract.View {
    /**
     * The value "0" makes initView skip the in-use query.
     */
    private String mSubjectId = "0";
    private AccountBegsBean mAccountBegs;
    private TextView mTvCurrency;
    private TextView mTvRate;
    private EditTextWithDel mEtInitBalance;
    private Context mContext;
    private ImageView mIvDelete;
    private LinearLayout mLl;
    private LinearLayout mLlBg;
    /**
     * Stays false until the in-use query answers, so deletion is allowed until then, and always
     * for subject id "0".
     */
    private boolean mUseJudge;
    private int mSubjectType;

    public AddCurrencyLayout(Context context, AccountBegsBean accountBegs,
                             String subjectId, LinearLayout ll, int subjectType) {
        super(context);
        inflate(context, R.layout.layout_add_currency, this);
        mContext = context;
        mAccountBegs = accountBegs;
        mSubjectId = subjectId;
        mLl = ll;
        this.mSubjectType = subjectType;
        initView();
        initEvent();
    }


    private void initView() {
        mIvDelete = findViewById(R.id.iv_delete_addcurrency);
        mLlBg = findViewById(R.id.ll_bg_addcurrency);
        mTvCurrency = findViewById(R.id.tv_currency);
        mTvRate = findViewById(R.id.tv_rate);
        mEtInitBalance = findViewById(R.id.et_initbalance);
        mTvCurrency.setText(FmtUtil.fmtCurrencyName(mAccountBegs.getCurrencyId()));
        if (ExtDataKt.isWaiBi(mAccountBegs.getCurrencyId())) {
            mTvRate.setVisibility(View.VISIBLE);
            // Builds the text from "1", the currency code, "=", the formatted rate and then
            // FmtUtil.getBenBiCode().
            mTvRate.setText("1" + FmtUtil.fmtCode(mAccountBegs.getCurrencyId()) +
                    "=" + FmtUtil.fmtRate(mAccountBegs.getRate()) + FmtUtil.getBenBiCode());
        }
        // A zero balance leaves the field empty instead of showing 0.
        if (mAccountBegs.getInitBalance() != 0) {
            mEtInitBalance.setText(FmtUtil.fmtAmountNoTs(mAccountBegs.getInitBalance()));
        }
        if (!TextUtils.equals(mSubjectId, "0")) {
            isHasUsed();
            // For a subject id other than "0", the balance is written even when it is zero.
            mEtInitBalance.setText(FmtUtil.fmtAmountNoTs(mAccountBegs.getInitBalance()));
        }
        // 这些科目类型不显示期初余额和汇率
        if (mSubjectType == 64 ||
                mSubjectType == 128 ||
                mSubjectType == 256 ||
                mSubjectType == 512) {
            mEtInitBalance.setVisibility(GONE);
            // Forcing "0" makes getInitBalance return zero for these hidden rows, whatever the
            // bean held.
            mEtInitBalance.setText("0");
            mTvRate.setVisibility(GONE);
        }
    }

    private void isHasUsed() {
        // Creates a new presenter on each call and attaches this view, so the reply arrives
        // through onSuccess. The query is keyed by subject id and currency id.
        CurrencyIsUseContract.P p = new CurrencyIsUseContract.P();
        p.attachView(mContext, this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("subjectId", mSubjectId);
        map.put("currencyId", mAccountBegs.getCurrencyId());
        p.currencyIsUsed(map);
    }


    private void initEvent() {
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUseJudge) {
                    ToastUtil.customToast("该币种已经用过，不能删除该币种。");
                } else {
                    mLl.removeView(AddCurrencyLayout.this);
                }
            }
        });

    }

    public String getCurrencyId() {
        return mAccountBegs.getCurrencyId();
    }

    public double getRate() {
        // Currencies for which isWaiBi is false report a rate of 1.0, whatever rate is stored.
        if (!ExtDataKt.isWaiBi(mAccountBegs.getCurrencyId())) {
            return 1.0;
        }
        return mAccountBegs.getRate();
    }

    public String getInitBalance() {
        // Returns the raw field text, which may be empty when a zero balance was never written.
        return mEtInitBalance.getText().toString();
    }

    public void setRate(double rate) {
        if (ExtDataKt.isWaiBi(mAccountBegs.getCurrencyId())) {
            mTvRate.setVisibility(View.VISIBLE);
        } else {
            mTvRate.setVisibility(GONE);
        }
        // The rate text is refreshed even when it is hidden. The bean keeps the new rate, but
        // getRate returns it only for isWaiBi currencies.
        mTvRate.setText("1" + FmtUtil.fmtCode(mAccountBegs.getCurrencyId()) + "=" + FmtUtil.fmtRate(rate) + FmtUtil.getBenBiCode());
        mAccountBegs.setRate(rate);
    }


    @Override
    public void onSuccess(CurrencyIsUseBean response) {
        mUseJudge = response.isUseJudge();


    }

}
