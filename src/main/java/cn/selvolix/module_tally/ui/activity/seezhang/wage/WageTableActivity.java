/*
 * Shows one month's payroll summary: it loads the previous month on open and reloads whenever the
 * date selector's arrows change the month. Each load sends the shared mParams map, whose "period"
 * key is rewritten first, to the presenter, which reports back through onLoadStart, onSuccess and
 * the load-status callbacks. onSuccess keeps the response so the employee and payment rows can
 * open detail lists for that payroll. A successful return from either detail screen reloads the
 * same month.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.wage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.WageTableBean;
import cn.selvolix.module_tally.contract.WageTableContract;

import java.util.HashMap;

public class WageTableActivity extends BaseMvpActivity<WageTableContract.P> implements View.OnClickListener, WageTableContract.View {

    DateSelectView mDsv;
    SuperMenuItemView mivJiben;
    SuperMenuItemView mivJiangJin;
    SuperMenuItemView mivBuTie;
    SuperMenuItemView mivOtherTop;
    SuperMenuItemView mivTotalYingFa;
    SuperMenuItemView mivGSheBao;
    SuperMenuItemView mivGGongJiJin;
    SuperMenuItemView mivGeShui;
    SuperMenuItemView mivOtherBottom;
    SuperMenuItemView mivShiFa;
    SuperMenuItemView mivRemark;
    SuperMenuItemView mivYuanGong;
    SuperMenuItemView mivFuKuang;
    SuperMenuItemView mivYuE;
    TextView mTvStatus;
    TextView mTvZhiDan;
    LoadingLayout mLoadingLayout;

    /**
     * Last payroll response, or null before the first success; onClick reads it to decide whether
     * a detail screen can open.
     */
    private WageTableBean mResponse;
    /**
     * Reused for every load; only the "period" key is written here, so each request replaces the
     * previous month.
     */
    HashMap<String, Object> mParams = new HashMap<>();

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, WageTableActivity.class);
        intent.putExtra("tradeTime", "");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.seezhang_activity_wagetable);

    }

    @Override
    protected void initView() {
        super.initView();
        mDsv = findViewById(R.id.dsv);
        mTvStatus = findViewById(R.id.tv_status);
        mivJiben = findViewById(R.id.miv_jiben);
        mivJiangJin = findViewById(R.id.miv_jiangjin);
        mivBuTie = findViewById(R.id.miv_butie);
        mivOtherTop = findViewById(R.id.miv_other_top);
        mivTotalYingFa = findViewById(R.id.miv_total_yingfa);
        mivGSheBao = findViewById(R.id.miv_g_shebao);
        mivGGongJiJin = findViewById(R.id.miv_g_gongjijin);
        mivGeShui = findViewById(R.id.miv_geshui);
        mivOtherBottom = findViewById(R.id.miv_other_bottom);
        mivShiFa = findViewById(R.id.miv_shifa);
        mivRemark = findViewById(R.id.miv_remark);
        mivYuanGong = findViewById(R.id.miv_yuangong);
        mivFuKuang = findViewById(R.id.miv_fukuang);
        mivYuE = findViewById(R.id.miv_yue);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mTvZhiDan = findViewById(R.id.tv_zhidan);
        mivYuanGong.setOnClickListener(this);
        mivFuKuang.setOnClickListener(this);
        // This empty text shows both when a load fails and when the response has no payroll.
        mLoadingLayout.setEmptyText(getString(R.string.ninkeyi_denglu_wangyeban));
        // The selector and the first request both start from the previous month, so the first load
        // matches the month on screen.
        mDsv.setDateTextString(DateUtil.getPreMonth());
        mDsv.setDateFrom(DateUtil.getFirstDayOfPreMonth());
        // Hyphens are stripped, so a month in the form yyyy-MM is sent as yyyyMM.
        mParams.put("period", DateUtil.getPreMonth().replace("-", ""));
        mPresenter.loadData(mParams);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The arrows change the selector's month, and getData then reads the new month back from
        // it; the click code is ignored.
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                getData();
            }
        });
    }


    protected void getData() {
        mParams.put("period", mDsv.getYearMonth().replace("-", ""));
        mPresenter.loadData(mParams);
    }

    @Override
    public void onClick(View v) {
        // Before any successful load, or when the load had no payroll, both rows do nothing.
        WageTableBean.PayrollBean payroll = mResponse == null ? null : mResponse.getPayroll();
        int id = v.getId();
        if (id == R.id.miv_yuangong) {
            if (payroll != null) {
                // Both detail screens use request code 52 so that onActivityResult reloads this
                // month after either one returns RESULT_OK.
                startActivityForResult(WageMXListActivity.newIndexIntent(mActivity, payroll.getPayrollId(), payroll.getActual()), 52);
            }
        } else if (id == R.id.miv_fukuang) {
            if (payroll != null) {
                startActivityForResult(PayMXListActivity.newIndexIntent(mActivity, mResponse.getPayroll().getPayrollId()), 52);
            }
        }
    }

    @Override
    public void onSuccess(WageTableBean response) {
        mResponse = response;
        WageTableBean.PayrollBean payroll = response.getPayroll();
        // A response with no payroll clears to the empty state and leaves the earlier row values
        // as they were.
        if (payroll == null) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            return;
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        mivJiben.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getSalary()));
        mivJiangJin.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getBonus()));
        mivBuTie.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getSubsidy()));
        mivOtherTop.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getOther()));

        // Gross pay is the sum of the four earnings parts, for example 5000 + 1000 + 200 + 0 =
        // 6200.
        mivTotalYingFa.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getSalary() + payroll.getBonus() + payroll.getSubsidy() + payroll.getOther()));

        mivGSheBao.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getSecurity()));
        mivGGongJiJin.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getFunds()));
        mivGeShui.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getTax()));
        mivOtherBottom.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getWithholding()));
        mivShiFa.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getActual()));
        mivRemark.setCenterLeftTextString(payroll.getRemark());

        // The status is compared as text; a value other than 0, 1 or 2 leaves the status label
        // unchanged.
        switch (String.valueOf(payroll.getAuditStatus())) {
            case "0":
                mTvStatus.setText(getString(R.string.not_audit));
                break;
            case "1":
                mTvStatus.setText(getString(R.string.passed));
                break;
            case "2":
                mTvStatus.setText(getString(R.string.no_passed));
                break;
        }

        // The employee row shows how many payroll items came back, or 0 when the list is null.
        if (response.getPayrollItems() == null) {
            mivYuanGong.setCenterRightTextString("0");
        } else {
            mivYuanGong.setCenterRightTextString(response.getPayrollItems().size() + "");
        }
        // Paid amount is actual pay minus the amount still due, for example 6000 - 1500 = 4500,
        // and the due amount of 1500 is shown as the balance.
        mivFuKuang.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getActual() - payroll.getDueAmount()));
        mivYuE.setCenterRightTextString(FmtUtil.fmtAmount(payroll.getDueAmount()));

        mTvZhiDan.setText(BizDataUtil.getZhiDanInfo(payroll.getCreateTime(), payroll.getWriterName(), "", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return with request code 52 is consumed here and reloads the summary; every
        // other result goes to the superclass.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 52:
                        getData();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadStart() {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onLoadFail() {
        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
    }

    @Override
    public void onLoadSuccess() {
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

}
