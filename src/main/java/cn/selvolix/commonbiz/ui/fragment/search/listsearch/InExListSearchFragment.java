/*
 * Builds a list search form whose visible rows depend on an optional wangLaiType argument and on
 * the bean's bizType. The account, paid-amount range and currency rows are shown or hidden in
 * initView and initData. The account is chosen in a picker screen and stored on the
 * ItemSearchBean, while the paid-amount range and currency are restored from and written to the
 * bean's params. intoSubmit always writes accountId and currencyId, using an empty string when
 * there is no usable value. It then returns the bean to the host activity with RESULT_OK.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickAccountActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.commonbiz.widget.ItemAmountSectionView;
import cn.selvolix.commonbiz.widget.ItemCurrencyView;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class InExListSearchFragment extends BaseSetListSearchFragment {
    private SuperMenuItemView mivAccount; // 收支账户
    private ItemAmountSectionView mivPaidAmount;//实收款金额
    private ItemCurrencyView mivCurrency; //币种
    /**
     * Null when the one-argument newInstance was used. In that case none of the "5", "6" or "7"
     * branches in initView apply.
     */
    private String mWangLaiType;


    /**
     * Leaves wangLaiType out of the arguments, so initView keeps the default row layout.
     */
    public static InExListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        InExListSearchFragment fragment = new InExListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static InExListSearchFragment newInstance(ItemSearchBean data, String wangLaiType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("wangLaiType", wangLaiType);
        InExListSearchFragment fragment = new InExListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inex_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Both factory methods set the arguments, so only the wangLaiType value itself can be null
        // here.
        mWangLaiType = getArguments().getString("wangLaiType");
        mivAccount = view.findViewById(R.id.miv_account);
        mivPaidAmount = view.findViewById(R.id.miv_paid_account_section_search);
        // Paid amount is hidden by default. Only the "5" and "6" branches show it, relabelling it
        // and the inherited amount row.
        mivPaidAmount.setVisibility(View.GONE);
        mivCurrency = view.findViewById(R.id.miv_currency_search);
        if (TextUtils.equals(mWangLaiType, "5"))//应收款
        {
            mivAccount.setVisibility(View.GONE);
            mivPaidAmount.setVisibility(View.VISIBLE);
            mivPaidAmount.setCenterLeftTextString("收款金额");
            mivAmount.setCenterLeftTextString("应收金额");
        } else if (TextUtils.equals(mWangLaiType, "6"))//应付款
        {
            mivAccount.setVisibility(View.GONE);
            mivPaidAmount.setVisibility(View.VISIBLE);
            mivPaidAmount.setCenterLeftTextString("付款金额");
            mivAmount.setCenterLeftTextString("应付金额");
        } else if (TextUtils.equals(mWangLaiType, "7"))//预收预付款
        {
            // Type "7" hides the account, amount and currency rows.
            mivAccount.setVisibility(View.GONE);
            mivAmount.setVisibility(View.GONE);
            mivCurrency.setVisibility(View.GONE);
        }
        // Currency search is set up only when the row is still visible after the branches above,
        // so it is skipped for type "7".
        if (mivCurrency != null && mivCurrency.getVisibility() == View.VISIBLE) {
            mivCurrency.intCurrencySearch();
        }
    }

    private void initEvent() {
        mivAccount.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The account name comes from the bean because onActivityResult stores the picked account
        // there.
        if (mItemSearchBean.getAccount() != null) {
            mivAccount.setCenterRightTextString(mItemSearchBean.getAccount().getSubjectName());
        }
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Saved min and max are restored only while the paid-amount row is visible, which means
        // types "5" and "6".
        if (mivPaidAmount != null && mivPaidAmount.getVisibility() == View.VISIBLE) {
            if (params != null) {
                if (params.get("minPaidAmount") != null) {
                    mivPaidAmount.setMinAmount((String) params.get("minPaidAmount"));
                }
                if (params.get("maxPaidAmount") != null) {
                    mivPaidAmount.setMaxAmount((String) params.get("maxPaidAmount"));
                }
            }
        }
        if (mivCurrency != null && mivCurrency.getVisibility() == View.VISIBLE) {
            if (params != null) {
                // A failing lookup or a non-String value falls back to an empty currency id
                // instead of stopping the form.
                try {
                    mivCurrency.setCurrencyId((String) params.get("currencyId"));
                } catch (Exception e) {
                    e.printStackTrace();
                    mivCurrency.setCurrencyId("");
                }
            }
        }

       // Hiding the row here makes intoSubmit send an empty currencyId for bizType "308" and
       // "309", because it checks visibility.
       if(mItemSearchBean.getBizType() != null){
           String bizType = mItemSearchBean.getBizType();
           switch (bizType) {//308、309 不显示币种
               case "308":
               case "309":
                   mivCurrency.setVisibility(View.GONE);
                   break;
           }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_account) {
            // 收支账户
            startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, "", 54), 10);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10://收支账户
                    // The picked Account is stored on the bean, which is where initData and
                    // intoSubmit read it from.
                    Account account = (Account) data.getSerializableExtra("data");
                    mItemSearchBean.setAccount(account);
                    mivAccount.setCenterRightTextString(account.getSubjectName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // An account whose subjectId is "-2" counts as no account. For example, subjectId "-2"
        // gives accountId "", while "15" gives "15".
        if (mItemSearchBean.getAccount() != null && !TextUtils.equals(mItemSearchBean.getAccount().getSubjectId(), "-2")) {
            params.put("accountId", mItemSearchBean.getAccount().getSubjectId());
        } else {
            params.put("accountId", "");
        }
        // Min and max are sent only while the paid-amount row is visible, that is for types "5"
        // and "6".
        if (mivPaidAmount != null && mivPaidAmount.getVisibility() == View.VISIBLE) {
            params.put("minPaidAmount", mivPaidAmount.getMinAmount());
            params.put("maxPaidAmount", mivPaidAmount.getMaxAmount());
        }

        // Currency is sent only when its row is shown and non-empty. Otherwise the key is set to
        // an empty string, so a hidden row never carries an earlier id.
        if (mivCurrency.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mivCurrency.getCurrencyId())) {//有值
            params.put("currencyId", mivCurrency.getCurrencyId());
        } else {
            params.put("currencyId", "");
        }

        // The bean with its updated params goes back to the caller under "data" with RESULT_OK,
        // and the host activity finishes.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
