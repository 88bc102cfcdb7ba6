/*
 * Feeds a MagicIndicator CommonNavigator with one text tab per string in the list and a rounded
 * line indicator under the selected tab. The type given at construction picks both color schemes.
 * TYPE_BG_PRIMARY gives translucent white tabs with a white line, and any other value gives
 * main-text tabs with a colorPrimary line. Tapping a tab moves the shared ViewPager to that tab's
 * index.
 */
package cn.selvolix.customlib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 导航页面 tabview 适配数据
 */
public class CommonNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    private List<String> mList;
    private ViewPager mViewPager;
    private int type;
    /**
     * Type codes compared in both navigator adapters in this package. Only TYPE_BG_PRIMARY is ever
     * tested, so any value other than 1, not just 0, gets the white-background style.
     */
    public static int TYPE_BG_PRIMARY = 1;
    public static int TYPE_BG_WHITE = 0;

    /**
     * @param type 类型 0 白色背景， 1 ColorPrimary颜色背景
     * @param list 选择项
     */
    public CommonNavigatorAdapter(int type, List<String> list, ViewPager viewPager) {
        mList = list;
        mViewPager = viewPager;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so edits to the caller's list change the tab
        // count the next time the navigator asks.
        return mList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // index runs from 0 to getCount() - 1. The size 15 is in sp, as
        // TextView.setTextSize(float) uses.
        simplePagerTitleView.setText(mList.get(index));
        simplePagerTitleView.setTextSize(15);
        if (type == TYPE_BG_PRIMARY) {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_tran_70));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
        } else {
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.tv_color_main_text));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per tab, so each title view always jumps to its own page.
                mViewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // The two ends of the line follow different curves (accelerate, then decelerate with
        // factor 1.6), so the line stretches and shrinks as it slides between tabs.
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        if (type == TYPE_BG_PRIMARY) {
            indicator.setColors(ContextCompat.getColor(context, R.color.white));
            indicator.setYOffset(UIUtil.dip2px(context, 2));
        } else {
            indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // Wrap-content mode sizes the line to the title's content width rather than the whole tab
        // width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }
}
