/*
 * Shows the profit-and-loss report as three tabs: current period, monthly and quarterly. onCreate
 * reads the report type and an optional date range from the launch intent. initView gives the type
 * to all three fragments but the date range only to the current-period one. It then wires them
 * into a FragmentAdapter with titles in the same order and links the ViewPager to the
 * MagicIndicator tab strip.
 */
package cn.selvolix.module_report.ui.activity.shouzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.ui.fragment.report.CashProfitListFragment;
import cn.selvolix.module_report.ui.fragment.report.CashProfitListYJFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 损益类
 */
public class CashProfitListActivity extends BaseActivity {

    private int mReportType;
    /**
     * Date bounds for the current-period tab only. newIndexIntent never sets them, so they stay
     * null unless the caller adds "dateFrom" and "dateTo" extras itself.
     */
    private String mDateFrom;
    private String mDateTo;
    MagicIndicator mIndicator;
    ViewPager mViewPager;
    List<String> titles = new ArrayList<>();

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, CashProfitListActivity.class);
        intent.putExtra("reportType", reportType);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.report_activity_cash_profit_list);

        // Falls back to -1 when absent; getStringExtra on the next two lines yields null for
        // missing keys.
        mReportType = getIntent().getIntExtra("reportType", -1);
        mDateFrom = getIntent().getStringExtra("dateFrom");
        mDateTo = getIntent().getStringExtra("dateTo");

        initView();
    }

    private void initView() {
        // The order of the titles must match the order of the fragments added below: current,
        // monthly, quarterly.
        titles = Arrays.asList(getString(R.string.current), getString(R.string.monthly), getString(R.string.quarter));
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        List<Fragment> list = new ArrayList<>();
        // Only this tab gets the date range; the monthly tab (2) and quarterly tab (3) receive
        // just the report type and the period argument.
        CashProfitListFragment dangqi = CashProfitListFragment.newInstance(mReportType, mDateFrom, mDateTo);
        CashProfitListYJFragment yue = CashProfitListYJFragment.newInstance(mReportType, 2);
        CashProfitListYJFragment jidu = CashProfitListYJFragment.newInstance(mReportType, 3);
        list.add(dangqi);
        list.add(yue);
        list.add(jidu);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);
        // Three pages with a limit of 2 keeps every fragment in memory, so no tab is rebuilt on
        // swipe.
        mViewPager.setOffscreenPageLimit(2);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }
}
