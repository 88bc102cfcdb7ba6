/*
 * Payment entry view for creating purchase or sales orders. It shows the chosen account and an
 * editable paid amount. When the amount falls short of the total and the caller has said an AR/AP
 * account exists, it expands an on-account section showing the shortfall. Typing is debounced by
 * one second on the app-wide handler before that comparison runs. A currency picked from the list
 * built by initBookCurrencys sets mCurrencyId and updates the rate row. setCheckAccount or
 * setAccountInfo must run before getPaidAmount, getDueAmount or isHasWaiBi, since those
 * dereference mAccount, which also survives state save and restore.
 */
package cn.selvolix.module_scm.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.CurrencyBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.ItemRateView;
import cn.selvolix.commonbiz.widget.ScaleControlViewGroup;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_scm.R;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 采购、销售创建订单收款的view
 */
public class ScmAccountView extends FrameLayout implements View.OnClickListener {

    // 币种
    protected ItemRateView mivRate;
    protected SuperMenuItemView mivCurrency;
    private EditTextWithDel mEtAccountAmount;
    /**
     * Total to be received or paid; the typed amount is compared against it, and getDueAmount
     * subtracts from it.
     */
    private double mTotalAmount = 0;
    private SuperMenuItemView mMivAccountAmount;
    private SuperMenuItemView mMivArapAccount;
    private SuperMenuItemView mMivArapAccountAmount;
    /**
     * Set by the caller; decides whether a shortfall expands the on-account section or keeps it
     * collapsed.
     */
    private boolean mHasArapsAccount;
    private SuperMenuItemView mMivAccount;
    /**
     * Null until an account is set; saved in the instance state so it survives recreation.
     */
    private Account mAccount;
    private ExpandableLayout mElArapAccount;
    private ExpandableLayout mElCurrency;

    private ScaleControlViewGroup mScvAccountAmount;

    protected List<BuildDialogItem> mCurrencyList = new ArrayList<>();
    /**
     * An empty value means no currency has been chosen, which currencyIdIsValid reports as false.
     */
    private String mCurrencyId = "";
    protected Handler mHandler;

    public ScmAccountView(Context context) {
        super(context);
    }

