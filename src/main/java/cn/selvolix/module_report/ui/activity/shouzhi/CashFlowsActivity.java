/*
 * Shows the cash flow report as three swipeable tabs: a current-period list, then a monthly list,
 * then a quarterly list. newIndexIntent stores the report type, onCreate reads it back, and
 * initView passes it to the fragment of every tab. initView then pairs the fragments with titles
 * in the same order in a FragmentAdapter and links the ViewPager to the MagicIndicator tab strip.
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
import cn.selvolix.module_report.ui.fragment.report.CashFlowsListFragment;
import cn.selvolix.module_report.ui.fragment.report.CashFlowsListYJFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 现金流量表（使用混合模式：当期、月、季）
 */
public class CashFlowsActivity extends BaseActivity {

    private int mReportType;
    MagicIndicator mIndicator;
    ViewPager mViewPager;
    List<String> titles = new ArrayList<>();

    /**
     * Builds the launch intent; the "reportType" key here must match the key read in onCreate.
     */
    public static Intent newIndexIntent(Context context, int reportType){
        Intent intent = new Intent(context, CashFlowsActivity.class);
        intent.putExtra("reportType", reportType);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.report_activity_cash_flows_list);

        // Falls back to -1 when the extra is absent, and that value goes to the fragments
        // unchanged.
        mReportType = getIntent().getIntExtra("reportType", -1);
        initView();
    }

    private void initView() {
        // Titles are matched by position: entries 0, 1 and 2 must line up with the fragments added
        // below in the same order.
        titles = Arrays.asList(getString(R.string.current), getString(R.string.monthly), getString(R.string.quarter));
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        List<Fragment> list = new ArrayList<>();
        CashFlowsListFragment dangqi = CashFlowsListFragment.newInstance(mReportType);
        // yue gets 2 and jidu gets 3 as the second argument, and they sit at the monthly and
        // quarterly title positions.
        CashFlowsListYJFragment yue = CashFlowsListYJFragment.newInstance(mReportType, 2);
        CashFlowsListYJFragment jidu = CashFlowsListYJFragment.newInstance(mReportType, 3);
        list.add(dangqi);
        list.add(yue);
        list.add(jidu);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is current, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }
}
