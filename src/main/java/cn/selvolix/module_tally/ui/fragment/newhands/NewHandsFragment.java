/*
 * One page of a getting-started guide, whose page number picks which of three button groups is
 * shown; each button opens an add screen or a report. newInstance stores the page in the
 * arguments, onCreate copies it into mPage, and initView uses it after binding every view. onClick
 * logs an analytics event, runs the UserManager permission checks, and builds an intent either
 * directly or from an ARouter path. It then starts that intent with request code 52. An OK result
 * for that code marks the host activity's own result as OK.
 */
package cn.selvolix.module_tally.ui.fragment.newhands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TransferAccountAddActivity;

public class NewHandsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "page" argument in onCreate; it stays 0 when no arguments exist, and 0 or any
     * value other than 1, 2 or 3 makes initView show no group.
     */
    private int mPage;
    private LinearLayout mLlFirst;
    private TextView mTvYuE;
    private TextView mTvKeHu;
    private TextView mTvShangPin;
    private TextView mTvStaff;
    private TextView mTvFirstTip;
    private LinearLayout mLlSecond;
    private TextView mTvIncome;
    private TextView mTvExpense;
    private TextView mTvZZ;
    private TextView mTvInvoice;
    private TextView mTvBill;
    private TextView mTvSecondTip;
    private LinearLayout mLlThird;
    private TextView mTvFuZaiBiao;
    private TextView mTvCash;
    private TextView mTvProfit;
    private TextView mTvAccountBiao;
    private TextView mTvMaoLi;
    private TextView mTvThirdTip;

    public static NewHandsFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        NewHandsFragment fragment = new NewHandsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments can return null when the fragment was not created through newInstance, so
        // mPage is only overwritten when a bundle exists.
        if (bundle != null) {
            mPage = bundle.getInt("page");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_hands;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent();
    }

    /**
     * Views of all three groups are looked up whatever the page is, so every field is non-null
     * afterwards and initEvent can register listeners on each of them.
     */
    private void initView(View view) {
        mLlFirst = view.findViewById(R.id.ll_first);
        mTvYuE = view.findViewById(R.id.tv_yu_e);
        mTvKeHu = view.findViewById(R.id.tv_ke_hu);
        mTvShangPin = view.findViewById(R.id.tv_shang_pin);
        mTvStaff = view.findViewById(R.id.tv_staff);
        mTvFirstTip = view.findViewById(R.id.tv_first_tip);

        mLlSecond = view.findViewById(R.id.ll_second);
        mTvIncome = view.findViewById(R.id.tv_income);
        mTvExpense = view.findViewById(R.id.tv_Expense);
        mTvZZ = view.findViewById(R.id.tv_zz);
        mTvInvoice = view.findViewById(R.id.tv_invoice);
        mTvBill = view.findViewById(R.id.tv_bill);
        mTvSecondTip = view.findViewById(R.id.tv_second_tip);

        mLlThird = view.findViewById(R.id.ll_third);
        mTvFuZaiBiao = view.findViewById(R.id.tv_fu_zai_biao);
        mTvCash = view.findViewById(R.id.tv_cash);
        mTvProfit = view.findViewById(R.id.tv_profit);
        mTvAccountBiao = view.findViewById(R.id.tv_account_biao);
        mTvMaoLi = view.findViewById(R.id.tv_mao_li);
        mTvThirdTip = view.findViewById(R.id.tv_third_tip);

        // The switch only ever sets one group VISIBLE and never hides the others, so the hidden
        // state of the remaining groups comes from the layout itself.
        switch (mPage) {
            case 1:
                mLlFirst.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLlSecond.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLlThird.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Both tips share the same coloured prefix; tip1 goes only to the first page, while tip2
        // is reused for the second and third pages.
        SpannableStringBuilder tip1 = SpannableUtils.getBuilder("小建议：")
                .setForegroundColor(getResources().getColor(R.color.wolf_color_2798F5))
                .append("网页版支持批量导入产品、客户/供应商信息，一键导入，高效快捷")
                .create();
        SpannableStringBuilder tip2 = SpannableUtils.getBuilder("小建议：")
                .setForegroundColor(getResources().getColor(R.color.wolf_color_2798F5))
                .append("使用过程中遇到任何疑问或者建议，都可以寻求客户经理的帮助，或去帮助中心查看")
                .create();
        mTvFirstTip.setText(tip1);
        mTvSecondTip.setText(tip2);
        mTvThirdTip.setText(tip2);
    }

    /**
     * Listeners are attached to buttons in hidden groups too; this is harmless because those
     * buttons cannot be tapped while their group is not visible.
     */
    private void initEvent() {
        mTvYuE.setOnClickListener(this);
        mTvKeHu.setOnClickListener(this);
        mTvShangPin.setOnClickListener(this);
        mTvStaff.setOnClickListener(this);
        mTvIncome.setOnClickListener(this);
        mTvExpense.setOnClickListener(this);
        mTvZZ.setOnClickListener(this);
        mTvInvoice.setOnClickListener(this);
        mTvBill.setOnClickListener(this);
        mTvFuZaiBiao.setOnClickListener(this);
        mTvCash.setOnClickListener(this);
        mTvProfit.setOnClickListener(this);
        mTvAccountBiao.setOnClickListener(this);
        mTvMaoLi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent stays null when the tapped id matches no branch, and the null check at the
        // end then skips the launch.
        Intent intent = null;
        int id = v.getId();
        // The balance button has no permission check and passes 4 directly to JiYiBiActivity.
        if (id == R.id.tv_yu_e) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_initial");
            intent = JiYiBiActivity.newIndexIntent(mActivity, 4);
        } else if (id == R.id.tv_ke_hu) {
            // The analytics event is logged before the permission check, so a tap is counted even
            // when the check then blocks navigation.
            EventUtil.onEvent(mActivity, "zw_gettingstarted_customer");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "601_3")) {
                // Returning here skips the launch at the end of the method, since the intent is
                // never built.
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CustomerAddEditActivity"));
            // The route carries no parameters, so the customer form is configured through the
            // "payeeType" extra added to the built intent.
            intent.putExtra("payeeType", "1");
        } else if (id == R.id.tv_shang_pin) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_product");
            // Adding a product or a staff member has no permission check in this fragment.
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProductAddActivity"));
        } else if (id == R.id.tv_staff) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_staff");
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/StaffAddActivity"));
        } else if (id == R.id.tv_income) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_income");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) {
                return;
            }
            intent = IncomeAddActivity.newIndexIntent(mActivity);
        } else if (id == R.id.tv_Expense) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_pay");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) {
                return;
            }
            intent = ExpendAddActivity.newIndexIntent(mActivity);
        } else if (id == R.id.tv_zz) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_transferaccounts");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "209_3")) {
                return;
            }
            intent = TransferAccountAddActivity.newIndexIntent(mActivity);
        } else if (id == R.id.tv_invoice) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_sale");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "407_3")) {
                return;
            }
            // Sale and purchase share one route and differ only in bizType, "302" versus "304".
            // Both pass operateType 7, given as an int, while bizType is given as a string.
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/StockCommonAddEditActivity"));
            intent.putExtra("bizType", "302");
            intent.putExtra("operateType", 7);
        } else if (id == R.id.tv_bill) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_purchase");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "411_3")) {
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/StockCommonAddEditActivity"));
            intent.putExtra("bizType", "304");
            intent.putExtra("operateType", 7);
        } else if (id == R.id.tv_fu_zai_biao) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_balancesheet");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "501_2")) {
                return;
            }
            // Each report screen receives a numeric reportType extra: 109, 119, 118, 117 and 112
            // in the branches below, each paired with its own route and function code.
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/report/ZiChanFuZhaiListActivity"));
            intent.putExtra("reportType", 109);
        } else if (id == R.id.tv_cash) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_cashflowstatement");
            // The cash-flow and profit branches each log two events, one for the guide and one for
            // the report itself.
            EventUtil.onEvent(mActivity, "zw_report_cashflowstatement");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "511_2")) {
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/report/CashFlowsActivity"));
            intent.putExtra("reportType", 119);
        } else if (id == R.id.tv_profit) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_profit");
            EventUtil.onEvent(mActivity, "zw_report_profit");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "509_2")) {
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/report/CashProfitListActivity"));
            intent.putExtra("reportType", 118);
        } else if (id == R.id.tv_account_biao) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_accountbalancesheet");
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "503_2")) {
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/report/AccountYuEActivity"));
            intent.putExtra("reportType", 117);
        } else if (id == R.id.tv_mao_li) {
            EventUtil.onEvent(mActivity, "zw_gettingstarted_salesordergrossprofit");
            // The gross-profit report has two checks: isNoBookFuncs on "524" runs first, then the
            // usual check on "524_2". A true result from either stops the tap.
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "524")) {
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "524_2")) {
                return;
            }
            intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/report/SaleMaoLiReportActivity"));
            intent.putExtra("reportType", 112);
        }
        // Every branch that reached this point built an intent, and all of them use request code
        // 52, which onActivityResult matches on.
        if (intent != null) {
            startActivityForResult(intent, 52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 52 only sets the host activity's result to OK; that result
        // is delivered to the host's caller when the host finishes. Any other result falls through
        // to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
