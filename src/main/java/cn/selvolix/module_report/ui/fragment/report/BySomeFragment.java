/*
 * Shows a ranking report as both a list and a pie chart, keyed by the report type and page type
 * passed to newInstance. onCreate reads both values from the arguments. initView sets up the
 * chart, takes the start and end dates from the host RankActivity's date view and triggers the
 * first load; loadData adds the sort and onlyTen parameters before handing over to the base class.
 * Each successful response refreshes the list and then rebuilds the pie from mList, with each
 * slice being one row's share of the total for the page type's measure. The totals kept from that
 * pass let onValueSelected turn a tapped slice back into an absolute figure.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.BySomeBean;
import cn.selvolix.module_report.contract.BySomeContract;
import cn.selvolix.module_report.ui.activity.jingying.RankActivity;
import cn.selvolix.module_report.ui.adapter.BySomeAdapter;
import cn.selvolix.module_report.ui.widget.PieChartHelper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按某维度查看列表
 */
public class BySomeFragment extends BaseMvpListFragment<BySomeContract.P> implements CustomOnItemClickListener, OnChartValueSelectedListener, BySomeContract.View {
    /**
     * Page type 1, 2 or 3 selects both the sortType parameter and the pie measure (quantity,
     * amount or profit); it is -1 when the argument is missing.
     */
    private int mPageType;
    PieChart mPc;
    /**
     * Backing list shared with BySomeAdapter; setPieData reads it after each successful load, so
     * the pie matches the rows shown.
     */
    private List<BySomeBean.ListBean> mList = new ArrayList<>();
    private BySomeAdapter mBySomeAdapter;
    /**
     * Report type 106, 107 or 108 chooses the title, whether an empty procutId is sent and which
     * name field labels a pie slice.
     */
    private int mReportType;
    RelativeLayout mRlZhu;
    RelativeLayout mRlBing;
    TextView mTvPie;
    private LoadingLayout mLoadingPie;

