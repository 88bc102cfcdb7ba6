/*
 * Shows a balance report in two tabs, by profit and by receiving, under a shared date selector.
 * The report type from the intent sets the page title and whether the date selector is shown. Both
 * tabs get that type plus the page-type string "byProfit" or "byShoufu". initView must run before
 * initEvent because it assigns the date selector and the adapter used by the arrow-click listener.
 * That listener calls mDsvCheck on both tab fragments.
 */
package cn.selvolix.module_report.ui.activity.shouzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.ui.fragment.report.ProjectDeptStaffListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectDeptStaffListActivity extends BaseActivity {

    /**
     * Public field, assigned in initView and hidden there for report type 102.
     */
    public DateSelectView mDsv;
    private int mReportType;
    MagicIndicator mIndicator;
    ViewPager mViewPager;
    List<String> titles = new ArrayList<>();
    private ProjectDeptStaffListFragment mByProfit;
    private ProjectDeptStaffListFragment mByShoufu;
    private FragmentAdapter mAdapter;

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, ProjectDeptStaffListActivity.class);
        intent.putExtra("reportType", reportType);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.report_activity_projectdeptstaff_list);

        // Falls back to -1 when absent; that value matches no case in initView, so no title is
        // set, but both tabs are still built.
        mReportType = getIntent().getIntExtra("reportType", -1);

        initView();
        initEvent();
    }

    private void initView() {
        titles = Arrays.asList(getString(R.string.by_profit), getString(R.string.by_receiving));
        mDsv = (DateSelectView) findViewById(R.id.dsv);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Report type decides the page title; the project report has no date selector
        switch (mReportType) {
            case 101:
                setTitle(getString(R.string.department_balance));
                break;
            case 102:
                // A GONE view takes no touches, so the arrow listener set in initEvent cannot fire
                // for this report type.
                mDsv.setVisibility(View.GONE);
                setTitle(getString(R.string.project_balance));
                break;
            case 103:
                setTitle(getString(R.string.staff_balance));
                break;
            case 120:
                setTitle(getString(R.string.wl_sz_sheet));
                break;
        }

        List<Fragment> list = new ArrayList<>();
        // These page-type strings are the same values ProjectDeptStaffDetailActivity switches on.
        mByProfit = ProjectDeptStaffListFragment.newInstance(mReportType, "byProfit");
        mByShoufu = ProjectDeptStaffListFragment.newInstance(mReportType, "byShoufu");
        list.add(mByProfit);
        list.add(mByShoufu);
        // Kept in a field because initEvent looks up the fragments through it by position.
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);


    }

    private void initEvent() {
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int id) {
                // Positions 0 and 1 are the byProfit and byShoufu fragments in the order added in
                // initView; both are called on every arrow click, whichever tab is showing.
                mAdapter.getFragment(0, ProjectDeptStaffListFragment.class).mDsvCheck();
                mAdapter.getFragment(1, ProjectDeptStaffListFragment.class).mDsvCheck();
            }
        });
    }

}
