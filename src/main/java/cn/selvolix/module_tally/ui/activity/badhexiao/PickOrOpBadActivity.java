/*
 * Lets the user pick one of a customer's open receivable, payable or advance lines and hands the
 * chosen lines to a follow-up entry screen picked by bizType. The intent extras are copied into
 * static fields in getFragment, and the nested fragment reads them from there. With a preset
 * account the fragment asks for the lines at once. Otherwise it loads the customer's accounts
 * first, and onGetAccountSuccess chooses a default account and currency before asking. onSuccess
 * builds one row per line, onItemClick keeps the running write-off total, and the next button
 * packs the checked rows into OrOpBean objects.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.commonbiz.contract.common.CurrentRateContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomRateListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;
import cn.selvolix.module_tally.contract.PickOrOpContract;
import cn.selvolix.module_tally.ui.activity.changyong.ChangHuanDebtAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ShouHuiDebtAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.AccountsResellerAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.ApToBadAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.ArApAccountChangeAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.ArToBadAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.YfToBadAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.YfToRefundAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.YsToBadAddActivity;
import cn.selvolix.module_tally.ui.activity.wanglai.YsToRefundAddActivity;
import cn.selvolix.module_tally.ui.widget.OrOpItemView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 功能：选择往来单位的应收/应付、预收/预付款明细进行核销
 */
public class PickOrOpBadActivity extends BaseShellContentActivity {

