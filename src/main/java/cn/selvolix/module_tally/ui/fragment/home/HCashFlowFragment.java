/*
 * Home card for this month's cash flow: inflow, outflow and their difference, each title followed
 * by the base currency name. After the views are found, the presenter loads data. onSuccess counts
 * toward the shared home load counter, fills the texts and starts a scale animation on the net
 * figure. The animation is cleared on pause and detach and restarted on resume, and tapping the
 * net figure cancels it.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.home.HCashFlowBean;
import cn.selvolix.module_tally.bean.home.common.HMonthTotal;
import cn.selvolix.module_tally.contract.home.HCashFlowContract;

import java.text.MessageFormat;

public class HCashFlowFragment extends BaseHFragment<HCashFlowContract.P> implements View.OnClickListener, HCashFlowContract.View {

    private TextView mTvCash;
    private TextView mTvIn;
    private TextView mTvOut;
    private TextView mTvCashTitle;
    private TextView mTvInTitle;
    private TextView mTvOutTitle;
    /**
     * Created once in initView with a 1000 ms duration and reused for each start.
     */
    private ScaleAnimation mScaleAnimation;

    public static HCashFlowFragment newInstance() {
        Bundle args = new Bundle();
        HCashFlowFragment fragment = new HCashFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h_cash_flow;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        loadData();
    }

    public void initView(View view) {
        mTvCash = (TextView) view.findViewById(R.id.tv_cash);
        mTvIn = (TextView) view.findViewById(R.id.tv_in);
        mTvOut = (TextView) view.findViewById(R.id.tv_out);
        mTvCashTitle = (TextView) view.findViewById(R.id.tv_cash_title);
        mTvInTitle = (TextView) view.findViewById(R.id.tv_in_title);
        mTvOutTitle = (TextView) view.findViewById(R.id.tv_out_title);
        mScaleAnimation = AnimationUtil.getAmplificationYAnimation(1000, null);
        mTvCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScaleAnimation.cancel();
            }
        });
    }

    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onSuccess(HCashFlowBean response) {
        super.onSuccess();
        // An empty response, or one without monthTotal, is skipped.
        if (response == null || response.getMonthTotal() == null) {
            return;
        }
        HMonthTotal monthTotal = response.getMonthTotal();
        mTvIn.setText(FmtUtil.fmtSeeIndexAmount(monthTotal.getInAmount()));
        mTvOut.setText(FmtUtil.fmtSeeIndexAmount(monthTotal.getOutAmount()));
        // Net cash is inflow minus outflow before formatting. For example, inflow 500 and outflow
        // 200 show as the formatted 300, and inflow 500 with outflow 800 gives -300.
        mTvCash.setText(FmtUtil.fmtSeeIndexAmount(monthTotal.getInAmount() - monthTotal.getOutAmount()));
        // MessageFormat fills "{0}({1})" with the label and FmtUtil.getBenBiName(), giving the
        // label followed by the currency name in parentheses.
        mTvCashTitle.setText(MessageFormat.format("{0}({1})", ViewUtil.getString(R.string.benyuexianjinliu), FmtUtil.getBenBiName()));
        mTvInTitle.setText(MessageFormat.format("{0}({1})", ViewUtil.getString(R.string.liuru), FmtUtil.getBenBiName()));
        mTvOutTitle.setText(MessageFormat.format("{0}({1})", ViewUtil.getString(R.string.liuchu), FmtUtil.getBenBiName()));

        // Started only after the texts are set, so the animation plays on the new value.
        mTvCash.startAnimation(mScaleAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScaleAnimation != null)
            mTvCash.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null guard skips the restart if initView has not yet created the animation.
        if (mScaleAnimation != null)
            mTvCash.startAnimation(mScaleAnimation);
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mScaleAnimation != null)
            mTvCash.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK return with request code 52 sends 6 on the RxBus; every other result
            // goes to the superclass.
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
