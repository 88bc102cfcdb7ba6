/*
 * Shows three audit lists in a swipeable pager with a tab indicator built from the same title
 * list. initView creates one ToAuditListFragment for each type code 1, 2 and 3, in the same order
 * as the titles, and hands both lists to FragmentAdapter. It then links the indicator to the
 * pager. refreshOthers relies on adapter index i holding the page for type i + 1.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.audit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.fragment.seezhang.ToAuditListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuditActivity extends BaseActivity {
    private   FragmentAdapter  mAdapter;
    ViewPager mVp;
    MagicIndicator mIndicator;
    /**
     * Public reference to the type-1 page, which is also adapter index 0.
     */
    public ToAuditListFragment  toAuditListFragment;
    /**
     * Built in a field initializer, so it runs before onCreate; getS reads from the application
     * context, which is already available at that point. The title order must match the fragment
     * order in initView.
     */
    private List<String> titles = Arrays.asList(getS(R.string.to_audit), getS(R.string.have_passed), getS(R.string.has_rejected));

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AuditActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_toolbar_view_pager_layout);
        initView();
    }
    private String  getS(int resId) {
        return BaseApp.getContext().getString(resId);
    }
    private void initView() {
        mVp = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.magic_indicator);
        List<Fragment> fragments = new ArrayList<>();
        toAuditListFragment = ToAuditListFragment.newInstance(1);
        fragments.add(toAuditListFragment);
        fragments.add(ToAuditListFragment.newInstance(2));
        fragments.add(ToAuditListFragment.newInstance(3));
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mVp.setAdapter(mAdapter);
        // A limit of 2 keeps all three pages alive, since it covers the current page plus its two
        // neighbours.
        mVp.setOffscreenPageLimit(2);
        MagicIndicatorHelper.setMagicIndicator(this, mIndicator, mVp, titles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    public void refreshOthers(int myType) {
        // Example: myType 2 calls setLazyRefresh(true) on indexes 0 and 2 and
        // setLazyRefresh(false) on index 1, the page for type 2.
        mAdapter.getFragment(0, ToAuditListFragment.class).setLazyRefresh(myType == 1 ? false : true);
        mAdapter.getFragment(1, ToAuditListFragment.class).setLazyRefresh(myType == 2 ? false : true);
        mAdapter.getFragment(2, ToAuditListFragment.class).setLazyRefresh(myType == 3 ? false : true);
    }
}
