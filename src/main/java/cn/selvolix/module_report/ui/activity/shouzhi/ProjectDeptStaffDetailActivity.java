/*
 * Shows two tabs of detail lists, chosen by a page-type string: income and expense for "byProfit",
 * or receiving and paying for "byShoufu". newIndexIntent packs a report type, the page type, a
 * display name and a parameter map into the intent, and onCreate unpacks them. initView then
 * builds the toolbar title, two fragments and the tab strip from the page type. Both fragments get
 * the same parameter map and differ only in the code string passed to newInstance.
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
import cn.selvolix.module_report.ui.fragment.report.ProjectDeptStaffDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectDeptStaffDetailActivity extends BaseActivity {


    MagicIndicator mIndicator;
    private int mReportType;
    private String mPageType;
    private String mTitleName;
    /**
     * Parameter map shared by both tabs; it travels through the intent as a Serializable extra.
     */
    private HashMap<String, Object> mParams;
    ViewPager mViewPager;
    List<String> titles = new ArrayList<>();

    public static Intent newIndexIntent(Context context, int reportType, String pageType, String titleName, HashMap<String, Object> params) {
        Intent intent = new Intent(context, ProjectDeptStaffDetailActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("pageType", pageType);
        intent.putExtra("titleName", titleName);
        // HashMap is Serializable, so this uses the Serializable overload of putExtra, and
        // onCreate reads it back with getSerializableExtra.
        intent.putExtra("params", params);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.common_activity_toolbar_view_pager_layout);
        mReportType = getIntent().getIntExtra("reportType", -1);
        mPageType = getIntent().getStringExtra("pageType");
        mTitleName = getIntent().getStringExtra("titleName");
        // Unchecked cast; the extra must have been stored as a HashMap<String, Object>, as
        // newIndexIntent does.
        mParams = (HashMap<String, Object>) getIntent().getSerializableExtra("params");

        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        List<Fragment> list = new ArrayList<>();
        // mPageType must not be null, because a switch on a null String throws
        // NullPointerException. Any value other than the two cases leaves the fragment list and
        // the titles empty, so the pager shows no tabs.
        switch (mPageType) {
            case "byProfit":
                titles = Arrays.asList(getString(R.string.home_shouru), getString(R.string.home_zhichu));
                // The toolbar title is the passed name, a hyphen, then the section label; a null
                // name appears as the text "null".
                setTitle(mTitleName + "-" + getString(R.string.in_ex));
                ProjectDeptStaffDetailFragment shouru = ProjectDeptStaffDetailFragment.newInstance("1", mParams);
                ProjectDeptStaffDetailFragment zhichu = ProjectDeptStaffDetailFragment.newInstance("2", mParams);
                list.add(shouru);
                list.add(zhichu);

                break;
            case "byShoufu":
                // As in the byProfit case, titles and fragments are added in the same order so tab
                // labels match their pages.
                titles = Arrays.asList(getString(R.string.SK), getString(R.string.FK));
                setTitle(mTitleName + "-" + getString(R.string.receiving));
                ProjectDeptStaffDetailFragment shoukuan = ProjectDeptStaffDetailFragment.newInstance("3", mParams);
                ProjectDeptStaffDetailFragment fukuan = ProjectDeptStaffDetailFragment.newInstance("4", mParams);
                list.add(shoukuan);
                list.add(fukuan);

                break;
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the other tab alive while either is shown.
        mViewPager.setOffscreenPageLimit(1);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }
}
