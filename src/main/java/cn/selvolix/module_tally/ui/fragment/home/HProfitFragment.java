/*
 * Shows this month's income, expense and profit totals on a home card, and opens a detail list
 * when one of the three rows is tapped. onViewCreated binds the views, stores the content view in
 * rootView, runs FunControlCompiler.inject on the fragment and then asks the presenter to load.
 * The presenter answers through onSuccess, which fills the three rows. Each tap starts
 * IncomeExpenseMXActivity with request code 52, and an OK result for that code is forwarded as an
 * RxBus event.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.menu.HMenuTextView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.home.HProfitBean;
import cn.selvolix.module_tally.bean.home.common.HMonthTotal;
import cn.selvolix.module_tally.contract.home.HProfitContract;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.IncomeExpenseMXActivity;

public class HProfitFragment extends BaseHFragment<HProfitContract.P> implements HProfitContract.View, View.OnClickListener {

    private TextView mMivTitle;
    private HMenuTextView mMivIncome;
    private HMenuTextView mMivExpense;
    private HMenuTextView mMivProfit;

    @FunControl(moduleCode = "305")
    private View rootView;

    public static HProfitFragment newInstance() {
        Bundle args = new Bundle();
        HProfitFragment fragment = new HProfitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h_profit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The assignment happens inside the call so rootView is set before inject on the next
        // line; swapping these two lines would inject with rootView still null.
        initView(rootView = mContentView);
        FunControlCompiler.inject(this);
        loadData();
    }

    public void initView(View view) {
        mMivTitle = view.findViewById(R.id.tv_home_title);
        // The title is built from the current month at view creation, so it is not refreshed if
        // the fragment outlives a month change.
        mMivTitle.setText("收支利润 - " + DateUtil.getToMonth() + "月");
        mMivIncome = view.findViewById(R.id.miv_income);
        mMivIncome.setOnClickListener(this);
        mMivExpense = view.findViewById(R.id.miv_expense);
        mMivExpense.setOnClickListener(this);
        mMivProfit = view.findViewById(R.id.miv_profit);
        mMivProfit.setOnClickListener(this);
    }

    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(HProfitBean response) {
        super.onSuccess();
        // An empty response, or one without monthTotal, is skipped.
        if (response == null || response.getMonthTotal() == null) {
            return;
        }
        HMonthTotal monthTotal = response.getMonthTotal();
        mMivIncome.setCenterRightTextString(FmtUtil.fmtSeeIndexAmount(monthTotal.getInAmount()));
        mMivExpense.setCenterRightTextString(FmtUtil.fmtSeeIndexAmount(monthTotal.getOutAmount()));
        // Profit is derived here rather than sent by the server: income 1200 and expense 450 show
        // 750, and expenses above income give a negative figure.
        mMivProfit.setCenterRightTextString(FmtUtil.fmtSeeIndexAmount(monthTotal.getInAmount() - monthTotal.getOutAmount()));
    }


    @Override
    public void onClick(View v) {
        // All three rows are gated by the same function code "305_2"; a true result from the check
        // aborts the tap. The rows differ only in the type argument "1", "2" or "3" passed to the
        // detail list.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.miv_income) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "305_2")) {
                return;
            }
            intent = IncomeExpenseMXActivity.newIndexIntent(mActivity, "1");
            startActivityForResult(intent, 52);
        } else if (id == R.id.miv_expense) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "305_2")) {
                return;
            }
            intent = IncomeExpenseMXActivity.newIndexIntent(mActivity, "2");
            startActivityForResult(intent, 52);
        } else if (id == R.id.miv_profit) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "305_2")) {
                return;
            }
            intent = IncomeExpenseMXActivity.newIndexIntent(mActivity, "3");
            startActivityForResult(intent, 52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 52 sends event 6 on RxBus; every other combination
        // falls through to the superclass unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                RxBus.getInstance().send(6);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
