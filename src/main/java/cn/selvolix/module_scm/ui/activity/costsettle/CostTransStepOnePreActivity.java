/*
 * Two-stage screen shown before cost vouchers are made. The activity first loads the audit status
 * and, only when it allows, puts a list fragment into fl_content; otherwise it shows a status
 * panel. The fragment pages through the products to transfer for mEndTime and shows the period and
 * total. Its button calls back into the activity's createVoucher. A second presenter, attached in
 * onCreate, sends the voucher request, and its success closes the screen with RESULT_OK.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransStepOnePreBean;
import cn.selvolix.module_scm.bean.CostTransStepTwoBean;
import cn.selvolix.module_scm.bean.ToVoucherPodoBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepOneContract;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepOnePreContract;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepTwoContract;
import cn.selvolix.module_scm.presenter.costsettle.CostTransStepOnePrePresenter;
import cn.selvolix.module_scm.presenter.costsettle.CostTransStepOnePresenter;
import cn.selvolix.module_scm.presenter.costsettle.CostTransStepTwoPresenter;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostTransStepOneAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成本结转
 * <p>
 * Before cost vouchers are made, the audit state of the period's documents is checked
 * (GET /scm/costSettle/toVoucherStatus: 00 no audit needed, 01 all audited, 11 rejected, 12 in
 * audit, 13 audit interrupted). When it allows, the cost to transfer per product is listed
 * (GET /scm/costSettle/toVoucherPodoItems) and "make vouchers" sends POST /scm/costSettle/voucher
 * with endTime. RESULT_OK once the vouchers are made.
 */
public class CostTransStepOnePreActivity extends BaseMvpActivity<CostTransStepOnePrePresenter>
        implements CostTransStepOnePreContract.View, CostTransStepTwoContract.View {

    /**
     * Read from the intent in onCreate and passed on to the fragment and to the voucher request.
     */
    private String mEndTime;
    private View mLlStatus;
    private TextView mTvStatusDesc;
    /**
     * Attached by hand in onCreate so its result reaches onSuccess(CostTransStepTwoBean).
     */
    private CostTransStepTwoPresenter mStepTwoPresenter;

    public static Intent newIndexIntent(Context context, String endTime) {
        Intent intent = new Intent(context, CostTransStepOnePreActivity.class);
        intent.putExtra("endTime", endTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEndTime = getIntent().getStringExtra("endTime");
        mStepTwoPresenter = new CostTransStepTwoPresenter();
        mStepTwoPresenter.attachView(mActivity, this);
        setContent(R.layout.scm_activity_cost_trans_step_one_pre);
        setTitle(getString(R.string.scm_cost_transfer));
    }

    @Override
    protected void initView() {
        mLlStatus = findViewById(R.id.ll_status);
        mTvStatusDesc = findViewById(R.id.tv_status_desc);
        // The activity's own center button only closes the screen.
        findViewById(R.id.bw_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(CostTransStepOnePreBean bean) {
        // A null bean counts as status 0, so the list is shown rather than a status message.
        int status = bean == null ? 0 : bean.status;
        // Only 0 and 1 lead to the list; any other status shows the panel.
        if (status == 0 || status == 1) {
            mLlStatus.setVisibility(View.GONE);
            // replace rather than add, so a second status response does not stack fragments;
            // commitAllowingStateLoss lets a late response still commit after the state is saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, CostTransStepOneFragment.newInstance(mEndTime))
                    .commitAllowingStateLoss();
        } else {
            mLlStatus.setVisibility(View.VISIBLE);
            int descId;
            switch (status) {
                case 11:
                    descId = R.string.scm_cost_trans_audit_rejected;
                    break;
                case 12:
                    descId = R.string.scm_cost_trans_auditing;
                    break;
                // 13 and any unknown code both show the interrupted text.
                default:
                    descId = R.string.scm_cost_trans_audit_interrupted;
                    break;
            }
            // setText with a resource id, so the panel text follows the app's language resources.
            mTvStatusDesc.setText(descId);
        }
    }

    /**
     * Makes the cost vouchers of the period up to the end date.
     */
    void createVoucher() {
        // Uses the same function code as starting a settlement; a true result stops here.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_3")) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("endTime", mEndTime);
        mStepTwoPresenter.create(params);
    }

    @Override
    public void onSuccess(CostTransStepTwoBean bean) {
        // RESULT_OK is set before finish so the caller sees it.
        ToastUtil.toast(getString(R.string.scm_cost_voucher_made));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The products whose cost goes into the vouchers, with the total.
     */
    public static class CostTransStepOneFragment extends BaseMvpListFragment<CostTransStepOnePresenter>
            implements CostTransStepOneContract.View, View.OnClickListener {

        private String mEndTime;
        /**
         * Shared with the adapter; handleData fills it and notifyDataSetChanged shows it.
         */
        private final ArrayList<ToVoucherPodoBean.ToVoucherPodoItem> mList = new ArrayList<>();
        private CostTransStepOneAdapter mAdapter;
        private TextView mTvPeriod;
        private TextView mTvTotalAmount;

        public static CostTransStepOneFragment newInstance(String endTime) {
            Bundle args = new Bundle();
            args.putString("endTime", endTime);
            CostTransStepOneFragment fragment = new CostTransStepOneFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments leave mEndTime null, which is then sent as endTime.
            if (getArguments() != null) {
                mEndTime = getArguments().getString("endTime");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_cost_trans_step_one;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mTvPeriod = view.findViewById(R.id.tv_period);
            mTvTotalAmount = view.findViewById(R.id.tv_total_amount);
            view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
            // The two text views are looked up before the first load, so onSuccess can write to
            // them.
            initRvView();
            mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new CostTransStepOneAdapter(mActivity, mList, null);
            return mAdapter;
        }

        @Override
        protected void loadData(int loadType) {
            // Put on every page load so all pages cover the same period.
            mParams.put("endTime", mEndTime);
            super.loadData(loadType);
        }

        @Override
        public void onSuccess(ToVoucherPodoBean bean, int loadType, int curPage) {
            // A null item list is replaced by an empty one; loadFinish gets the page number that
            // was just loaded.
            handleData(mList, bean.toVoucherPodoItemList == null ? new ArrayList<ToVoucherPodoBean.ToVoucherPodoItem>() : bean.toVoucherPodoItemList,
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            // The period runs from the last settlement's end to the server's end date, falling
            // back to the requested one when the server sends none.
            mTvPeriod.setText(MessageFormat.format("{0} ~ {1}", DateUtil.fmtDefaultDate(bean.lastCostSettleEndTime),
                    DateUtil.fmtDefaultDate(bean.endTime == null ? mEndTime : bean.endTime)));
            // Written on every page, so the total shown is the one from the latest response.
            mTvTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(bean.totalAmount));
        }

        @Override
        public void onClick(View v) {
            // The cast ties this fragment to CostTransStepOnePreActivity; any other host throws
            // ClassCastException.
            if (v.getId() == R.id.bw_btn_center) {
                ((CostTransStepOnePreActivity) mActivity).createVoucher();
            }
        }
    }
}
