/*
 * Shows a balance-sheet style report as one of two halves, chosen by a boolean argument: one
 * LinearLayout section of rows stays visible and the other is hidden. After the view is built, the
 * fragment asks its presenter for data using a shared parameter map. setDate adds a "dateTo" entry
 * and asks again. Each result in onSuccess fills every row in both sections, computes subtotals
 * and grand totals from the bean's getters, colors each figure by its sign, and writes a net
 * figure into a TextView on the hosting ZiChanFuZhaiListActivity.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ZiChanFuZhaiListBean;
import cn.selvolix.module_report.contract.ZiChanFuZhaiListContract;
import cn.selvolix.module_report.ui.activity.zichan.ZiChanFuZhaiListActivity;

import java.util.HashMap;

/**
 * 资产负债表
 */

public class ZiChanFuZhaiListFragment extends BaseMvpFragment<ZiChanFuZhaiListContract.P> implements ZiChanFuZhaiListContract.View {

    /**
     * Selects which section stays visible; it stays false when no arguments were set, so the
     * ll_fuzai section is shown by default.
     */
    private boolean mIsZiChan;

    private SuperMenuItemView mivBank;
    private SuperMenuItemView mivCash;
    private SuperMenuItemView mivYf;
    private SuperMenuItemView mivAr;
    private LinearLayout mLlZiChan;
    private SuperMenuItemView mivLiuDong;
    private SuperMenuItemView mivFeiLiuDong;
    private SuperMenuItemView mivGuDing;
    private SuperMenuItemView mivKuCun;
    private SuperMenuItemView mivdaiTan;
    private SuperMenuItemView mivQiTaZiZhan;
    private SuperMenuItemView mivLiuDongTotal;
    private SuperMenuItemView mivFeiLiuDongTotal;
    private LinearLayout mLlFuZai;
    private SuperMenuItemView mivFuZai;
    private SuperMenuItemView mivAp;
    private SuperMenuItemView mivYs;
    private SuperMenuItemView mivQiTaFuZai;
    private SuperMenuItemView mivWeiFenPeiProfit;
    private SuperMenuItemView mivFuZaiTotal;
    private SuperMenuItemView mivShiShouZiBen;
    private SuperMenuItemView mivSuoYouZhe;
    private SuperMenuItemView mivZiChanTotal;
    /**
     * Request parameters reused across every fetch; entries are never removed, so a date set
     * before the view exists is still sent with the first fetch started from initView.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private SuperMenuItemView mivFuZaiSuoYouZheTotal;
    private SuperMenuItemView mivZhiFuBao;
    private SuperMenuItemView mivWx;
    private SuperMenuItemView mivSuoYouZheTotal;
    private SuperMenuItemView mivYFGZ;

    /**
     * The "isZiChan" key written here must match the one read in onCreate; true keeps ll_zichan
     * visible and hides ll_fuzai, and false does the opposite.
     */
    public static ZiChanFuZhaiListFragment newInstance(boolean isZiChan) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isZiChan", isZiChan);
        ZiChanFuZhaiListFragment fragment = new ZiChanFuZhaiListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, before onViewCreated, so mIsZiChan is settled by the
        // time initView picks the visible section.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsZiChan = arguments.getBoolean("isZiChan");
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id bound in initView, in both sections, because all rows are
        // looked up and filled whatever mode is chosen.
        return R.layout
                .report_fragment_zichan_fuzhai_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView also starts the first data request, so all view lookups finish before that
        // request is made.
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        mivLiuDong = (SuperMenuItemView) view.findViewById(R.id.miv_liudong);
        mivCash = (SuperMenuItemView) view.findViewById(R.id.miv_cash);
        mivBank = (SuperMenuItemView) view.findViewById(R.id.miv_bank);
        mivZhiFuBao = (SuperMenuItemView) view.findViewById(R.id.miv_zhifubao);
        mivWx = (SuperMenuItemView) view.findViewById(R.id.miv_wx);
        mivLiuDongTotal = (SuperMenuItemView) view.findViewById(R.id.miv_liudong_total);

