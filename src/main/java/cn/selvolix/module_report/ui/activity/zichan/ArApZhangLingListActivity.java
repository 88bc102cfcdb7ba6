/*
 * Shows one report type as five swipeable pages, each an ArApZhangLingListFragment, under a tab
 * indicator labelled from titles. The report type comes from the intent extra written by
 * newIndexIntent and picks the screen title.
 */
package cn.selvolix.module_report.ui.activity.zichan;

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
import cn.selvolix.module_report.ui.fragment.report.ArApZhangLingListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ArApZhangLingListActivity extends BaseActivity {

    ViewPager mViewPager;
    MagicIndicator mIndicator;
    private int mReportType;

    /**
     * One label per page; page i gets the value i+1, so the first tab maps to 1 and the last to 5.
     */
    List<String> titles = Arrays.asList("全部","1月内","1-3月","3-6月","6月以上");

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, ArApZhangLingListActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_arap_zhang_ling_list);
        // A missing extra gives -1, which matches no case below, so no title is set and every
        // fragment receives -1.
        mReportType = getIntent().getIntExtra("reportType", -1);
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Only 104 and 105 set a title; any other type keeps the default one.
        switch (mReportType) {
            case 104:
                setTitle(getString(R.string.age__collection));
                break;
            case 105:
                setTitle(getString(R.string.aging_schedule_accounts_payable));
                break;
        }

        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            ArApZhangLingListFragment fragment = ArApZhangLingListFragment.newInstance(mReportType, i+1);
            fragmentList.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(adapter);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

}
