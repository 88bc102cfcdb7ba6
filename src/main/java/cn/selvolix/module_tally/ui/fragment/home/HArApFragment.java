/*
 * Home card for receivables, payables, advance receipts and payments, and customer and vendor
 * balances. Setup follows the other home cards: find the six item views and the root, apply
 * FunControlCompiler.inject, then ask the presenter to load. onArApSuccess counts toward the
 * shared home load counter and writes each formatted amount into its item. An item click checks
 * that item's permission code, then opens ReceiveActivity with a type string from "1" to "6" and
 * request code 52.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.home.HArApBean;
import cn.selvolix.module_tally.contract.home.HArApContract;
import cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan.ReceiveActivity;
import cn.selvolix.module_tally.ui.widget.TallyHomeArapItemView;

/**
 * 描述：首页应收应付
 */
public class HArApFragment extends BaseHFragment<HArApContract.P> implements View.OnClickListener, HArApContract.View {

    @FunControl(moduleCode = "307")
    private TallyHomeArapItemView mLlAr;
    @FunControl(moduleCode = "309")
    private TallyHomeArapItemView mLlAp;
    @FunControl(moduleCode = "311")
    private TallyHomeArapItemView mLlPreAr;
    @FunControl(moduleCode = "313")
    private TallyHomeArapItemView mLlPreAp;
    @FunControl(moduleCode = "314")
    private TallyHomeArapItemView mLlCustomerArAp;
    @FunControl(moduleCode = "316")
    private TallyHomeArapItemView mLlVendorArAp;
    /**
     * The root carries all six item codes at once, while each item carries only its own.
     */
    @FunControl(moduleCode = {"307", "309", "311"
            , "313", "314", "316"})
    private LinearLayout mllArapRoot;

    public static HArApFragment newInstance() {
        Bundle args = new Bundle();
        HArApFragment fragment = new HArApFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h_ar_ap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        // Runs after initView, so the annotated fields already point at their views when inject
        // reads this fragment.
        FunControlCompiler.inject(this);
        loadData();
    }

    public void initView(View view) {
        mLlAr = (TallyHomeArapItemView) view.findViewById(R.id.ll_ar);
        mLlAr.setOnClickListener(this);
        mLlAp = (TallyHomeArapItemView) view.findViewById(R.id.ll_ap);
        mLlAp.setOnClickListener(this);
        mLlPreAr = (TallyHomeArapItemView) view.findViewById(R.id.ll_pre_ar);
        mLlPreAr.setOnClickListener(this);
        mLlPreAp = (TallyHomeArapItemView) view.findViewById(R.id.ll_pre_ap);
        mLlPreAp.setOnClickListener(this);
        mLlCustomerArAp = (TallyHomeArapItemView) view.findViewById(R.id.ll_customer_ar_ap);
        mLlCustomerArAp.setOnClickListener(this);
        mLlVendorArAp = (TallyHomeArapItemView) view.findViewById(R.id.ll_vendor_ar_ap);
        mLlVendorArAp.setOnClickListener(this);
        mllArapRoot = (LinearLayout) view.findViewById(R.id.ll_arapRoot);
    }


    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void onArApSuccess(HArApBean response) {
        // The call is counted before the null check, so a null response still advances the shared
        // counter.
        super.onSuccess();
        // An empty response is skipped, and so is a missing receive or payment total.
        if (response == null) {
            return;
        }
        HArApBean.RPTotal receiveTotal = response.getReceiveTotal();
        HArApBean.RPTotal paymentTotal = response.getPaymentTotal();
        if (receiveTotal != null) {
            // The receivable item shows getBookDueMamount of the receive total; the payable item
            // takes the same value from the payment total.
            mLlAr.setTvArapValue(FmtUtil.fmtSeeIndexAmount(receiveTotal.getBookDueMamount()));
        }
        if (paymentTotal != null) {
            mLlAp.setTvArapValue(FmtUtil.fmtSeeIndexAmount(paymentTotal.getBookDueMamount()));
        }
        // The remaining four amounts are read straight from the response, not from a nested total
        // object.
        mLlPreAr.setTvArapValue(FmtUtil.fmtSeeIndexAmount(response.getPreRecDueAmount()));
        mLlPreAp.setTvArapValue(FmtUtil.fmtSeeIndexAmount(response.getPrePayDueAmount()));
        mLlCustomerArAp.setTvArapValue(FmtUtil.fmtSeeIndexAmount(response.getCustomerArDueAmount()));
        mLlVendorArAp.setTvArapValue(FmtUtil.fmtSeeIndexAmount(response.getVendorApDueAmount()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each item's permission code is its FunControl module code with "_2" appended. The type
        // string follows item order: receivable "1", payable "2", advance receipt "3", advance
        // payment "4", customer "5", vendor "6". A true check result ends the click.
        if (id == R.id.ll_ar) {// 点击应收
            //判断是否有权限2（跳转详情）
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "307_2")) {
                return;
            }
            Intent intentAr = ReceiveActivity.newIndexIntent(mActivity, "1");
            startActivityForResult(intentAr, 52);
        } else if (id == R.id.ll_ap) {// 应付
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "309_2")) {
                return;
            }
            Intent intentAp = ReceiveActivity.newIndexIntent(mActivity, "2");
            startActivityForResult(intentAp, 52);
        } else if (id == R.id.ll_pre_ar) {// 预收
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "311_2")) {
                return;
            }
            Intent intentPreAr = ReceiveActivity.newIndexIntent(mActivity, "3");
            startActivityForResult(intentPreAr, 52);
        } else if (id == R.id.ll_pre_ap) {// 预付
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "313_2")) {
                return;
            }
            Intent intentPreAp = ReceiveActivity.newIndexIntent(mActivity, "4");
            startActivityForResult(intentPreAp, 52);
        } else if (id == R.id.ll_customer_ar_ap) {// 客户预收预付款
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "314_2")) {
                return;
            }
            Intent intentCustomerPreArAp = ReceiveActivity.newIndexIntent(mActivity, "5");
            startActivityForResult(intentCustomerPreArAp, 52);
        } else if (id == R.id.ll_vendor_ar_ap) {// 供应商预收预付款
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "316_2")) {
                return;
            }
            Intent intentVendorPreArAp = ReceiveActivity.newIndexIntent(mActivity, "6");
            startActivityForResult(intentVendorPreArAp, 52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request code 52 sends 6 on the RxBus; every other result
        // goes to the superclass.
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
