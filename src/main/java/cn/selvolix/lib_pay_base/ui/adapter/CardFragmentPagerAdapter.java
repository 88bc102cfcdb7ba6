package cn.selvolix.lib_pay_base.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.selvolix.customlib.widget.shadowviewpager.CardAdapter;
import cn.selvolix.lib_pay_base.ui.fragment.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐卡片的 ViewPager 适配器：按加入顺序显示 CardFragment，并把各卡片的 CardView 交给
 * ShadowTransformer 调整阴影与缩放。
 */
public class CardFragmentPagerAdapter extends FragmentPagerAdapter implements CardAdapter {

    private final List<CardFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, off-screen cards are still resumed and learn that
        // they are hidden only through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mBaseElevation = baseElevation;
    }

    /**
     * Page order is the order of adding. Adding after the pager already shows this adapter needs
     * notifyDataSetChanged before the new card appears.
     */
    public void addCardFragment(CardFragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Null until the card's view has been created.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public CardFragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * The pager may hand back a fragment the FragmentManager kept from before (same tag); the list
     * then holds that instance, so getItem and the view's callbacks reach the card on screen.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof CardFragment) {
            mFragments.set(position, (CardFragment) fragment);
        }
        return fragment;
    }
}
