/*
 * Shows, for one counterparty, the open receivable, payable or advance records in a chosen
 * currency, and passes the tapped record to PickOrOpHXTwoActivity as the first side of a match.
 * The activity copies the customer and bizType extras into static fields in getFragment, and the
 * nested fragment reads those fields when it builds its view, so getFragment must run before the
 * fragment's view is created. The fragment first loads the book's currencies and takes the first
 * one as the default. It then requests both the list and the current rate, and picking another
 * currency repeats both requests. When the next screen returns RESULT_OK, the whole activity
 * finishes with that result.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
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
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickOrOpBean;
import cn.selvolix.module_tally.contract.PickOrOpContract;
import cn.selvolix.module_tally.ui.widget.OrOpItemHxFirstView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 第一步核销选收款／应收款---选择匹配的单据
 */
public class PickOrOpHXFirstActivity extends BaseShellContentActivity {

    /**
     * Static so the static nested fragment can read it; set from the intent in getFragment and
     * read in initView and onItemClick.
     */
    private static Customer mCustomer;
    /**
     * One static instance is reused for every tapped record; each tap overwrites its fields before
     * it is handed to the next screen.
     */
    private static OrOpBean mOrOpBean = new OrOpBean();
    /**
     * Empty until getFragment runs; an empty or unlisted code matches no case in either switch, so
     * no arapType is sent and the titles stay as the layout sets them.
     */
    private static String mBizType = "";

    /**
     * Customer goes in as a Serializable extra, which getFragment reads back with
     * getSerializableExtra under the same key.
     */
    public static Intent newIndexIntent(Context context, Customer customer, String bizType) {
        Intent i = new Intent(context, PickOrOpHXFirstActivity.class);
        i.putExtra("customer", customer);
        i.putExtra("bizType", bizType);
        return i;
    }

    /**
     * 引入布局
     */
    @Override
    protected int setLayout() {
        return R.layout.common_activity_fragment_layout;
    }

    /**
     * Fragment数据传递
     */
    @Override
    public Fragment getFragment() {
        // Copies the extras into the static fields before the fragment exists, because newInstance
        // passes no arguments and the fragment relies on these fields instead.
        mCustomer = (Customer) getIntent().getSerializableExtra("customer");
        mBizType = getIntent().getStringExtra("bizType");
        return PickOrOpHXFirstFragment.newInstance();
    }

    /**
     * Static nested class, so it reaches the outer state only through the static fields, not
     * through an activity instance.
     */
    public static class PickOrOpHXFirstFragment extends BaseMvpFragment<PickOrOpContract.P>
            implements PickOrOpContract.View, CustomOnItemClickListener, CurrentRateContract.View, View.OnClickListener {

        SuperMenuItemView mivCustomer;
        TextView mTvEmptyPage;
        TextView mTvTitle;
        LinearLayout mLlList;
        SuperMenuItemView mivCurrency;
        SuperMenuItemView mivRate;
        private String mCurrencyId;


        /**
         * Query for the presenter's list request: payeeId, arapType, sign and currencyId; only
         * currencyId is replaced on a currency pick, so later reloads reuse the rest.
         */
        private HashMap<String, Object> mParams = new HashMap<>();
        private List<BuildDialogItem> mCurrencyDialogList = new ArrayList<>();//货币下拉列表
        /**
         * Attached to this fragment in initView; its results come back through
         * onCurrentRateSuccess.
         */
        private CurrentRateContract.P currentRateP = new CurrentRateContract.P();//当前汇率业务类

        public static PickOrOpHXFirstFragment newInstance() {
            Bundle args = new Bundle();
            PickOrOpHXFirstFragment fragment = new PickOrOpHXFirstFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_activity_pick_orop_hx_first;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);//初始化视图
            initEvent();//初始化事件监听
        }