    /**
     * Both values go into the arguments bundle so that onCreate can read them back.
     */
    public static BySomeFragment newInstance(int reportType, int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("reportType", reportType);
        BySomeFragment fragment = new BySomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 matches no case in the switches below, so a missing argument leaves sortType and
            // the title unset and slice labels fall back to "--".
            mPageType = bundle.getInt("pageType", -1);
            mReportType = bundle.getInt("reportType", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_bysome;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mRlZhu = view.findViewById(R.id.rl_zhu);
        mRlBing = view.findViewById(R.id.rl_bing);
        mPc = view.findViewById(R.id.pc);
        mTvPie = view.findViewById(R.id.tv_pie);
        mLoadingPie = view.findViewById(R.id.loading_pie);
        initRvView();
        // The chart style and listener are set before the first load, so the first onSuccess draws
        // into a styled chart and taps reach onValueSelected.
        PieChartHelper.getInstance().setChartStyle(mActivity, mPc);
        mPc.setOnChartValueSelectedListener(this);
        // The presenter's request target is chosen from the report type before any request is
        // made.
        mPresenter.setUrl(mReportType);
        // Assumes the host is RankActivity; any other host fails this cast.
        mParams.put("dateFrom", ((RankActivity)mActivity).mDsv.getDateFromString());
        mParams.put("dateTo", ((RankActivity)mActivity).mDsv.getDateToString());
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        // Every request asks for the top-ten form; sortType mirrors the page type, e.g. page type
        // 2 sends sortType 2.
        mParams.put("onlyTen", 1);
        switch (mPageType) {
            case 1:
                mParams.put("sortType", 1);
                break;
            case 2:
                mParams.put("sortType", 2);
                break;
            case 3:
                mParams.put("sortType", 3);
                break;
        }
        // Types 107 and 108 also send an empty procutId; 106 only sets the title.
        switch (mReportType) {
            case 106:
                mActivity.setTitle(getString(R.string.top_sellers));
                break;
            case 107:
                mActivity.setTitle(getString(R.string.customer_contribution_ranking));
                mParams.put("procutId", "");
                break;
            case 108:
                mActivity.setTitle(getString(R.string.staff_performance_ranking));
                mParams.put("procutId", "");
                break;
            default:
                break;
        }
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The assignment keeps the adapter reference that onSuccess uses for notifyDataSetChanged.
        return mBySomeAdapter = new BySomeAdapter(mActivity, mList, this, mReportType, mPageType);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden container's space; the pie is re-animated over
     * 1400 ms each time it is shown.
     */
    public void showPieOrZhu(boolean isPie) {
        if (isPie) {
            mRlZhu.setVisibility(View.INVISIBLE);
            mRlBing.setVisibility(View.VISIBLE);
            mPc.animateY(1400);
        } else {
            mRlZhu.setVisibility(View.VISIBLE);
            mRlBing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(BySomeBean response, int loadType, int mCurPage) {
        List<BySomeBean.ListBean> list = response.getList();
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        // The adapter is notified first and setPieData runs after, so the chart is built from the
        // same updated mList the list shows.
        mBySomeAdapter.notifyDataSetChanged();
        setPieData();
    }

    /**
     * Totals from the last setPieData pass; onValueSelected multiplies a slice's ratio by them to
     * recover the absolute value.
     */
    private double quantityTotal;
    private double amountTotal;
    private double profitTotal;
    /**
     * Slice list filled by setNamePercent and handed to PieChartHelper.setData.
     */
    private ArrayList<PieEntry> entries = new ArrayList<>();

    /**
     * 设置饼状图数据
     */
    private void setPieData() {
        // Entries and totals are cleared so the chart shows only the current list.
        entries.clear();
        quantityTotal = 0;
        amountTotal = 0;
        profitTotal = 0;
        // Each measure takes two passes: the first sums the total and the second divides each row
        // by it. For page type 1, quantities 30 and 10 give a total of 40 and slices 0.75 and
        // 0.25.
        switch (mPageType) {
            case 1:
                for (int i = 0; i < mList.size(); i++) {
                    double quantity = mList.get(i).getQuantity();
                    quantityTotal = MathUtil.add(quantityTotal, quantity);
                }
                for (int i = 0; i < mList.size(); i++) {
                    BySomeBean.ListBean bean = mList.get(i);
                    float ratio = (float) (bean.getQuantity() / quantityTotal);
                    setNamePercent(ratio, bean);
                }
                setData(entries, quantityTotal);
                break;
            // Only positive amounts count toward the total and get a slice: amounts 50, -20 and 30
            // give a total of 80 and slices 0.625 and 0.375, and the -20 row is left out.
            case 2:
                for (int i = 0; i < mList.size(); i++) {
                    double amount = mList.get(i).getAmount();
                    if (amount > 0)
                        amountTotal = MathUtil.add(amountTotal, amount);
                }
                for (int i = 0; i < mList.size(); i++) {
                    BySomeBean.ListBean bean = mList.get(i);
                    float ratio = (float) (bean.getAmount() / amountTotal);
                    if (bean.getAmount() > 0)
                        setNamePercent(ratio, bean);
                }
                setData(entries, amountTotal);
                break;
            // Profit follows the same positive-only rule as amount.
            case 3:
                for (int i = 0; i < mList.size(); i++) {
                    double profit = mList.get(i).getProfit();
                    if (profit > 0)
                        profitTotal = MathUtil.add(profitTotal, profit);
                }
                for (int i = 0; i < mList.size(); i++) {
                    BySomeBean.ListBean bean = mList.get(i);
                    float ratio = (float) (bean.getProfit() / profitTotal);
                    if (bean.getProfit() > 0)
                        setNamePercent(ratio, bean);
                }
                setData(entries, profitTotal);
                break;
        }
    }

    /**
     * Labels the slice with the name field that matches the report type. The value is the absolute
     * ratio, so a negative quantity in page type 1 still gives a positive slice.
     */
    private void setNamePercent(float ratio, BySomeBean.ListBean bean) {
        String name = "";
        switch (mReportType) {
            case 106:
                name = bean.getProductName();
                break;
            case 107:
                name = bean.getPayeeName();
                break;
            case 108:
                name = bean.getStaffName();
                break;
            default:
                break;
        }
        // An empty name shows as "--". Names of up to four characters are kept; longer ones keep
        // their first five characters plus "...", e.g. "Widgets" becomes "Widge...".
        if (TextUtils.isEmpty(name)) {
            entries.add(new PieEntry(Math.abs(ratio), "--"));
        } else if (name.length() <= 4) {
            entries.add(new PieEntry(Math.abs(ratio), name));
        } else {
            entries.add(new PieEntry(Math.abs(ratio), name.substring(0, 5) + "..."));
        }
    }

    /**
     * A zero total switches the pie's loading layout to its empty state; the entries are passed to
     * the helper either way.
     */
    private void setData(ArrayList<PieEntry> entries, double total) {
        if (total==0) {
            mLoadingPie.setStatus(LoadingLayout.EMPTY);
        } else {
            mLoadingPie.setStatus(LoadingLayout.SUCCESS);
        }
        PieChartHelper.getInstance().setData(mPc, entries, total);
    }


    /**
     * 日期切换
     */
    public void dateChange(String dateFrom, String dateTo) {
        // The selected-slice text is cleared because it belongs to the old date range; onRefresh
        // then reloads with the new dates.
        mTvPie.setText("");
        mParams.put("dateFrom", dateFrom);
        mParams.put("dateTo", dateTo);
        onRefresh();
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Turns the selected ratio back into a figure using the current page type's total, e.g. a
        // 0.75 slice with a quantity total of 40 shows 30, prefixed by the slice label when there
        // is one.
        if (mPageType == 1) {
            PieEntry pe = (PieEntry) e;
            if (TextUtils.isEmpty(pe.getLabel())) {
                mTvPie.setText(FmtUtil.fmtAmount(pe.getValue() * quantityTotal));
            } else {
                mTvPie.setText(pe.getLabel() + FmtUtil.fmtAmount(pe.getValue() * quantityTotal));
            }
        } else if (mPageType == 2) {
            PieEntry pe = (PieEntry) e;
            if (TextUtils.isEmpty(pe.getLabel())) {
                mTvPie.setText(FmtUtil.fmtAmount(pe.getValue() * amountTotal));
            } else {
                mTvPie.setText(pe.getLabel() + FmtUtil.fmtAmount(pe.getValue() * amountTotal));
            }
        } else if (mPageType == 3) {
            PieEntry pe = (PieEntry) e;
            if (TextUtils.isEmpty(pe.getLabel())) {
                mTvPie.setText(FmtUtil.fmtAmount(pe.getValue() * profitTotal));
            } else {
                mTvPie.setText(pe.getLabel() + FmtUtil.fmtAmount(pe.getValue() * profitTotal));
            }
        }
    }

    /**
     * Clearing the selection leaves the last slice text in place.
     */
    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onItemClick(int position, View view, int what) {
    }

}
