/*
 * Shows a year's cash flow as net amounts per period, either as rows with inflow and outflow bars
 * or as a pie chart. The page type from the arguments picks both the presenter's request URL and
 * the layout: 3 gives four quarter rows, 2 gives twelve month rows, and any other value builds
 * neither. initData sends the year from the date selector, and onSuccess rebuilds the rows and the
 * shared entries list and hands the entries to the chart. onSuccess also keeps the net total in
 * mProfitTotal, which onValueSelected uses to turn a slice's share back into an amount.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.progress.HorizontalProgressWithTextView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.CashFlowsListYJBean;
import cn.selvolix.module_report.contract.CashFlowsListYJContract;
import cn.selvolix.module_report.ui.widget.PieChartHelper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashFlowsListYJFragment extends BaseMvpFragment<CashFlowsListYJContract.P>
        implements CashFlowsListYJContract.View, OnChartValueSelectedListener {

    private int mReportType;

    /**
     * Request parameters reused across loads; only the "year" key is written here, and each
     * initData call overwrites it.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private DateSelectView mDsv;
    private RadioButton mRbBing;
    private RadioButton mRbZhu;
    private RadioGroup mRg;
    private LinearLayout mLlContent;
    private LoadingLayout mLoadingPie;
    private TextView mTvPie;
    private TextView mTvHjName;
    private TextView mTvTotalAmount;
    /**
     * Read from the arguments in onCreate; 3 and 2 select quarter or month rows in onSuccess, and
     * the value is also passed to the presenter's setUrl on every load.
     */
    private int mPageType;
    private RelativeLayout mRlBing;
    private PieChart mPc;
    /**
     * Pie slices for the current response. setNamePercent appends to this list and onSuccess
     * clears it first, so a reload does not add to the previous year's slices.
     */
    private ArrayList<PieEntry> entries = new ArrayList<>();
    /**
     * Net amount (total inflow minus total outflow) of the last response; each slice value is a
     * share of it, so onValueSelected multiplies back by it.
     */
    private double mProfitTotal;

    /**
     * The values go into the argument Bundle so that a fragment recreated by the system gets the
     * same types; onCreate reads them back.
     */
    public static CashFlowsListYJFragment newInstance(int reportType, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        bundle.putInt("pageType", pageType);
        CashFlowsListYJFragment f = new CashFlowsListYJFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments both types stay 0, so onSuccess falls into its default case and builds
        // no rows.
        if (arguments != null) {
            mReportType = arguments.getInt("reportType");
            mPageType = arguments.getInt("pageType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_cash_flows_yj_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // initView ends by starting the first load, and initEvent attaches the listeners only
        // afterwards.
        initView(view);
        initEvent();
    }

    private void initView(View view) {

        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mTvHjName = (TextView) view.findViewById(R.id.tv_heji_name);
        mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        mDsv = (DateSelectView) view.findViewById(R.id.dsv);
        mRbBing = (RadioButton) view.findViewById(R.id.rb_bing);
        mRbZhu = (RadioButton) view.findViewById(R.id.rb_zhu);
        mRg = (RadioGroup) view.findViewById(R.id.rg);
        mLoadingPie = (LoadingLayout) view.findViewById(R.id.loading_pie);
        mTvPie = (TextView) view.findViewById(R.id.tv_pie);

        ((RadioButton) mRg.getChildAt(1)).setChecked(true);
        // Title is the net cash flow label followed by FmtUtil.getBenBiCode() in brackets.
        mTvHjName.setText(getString(R.string.net_cash_flows) + "（" + FmtUtil.getBenBiCode() + ")");

        mRlBing = (RelativeLayout) view.findViewById(R.id.rl_bing);
        mPc = (PieChart) view.findViewById(R.id.pc);
        // 设置饼图样式
        PieChartHelper.getInstance().setChartStyle(mActivity, mPc);
        // Slice taps arrive in onValueSelected of this fragment.
        mPc.setOnChartValueSelectedListener(this);


        initData();
    }


    private void initEvent() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pie mode hides the list and replays the chart's vertical animation over 1400 ms;
                // list mode shows the rows again. No data is requested here.
                if (checkedId == R.id.rb_bing) {
                    mLlContent.setVisibility(View.GONE);
                    mRlBing.setVisibility(View.VISIBLE);
                    mPc.animateY(1400);
                } else if (checkedId == R.id.rb_zhu) {
                    mLlContent.setVisibility(View.VISIBLE);
                    mRlBing.setVisibility(View.GONE);
                }
            }
        });

        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                // 箭头切换日期
                mTvPie.setText("");
                // The selected-slice text is cleared first because it belongs to the old year's
                // chart; initData then requests the year the selector now shows.
                initData();
            }
        });
    }


    private void initData() {
        // The URL is set again from the page type on each load, before getData is called with the
        // updated year.
        mPresenter.setUrl(mPageType);
        mParams.put("year", mDsv.getYear());
        mPresenter.getData(mParams);
    }


    @Override
    public void onSuccess(CashFlowsListYJBean response) {
        // 需要重置饼图数据集合
        entries.clear();
        // 流入：
        CashFlowsListYJBean.InOutTotalBean inTotal = response.getInTotal();
        // Each bean gives a total plus twelve values _1 to _12, gathered into a list so the loops
        // below can index them by period.
        double totalInput = inTotal.getTotal();
        List<Double> listInput = new ArrayList<>();
        listInput.add(inTotal.get_1());
        listInput.add(inTotal.get_2());
        listInput.add(inTotal.get_3());
        listInput.add(inTotal.get_4());
        listInput.add(inTotal.get_5());
        listInput.add(inTotal.get_6());
        listInput.add(inTotal.get_7());
        listInput.add(inTotal.get_8());
        listInput.add(inTotal.get_9());
        listInput.add(inTotal.get_10());
        listInput.add(inTotal.get_11());
        listInput.add(inTotal.get_12());

        // 流出：
        CashFlowsListYJBean.InOutTotalBean outTotal = response.getOutTotal();
        double totalOut = outTotal.getTotal();
        List<Double> listOut = new ArrayList<>();
        listOut.add(outTotal.get_1());
        listOut.add(outTotal.get_2());
        listOut.add(outTotal.get_3());
        listOut.add(outTotal.get_4());
        listOut.add(outTotal.get_5());
        listOut.add(outTotal.get_6());
        listOut.add(outTotal.get_7());
        listOut.add(outTotal.get_8());
        listOut.add(outTotal.get_9());
        listOut.add(outTotal.get_10());
        listOut.add(outTotal.get_11());
        listOut.add(outTotal.get_12());


        // 收支合计
        double profit = totalInput - totalOut;
        mProfitTotal = profit;

        // Shown for every page type, including those that build no rows.
        mTvTotalAmount.setText(FmtUtil.fmtAmount(profit));
        switch (mPageType) {
            case 3:
                //季度，四项
                mLlContent.removeAllViews();
                // Only the first four values are read, each labelled as a quarter; i indexes the
                // lists and month counts from 1 for the label.
                for (int i = 0, month = 1; i < 4; i++, month++) {
                    // Inflated without a parent, so the row root's layout attributes are not
                    // applied; addView below gives it the container's default layout params.
                    View v = LayoutInflater.from(mActivity).inflate(R.layout.item_cash_profit_list, null, false);
                    HorizontalProgressWithTextView hpTop = (HorizontalProgressWithTextView) v.findViewById(R.id.hp_top);
                    HorizontalProgressWithTextView hpBottom = (HorizontalProgressWithTextView) v.findViewById(R.id.hp_bottom);
                    TextView tvAmount = (TextView) v.findViewById(R.id.tv_amount);
                    TextView tvDate = (TextView) v.findViewById(R.id.tv_month);
                    TextView tvType = (TextView) v.findViewById(R.id.tv_type);

                    tvType.setText("净现金");
                    tvDate.setText(month + getString(R.string.quarter));
                    double profitItem = listInput.get(i) - listOut.get(i);
                    tvAmount.setText(FmtUtil.fmtAmount(profitItem));
                    // Only a strictly positive net uses the main text colour; zero and losses are
                    // shown in red.
                    if ((listInput.get(i) - listOut.get(i)) > 0) {
                        tvAmount.setTextColor(mActivity.getResources().getColor(R.color.tv_color_main_text));
                    } else {
                        //红色
                        tvAmount.setTextColor(mActivity.getResources().getColor(R.color.wolf_color_ffff3b30));
                    }

                    hpBottom.setTextAndColor("流出" + FmtUtil.fmtAmount(listOut.get(i)), "#ffff3b30");
                    // Bar length is this period's share of the year's total in whole percent,
                    // truncated by the int cast: an outflow of 250 out of a total of 1000 gives
                    // 25.
                    hpBottom.setProgressAndDrawable((int) (listOut.get(i) * 100 / totalOut), getResources().getDrawable(R.drawable.progressbar_red));

                    hpTop.setTextAndColor("流入" + FmtUtil.fmtAmount(listInput.get(i)), "#ff0dbf19");
                    hpTop.setProgressAndDrawable((int) (listInput.get(i) * 100 / totalInput), getResources().getDrawable(R.drawable.progressbar_green));

                    // Each row also adds a pie slice whose value is the period's net divided by
                    // the year's net; a net of 500 out of a yearly 2000 gives 0.25.
                    mLlContent.addView(v);

                    // 季度 添加饼图数据项
                    setNamePercent((float) ((listInput.get(i) - listOut.get(i)) / profit), month + getString(R.string.quarter));
                }
                // 季度设置 饼图
                setData(entries, profit);
                break;
            case 2:
                // 月度，12项月份
                mLlContent.removeAllViews();
                // Same row building as the quarter case, over all twelve values with month labels.
                for (int i = 0, month = 1; i < 12; i++, month++) {
                    View v = LayoutInflater.from(mActivity).inflate(R.layout.item_cash_profit_list, null, false);
                    HorizontalProgressWithTextView hpTop = (HorizontalProgressWithTextView) v.findViewById(R.id.hp_top);
                    HorizontalProgressWithTextView hpBottom = (HorizontalProgressWithTextView) v.findViewById(R.id.hp_bottom);
                    TextView tvAmount = (TextView) v.findViewById(R.id.tv_amount);
                    TextView tvDate = (TextView) v.findViewById(R.id.tv_month);
                    TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                    tvType.setText("净现金");
                    tvDate.setText(month + getString(R.string.month));

                    double profitItem = listInput.get(i) - listOut.get(i);
                    tvAmount.setText(FmtUtil.fmtAmount(profitItem));

                    if ((listInput.get(i) - listOut.get(i)) > 0) {
                        tvAmount.setTextColor(mActivity.getResources().getColor(R.color.tv_color_main_text));
                    } else {
                        //红色
                        tvAmount.setTextColor(mActivity.getResources().getColor(R.color.wolf_color_ffff3b30));
                    }

                    hpBottom.setTextAndColor("流出" + FmtUtil.fmtAmount(listOut.get(i)), "#ffff3b30");
                    hpBottom.setProgressAndDrawable((int) (listOut.get(i) * 100 / totalOut), getResources().getDrawable(R.drawable.progressbar_red));

                    hpTop.setTextAndColor("流入" + FmtUtil.fmtAmount(listInput.get(i)), "#ff0dbf19");
                    hpTop.setProgressAndDrawable((int) (listInput.get(i) * 100 / totalInput), getResources().getDrawable(R.drawable.progressbar_green));

                    mLlContent.addView(v);

                    // 月度 添加饼图数据项
                    setNamePercent((float) ((listInput.get(i) - listOut.get(i)) / profit), month + getString(R.string.month));
                }
                // 月度设置 饼图
                setData(entries, profit);
                break;

            // Other page types update only the total amount; the list and the chart are left as
            // they were.
            default:
                break;
        }

    }


    /**
     * 设置数据
     *
     * @param entries     饼图数据集合
     * @param profitTotal 数据总和，用于百分比显示
     */
    private void setData(ArrayList<PieEntry> entries, double profitTotal) {

        // A zero net total marks the pie area as empty, any other total as loaded; in both cases
        // the entries and the total are still passed to the helper.
        if (profitTotal == 0) {
            mLoadingPie.setStatus(LoadingLayout.EMPTY);

        } else {
            mLoadingPie.setStatus(LoadingLayout.SUCCESS);
        }

        PieChartHelper.getInstance().setData(mPc, entries, profitTotal);
    }


    /**
     * 截取name字符串设置PieDataSet label
     *
     * @param value    生成百分比
     * @param name     原name
     */
    private void setNamePercent(float value, String name) {

        // A negative ratio means the period's net has the opposite sign to the year's net and gets
        // no slice: with a yearly net of -100, a period at -40 gives 0.4 and is kept, one at +20
        // gives -0.2 and is skipped.
        if (value < 0) {
            return;
        }
        // Labels of up to four characters are kept whole; longer ones are cut to their first five
        // characters followed by "...", and an empty name becomes "--".
        if (TextUtils.isEmpty(name)) {
            entries.add(new PieEntry(Math.abs(value), "--"));
        } else if (name.length() <= 4) {
            entries.add(new PieEntry(Math.abs(value), name));
        } else {
            entries.add(new PieEntry(Math.abs(value), name.substring(0, 5) + "..."));
        }
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        PieEntry pieEntry = (PieEntry) e;
        // The slice value is a share of mProfitTotal, so multiplying gives the period's net
        // amount: 0.25 of 2000 shows 500, and 0.4 of -100 shows -40. An empty label shows the
        // amount alone.
        if (TextUtils.isEmpty(pieEntry.getLabel())) {
            mTvPie.setText(FmtUtil.fmtAmount(pieEntry.getValue() * mProfitTotal));
        } else {
            mTvPie.setText(pieEntry.getLabel() + FmtUtil.fmtAmount(pieEntry.getValue() * mProfitTotal));
        }
    }

    @Override
    public void onNothingSelected() {
    }
}
