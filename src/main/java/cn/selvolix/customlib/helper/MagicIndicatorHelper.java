/*
 * Builds a CommonNavigator tab bar and attaches it to a MagicIndicator, in several preset styles.
 * Three of the overloads drive a ViewPager. Each picks a background from colorType, gives the
 * navigator an adapter that supplies the titles, sets it on the indicator and then calls
 * ViewPagerHelper.bind, so that page scrolls move the tabs. The last overload works without a
 * pager. Its title clicks go through a FragmentContainerHelper, which is attached to the indicator
 * at the end so it can move the tabs when a title is picked.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorRedPointAdapter;
import cn.selvolix.customlib.util.DimensionUtility;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorHelper {

    public static void setMagicIndicator(Context context, MagicIndicator magicIndicator,
                                         ViewPager mViewPager, List<String> mTabTitles, int colorType) {
        // Adjust mode defaults to true here, so the titles share the bar's width instead of
        // scrolling.
        setMagicIndicator(context, magicIndicator, mViewPager, mTabTitles, colorType, true);
    }

    public static void setMagicIndicator(Context context, MagicIndicator magicIndicator,
                                         ViewPager mViewPager, List<String> mTabTitles, int colorType, boolean isAdjustMode) {
        // Only TYPE_BG_PRIMARY gives the primary colour; any other colorType falls back to white.
        // The same colorType also goes to the adapter, so the title colours can match the
        // background.
        if (colorType == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(isAdjustMode);

        // Titles, indicator and click handling all come from the package's CommonNavigatorAdapter.
        // It is given the pager so that a tapped title can select its page.
        commonNavigator.setAdapter(new CommonNavigatorAdapter(colorType, mTabTitles, mViewPager));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 带切出效果的滑动MagicIndicator
     */
    public static void setMagicIndicator(Context context, MagicIndicator magicIndicator,
                                         ViewPager mViewPager, final List<String> mTabTitles, boolean isAdjustMode, int colorType) {
        if (colorType == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // This overload is chosen over the one above only by argument order: the boolean comes
        // before the int.
        commonNavigator.setAdjustMode(true);

        // The anonymous subclass replaces only the count and the title views. The indicator still
        // comes from the package adapter, because getIndicator is not overridden here.
        commonNavigator.setAdapter(new CommonNavigatorAdapter(colorType, mTabTitles, mViewPager) {
            @Override
            public int getCount() {
                // The count is read from the list on each call, so the tab count follows later
                // changes to mTabTitles.
                return mTabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // As the pager scrolls, the clip view paints the part of the text under the
                // selection in the clip colour (white), over a 70% white base.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTabTitles.get(index));
                clipPagerTitleView.setTextSize(DimensionUtility.sp2px(context, 16));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.white_tran_70));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click only changes the pager's page; the bind call below moves the
                        // indicator from the pager's scroll events.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public static void setMagicRedPointIndicator(Context context, MagicIndicator magicIndicator, ViewPager mViewPager,
                                                 List<String> mTabTitles, int colorType, boolean isAdjustMode) {
        if (colorType == CommonNavigatorAdapter.TYPE_BG_PRIMARY) {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(isAdjustMode);
        // The red point adapter gets the same inputs as the plain variant and is bound to the
        // pager the same way.
        commonNavigator.setAdapter(new CommonNavigatorRedPointAdapter(colorType, mTabTitles, mViewPager));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public static void setMagicIndicator(final Context context, MagicIndicator magicIndicator, boolean isAdjustMode,
                                         final FragmentContainerHelper fragmentContainerHelper,
                                         final String[] titles, final CustomOnItemClickListener itemClickListener) {
        // This variant always has a white background; it has no colorType.
        magicIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(isAdjustMode);
        // Skim-over mode lets titles passed over during a jump of several pages get their enter
        // and leave callbacks too.
        commonNavigator.setSkimOver(true);
        // The fully qualified name picks the library's abstract adapter, because the imported
        // CommonNavigatorAdapter refers to the package's own class.
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                // Keeps the default horizontal padding and sets 3 dp at the top and bottom.
                titleView.setPadding(titleView.getPaddingLeft(),
                        UIUtil.dip2px(context, 3),
                        titleView.getPaddingRight(),
                        UIUtil.dip2px(context, 3));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.tv_color_aux_text));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener, a tap does nothing at all, not even changing the
                        // selection. Otherwise the helper first moves the indicator to index, then
                        // the listener gets the index, the view and 0.
                        if (itemClickListener != null) {
                            fragmentContainerHelper.handlePageSelected(index);
                            itemClickListener.onItemClick(index, v, 0);
                        }
                    }
                });
                return titleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The start edge accelerates and the end edge decelerates, so the line stretches
                // toward the target and then catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(ContextCompat.getColor(context, R.color.yellow_package_notify));
                indicator.setMode(1);
                // The X offset insets the line by 6 dp on each side of the title.
                indicator.setXOffset(UIUtil.dip2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching here lets handlePageSelected in the click handler animate this indicator;
        // without it, taps would reach the listener but the tabs would not move.
        fragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }
}