        //初始化视图
        private void initView(View view) {
            mivCustomer = view.findViewById(R.id.miv_customer);//往来单位
            mivCustomer.setCenterLeftTextString(mCustomer.getPayeeName());
            mTvEmptyPage = view.findViewById(R.id.tv_empty_page);//空属性
            mTvTitle = view.findViewById(R.id.tv_title);//标题
            mLlList = view.findViewById(R.id.ll_list);//列表
            mivCurrency = view.findViewById(R.id.miv_currency);//币别
            mivCurrency.setVisibility(View.VISIBLE);
            mivRate = view.findViewById(R.id.miv_rate);//汇率
            // Attached before the currency load is started, since that load's success path calls
            // getCurrentRate on this presenter.
            currentRateP.attachView(mActivity, this);
            //业务类型
            mParams.put("payeeId", mCustomer.getPayeeId());
            // Each pair of bizType codes maps to one arapType value and one screen title; for
            // example "-226" gives arapType "2" and the same title as "228".
            switch (mBizType) {
                case "226":
                case "227":
                    mActivity.setTitle("选择应收款");
                    mParams.put("arapType", "1");
                    break;
                case "228":
                case "-226":
                    mActivity.setTitle("选择应付款");
                    mParams.put("arapType", "2");
                    break;
                case "229":
                case "-227":
                    mActivity.setTitle("选择预收款");
                    mParams.put("arapType", "3");
                    break;
                case "-228":
                case "-229":
                    mActivity.setTitle("选择预付款");
                    mParams.put("arapType", "4");
                    break;
            }
            // Sent with every list request alongside payeeId and arapType.
            mParams.put("sign", "1");

            //获取币别
            HashMap<String, Object> params = new HashMap<>();
            params.put("scope", "book");
            PickCurrencyContract.P3 currencyLoader = new PickCurrencyContract.P3();
            currencyLoader.setCallBack(new PickCurrencyContract.P3.CallBack() {
                @Override
                public void onSuccess(List<PickCurrencyBean.ListBean> response) {
                    // Cleared first so a repeated load does not duplicate entries in the currency
                    // dialog.
                    mCurrencyDialogList.clear();
                    for (int i = 0; i < response.size(); i++) {
                        mCurrencyDialogList.add(new BuildDialogItem(response.get(i).getCurrencyName(), response.get(i).getCurrencyId()));
                    }
                    // The first returned currency becomes the default; the list request is issued
                    // only after this point, so it always carries a currencyId.
                    mCurrencyId = response.get(0).getCurrencyId();//初始化币别
                    setCurrencyRate();//设置当前币别汇率
                    mParams.put("currencyId", mCurrencyId);
                    mPresenter.getHXList(mParams);//列表加载数据
                }

                @Override
                public void onFail() {
                }
            });
            currencyLoader.loadData(params);
        }

