/**
 * Stand-in for ConvenientBanner 2.1.x (not served): a ViewPager of pages, one per item given to
 * setPages, each inflated from the creator's layout and bound through its Holder. startTurning
 * moves to the next page every few seconds (back to the first after the last when looping is on,
 * otherwise it stops there); stopTurning ends that. A tap on a page reports its position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Every turn waits this fixed 5 s; ConvenientBanner also offers startTurning(long) to choose
     * the interval.
     */
    private static final long TURNING_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mOnItemClickListener;
    private boolean mCanLoop = true;
    private boolean mTurning;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) return;
            int count = mDatas.size();
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!mCanLoop || count == 0) {
                    mTurning = false;
                    return;
                }
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            postDelayed(this, TURNING_INTERVAL);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mViewPager.setAdapter(new BannerAdapter());
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public ConvenientBanner<T> startTurning() {
        removeCallbacks(mTurningTask);
        mTurning = true;
        postDelayed(mTurningTask, TURNING_INTERVAL);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningTask);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page per item, so a user cannot swipe from the last page onto the first;
            // with looping on, ConvenientBanner wraps swipes around as well as timed turns.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = (Holder<T>) mCreator.createHolder(page);
            holder.updateUI(mDatas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