        mivFeiLiuDong = (SuperMenuItemView) view.findViewById(R.id.miv_feiliudong);
        mivAr = (SuperMenuItemView) view.findViewById(R.id.miv_ar);
        mivYf = (SuperMenuItemView) view.findViewById(R.id.miv_yf);
        mivGuDing = (SuperMenuItemView) view.findViewById(R.id.miv_guding);
        mivKuCun = (SuperMenuItemView) view.findViewById(R.id.miv_kucun);
        mivdaiTan = (SuperMenuItemView) view.findViewById(R.id.miv_daitan);
        mivQiTaZiZhan = (SuperMenuItemView) view.findViewById(R.id.miv_qita_zichan);
        mivFeiLiuDongTotal = (SuperMenuItemView) view.findViewById(R.id.miv_feiliudong_total);
        mivZiChanTotal = (SuperMenuItemView) view.findViewById(R.id.miv_zichan_total);
        mLlZiChan = (LinearLayout) view.findViewById(R.id.ll_zichan);


        mLlFuZai = (LinearLayout) view.findViewById(R.id.ll_fuzai);
        mivFuZai = (SuperMenuItemView) view.findViewById(R.id.miv_fuzai);
        mivAp = (SuperMenuItemView) view.findViewById(R.id.miv_ap);
        mivYs = (SuperMenuItemView) view.findViewById(R.id.miv_ys);
        mivQiTaFuZai = (SuperMenuItemView) view.findViewById(R.id.miv_qita_fuzai);
        mivFuZaiTotal = (SuperMenuItemView) view.findViewById(R.id.miv_fuzai_total);
        mivSuoYouZhe = (SuperMenuItemView) view.findViewById(R.id.miv_suoyouzhe);
        mivShiShouZiBen = (SuperMenuItemView) view.findViewById(R.id.miv_shishou_ziben);
        mivWeiFenPeiProfit = (SuperMenuItemView) view.findViewById(R.id.miv_weifenpei_profit);
        mivYFGZ = (SuperMenuItemView) view.findViewById(R.id.miv_yf_gz);
        mivSuoYouZheTotal = (SuperMenuItemView) view.findViewById(R.id.miv_suoyouzhe_total);
        mivFuZaiSuoYouZheTotal = (SuperMenuItemView) view.findViewById(R.id.miv_fuzai_suoyouzhe_total);

        // Only visibility changes here; the hidden section's rows are still bound and written in
        // onSuccess.
        if (mIsZiChan) {
            mLlFuZai.setVisibility(View.GONE);
        } else {
            mLlZiChan.setVisibility(View.GONE);
        }

        // The four section header rows (liudong, feiliudong, fuzai, suoyouzhe) take the
        // background_app color; the value rows are left unchanged.
        mivLiuDong.setBackgroundColor(mActivity.getResources().getColor(R.color.background_app));
        mivFeiLiuDong.setBackgroundColor(mActivity.getResources().getColor(R.color.background_app));
        mivFuZai.setBackgroundColor(mActivity.getResources().getColor(R.color.background_app));
        mivSuoYouZhe.setBackgroundColor(mActivity.getResources().getColor(R.color.background_app));

