package cn.selvolix.customlib.widget.shadowviewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片式ViewPager效果：当前卡片阴影加深，开启缩放时同时放大
 * <p>
 * Registers itself as a page-change listener of the pager. While the pager scrolls, each card's
 * elevation moves between the adapter's base elevation (off-centre) and MAX_ELEVATION_FACTOR times
 * it (centred), and with scaling on its scale moves between 1 and 1 + SCALE_EXTRA the same way.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE_EXTRA = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.mViewPager = viewPager;
        this.mAdapter = adapter;
        // The listener is registered here and nothing in this class removes it.
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        // Apply to the card on screen right away, without waiting for a scroll.
        update(mViewPager.getCurrentItem(), 0f);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The cards are styled in onPageScrolled, where their positions are known.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        update(position, positionOffset);
    }

    /**
     * @param position card at the left of the visible area
     * @param offset   how far (0..1) the pager has moved towards the next card
     */
    private void update(int position, float offset) {
        float baseElevation = mAdapter.getBaseElevation();
        // Cards the adapter returns as null are skipped.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView cardView = mAdapter.getCardViewAt(i);
            if (cardView == null) {
                continue;
            }
            // Weight is 1 for the centred card and 0 off-centre. At position 2 with offset 0.25,
            // card 2 gets 0.75, card 3 gets 0.25, and the rest get 0.
            float weight;
            if (i == position) {
                weight = 1f - offset;
            } else if (i == position + 1) {
                weight = offset;
            } else {
                weight = 0f;
            }
            // Elevation is base at weight 0 and base × MAX_ELEVATION_FACTOR at weight 1.
            cardView.setCardElevation(baseElevation
                    + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
            // Scale runs from 1 at weight 0 to 1.1 at weight 1.
            float scale = mScalingEnabled ? 1f + SCALE_EXTRA * weight : 1f;
            cardView.setScaleX(scale);
            cardView.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
