/*
 * Builds the same two-style tab strip and line indicator as CommonNavigatorAdapter, but each title
 * is a color-transitioning text view wrapped in a badge container, so the first tab can carry a
 * red-point badge. setRedPoint stores a flag that getTitleView reads only when it builds tab 0.
 * The flag must therefore be set before the navigator creates its title views to have any effect.
 * The type codes are the ones declared on CommonNavigatorAdapter. Tab clicks move the shared
 * ViewPager to that tab's index.
 */
package cn.selvolix.customlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * 导航页面 tabview 适配数据（第一项可带红点）
 */
public class CommonNavigatorRedPointAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    private List<String> mList;
    private ViewPager mViewPager;
    private int type;
    /**
     * Read only while tab 0 is being built, so changing it later does not alter a title view that
     * already exists.
     */
    private boolean mHasRedPoint;

    public void setRedPoint(boolean isRedPoint) {
        this.mHasRedPoint = isRedPoint;
    }

    /**
     * @param type 类型 0 白色背景， 1 ColorPrimary颜色背景
     * @param list 选择项
     */
    public CommonNavigatorRedPointAdapter(int type, List<String> list, ViewPager viewPager) {
        mList = list;
        mViewPager = viewPager;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // ColorTransitionPagerTitleView blends from the normal to the selected color as the page
        // scrolls, unlike the plain title view in CommonNavigatorAdapter.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(mList.get(index));
        simplePagerTitleView.setTextSize(15);
        if (type == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_tran_70));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.tv_color_main_text));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        // The badge container is what gets returned as the tab. The text view sits inside it and
        // still receives the clicks.
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

        if (index == 0 && mHasRedPoint) {
            // Inflated with no parent, so the badge TextView is created on its own and then handed
            // to the container.
            TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
            badgePagerTitleView.setBadgeView(badgeTextView);
        }
        if (index == 0) {
            // Placement rules are set on tab 0 whether or not a badge exists. The badge's x is
            // tied to the text's right edge, shifted 4dp to the left, and its y is tied to the
            // text's top.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 4)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
        }
        // Keeps the badge showing when the tab is selected instead of cancelling it.
        badgePagerTitleView.setAutoCancelBadge(false);
        // The click listener goes on the inner title view, not on the badge wrapper.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        // Same indicator as CommonNavigatorAdapter: a white line raised 2dp on the primary style,
        // a colorPrimary line otherwise, both sized to the title content.
        if (type == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            indicator.setColors(ContextCompat.getColor(context, R.color.white));
            indicator.setYOffset(UIUtil.dip2px(context, 2));
        } else {
            indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }
}