    /**
     * Plain entry with no preset account. The fragment then loads the account list itself, and
     * arapId and currencyId fall back to "-1" and dueAmount to -1 in getFragment.
     */
    public static Intent newIndexIntent(Context context, Customer item, String bizType) {
        Intent intent = new Intent(context, PickOrOpBadActivity.class);
        intent.putExtra("customer", item);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    /**
     * Entry for a known account and one specific line. arapId and dueAmount let onSuccess preset
     * that line's amount as the write-off total, and currencyId fixes the currency.
     */
    public static Intent newIndexIntent(Context context, Customer item, Account account, String bizType
            , String arapId, double dueAmount, String currencyId, String... sign) {
        Intent intent = new Intent(context, PickOrOpBadActivity.class);
        intent.putExtra("customer", item);
        intent.putExtra("bizType", bizType);
        intent.putExtra("arapId", arapId);
        intent.putExtra("account", account);
        intent.putExtra("dueAmount", dueAmount);
        intent.putExtra("currencyId", currencyId);

        return intent;
    }

    /**
     * These static fields are written in getFragment and read by the nested static fragment, which
     * has no direct access to the activity's intent. The fragment also overwrites mCurrencyId
     * whenever the currency or account changes.
     */
    private static Customer mCustomer;
    private static String mBizType;
    private static String mArapId;
    private static Account mAccount;
    private static double mDueAmount;
    private static String mCurrencyId;

    @Override
    protected int setLayout() {
        return R.layout.common_activity_sub_title_fragment_layout;
    }

    @Override
    public Fragment getFragment() {
        // The extras are read here, before the fragment is created, so the statics are set by the
        // time the fragment's onViewCreated runs.
        mCustomer = (Customer) getIntent().getSerializableExtra("customer");
        mBizType = getIntent().getStringExtra("bizType");
        mArapId = ExtDataKt.getStringExtra(getIntent(),"arapId","-1");
        mAccount = (Account) getIntent().getSerializableExtra("account");
        mDueAmount = getIntent().getDoubleExtra("dueAmount", -1);
        mCurrencyId = ExtDataKt.getStringExtra(getIntent(), "currencyId", "-1");


        return PickOrOpFragment.newInstance();
    }

    public static class PickOrOpFragment extends BaseMvpFragment<PickOrOpContract.P>
            implements CustomOnItemClickListener, PickOrOpContract.View
            , View.OnClickListener, PickAccountContract.View2, CurrentRateContract.View {

        /**
         * One request code is shared by every follow-up screen started from the next button, and
         * onActivityResult matches on it.
         */
        private static final int REQUEST_ADD = 52;

        /**
         * Holds the options for the subtitle account picker, one per account, each carrying its
         * Account object in o. It is rebuilt in onGetAccountSuccess and stays empty when an
         * account is preset.
         */
        private List<BuildDialogItem> mTBAccountList = new ArrayList<>();
        /**
         * Holds the options for the currency picker, built by setCurrencyRate from the chosen
         * account's currency ids.
         */
        private List<BuildDialogItem> mCurrencyDialogList = new ArrayList<>();

        public static PickOrOpFragment newInstance() {
            Bundle bundle = new Bundle();
            PickOrOpFragment fragment = new PickOrOpFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Fetches the current rate for a currency id, and the result comes back through
         * onCurrentRateSuccess.
         */
        private CurrentRateContract.P currentRateP = new CurrentRateContract.P();
        /**
         * The same query map is reused for every getHXList call. rpType and sign are set once in
         * initView, while payeeId, currencyId, accountId and arapType are overwritten in place
         * when the account or currency changes.
         */
        private HashMap<String, Object> mParams = new HashMap<>();

        /**
         * Only biz types 208 and 209 change this value. It is also read in onGetAccountSuccess to
         * choose how the default account is picked.
         */
        private String mRpType = "0";//0：两种都要；1：收款；2：付款
        private String mSign = "1";

        @Override
        protected int getLayoutId() {
            return R.layout.tally_activity_pick_orop;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        AlphaTextView mAtvNext;
        SuperMenuItemView mivHeXiao;
        SuperMenuItemView mivCustomer;
        LinearLayout mLlList;
        SuperMenuItemView mivCurrency;
        SuperMenuItemView mivRate;
        TextView mTvEmptyPage;
        TextView mTvTitle;

        TextView mTvToolBarTitle;
        TextView mTvSubTitle;

        private void initView(View view) {
            // tv_title is looked up twice: here in the activity, for the toolbar, and below in the
            // fragment view, for the list header.
            mTvToolBarTitle = mActivity.findViewById(R.id.tv_title);
            mTvSubTitle = mActivity.findViewById(R.id.tv_sub_title);
            mivHeXiao = view.findViewById(R.id.miv_hexiao);
            mAtvNext = view.findViewById(R.id.atv_next);
            mivCustomer = view.findViewById(R.id.miv_customer);
            mTvEmptyPage = view.findViewById(R.id.tv_empty_page);
            mTvTitle = view.findViewById(R.id.tv_title);
            mLlList = view.findViewById(R.id.ll_list);
            mivCurrency = view.findViewById(R.id.miv_currency);
            mivRate = view.findViewById(R.id.miv_rate);
            // Both rows start visible, and the preset-account branch or setCurrencyRate later
            // hides them for local currency.
            mivCurrency.setVisibility(View.VISIBLE);
            mivRate.setVisibility(View.VISIBLE);

            // The rate presenter must be attached before any getCurrentRate call below.
            currentRateP.attachView(mActivity,PickOrOpFragment.this);

            mActivity.setTitle("");

            PickAccountContract.P2 pickP2 = new PickAccountContract.P2();
            pickP2.attachView(mActivity, PickOrOpFragment.this);

            HashMap<String, Object> pickParams = new HashMap<>();
            // Sets the toolbar title and the arapValid filter sent with the account lookup.
            // mBizType must be non-null, since a switch on a null String throws. Biz types not
            // listed here leave the title unset and send an empty filter.
            switch (mBizType) {
                case "-2":
                case "218":
                    mTvToolBarTitle.setText("选择应收款");
                    pickParams.put("arapValid", "64");
                    break;
                case "-3":
                case "219":
                    mTvToolBarTitle.setText("选择应付款");
                    pickParams.put("arapValid", "256");
                    break;
                case "208":
                    mTvToolBarTitle.setText("选择应收账款");
                    // 208 and 209 also set rpType, which travels with every list request through
                    // mParams.
                    mRpType = "1";
                    pickParams.put("arapValid", "320");
                    break;
                case "209":
                    mTvToolBarTitle.setText("选择应付账款");
                    mRpType = "2";
                    pickParams.put("arapValid", "320");
                    break;
                case "210":
                    mTvToolBarTitle.setText(R.string.pick_wl);
                    pickParams.put("arapValid", "960");
                    break;
                case "211":
                    mTvToolBarTitle.setText(R.string.pick_wl);
                    pickParams.put("arapValid", "960");
                    break;
                case "212":
                case "222":
                case "224":
                    mTvToolBarTitle.setText("选择预收款");
                    pickParams.put("arapValid", "512");
                    break;
                case "213":
                case "223":
                case "225":
                    mTvToolBarTitle.setText("选择预付款");
                    pickParams.put("arapValid", "128");
                    break;
            }


            // These two keys are written only here, so later requests keep these values.
            mParams.put("rpType", mRpType);
            mParams.put("sign", mSign);

            // A preset account skips the account lookup. The subtitle loses its drop-down icon,
            // and the currency comes straight from the extra without going through
            // setCurrencyRate, so the currency dialog list stays empty.
            if (mAccount != null) {
                mTitleAccount = mAccount;
                mTvSubTitle.setText(mAccount.getSubjectName());
                mTvSubTitle.setCompoundDrawables(null, null, null, null);

                mParams.put("currencyId", mCurrencyId);
                mParams.put("payeeId", mCustomer.getPayeeId());
                mParams.put("accountId", mAccount.getSubjectId());
                // getArapType is called here for its return value and also for its side effect of
                // setting the header and empty-page text.
                mParams.put("arapType", getArapType(mAccount.getSubjectType()));

                mPresenter.getHXList(mParams);
                mivCurrency.setCenterLeftTextString(FmtUtil.fmtCurrencyName(mCurrencyId));
                currentRateP.getCurrentRate(mCurrencyId);
                // With a preset account the currency row cannot be clicked, so the currency stays
                // fixed.
                mivCurrency.setEnabled(false);
                if (ExtDataKt.isWaiBi(mCurrencyId)) {
                    mivRate.setVisibility(View.VISIBLE);
                    mivCurrency.setVisibility(View.VISIBLE);
                } else {
                    mivRate.setVisibility(View.GONE);
                    mivCurrency.setVisibility(View.GONE);
                }
            } else {
                // The account list arrives in onGetAccountSuccess, which picks an account and then
                // sends the first list request.
                pickP2.loadData(pickParams);
            }
        }

        /**
         * Maps an account subject type to the arapType query value and relabels the list header
         * and empty text. For example, 64 gives "1" with receivable labels and 512 gives "3" with
         * advance-received labels. Any other type returns "" and leaves the labels as they were.
         */
        private String getArapType(int subjectType) {
            String arapType = "";
            switch (subjectType) {
                case 64:
                    mTvTitle.setText("应收款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的应收款");
                    arapType = "1";
                    break;
                case 256:
                    mTvTitle.setText("应付款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的应付款");
                    arapType = "2";
                    break;
                case 128:
                    mTvTitle.setText("预付款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的预付款");
                    arapType = "4";
                    break;
                case 512:
                    mTvTitle.setText("预收款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的预收款");
                    arapType = "3";
                    break;
            }
            return arapType;
        }

        private void initEvent() {
            mAtvNext.setOnClickListener(this);
            // The subtitle stays clickable even with a preset account, where its dialog list is
            // empty.
            mTvSubTitle.setOnClickListener(this);
            mivCurrency.setOnClickListener(this);
            mivRate.setOnClickListener(this);
        }

        /**
         * Holds the sum of the write-off amounts on the checked rows. onItemClick rebuilds it, and
         * onSuccess seeds it with mDueAmount when the preset line appears. The same total is
         * copied into every OrOpBean sent on.
         */
        private double mHxTotal;

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Picking a currency re-queries the lines and the rate. The rate is fetched for both
            // local and foreign currency, but the rate row is shown only for foreign currency.
            if (id == R.id.miv_currency) {
                DialogUtil.show(mActivity, mCurrencyDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        BuildDialogItem item = mCurrencyDialogList.get(position);
                        mCurrencyId = item.sId + "";
                        mivCurrency.setCenterLeftTextString(item.name);
                        mParams.put("currencyId", mCurrencyId);
                        mPresenter.getHXList(mParams);
                        if (ExtDataKt.isWaiBi(mCurrencyId)) {
                            mivRate.setTopLeftTextString(BizDataUtil.getRateText(mCurrencyId));
                            currentRateP.getCurrentRate(mCurrencyId);
                            mivRate.setVisibility(View.VISIBLE);
                        } else {
                            currentRateP.getCurrentRate(mCurrencyId);
                            mivRate.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (id == R.id.miv_rate) {
                // A manually entered rate changes only the displayed text. The next button parses
                // the rate back out of this text.
                BizViewUtil.setRateDialog(mActivity, new View(mActivity),
                        FmtUtil.fmtCode(mCurrencyId), new CustomRateListener() {
                            @Override
                            public void onItemClick(double aDouble, View view, String yyyyMMdd, int whatTag) {
                                mivRate.setCenterLeftTextString(FmtUtil.fmtRate(aDouble));
                            }
                        });
            } else if (id == R.id.tv_sub_title) {
                // Switching the account runs setCurrencyRate first, which resets mCurrencyId to
                // the new account's first currency. That must happen before currencyId is put into
                // mParams, so the request uses the new currency.
                DialogUtil.show(mActivity, mTBAccountList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        BuildDialogItem item = mTBAccountList.get(position);
                        mTitleAccount = (Account) item.o;
                        setCurrencyRate();
                        mTvSubTitle.setText(mTitleAccount.getSubjectName());
                        mParams.put("accountId", mTitleAccount.getSubjectId());
                        mParams.put("arapType", getArapType(mTitleAccount.getSubjectType()));
                        mParams.put("currencyId", mCurrencyId);

                        mPresenter.getHXList(mParams);
                    }
                });
            } else if (id == R.id.atv_next) {
                // Builds one bean per checked row. Customer, account, currency and rate are shared
                // by all beans, and the amounts, dates and dimensions come from the row's
                // ArapsBean. tempBean ends up holding the last checked row.
                List<OrOpBean> list = new ArrayList<>();

                OrOpBean tempBean = null;
                for (int j = 0; j < mLlList.getChildCount(); j++) {
                    OrOpItemView itemView = (OrOpItemView) mLlList.getChildAt(j);
                    if (itemView.getCbIsChecked()) {
                        tempBean = new OrOpBean();
                        tempBean.setPayeeId(mCustomer.getPayeeId());
                        tempBean.setPayeeName(mCustomer.getPayeeName());
                        // hxAmount is the overall total, while arapAmount is the row's own amount.
                        // For example, checked rows of 100 and 50 give two beans, each with
                        // hxAmount 150 and with arapAmount 100 and 50.
                        tempBean.setHxAmount(mHxTotal);
                        tempBean.setAccountId(mTitleAccount.getSubjectId());
                        tempBean.setAccountName(mTitleAccount.getSubjectName());

                        tempBean.setArapId(itemView.getArapId());
                        tempBean.setArapAmount(itemView.getHXAmount());

                        PickOrOpBean.ArapsBean bean = itemView.getArapsBean();
                        tempBean.setCurrencyId(mCurrencyId);
                        // The rate is read from the rate row's text even when that row is hidden
                        // for local currency. In that case it is whatever onCurrentRateSuccess
                        // last displayed.
                        tempBean.setRate(FmtUtil.parseDouble(mivRate.getCenterLeftTextString()));
                        tempBean.setAmount(bean.getAmount());
                        tempBean.setDueAmount(bean.getDueAmount());
                        tempBean.setTradeTime(bean.getTradeTime());
                        tempBean.setArapType(bean.getArapType());
                        list.add(tempBean);
                        // These setters run after list.add but still show up in the list, because
                        // the list holds a reference to the same object.
                        tempBean.setProjectName(bean.getProjectName());
                        tempBean.setDeptName(bean.getDeptName());
                        tempBean.setUserName(bean.getUserName());
                        tempBean.setProjectId(bean.getProjectId());
                        tempBean.setDeptId(bean.getDeptId());
                        tempBean.setUserId(bean.getUserId());
                    }
                }
                // Nothing is started unless the total is positive and at least one row is
                // checked, so tempBean is not null below.
                if (mHxTotal > 0 && tempBean != null) {
                    // 210 and 211 receive only the last checked bean, and 211 refuses more than
                    // one checked row. The other listed types receive the whole list. Biz types
                    // -2, -3, 212 and 213 reach default, so nothing is started for them.
                    switch (mBizType) {
                        case "208":
                            startActivityForResult(ShouHuiDebtAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "209":
                            startActivityForResult(ChangHuanDebtAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "210":
                            startActivityForResult(ArApAccountChangeAddActivity.newIndexIntent(mActivity, tempBean), REQUEST_ADD);
                            break;
                        case "211":
                            if (list.size() > 1) {
                                ToastUtil.toastFail("往来账款只能单笔转销");
                            } else {
                                startActivityForResult(AccountsResellerAddActivity.newIndexIntent(mActivity, tempBean), REQUEST_ADD);
                            }
                            break;
                        case "218":
                            startActivityForResult(ArToBadAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "219":
                            startActivityForResult(ApToBadAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "222":
                            startActivityForResult(YsToBadAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "223":
                            startActivityForResult(YfToBadAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "224":
                            startActivityForResult(YsToRefundAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;
                        case "225":
                            startActivityForResult(YfToRefundAddActivity.newIndexIntent(mActivity, list), REQUEST_ADD);
                            break;


                        default:
                            break;
                    }
                } else {
                    // The message says the write-off amount cannot be 0.
                    ToastUtil.customToast("核销金额不能为0！");
                }
            }

        }

        /**
         * Handles a row callback, where view is the row that was clicked. The first pass undoes
         * the click when any checked row has a different currency from that row. The clicked row
         * never conflicts with itself, so a single checked row always passes. On a conflict the
         * row's checkbox, label and input are reset, and the method returns without recomputing
         * the total.
         */
        @Override
        public void onItemClick(int position, View view, int what) {
            OrOpItemView itemView = (OrOpItemView) view;
            String aimCurrencyId = itemView.getArapsBean().getCurrencyId();
            for (int j = 0; j < mLlList.getChildCount(); j++) {
                itemView = (OrOpItemView) mLlList.getChildAt(j);
                // 已勾选的单据币种必须一致，否则取消本次勾选
                if (itemView.getCbIsChecked() && !TextUtils.equals(aimCurrencyId, itemView.getArapsBean().getCurrencyId())) {
                    ToastUtil.customToast(getString(R.string.pick_danju_currency_should_same));
                    itemView = (OrOpItemView) view;
                    itemView.getCb().setChecked(false);
                    itemView.getTvBenCi().setVisibility(View.GONE);
                    itemView.getEt().setVisibility(View.GONE);
                    return;
                }
            }


            // Recomputes the total from scratch over all checked rows. For example, rows of 100.00
            // and 20.50 give 120.5, shown with the clicked row's currency code.
            mHxTotal = 0;
            for (int j = 0; j < mLlList.getChildCount(); j++) {
                itemView = (OrOpItemView) mLlList.getChildAt(j);
                if (itemView.getCbIsChecked()) {
                    mHxTotal = MathUtil.add(mHxTotal, itemView.getHXAmount());
                }
            }
            mivHeXiao.setCenterLeftTextString(FmtUtil.fmtAmountWithCode(aimCurrencyId, mHxTotal));
        }

        @Override
        public void onSuccess(PickOrOpBean bean) {
            // Shows the customer name and rebuilds the rows from the response. The empty-page text
            // is shown only when no lines came back.
            int size = 0;

            mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());

            List<PickOrOpBean.ArapsBean> araps = bean.getAraps();
            if ((size = araps.size()) > 0) {
                mTvEmptyPage.setVisibility(View.GONE);
            } else {
                mTvEmptyPage.setVisibility(View.VISIBLE);
            }
            // Every reload drops the old rows, so any checks made under the previous account or
            // currency are lost.
            mLlList.removeAllViews();
            for (int i = 0; i < araps.size(); i++) {
                //Arap(应收/付款)
                PickOrOpBean.ArapsBean orOpBean = araps.get(i);
                // Only the line whose id matches the preset arapId seeds the total with dueAmount.
                // Each row also gets mArapId and the fragment as its click listener.
                if (TextUtils.equals(orOpBean.getArapId(), mArapId)) {
                    mivHeXiao.setCenterLeftTextString(FmtUtil.fmtAmountWithCode(mCurrencyId, mDueAmount));
                    mHxTotal = mDueAmount;
                }
                OrOpItemView itemView = new OrOpItemView(mActivity, orOpBean, mArapId, mLlList
                        , mBizType, PickOrOpFragment.this);
                mLlList.addView(itemView);
            }

        }

        private Account mTitleAccount;

        /**
         * Rebuilds the account picker from the response and chooses the default account. When
         * rpType is not "2", the first account is used. When rpType is "2", on API 24 or later,
         * the account of subject type 256 that sorts first by getCreateTime's compareTo is used.
         * If neither rule finds an account, mTitleAccount keeps its earlier value, null on first
         * load.
         */
        @Override
        public void onGetAccountSuccess(PickAccountBean pickAccountBean) {
            List<Account> accountsList = pickAccountBean.getOtherAccount();
            mTBAccountList.clear();
            for (int i = 0; i < accountsList.size(); i++) {
                Account item = accountsList.get(i);
                if (!TextUtils.equals(mRpType, "2") && i == 0) {//非付款时，取默认第一个账户
                    mTitleAccount = item;
                    mTvSubTitle.setText(item.getSubjectName());
                    setCurrencyRate();
                }

                // Each option stores its Account object so the subtitle dialog can read it back
                // through item.o.
                mTBAccountList.add(new BuildDialogItem(item.getSubjectName(), item.getSubjectId(), item));
            }
            if (TextUtils.equals(mRpType, "2") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //mRpType == 2(付款)：取创建时间最早的应付款账户
                List<Account> prepayment = accountsList.stream()
                        .filter(e -> e.getSubjectType() == 256)
                        .sorted(new Comparator<Account>() {
                            @Override
                            public int compare(Account o1, Account o2) {
                                return o1.getCreateTime().compareTo(o2.getCreateTime());
                            }
                        })
                        .collect(Collectors.toList());
                if (!prepayment.isEmpty()) {
                    mTitleAccount = prepayment.get(0);
                    mTvSubTitle.setText(prepayment.get(0).getSubjectName());
                    setCurrencyRate();
                }

            }
            // Without an account no lines are requested, so the list and the customer row stay
            // blank.
            if (mTitleAccount == null) {
                return;
            }

            // These four keys must be set before the request, because the list depends on the
            // chosen customer, account and currency.
            mParams.put("payeeId", mCustomer.getPayeeId());
            mParams.put("currencyId", mCurrencyId);
            mParams.put("accountId", mTitleAccount.getSubjectId());
            mParams.put("arapType", getArapType(mTitleAccount.getSubjectType()));

            mPresenter.getHXList(mParams);

        }

        /**
         * Shows the fetched rate. A later manual entry on the rate row overwrites this text.
         */
        @Override
        public void onCurrentRateSuccess(CurrentRateBean bean) {
            mivRate.setCenterLeftTextString(FmtUtil.fmtRate(bean.getRate()));
        }

        /**
         * Resets the currency to the first id of mTitleAccount's currency list and requests its
         * rate. This needs mTitleAccount to be set and to have at least one currency id. For local
         * currency the currency row is hidden only when the account has a single currency. For
         * example, an account with two ids whose first is local hides the rate row, keeps the
         * currency row visible and offers two currency options.
         */
        private void setCurrencyRate() {
            List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(mTitleAccount.getCurrencyIds());
            mCurrencyId = currencyIdsList.get(0);
            currentRateP.getCurrentRate(mCurrencyId);
            mivCurrency.setCenterLeftTextString(FmtUtil.fmtCurrencyName(mCurrencyId));
            if (ExtDataKt.isWaiBi(mCurrencyId)) {
                mivRate.setVisibility(View.VISIBLE);
                mivCurrency.setVisibility(View.VISIBLE);
            } else {
                mivRate.setVisibility(View.GONE);
                if (currencyIdsList.size() == 1) {
                    mivCurrency.setVisibility(View.GONE);
                } else {
                    mivCurrency.setVisibility(View.VISIBLE);
                }
            }
            mCurrencyDialogList.clear();
            for (int i = 0; i < currencyIdsList.size(); i++) {
                mCurrencyDialogList.add(new BuildDialogItem
                        (FmtUtil.fmtCurrencyName(currencyIdsList.get(i)), currencyIdsList.get(i)));
            }
        }


        /**
         * When a follow-up screen returns RESULT_OK, this activity passes RESULT_OK to its own
         * caller and closes. Any other result goes to the default handling and leaves the current
         * selections in place.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (requestCode == REQUEST_ADD) {
                if (resultCode == Activity.RESULT_OK) {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
