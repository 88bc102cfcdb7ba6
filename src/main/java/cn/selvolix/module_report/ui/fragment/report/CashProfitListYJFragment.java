/*
 * Shows one year's profit, computed as income total minus expense total, either as rows with
 * income and expense bars or as a pie chart. initData merges any search filters and the year from
 * the date selector into mParams and asks the presenter for data. onSuccess fills the rows and
 * rebuilds the pie slices from that response. The radio group switches between the row list and
 * the pie container, and both the date arrows and a returned search re-run initData. mProfitTotal
 * is set in onSuccess and reused by onValueSelected to turn a slice's fraction back into an
 * amount.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.progress.HorizontalProgressWithTextView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.CashProfitListYJBean;
import cn.selvolix.module_report.contract.CashProfitListYJContract;
import cn.selvolix.module_report.ui.widget.PieChartHelper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CashProfitListYJFragment extends BaseMvpFragment<CashProfitListYJContract.P> implements CashProfitListYJContract.View, OnChartValueSelectedListener {

    /**
     * Request parameters kept for the fragment's lifetime: search filters are merged in with
     * putAll and "year" is overwritten on each load, so filter keys from an earlier search stay
     * unless a later search replaces them.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private int mReportType;
    /**
     * Passed to the presenter's setUrl and used to pick the layout in onSuccess: 2 builds twelve
     * month rows, 3 builds four quarter rows, and any other value only updates the total.
     */
    private int mPageType;
    private TextView mTvHjName;
    private TextView mTvTotalAmount;
    private DateSelectView mDsv;
    private LinearLayout mLlContent;
    private RadioGroup mRg;
    /**
     * Null until the search menu is first used; initData merges its params into mParams.
     */
    protected ItemSearchBean mItemSearchBean;
    private RadioButton mRbBing;
    private RadioButton mRbZhu;
    private PieChart mPc;
    private TextView mTvPie;
    private LoadingLayout mLoadingPie;
    private RelativeLayout mRlBing;
    /**
     * Pie slices for the current response; onSuccess clears the list first so slices from an
     * earlier year do not pile up.
     */
    private ArrayList<PieEntry> entries = new ArrayList<>();
    /**
     * Profit of the last response, used as the divisor for slice fractions and as the multiplier
     * in onValueSelected.
     */
    private double mProfitTotal;


    public CashProfitListYJFragment() {
        // Required empty public constructor
    }

    /**
     * Both ints go into the argument Bundle so they survive fragment re-creation; onCreate reads
     * them back.
     */
    public static CashProfitListYJFragment newInstance(int reportType, int pageType) {
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        args.putInt("pageType", pageType);
        CashProfitListYJFragment fragment = new CashProfitListYJFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments both types stay 0, so onSuccess matches neither case and only the
        // total amount is shown.
        if (arguments != null) {
            mReportType = arguments.getInt("reportType");
            mPageType = arguments.getInt("pageType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_cash_profit_yj_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu so the menu from getMenuResId is shown and
        // onOptionsItemSelected is called.
        setHasOptionsMenu(true);
        // initView ends by calling initData, so the first request is sent before initEvent
        // attaches the listeners.
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        mLlContent = view.findViewById(R.id.ll_content);
        mTvHjName = view.findViewById(R.id.tv_heji_name);
        mTvTotalAmount = view.findViewById(R.id.tv_total_amount);
        mDsv = view.findViewById(R.id.dsv);
        mRbBing = view.findViewById(R.id.rb_bing);
        mRbZhu = view.findViewById(R.id.rb_zhu);
        mRg = view.findViewById(R.id.rg);
        mTvPie = view.findViewById(R.id.tv_pie);
        mLoadingPie = view.findViewById(R.id.loading_pie);

        ((RadioButton) mRg.getChildAt(1)).setChecked(true);
        // Heading text is the total-profit label followed by the base currency code from FmtUtil.
        mTvHjName.setText(getString(R.string.total_profit) + "（" + FmtUtil.getBenBiCode() + ")");
        mRlBing = view.findViewById(R.id.rl_bing);
        mPc = view.findViewById(R.id.pc);
        // The chart is styled first, then this fragment receives slice taps through
        // onValueSelected.
        PieChartHelper.getInstance().setChartStyle(mActivity, mPc);
        mPc.setOnChartValueSelectedListener(this);
        initData();
    }

    private void initEvent() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pie mode hides the rows, shows the pie container and replays the Y animation
                // over 1400 ms.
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
                // An arrow click changes the year in the selector; initData reads it again and
                // reloads.
                initData();
            }
        });
    }

    private void initData() {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // setUrl runs before getData so the request goes to the endpoint chosen by the page type.
        mPresenter.setUrl(mPageType);
        // The year is written after the search params, so it wins over any "year" key in the
        // filters.
        mParams.put("year", mDsv.getYear());
        mPresenter.getData(mParams);
    }

    /**
     * Builds two twelve-entry lists where index i holds get_(i+1), so index 0 is the first period.
     */
    @Override
    public void onSuccess(CashProfitListYJBean cashProfitListYJBean) {
        entries.clear();
        CashProfitListYJBean.IncomeTotalBean incomeTotal = cashProfitListYJBean.getIncomeTotal();
        double income_total = incomeTotal.getTotal();
        List<Double> incomeList = new ArrayList<>();
        incomeList.add(incomeTotal.get_1());
        incomeList.add(incomeTotal.get_2());
        incomeList.add(incomeTotal.get_3());
        incomeList.add(incomeTotal.get_4());
        incomeList.add(incomeTotal.get_5());
        incomeList.add(incomeTotal.get_6());
        incomeList.add(incomeTotal.get_7());
        incomeList.add(incomeTotal.get_8());
        incomeList.add(incomeTotal.get_9());
        incomeList.add(incomeTotal.get_10());
        incomeList.add(incomeTotal.get_11());
        incomeList.add(incomeTotal.get_12());

        CashProfitListYJBean.ExpenseTotalBean expenseTotal = cashProfitListYJBean.getExpenseTotal();
        double expense_total = expenseTotal.getTotal();
        List<Double> expenseList = new ArrayList<>();
        expenseList.add(expenseTotal.get_1());
        expenseList.add(expenseTotal.get_2());
        expenseList.add(expenseTotal.get_3());
        expenseList.add(expenseTotal.get_4());
        expenseList.add(expenseTotal.get_5());
        expenseList.add(expenseTotal.get_6());
        expenseList.add(expenseTotal.get_7());
        expenseList.add(expenseTotal.get_8());
        expenseList.add(expenseTotal.get_9());
        expenseList.add(expenseTotal.get_10());
        expenseList.add(expenseTotal.get_11());
        expenseList.add(expenseTotal.get_12());

        // Example: income total 5000 and expense total 3800 give a profit of 1200.
        mProfitTotal = income_total - expense_total;
        mTvTotalAmount.setText(FmtUtil.fmtAmount(mProfitTotal));
        switch (mPageType) {
            case 2:
                mLlContent.removeAllViews();
                int month = 1;
                // One row per month; the row views are inflated fresh after removeAllViews, so
                // each load replaces the list rather than adding to it.
                for (int i = 0; i < 12; i++) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_cash_profit_list, null, false);
                    HorizontalProgressWithTextView hp_top = view.findViewById(R.id.hp_top);
                    HorizontalProgressWithTextView hp = view.findViewById(R.id.hp_bottom);
                    TextView tv_amount = view.findViewById(R.id.tv_amount);
                    TextView tv_month = view.findViewById(R.id.tv_month);
                    tv_month.setText(month + ViewUtil.getString(R.string.month));
                    tv_amount.setText(FmtUtil.fmtAmount(incomeList.get(i) - expenseList.get(i)));
                    // A positive period profit uses the main text color; zero or negative uses the
                    // red color.
                    if (incomeList.get(i) - expenseList.get(i) > 0) {
                        tv_amount.setTextColor(mActivity.getResources().getColor(R.color.tv_color_main_text));
                    } else {
                        tv_amount.setTextColor(mActivity.getResources().getColor(R.color.wolf_color_ffff3b30));
                    }
                    hp.setTextAndColor("支出" + FmtUtil.fmtAmount(expenseList.get(i)), "#ffff3b30");
                    // Bar percent is the period's share of the yearly total: expense 300 of 1200
                    // gives 300*100/1200 = 25; the int cast truncates, so 33.3 becomes 33.
                    hp.setProgressAndDrawable((int) ((expenseList.get(i) * 100) / expense_total), getResources().getDrawable(R.drawable.progressbar_red));
                    hp_top.setTextAndColor("收入" + FmtUtil.fmtAmount(incomeList.get(i)), "#ff0dbf19");
                    hp_top.setProgressAndDrawable((int) ((incomeList.get(i) * 100) / income_total), getResources().getDrawable(R.drawable.progressbar_green));
                    mLlContent.addView(view);
                    // Slice fraction is the period's share of total profit: 240 of 1200 gives 0.2;
                    // setNamePercent drops negative fractions.
                    float parot = (float) ((incomeList.get(i) - expenseList.get(i)) / mProfitTotal);
                    setNamePercent(parot, month + ViewUtil.getString(R.string.month));
                    month++;
                }
                // All slices are handed to the chart after the loop, so the pie is drawn once per
                // response.
                setData(entries, mProfitTotal);
                break;
            case 3:
                mLlContent.removeAllViews();
                int jidu = 1;
                // Quarter mode reads only indices 0 to 3, that is get_1 to get_4, as the four
                // quarters.
                for (int i = 0; i < 4; i++) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_cash_profit_list, null, false);
                    HorizontalProgressWithTextView hp_top = view.findViewById(R.id.hp_top);
                    HorizontalProgressWithTextView hp = view.findViewById(R.id.hp_bottom);
                    TextView tv_amount = view.findViewById(R.id.tv_amount);
                    TextView tv_month = view.findViewById(R.id.tv_month);
                    tv_month.setText(jidu + ViewUtil.getString(R.string.quarter));
                    tv_amount.setText(FmtUtil.fmtAmount(incomeList.get(i) - expenseList.get(i)));
                    if (incomeList.get(i) - expenseList.get(i) > 0) {
                        tv_amount.setTextColor(mActivity.getResources().getColor(R.color.tv_color_main_text));
                    } else {
                        tv_amount.setTextColor(mActivity.getResources().getColor(R.color.wolf_color_ffff3b30));
                    }
                    hp.setTextAndColor("支出" + FmtUtil.fmtAmount(expenseList.get(i)), "#ffff3b30");
                    hp.setProgressAndDrawable((int) ((expenseList.get(i) * 100) / expense_total), getResources().getDrawable(R.drawable.progressbar_red));
                    hp_top.setTextAndColor("收入" + FmtUtil.fmtAmount(incomeList.get(i)), "#ff0dbf19");
                    hp_top.setProgressAndDrawable((int) ((incomeList.get(i) * 100) / income_total), getResources().getDrawable(R.drawable.progressbar_green));
                    mLlContent.addView(view);
                    float parot = (float) ((incomeList.get(i) - expenseList.get(i)) / mProfitTotal);
                    setNamePercent(parot, jidu + ViewUtil.getString(R.string.quarter));
                    jidu++;
                }
                setData(entries, mProfitTotal);
                break;
        }
    }

    /**
     * The loading layout shows its empty state only when the total is exactly 0; the entries are
     * passed to PieChartHelper either way.
     */
    private void setData(ArrayList<PieEntry> entries, double total) {
        if (total == 0) {
            mLoadingPie.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingPie.setStatus(LoadingLayout.SUCCESS);
        }
        PieChartHelper.getInstance().setData(mPc, entries, total);
    }

    /**
     * 设置分类名对应的百分比
     */
    private void setNamePercent(float percent, String name) {
        // A fraction is negative when the period's profit and the total have opposite signs, e.g.
        // -100 of 1200; such periods get no slice, while if both are negative the fraction is
        // positive and kept.
        if (percent < 0) {
            return;
        }
        // Labels: an empty name becomes "--", names of up to four characters are kept, and longer
        // names are cut to their first five characters plus "...".
        if (TextUtils.isEmpty(name)) {
            entries.add(new PieEntry(Math.abs(percent), "--"));
        } else if (name.length() <= 4) {
            entries.add(new PieEntry(Math.abs(percent), name));
        } else {
            entries.add(new PieEntry(Math.abs(percent), name.substring(0, 5) + "..."));
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search_jump;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Creates an empty search bean on first use so the search screen always receives one;
            // request code 54 is the one onActivityResult handles.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 411, mItemSearchBean), 54);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 54:
                    // Only RESULT_OK with code 54 and non-null data reloads; the returned bean
                    // replaces the old one and initData merges its params.
                    if (data == null) {
                        return;
                    }
                    mItemSearchBean = (ItemSearchBean) data.getSerializableExtra("data");
                    initData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Slices come from setNamePercent, so each value is a fraction of mProfitTotal: 0.2 times
        // 1200 shows 240, after the label when one is set.
        PieEntry entry = (PieEntry) e;
        if (TextUtils.isEmpty(entry.getLabel())) {
            mTvPie.setText(FmtUtil.fmtAmount(entry.getValue() * mProfitTotal));
        } else {
            mTvPie.setText(entry.getLabel() + FmtUtil.fmtAmount(entry.getValue() * mProfitTotal));
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
