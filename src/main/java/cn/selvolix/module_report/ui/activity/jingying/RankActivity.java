/*
 * Builds a three-page ranking screen whose pages are BySomeFragment instances that differ only in
 * their measure index, and all of them share the report type from the intent. The activity owns
 * the date bar and the chart-style radio group. On a change it walks the adapter's fragments by
 * index and pushes the new range or chart mode into the ones that currently exist. Tapping the
 * date bar opens PickSearchDateActivity under request code 96, and the picked range is written
 * back into the bar before the pages are told to reload. onCreate runs setContent, then initView,
 * then initEvent, because the listeners go on views that initView looks up.
 */
package cn.selvolix.module_report.ui.activity.jingying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.ui.fragment.report.BySomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 排行榜: best-selling products (106), customer contribution (107) or staff performance (108),
 * with one page per measure (quantity, amount, profit). The date bar and the list/pie switch
 * belong to this screen and apply to all pages.
 */
public class RankActivity extends BaseActivity {

    /**
     * Public because every BySomeFragment reads its first date range from it.
     */
    public DateSelectView mDsv;
    /**
     * Report type from the intent, -1 when the extra is missing; it picks the title and is passed
     * to every page. Only 106, 107 and 108 set a title, so any other value leaves the default one.
     */
    private int mReportType;
    MagicIndicator mIndicator;
    ViewPager mViewPager;
    private RadioGroup mRg;
    private FragmentAdapter mAdapter;
    /**
     * Page titles: initView replaces this empty list with a fixed-size list of three, and its size
     * sets how many pages are built and how many pages the date and chart loops visit.
     */
    List<String> titles = new ArrayList<>();

    /**
     * The extra key "reportType" must match the one onCreate reads.
     */
    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.report_activity_rank);
        mReportType = getIntent().getIntExtra("reportType", -1);
        initView();
        initEvent();
    }

    private void initView() {
        // The date bar must exist before the pager creates the pages, since they read it.
        mDsv = (DateSelectView) findViewById(R.id.dsv);
        mRg = (RadioGroup) findViewById(R.id.rg_rank_chart);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        switch (mReportType) {
            case 106:
                setTitle(getString(R.string.top_sellers));
                break;
            case 107:
                setTitle(getString(R.string.customer_contribution_ranking));
                break;
            case 108:
                setTitle(getString(R.string.staff_performance_ranking));
                break;
        }

        // Page index i shows measure i + 1 (1 quantity, 2 amount, 3 profit), as BySomeFragment
        // expects.
        titles = Arrays.asList(getString(R.string.report_by_quantity), getString(R.string.report_by_amount),
                getString(R.string.by_profit));
        // Example: with report 107 the list holds newInstance(107, 1), newInstance(107, 2) and
        // newInstance(107, 3), in page order.
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            list.add(BySomeFragment.newInstance(mReportType, i + 1));
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(mAdapter);
        // Keeps all three pages alive, so a date change reaches each of them.
        mViewPager.setOffscreenPageLimit(2);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    private void initEvent() {
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                dateChange();
            }
        });
        mDsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(PickSearchDateActivity.newIndexIntent(mActivity,
                        new SearchDateItem(mDsv.getDateFromString(), mDsv.getDateToString())), 96);
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the pie button, the list button included, counts as
                // not pie.
                boolean isPie = checkedId == R.id.rb_rank_pie;
                for (int i = 0; i < titles.size(); i++) {
                    BySomeFragment fragment = mAdapter.getFragment(i, BySomeFragment.class);
                    // getFragment returns null for a page that has no fragment yet; such a page is
                    // skipped, not queued.
                    if (fragment != null) {
                        fragment.showPieOrZhu(isPie);
                    }
                }
            }
        });
    }

    /**
     * Sends the date bar's range to every page that exists; each reloads from its first page.
     */
    private void dateChange() {
        for (int i = 0; i < titles.size(); i++) {
            BySomeFragment fragment = mAdapter.getFragment(i, BySomeFragment.class);
            if (fragment != null) {
                // The range is read back from the bar on every pass, so whoever calls this must
                // update the bar first.
                fragment.dateChange(mDsv.getDateFromString(), mDsv.getDateToString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 96 && resultCode == Activity.RESULT_OK && data != null) {
            // 从日期选择界面返回
            SearchDateItem dateItem = (SearchDateItem) data.getSerializableExtra("data");
            if (dateItem != null) {
                // From, to and the display text are set one by one, and all three must be in place
                // before dateChange, which reads the range back from the bar.
                mDsv.setDateFrom(dateItem.getDateFrom());
                mDsv.setDateTo(dateItem.getDateTo());
                mDsv.setDateTextString(dateItem.getDateFrom(), dateItem.getDateTo());
                dateChange();
            }
            return;
        }
        // Any other request, a cancelled pick or a pick without data goes to the base class
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
