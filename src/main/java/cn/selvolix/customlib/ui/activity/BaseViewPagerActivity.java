package cn.selvolix.customlib.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A title bar, a tab strip and a pager of fragments. The layout (getLayoutId, by default
 * common_activity_toolbar_view_pager_layout) is set in onCreate and must hold view_pager and may
 * hold magic_indicator. The subclass builds its pages after super.onCreate, reusing getFragments()
 * when the screen was recreated, and passes them with their titles to initViewPager.
 */
public class BaseViewPagerActivity extends BaseActivity {

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position.
     */
    private static final String PAGER_TAG_PREFIX = "android:switcher:";

    protected ViewPager mViewPager;
    protected MagicIndicator mMagicIndicator;
    protected FragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(getLayoutId());
        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
    }

    protected int getLayoutId() {
        return R.layout.common_activity_toolbar_view_pager_layout;
    }

    /**
     * Page fragments the FragmentManager restored after recreation, in page order; empty on a
     * fresh start.
     */
    protected List<Fragment> getFragments() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith(PAGER_TAG_PREFIX)) {
                pages.add(fragment);
            }
        }
        Collections.sort(pages, new Comparator<Fragment>() {
            @Override
            public int compare(Fragment o1, Fragment o2) {
                return Long.compare(pageIndex(o1), pageIndex(o2));
            }
        });
        return pages;
    }

    private static long pageIndex(Fragment fragment) {
        String tag = fragment.getTag();
        try {
            return Long.parseLong(tag.substring(tag.lastIndexOf(':') + 1));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Shows the pages; titles and fragments are index-aligned.
     */
    protected void initViewPager(List<String> titles, List<Fragment> fragments) {
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        if (mMagicIndicator != null && titles != null) {
            MagicIndicatorHelper.setMagicIndicator(this, mMagicIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
        }
    }
}
