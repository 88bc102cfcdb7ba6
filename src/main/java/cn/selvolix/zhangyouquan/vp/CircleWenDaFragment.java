/*
 * Hosts a two-tab pager for question-and-answer content, with a ZhangYouWenDaListFragment list
 * first and a WoDeWenDaFragment second, and a MagicIndicator bar whose titles come from string
 * resources. The pager is built in onViewCreated, so mAdapter and getZhangYouWenDaListFragment
 * only work after that. An outer refresh layout passed in through setRefresh is kept in mRefresh,
 * where the list tab reads it to stop the pull-to-refresh animation.
 */
package cn.selvolix.zhangyouquan.vp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.module_zhangyouquan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CircleWenDaFragment extends BaseFragment {

    ViewPager mVp;
    MagicIndicator mIndicator;
    public FragmentAdapter mAdapter;
    public ZhangYouWenDaListFragment mZhangYouWenDaListFragment;
    /**
     * ZhangYouWenDaListFragment reads this field directly through getParentFragment; it stays null
     * until setRefresh is called.
     */
    public SmartRefreshLayout mRefresh;

    public static CircleWenDaFragment newInstance() {
        Bundle args = new Bundle();

        CircleWenDaFragment fragment = new CircleWenDaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_wen_da;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mVp = view.findViewById(R.id.view_pager);
        mIndicator = view.findViewById(R.id.magic_indicator);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> mIndicatorList = new ArrayList<>();
        mIndicatorList.add(getString(R.string.zhang_friends));
        mIndicatorList.add(getString(R.string.my_question_answer));

        // Tab order must match the title order above; index 0 is the list fragment that
        // getZhangYouWenDaListFragment looks up.
        fragmentList.add(mZhangYouWenDaListFragment = ZhangYouWenDaListFragment.newInstance());
        fragmentList.add(WoDeWenDaFragment.newInstance());
        mAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, mIndicatorList);
        mVp.setAdapter(mAdapter);
        mVp.setOffscreenPageLimit(1);
        MagicIndicatorHelper.setMagicIndicator(mActivity, mIndicator, mVp, mIndicatorList, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    /**
     * Looks the tab up through the adapter at position 0 rather than returning the field; mAdapter
     * is null before onViewCreated has run.
     */
    public ZhangYouWenDaListFragment getZhangYouWenDaListFragment() {
        return mAdapter.getFragment(0, ZhangYouWenDaListFragment.class);
    }

    public void setRefresh(SmartRefreshLayout refresh) {
        this.mRefresh = refresh;
    }
}