        // Runs last so that every row field is assigned before the presenter is asked for data.
        initData();
    }

    private void initData() {
        // Sends the current mParams contents; with no setDate call yet, the map is empty.
        mPresenter.getData(mParams);
    }

    private void initEvent() {

    }

    /**
     * Stores the end date under "dateTo", replacing any previous value, and refetches at once; the
     * rows redraw when onSuccess runs again.
     */
    public void setDate(String to) {
        mParams.put("dateTo", to);
        initData();
    }


    @Override
    public void onSuccess(ZiChanFuZhaiListBean data) {
        // Each row gets the formatted amount from one bean getter plus a sign-based color from
        // getColor; the same getter values feed the subtotals below.
        ZiChanFuZhaiListBean.BalanceSheetBean bean = data.getBalanceSheet();
        mivCash.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_1()));
        mivCash.setCenterRightTextColor(getColor(bean.get_1()));
        mivBank.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_2()));
        mivBank.setCenterRightTextColor(getColor(bean.get_2()));
        mivZhiFuBao.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_4()));
        mivZhiFuBao.setCenterRightTextColor(getColor(bean.get_4()));
        mivWx.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_8()));
        mivWx.setCenterRightTextColor(getColor(bean.get_8()));
        mivAr.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_64()));
        mivAr.setCenterRightTextColor(getColor(bean.get_64()));
        mivYf.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_128()));
        mivYf.setCenterRightTextColor(getColor(bean.get_128()));
        mivGuDing.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_32()));
        mivGuDing.setCenterRightTextColor(getColor(bean.get_32()));
        mivKuCun.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_2048()));
        mivKuCun.setCenterRightTextColor(getColor(bean.get_2048()));
        mivdaiTan.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_4096()));
        mivdaiTan.setCenterRightTextColor(getColor(bean.get_4096()));
        mivQiTaZiZhan.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_16()));
        mivQiTaZiZhan.setCenterRightTextColor(getColor(bean.get_16()));
        // First subtotal sums get_1, get_2, get_4 and get_8, the four rows bound after the liudong
        // header; for example, 100 + 200 + 0 + 50 gives 350.
        double liuDongZiChanTotal = bean.get_1() + bean.get_2() + bean.get_4() + bean.get_8();
        mivLiuDongTotal.setCenterRightTextString(FmtUtil.fmtAmount(liuDongZiChanTotal));
        mivLiuDongTotal.setCenterRightTextColor(getColor(liuDongZiChanTotal));
        // Second subtotal sums the six remaining asset-side getters; mivZiChanTotal shows the two
        // subtotals added, for example 350 + 150 = 500.
        double feiLiuDongZiChanTotalTotal = bean.get_64() + bean.get_128() + bean.get_32() + bean.get_2048() + bean.get_4096() + bean.get_16();
        mivFeiLiuDongTotal.setCenterRightTextString(FmtUtil.fmtAmount(feiLiuDongZiChanTotalTotal));
        mivFeiLiuDongTotal.setCenterRightTextColor(getColor(feiLiuDongZiChanTotalTotal));
        mivZiChanTotal.setCenterRightTextString(FmtUtil.fmtAmount(liuDongZiChanTotal + feiLiuDongZiChanTotalTotal));
        mivZiChanTotal.setCenterRightTextColor(getColor(liuDongZiChanTotal + feiLiuDongZiChanTotalTotal));

        mivAp.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_256()));
        mivAp.setCenterRightTextColor(getColor(bean.get_256()));
        mivYs.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_512()));
        mivYs.setCenterRightTextColor(getColor(bean.get_512()));
        mivYFGZ.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_32768()));
        mivYFGZ.setCenterRightTextColor(getColor(bean.get_32768()));
        mivQiTaFuZai.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_1024()));
        mivQiTaFuZai.setCenterRightTextColor(getColor(bean.get_1024()));
        mivShiShouZiBen.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_8192()));
        mivShiShouZiBen.setCenterRightTextColor(getColor(bean.get_8192()));
        mivWeiFenPeiProfit.setCenterRightTextString(FmtUtil.fmtAmount(bean.get_16384()));
        mivWeiFenPeiProfit.setCenterRightTextColor(getColor(bean.get_16384()));
        // The fuzai subtotal includes get_32768 (mivYFGZ) alongside get_256, get_512 and get_1024.
        double fuZaiTotal = bean.get_256() + bean.get_512() + bean.get_1024() + bean.get_32768();
        mivFuZaiTotal.setCenterRightTextString(FmtUtil.fmtAmount(fuZaiTotal));
        mivFuZaiTotal.setCenterRightTextColor(getColor(fuZaiTotal));
        // The suoyouzhe subtotal adds only get_8192 and get_16384, and mivFuZaiSuoYouZheTotal
        // shows fuZaiTotal plus this sum.
        double suoYouZheTotal = bean.get_8192() + bean.get_16384();
        mivSuoYouZheTotal.setCenterRightTextString(FmtUtil.fmtAmount(suoYouZheTotal));
        mivSuoYouZheTotal.setCenterRightTextColor(getColor(suoYouZheTotal));
        mivFuZaiSuoYouZheTotal.setCenterRightTextString(FmtUtil.fmtAmount(fuZaiTotal + suoYouZheTotal));
        // Next, the host must be a ZiChanFuZhaiListActivity or the cast throws ClassCastException.
        // Its mTvTotalAmount gets the asset grand total minus fuZaiTotal only, with the suoyouzhe
        // rows left out: assets 500 and fuZaiTotal 200 show 300.
        mivFuZaiSuoYouZheTotal.setCenterRightTextColor(getColor(fuZaiTotal + suoYouZheTotal));

        ((ZiChanFuZhaiListActivity) mActivity).mTvTotalAmount.setText(FmtUtil.fmtAmount((liuDongZiChanTotal + feiLiuDongZiChanTotalTotal) - fuZaiTotal));

    }

    /**
     * Returns a color resource id: any amount below zero, such as -0.01, picks wolf_color_ff5f57.
     * Zero, positive values and NaN (for which the < test is false) pick tv_color_main_text.
     */
    private int getColor(double amount) {
        if (amount < 0) {
            return R.color.wolf_color_ff5f57;
        }
        return R.color.tv_color_main_text;
    }
}