    public ScmAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.scm_account_view_layout, this);
        // The handler must be assigned before initEvent, because the text watcher posts to it.
        mHandler = BaseApp.getHandler();
        initView();
        initEvent();
        initPresenter();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state under "superData" so onRestoreInstanceState can unwrap it;
        // putSerializable requires Account to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superData", super.onSaveInstanceState());
        bundle.putSerializable("account", mAccount);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superData"));
        mAccount = (Account) bundle.getSerializable("account");
        // Reapplies the restored account's label and the visibility of the amount row.
        if (mAccount != null) {
            setAccountInfo(mAccount);
        }
    }

    private void initView() {
        mElCurrency = findViewById(R.id.el_currency);
        mElArapAccount = findViewById(R.id.el_ar_ap_account);
        mScvAccountAmount = findViewById(R.id.scv_account_amount);
        mMivAccountAmount = findViewById(R.id.miv_account_amount);
        mMivAccount = findViewById(R.id.miv_account);

        mMivArapAccount = findViewById(R.id.miv_ar_ap_account);
        mMivArapAccountAmount = findViewById(R.id.miv_ar_ap_account_amount);

        // The amount input is the edit text embedded in the account-amount row, and the text
        // watcher is attached to it.
        mEtAccountAmount = mMivAccountAmount.getEtCenterLeft();

        mivRate = findViewById(R.id.miv_rate);
        // 币种
        mivCurrency = findViewById(R.id.miv_currency);
        // Guards against a layout without the currency row.
        if (mivCurrency != null) {
            mivCurrency.setOnClickListener(this);
        }
    }


    private void initEvent() {
        mEtAccountAmount.setCustomTextWatcher(mTextWatcher);
    }

    private CustomTextWatcher mTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // 延迟处理输入的金额
            if (delayRunnable != null) {
                // Dropping the pending run restarts the one-second window; typing "1", "12" and
                // "120" within a second triggers a single check with 120.
                mHandler.removeCallbacks(delayRunnable);
            }
            mHandler.postDelayed(delayRunnable, 1000);
        }
    };

    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the current text at run time, so only the last value typed counts.
            double accountInputAmount = FmtUtil.parseDouble(mEtAccountAmount.getText().toString());

            // 如果输入的科目金额小于总金额,需要显示相应的挂账应收款的科目和挂账应收金额的输入框
            if (accountInputAmount < mTotalAmount) {
                // 判断是否有挂账科目,有的话就显示,没有就隐藏
                if (mHasArapsAccount) {
                    mElArapAccount.expand(true);
                    // For example, a total of 100 and an input of 60 fill the on-account amount
                    // with 40, formatted by fmtAmount.
                    mMivArapAccountAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(mTotalAmount - accountInputAmount)));
                } else {
                    mElArapAccount.collapse();
                }
            } else if (accountInputAmount == mTotalAmount) {
                // 如果输入的等于总金额,隐藏挂账科目
                mElArapAccount.collapse();
            } else {
                // 如果输入的大于总金额,隐藏挂账科目
                mElArapAccount.collapse();
            }
        }
    };

    /**
     * 设置待收/待付款总金额
     */
    public void setTotalAmount(double amount) {
        // Also writes the total into the input as the default paid amount.
        mTotalAmount = amount;
        mEtAccountAmount.setText(FmtUtil.fmtAmountNoTs(Double.valueOf(amount)));
    }

    public void setHasArapsAccount(boolean hasArapsAccount) {
        mHasArapsAccount = hasArapsAccount;
    }

    public boolean isHasArapsAccount() {
        return mHasArapsAccount;
    }

    /**
     * 设置挂账科目
     */
    public void setArApAccount(Account account) {
        // Changes only the label; whether the section can appear is governed separately by
        // setHasArapsAccount.
        mMivArapAccount.setCenterLeftTextString(account.getSubjectName());
    }

    /**
     * 设置自动核销科目信息
     */
    public void setCheckAccount(Account account, double totalAmount, String accountCurrencyIds, String currencyId, double rate) {
        // Unlike setAccountInfo, this also takes the total, currency and rate from the order and
        // fills them in.
        mTotalAmount = totalAmount;
        mAccount = account;
        mCurrencyId = currencyId;
        mMivAccount.setCenterLeftTextString(account.getSubjectName());
        // For an AR/AP account, the amount row is hidden because the whole total goes on account,
        // matching getDueAmount returning the full total.
        if (account.isApAccount() || account.isArAccount()) {
            mScvAccountAmount.setVisibility(View.GONE);
        } else {
            mScvAccountAmount.setVisibility(View.VISIBLE);
            mMivAccountAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(totalAmount));
        }

        // 带出币种和汇率
        mElCurrency.expand(false);
        // Shows the order's currency and checks the rate against it through setRateCheck.
        mivCurrency.setCenterLeftTextString(FmtUtil.fmtCurrencyName(currencyId));
        mivRate.setRateCheck(currencyId, rate);
    }

    public void setAccountInfo(Account account) {
        mAccount = account;
        mMivAccount.setCenterLeftTextString(account.getSubjectName());
        // An AR/AP account also collapses the on-account section, since there is no shortfall to
        // show.
        if (account.isApAccount() || account.isArAccount()) {
            mScvAccountAmount.setVisibility(View.GONE);
            mElArapAccount.collapse();
        } else {
            mScvAccountAmount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 告知这个控件,当前账户下的账簿的币种信息
     */
    public void initBookCurrencys(List<CurrencyBean.ListBean> list) {
        // Null or empty input clears the list, so the currency picker offers nothing.
        if (list == null || list.isEmpty()) {
            mCurrencyList.clear();
            return;
        }
        mCurrencyList.clear();
        for (CurrencyBean.ListBean bean : list) {
            // Null entries are skipped instead of producing empty dialog items.
            if (bean == null) continue;
            mCurrencyList.add(new BuildDialogItem(bean.getCurrencyName(), bean.getCurrencyId()));
        }
    }

    /**
     * 设置创建编辑状态的book币种信息
     */
    public void initBookCurrencyId(String currencyId) {
        // Sets the currency without checking that it is in mCurrencyList.
        mCurrencyId = currencyId;
        mivCurrency.setCenterLeftTextString(FmtUtil.fmtCurrencyName(currencyId));
        mivRate.setRate(currencyId);
    }

    @Override
    public void onClick(View v) {
        // The only click handled here is the currency row.
        if (v.getId() == R.id.miv_currency) {
            // 币种
            DialogUtil.show(getContext(), mCurrencyList, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int pos, View itemView, int id) {
                    // pos indexes mCurrencyList, the same list passed to the dialog.
                    BuildDialogItem item = mCurrencyList.get(pos);
                    mCurrencyId = item.sId;
                    mivCurrency.setCenterLeftTextString(item.name);
                    mivRate.setRate(mCurrencyId);
                }
            });
        }
    }

    /**
     * 删掉千分符的实收/实付金额
     */
    public String getPaidAmount() {
        // For an AR/AP account, there is no paid amount and an empty string is returned.
        if (mAccount.isApAccount() || mAccount.isArAccount()) {
            return "";
        } else {
            return FmtUtil.removeTs(mMivAccountAmount.getCenterLeftEditString());
        }
    }

    /**
     * 获取实收/实付金额
     */
    public double getReceiveAmount() {
        // Unlike getPaidAmount, this ignores the account type and parses the field even while it
        // is hidden.
        return FmtUtil.parseDouble(mMivAccountAmount.getCenterLeftEditString());
    }

    public double getTotalAmount() {
        return mTotalAmount;
    }

    /**
     * 针对挂账的收付款金额
     */
    public double getDueAmount() {
        if (mAccount.isApAccount() || mAccount.isArAccount()) {
            return mTotalAmount;
        } else {
            // For example, a total of 100 and an entered 30 give a due amount of 70.
            return mTotalAmount - FmtUtil.parseDouble(mMivAccountAmount.getCenterLeftEditString());
        }
    }

    public String getCurrencyId() {
        return mCurrencyId;
    }

    public boolean currencyIdIsValid() {
        // TextUtils.isEmpty treats both null and "" as invalid.
        return !TextUtils.isEmpty(mCurrencyId);
    }

    /**
     * 删掉千分符的汇率
     */
    public String getRate() {
        // The rate is taken from the rate row's text with thousands separators removed.
        return FmtUtil.removeTs(mivRate.getCenterLeftTextString());
    }

    public boolean isHasWaiBi() {
        // Decided from the account's currency ids, not from the currently selected mCurrencyId.
        return BizDataUtil.hasWaiBi(mAccount.getCurrencyIds());
    }

    public List<BuildDialogItem> getCurrencyList() {
        // Returns the live list, so changes a caller makes show up in the picker.
        return mCurrencyList;
    }

    private void initPresenter() {

    }

}
