/*
 * Builds a two-page screen for one type code: a detail list first and a summary second. The code
 * from the intent chooses the toolbar title and the first tab's label, and both fragments are
 * created with the same code. The tab indicator is linked to the ViewPager with the same title
 * list that the FragmentAdapter uses.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.fragment.seezhang.ReceiveHZListFragment;
import cn.selvolix.module_tally.ui.fragment.seezhang.ReceiveMXListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 往来单位
 */
public class ReceiveActivity extends BaseActivity {

    ViewPager mVp;
    MagicIndicator mIndicator;
    private List<String> mTitles = new ArrayList<>();
    /**
     * One of "1" to "6", read in onCreate before initView uses it.
     */
    private String mWangLaiType;


    public static Intent newIndexIntent(Context context, String wangLaiType) {
        Intent intent = new Intent(context, ReceiveActivity.class);
        intent.putExtra("wangLaiType", wangLaiType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_toolbar_view_pager_layout);
        mWangLaiType = getIntent().getStringExtra("wangLaiType");

        initView();
        initEvent();
    }


    private void initView() {
        mVp = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.magic_indicator);

        // Codes "1" to "4" each have their own detail label and title. Codes "5" and "6" share the
        // same detail label and differ only in the title. A null code throws, because Java throws
        // on a switch over a null String.
        switch (mWangLaiType) {
            case "1":
                mTitles.add(getString(R.string.receive_detail));
                setTitle(getString(R.string.yingshoukuan));
                break;
            case "2":
                mTitles.add(getString(R.string.yf_detail));
                setTitle(getString(R.string.yingfukuan));
                break;
            case "3":
                mTitles.add(getString(R.string.prer_detail));
                setTitle(getString(R.string.yushoukuan));
                break;
            case "4":
                mTitles.add(getString(R.string.prep_detail));
                setTitle(getString(R.string.yufukuan));
                break;

            case "5":
                mTitles.add(getString(R.string.wl_detail));
                setTitle(getString(R.string.client_reconciliation));
                break;

            case "6":
                mTitles.add(getString(R.string.wl_detail));
                setTitle(getString(R.string.supplier_reconciliation));
                break;
        }
        // Added after the switch, so the summary label is second, matching ReceiveHZListFragment's
        // place in the fragment list.
        mTitles.add(getString(R.string.summary));


        List<Fragment> list = new ArrayList<>();
        list.add(ReceiveMXListFragment.newInstance(mWangLaiType));
        list.add(ReceiveHZListFragment.newInstance(mWangLaiType));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, mTitles);
        mVp.setAdapter(adapter);
        // With a limit of one and only two pages, both fragments stay alive after the first swipe,
        // so switching tabs does not rebuild either list.
        mVp.setOffscreenPageLimit(1);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mVp, mTitles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    private void initEvent() {
    }
}
