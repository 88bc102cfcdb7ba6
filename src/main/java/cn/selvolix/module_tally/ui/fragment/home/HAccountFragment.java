/*
 * Home account card showing the net account total, a red dot for audits and the latest journal
 * line. Setup finds the views and sets their click listeners, applies FunControlCompiler.inject to
 * the annotated fields, then asks the presenter to load. The result arrives in onSuccess, which
 * counts toward the shared home load counter before filling the views. Each click must pass
 * UserManager checks before it opens account management, account detail or the audit screen with
 * request code 52.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.RxBusBean;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.DotContentView;
import cn.selvolix.customlib.widget.menu.HMenuTextView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.home.HAccountBean;
import cn.selvolix.module_tally.contract.home.HAccountContract;
import cn.selvolix.module_tally.ui.activity.account.AccountMangerActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.audit.AuditActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.AccountMXActivity;

/**
 * 描述：首页--账户格局
 */
public class HAccountFragment extends BaseHFragment<HAccountContract.P> implements HAccountContract.View, View.OnClickListener {

    @FunControl(moduleCode = "301")
    private HMenuTextView mMivAccountManger;
    @FunControl(moduleCode = "303")
    private LinearLayout mLlAccountItem;
    private TextView mTvAccountRecent;
    @FunControl(moduleCode = "701")
    private DotContentView mDcvShenHe;

    public static HAccountFragment newInstance() {
        Bundle args = new Bundle();
        HAccountFragment fragment = new HAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        // Runs after initView, so each field carrying FunControl already references its view when
        // inject receives this fragment.
        FunControlCompiler.inject(this);
        loadData();
    }

    public void initView(View view) {
        mMivAccountManger = (HMenuTextView) view.findViewById(R.id.miv_account_manger);
        mMivAccountManger.setOnClickListener(this);
        mLlAccountItem = (LinearLayout) view.findViewById(R.id.ll_account_item);
        mLlAccountItem.setOnClickListener(this);
        mTvAccountRecent = (TextView) view.findViewById(R.id.tv_h_account_recent);
        mDcvShenHe = (DotContentView) view.findViewById(R.id.dcv_shen_he);
        mDcvShenHe.setOnClickListener(this);
    }

    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(HAccountBean response) {
        // The call is counted first, so even a null response advances the shared home load
        // counter.
        super.onSuccess();
        if (response == null) {
            return;
        }
        HAccountBean.AccountSumBean accountSummary = response.getAccountSummary();
        if (accountSummary != null) {
            // The total is shown only when the summary is present; otherwise the right-hand text
            // keeps its previous value.
            mMivAccountManger.setCenterRightTextString(FmtUtil.fmtSeeIndexAmount(accountSummary.getPureTotalAmount()));
        }
        //审核是否显示红点
        mDcvShenHe.setDotVisibility(TextUtils.equals("1", response.getHaveAuditJournal()) ? View.VISIBLE : View.GONE);
        //最近记账
        if (TextUtils.isEmpty(response.getRecentJournal())) {
            mTvAccountRecent.setVisibility(View.GONE);
        } else {
            mTvAccountRecent.setVisibility(View.VISIBLE);
            mTvAccountRecent.setText(response.getRecentJournal());
        }
        //发送消息，用于标签中是否显示
        RxBus.getInstance().send(new RxBusBean(RxBusBean.RX_UN_TALLY_TIP, response.getShowUnTallyTip()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_account_manger) {// 点击账户管理进入账户首页
            //判断无权限
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "301_2")) {
                return;
            }
            Intent intent = AccountMangerActivity.newIndexIntent(mActivity);
            startActivityForResult(intent, 52);
        } else if (id == R.id.ll_account_item) {// 点击账户流水进入账户流水
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "303_2")) {
                return;
            }
            Intent intent1 = AccountMXActivity.newIndexIntent(mActivity);
            startActivityForResult(intent1, 52);
        } else if (id == R.id.dcv_shen_he) {// 点击审核
            //无账簿功能
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "701"))
                return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "701_1")) {
                return;
            }
            Intent intent2 = AuditActivity.newIndexIntent(mActivity);
            startActivityForResult(intent2, 52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three clicks use request code 52. Only a RESULT_OK return with that code sends 6 on
        // the RxBus; every other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {// 成功，刷新后台数据
                RxBus.getInstance().send(6);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
