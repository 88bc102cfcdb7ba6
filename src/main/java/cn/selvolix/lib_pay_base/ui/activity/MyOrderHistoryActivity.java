/*
 * Lists the user's order history and lets the user pay an order through Alipay or open the order's
 * invoice page. The activity only supplies a title and the nested MyOrderHistoryFragment. That
 * fragment loads pages through its MVP presenter and merges them into one list shown by
 * MyOrderHistoryAdapter. Payment goes through a second presenter, for GetPayInfoContract, which
 * the fragment attaches itself. A loading dialog is shown before the Alipay request and hidden by
 * onPaySuccess or onPayError, which also tell the user the outcome.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.lib_pay_base.bean.OrderHistoryListBean;
import cn.selvolix.lib_pay_base.contract.GetPayInfoContract;
import cn.selvolix.lib_pay_base.contract.MyOrderHistoryContract;
import cn.selvolix.lib_pay_base.ui.adapter.MyOrderHistoryAdapter;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderHistoryActivity extends BaseShellContentActivity {


    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, MyOrderHistoryActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Turns off the shell's fast-click interception for this screen before the fragment is
        // created.
        isOpenFastClickIntercept = false;
        setTitle(getString(R.string.pay_order_history));
        return MyOrderHistoryFragment.newInstance();
    }


    public static class MyOrderHistoryFragment extends BaseMvpListFragment<MyOrderHistoryContract.P> implements CustomOnItemClickListener, MyOrderHistoryContract.View, GetPayInfoContract.View {


        /**
         * This single list is shared by the adapter and handleData, so loaded pages appear in
         * place once the adapter is notified.
         */
        private List<OrderHistoryListBean.ListEntity> mList;
        private MyOrderHistoryAdapter mAdapter;
        /**
         * This presenter is separate from the list presenter supplied by the base class and is
         * used only for the payment request.
         */
        private GetPayInfoContract.P<GetPayInfoContract.View> mPresenter;


        public static MyOrderHistoryFragment newInstance() {
            Bundle args = new Bundle();
            MyOrderHistoryFragment fragment = new MyOrderHistoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The list is created before the list view is set up because getAdapter wraps it. The
            // payment presenter is attached before the first load.
            mList = new ArrayList<>();
            initRvView();
            initPresenter();
            loadData(1);
        }

        private void initPresenter() {
            mPresenter = new GetPayInfoContract.P<>();
            mPresenter.attachView(mActivity, this);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Passes this fragment as the click listener, so the adapter reports taps through
            // onItemClick together with a what code.
            mAdapter = new MyOrderHistoryAdapter(mActivity, mList, this);
            return mAdapter;
        }


        @Override
        public void onItemClick(int position, View view, int what) {
            final OrderHistoryListBean.ListEntity item = mList.get(position);
            // A what value of 0 starts payment for the order, and a what value of 1 opens its
            // invoice URL as an HTML page.
            switch (what) {
                case 0:
                    // When the helper shows its experience-account dialog and returns true,
                    // payment stops here. The dialog's button callback only records an analytics
                    // event.
                    if (UserManager.getInstance().showExperienceDialog(mActivity, getString(R.string.pay_experience_account_tips), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventUtil.onEvent(mActivity, "zw_test_payentollment");

                        }
                    })) {
                        return;
                    }
                    // Position 0 in this chooser is the Alipay entry, which leads to toAliPay.
                    DialogUtil.show(mActivity, new String[]{"支付宝支付"}, new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            switch (position) {
                                case 0:
                                    toAliPay(item);
                                    break;
                                case 1:
                                    toWeixinPay(item);
                                    break;
                            }
                        }
                    });
                    break;
                case 1:
                    Intent intent = BizIntentUtil.getHtmlIntent(item.getInvoiceOpenUrl());
                    BizIntentUtil.startActivity(mActivity, intent);
                    break;
            }
        }

        private void toWeixinPay(OrderHistoryListBean.ListEntity item) {
        }

        private void toAliPay(OrderHistoryListBean.ListEntity item) {
            // Records a per-edition analytics event chosen by the order's vip value. Other values
            // record nothing, and payment still proceeds.
            switch (item.getVip()) {
                case 2://基础版
                    EventUtil.onEvent(mActivity, "zw_history_basisedition");
                    break;
                case 3://标准版
                    EventUtil.onEvent(mActivity, "zw_history_standardedition");

                    break;
                case 4://至尊版
                    EventUtil.onEvent(mActivity, "zw_history_ultimateedition");

                    break;
            }
            showDialog(getString(R.string.loading));
            // 请求用支付宝支付 SDK 支付
            mPresenter.getAliPayOrderInfo("" + item.getOrderId(), item.getDueAmount());
        }


        @Override
        public void onPayError(String code) {
            hideDialog();
            // The error text embeds the returned code and a support phone string.
            DialogUtil.showOne(mActivity, getString(R.string.pay_pay_error), getString(R.string.pay_pay_error_tips, code, getString(R.string.zhang_wang_phone_num)), getString(R.string.confirm), null, true, 3);
        }

        @Override
        public void onPaySuccess() {
            hideDialog();
            DialogUtil.showOne(mActivity, getString(R.string.tips), getString(R.string.pay_pay_success_tips), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After a successful payment the app package is restarted; if that throws, the
                    // user is sent to login instead.
                    try {
                        AppUtil.restartPackage(mActivity);
                    } catch (Exception e) {
                        UserManager.getInstance().intoLogin(mActivity);
                    }
                }
            });
        }

        @Override
        public void onSuccess(OrderHistoryListBean response, int loadType, int currentPage) {
            // handleData merges the page into mList according to loadType, using the page info's
            // loadFinish result for currentPage and the page size. The adapter is refreshed
            // afterwards because mList is changed in place.
            handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }


    }


}
