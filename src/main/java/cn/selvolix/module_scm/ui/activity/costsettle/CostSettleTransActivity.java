/*
 * Control screen for cost settlement that uses two presenters. The main one loads the last
 * settlement and job state, and a second one, attached by hand in onCreate, asks for a settlement
 * preview. Loaded state is kept in mLastCostSettle and checked before a new settlement starts,
 * along with a function check and the chosen end date. Every screen opened from here uses request
 * 52, and any return from them reloads the state.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;
import cn.selvolix.module_scm.bean.LastCostSettleBean;
import cn.selvolix.module_scm.contract.costsettle.CostSettleContract;
import cn.selvolix.module_scm.contract.costsettle.CostSettleTransContract;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

/**
 * 成本核算与结转
 * <p>
 * Shows the last cost settlement (GET /scm/costSettle/lastCostSettle). The user picks an end date
 * and starts a settlement (POST /scm/costSettle/asyncSettleCostOut); its preview opens in
 * CostSettlePreviewActivity, from where the cost vouchers are made. History and vouchers open their
 * own lists. Returns RESULT_OK once anything changed.
 */
public class CostSettleTransActivity extends BaseMvpActivity<CostSettleTransContract.CostSettleTransPresenterImpl>
        implements CostSettleTransContract.View, CostSettleContract.View, View.OnClickListener {

    private SuperMenuItemView mivLastSettle;
    private SuperMenuItemView mivEndTime;
    private TimePickerView mPickerView;
    /**
     * Created and attached in onCreate rather than by the base class, so its callbacks arrive at
     * onSuccess(CostSettlePreviewBean).
     */
    private CostSettleContract.CostSettlePresenterImpl mSettlePresenter;
    /**
     * Null until the first load returns, so the checks in intoSettle let everything through before
     * then.
     */
    private LastCostSettleBean mLastCostSettle;
    /**
     * Starts as today and changes only through the picker.
     */
    private String mEndTime;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, CostSettleTransActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettlePresenter = new CostSettleContract.CostSettlePresenterImpl();
        mSettlePresenter.attachView(mActivity, this);
        setContent(R.layout.scm_activity_cost_settle_trans);
        setTitle(getString(R.string.scm_cost_settle_and_transfer));
    }

    @Override
    protected void initView() {
        mivLastSettle = findViewById(R.id.miv_last_settle);
        mivEndTime = findViewById(R.id.miv_end_time);
        mivEndTime.setOnClickListener(this);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.miv_history).setOnClickListener(this);
        findViewById(R.id.miv_voucher).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEndTime = DateUtil.getToday();
        mivEndTime.setCenterRightTextString(mEndTime);
        loadData();
    }

    private void loadData() {
        mPresenter.loadData(new HashMap<String, Object>());
    }

    @Override
    public void onSuccess(LastCostSettleBean bean) {
        mLastCostSettle = bean;
        // A null bean, a missing last settlement or an empty end date all show the "no settlement
        // yet" text and clear the status line.
        if (bean != null && bean.lastCostSettle != null && !TextUtils.isEmpty(bean.lastCostSettle.endTime)) {
            mivLastSettle.setCenterRightTextString(DateUtil.fmtDefaultDate(bean.lastCostSettle.endTime));
            mivLastSettle.setBottomLeftTextString(getSettleStatus(bean.lastCostSettle.status));
        } else {
            mivLastSettle.setCenterRightTextString(getString(R.string.scm_no_cost_settle_yet));
            mivLastSettle.setBottomLeftTextString("");
        }
        // Checked after the status is set, so a running job overrides it on the bottom line.
        if (bean != null && TextUtils.equals("RUNNING", bean.jobStatus)) {
            mivLastSettle.setBottomLeftTextString(getString(R.string.scm_cost_settle_running));
        }
    }

    /**
     * "09" its cost vouchers are made, "10" settled; anything else has not been settled.
     */
    private String getSettleStatus(String status) {
        if (TextUtils.equals("09", status)) {
            return getString(R.string.scm_cost_vouchered);
        } else if (TextUtils.equals("10", status)) {
            return getString(R.string.scm_cost_settled);
        }
        return getString(R.string.scm_cost_unsettled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_end_time) {
            // The picker is built on the first tap and reused later; its listener keeps updating
            // mEndTime and the row.
            if (mPickerView == null) {
                mPickerView = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // Stored as DateUtil.fmtDate text, which the comparison in intoSettle
                        // relies on to sort as dates.
                        mEndTime = DateUtil.fmtDate(date);
                        mivEndTime.setCenterRightTextString(mEndTime);
                    }
                });
            } else {
                mPickerView.show();
            }
        } else if (id == R.id.bw_btn_center) {
            intoSettle();
        } else if (id == R.id.miv_history) {
            // History and vouchers share request 52 with the preview, so their return is handled
            // the same way.
            startActivityForResult(CostSettleHistoryActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.miv_voucher) {
            startActivityForResult(CostTransTallyItemActivity.newIndexIntent(mActivity), 52);
        }
    }

    private void intoSettle() {
        // A true result from the function and membership check blocks the settlement.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_3")) {
            return;
        }
        // Uses the job state from the last load; a job started since then is not seen until
        // loadData runs again.
        if (mLastCostSettle != null && TextUtils.equals("RUNNING", mLastCostSettle.jobStatus)) {
            ToastUtil.toastWarning(getString(R.string.scm_cost_settle_running));
            return;
        }
        // A settlement covers the days after the last one, so its end date must come later; both
        // dates are yyyy-MM-dd, so text order is date order.
        if (mLastCostSettle != null && mLastCostSettle.lastCostSettle != null
                && !TextUtils.isEmpty(mLastCostSettle.lastCostSettle.endTime)
                && mEndTime.compareTo(DateUtil.fmtDefaultDate(mLastCostSettle.lastCostSettle.endTime)) <= 0) {
            // An end date equal to the last settled one compares as 0 and is refused here, as is
            // any earlier date.
            ToastUtil.toastWarning(getString(R.string.scm_cost_settle_end_time_wrong));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("endTime", mEndTime);
        // The preview arrives in onSuccess(CostSettlePreviewBean) below.
        mSettlePresenter.loadData(params);
    }

    @Override
    public void onSuccess(CostSettlePreviewBean bean) {
        // The chosen end date goes with the preview so the next screen works on the same period.
        startActivityForResult(CostSettlePreviewActivity.newIndexIntent(mActivity, mEndTime, bean), 52);
    }

    @Override
    public void onLoadStart() {
        // The layout may be absent, so each status change is skipped when mLoadingLayout is null.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onLoadFail() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52) {
            // Whatever happened in the preview, history or vouchers, the state is read again.
            if (resultCode == Activity.RESULT_OK) {
                // An earlier RESULT_OK is kept even if a later screen returns cancelled, since
                // setResult is only called on success.
                setResult(Activity.RESULT_OK);
            }
            loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
