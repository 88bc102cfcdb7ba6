/*
 * Shows two ZiChanFuZhaiListFragment pages, one built with true and one with false, under a tab
 * indicator, with a date label and a total heading above them. Picking a date updates the label
 * and passes the same formatted date to both pages through setDate, each looked up from the
 * adapter by position.
 */
package cn.selvolix.module_report.ui.activity.zichan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.ui.fragment.report.ZiChanFuZhaiListFragment;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ZiChanFuZhaiListActivity extends BaseActivity {

    private AlphaTextView mTvDate;
    /**
     * Public, unlike the other views; this class only looks it up and never writes to it.
     */
    public TextView mTvTotalAmount;
    private TextView mTvHjName;
    private ZiChanFuZhaiListFragment mZiChanFragment;
    private ZiChanFuZhaiListFragment mFuZhaiFragment;

    ViewPager mViewPager;
    MagicIndicator mIndicator;
    private List<String> titles = new ArrayList<>();
    private FragmentAdapter mAdapter;

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, ZiChanFuZhaiListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_zi_chan_fu_zhai_list);
        // Built here rather than at declaration because getString needs the activity's context,
        // and the list must exist before initView hands it to the adapter and indicator.
        titles = Arrays.asList(getString(R.string.zc),getString(R.string.liabilities_owners_equity));
        initView();
        initEvent();
    }

    private void initView() {
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvHjName = (TextView) findViewById(R.id.tv_heji_name);
        // The heading reads the jzc string followed by the BenBi code in parentheses.
        mTvHjName.setText(getString(R.string.jzc)+"("+ FmtUtil.getBenBiCode()+")");

        mTvDate = (AlphaTextView) findViewById(R.id.tv_date);
        // The label starts at today; this class passes a date to the fragments only once one is
        // picked.
        mTvDate.setText(DateUtil.getToday());

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        List<Fragment> fragmentList = new ArrayList<>();
        mZiChanFragment = ZiChanFuZhaiListFragment.newInstance(true);
        mFuZhaiFragment = ZiChanFuZhaiListFragment.newInstance(false);
        // Order matters: position 0 is the page built with true and position 1 the one built with
        // false, matching the title order.
        fragmentList.add(mZiChanFragment);
        fragmentList.add(mFuZhaiFragment);

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);

        mViewPager.setAdapter(mAdapter);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    private void initEvent() {
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateUtil.fmtDate(date);
                        mTvDate.setText(dateStr);
                        // Pages are fetched from the adapter by position rather than from the
                        // fields, and each is null-checked so a page the adapter does not return
                        // is skipped; position 0 is the true page and position 1 the false page.
                        ZiChanFuZhaiListFragment fragment = mAdapter.getFragment(0, ZiChanFuZhaiListFragment.class);
                        if (fragment != null) {
                            fragment.setDate(dateStr);
                        }
                        ZiChanFuZhaiListFragment zichanFragment = mAdapter.getFragment(1, ZiChanFuZhaiListFragment.class);
                        if (zichanFragment != null) {
                            zichanFragment.setDate(dateStr);
                        }
                    }
                });
            }
        });
    }
}