        //事件监听
        private void initEvent() {
            mivCurrency.setOnClickListener(this);
            mivRate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.miv_currency) {//币别
                // Picking a currency reloads the list with the new currencyId and refetches the
                // rate, so the local currency does not keep a foreign rate.
                DialogUtil.show(mActivity, mCurrencyDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        //币别
                        BuildDialogItem item = mCurrencyDialogList.get(position);
                        // The dialog's position indexes mCurrencyDialogList directly, so the
                        // dialog must be shown with this same list.
                        mCurrencyId = item.sId;
                        mivCurrency.setCenterLeftTextString(item.name);
                        mParams.put("currencyId", mCurrencyId);
                        mPresenter.getHXList(mParams);//列表加载数据
                        // For a foreign currency the rate row's top label is updated; for any
                        // other currency it keeps its previous label.
                        if (ExtDataKt.isWaiBi(mCurrencyId)) {
                            //汇率
                            mivRate.setTopLeftTextString(BizDataUtil.getRateText(mCurrencyId));
                        }
                        // The fetched rate overwrites any value the user typed into the rate row
                        // for the previous currency.
                        currentRateP.getCurrentRate(mCurrencyId);
                    }
                });
            } else if (id == R.id.miv_rate) {//汇率
                // The dialog result is only written to the rate row's text, which onItemClick
                // parses back as the rate when a record is tapped.
                BizViewUtil.setRateDialog(mActivity, new View(mActivity), FmtUtil.fmtCode(mCurrencyId), new CustomRateListener() {
                    @Override
                    public void onItemClick(double rate, View view, String content, int what) {
                        mivRate.setCenterLeftTextString(FmtUtil.fmtRate(rate));
                    }
                });
            }
        }

        /**
         * 拿到当前汇率
         */
        private void setCurrencyRate() {
            // Asynchronous: the rate text is filled in later by onCurrentRateSuccess, while the
            // currency name is set right away.
            currentRateP.getCurrentRate(mCurrencyId);
            //币别
            mivCurrency.setCenterLeftTextString(FmtUtil.fmtCurrencyName(mCurrencyId));
            boolean isWaiBi = ExtDataKt.isWaiBi(mCurrencyId);
        }

        /**
         * 方法简述: 当前汇率
         * 参  数: [response]
         */
        @Override
        public void onCurrentRateSuccess(CurrentRateBean response) {
            //请求当前汇率成功
            mivRate.setCenterLeftTextString(FmtUtil.fmtRate(response.getRate()));
        }

        /**
         * 列表加载数据
         *
         * @param response
         */
        @Override
        public void onSuccess(PickOrOpBean response) {
            List<PickOrOpBean.ArapsBean> list = response.getAraps();
            // The empty-page text is shown only when the list has no records and is hidden
            // otherwise.
            if (list.size() > 0) {
                mTvEmptyPage.setVisibility(View.GONE);
            } else {
                mTvEmptyPage.setVisibility(View.VISIBLE);
            }
            //业务类型
            switch (mBizType) {
                // Only the four positive codes set a title and empty text; negative codes fall
                // through to default and keep whatever text the views already hold.
                case "226":
                    mTvTitle.setText("应收款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的收款");
                    break;
                case "227":
                    mTvTitle.setText("应收款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的应收款");
                    break;
                case "228":
                    mTvTitle.setText("应付款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的应付款");
                    break;
                case "229":
                    mTvTitle.setText("预收款明细");
                    mTvEmptyPage.setText("该往来单位没有待核销的预收款");
                    break;
                default:
                    break;
            }
            // Old rows are removed first so a reload after a currency change replaces the list
            // rather than appending to it; each new row gets this fragment as its click listener.
            mLlList.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                PickOrOpBean.ArapsBean orOpBean = list.get(i);
                OrOpItemHxFirstView view = new OrOpItemHxFirstView(mActivity, orOpBean, this);
                mLlList.addView(view);
            }
        }

        /**
         * 列表点击
         *
         * @param position
         * @param view
         * @param what
         */
        @Override
        public void onItemClick(int position, View view, int what) {
            //保存数据
            mOrOpBean.setPayeeId(mCustomer.getPayeeId());
            mOrOpBean.setPayeeName(mCustomer.getPayeeName());
            // The clicked view is cast to OrOpItemHxFirstView, so only those rows may call this
            // listener; position and what are not used.
            PickOrOpBean.ArapsBean temBean = ((OrOpItemHxFirstView) view).getArapsBean();
            mOrOpBean.setTradeTime(temBean.getTradeTime());
            mOrOpBean.setRemark(temBean.getRemark());
            mOrOpBean.setCurrencyId(temBean.getCurrencyId());
            // The currency comes from the tapped record, while the rate is parsed from the rate
            // row's displayed text, which holds either the fetched rate or a value entered in the
            // rate dialog.
            mOrOpBean.setRate(FmtUtil.parseDouble(mivRate.getCenterLeftTextString()));
            mOrOpBean.setAmount(temBean.getAmount());
            mOrOpBean.setDueAmount(temBean.getDueAmount());
            mOrOpBean.setArapIdFirst(temBean.getArapId());
            //跳转
            Intent intent = PickOrOpHXTwoActivity.newIndexIntent(mActivity, mOrOpBean, mBizType);
            // Request code 52 ties this launch to the check in onActivityResult.
            startActivityForResult(intent, 52);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // RESULT_OK from the next step closes this screen with RESULT_OK too, so the screen
            // that opened it also learns the flow finished; any other result or request code goes
            // to the default handling.
            if (requestCode == 52) {
                if (resultCode == Activity.RESULT_OK) {
                    //核销完成，关闭整个核销流程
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
