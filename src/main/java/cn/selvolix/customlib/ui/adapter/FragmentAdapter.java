package cn.selvolix.customlib.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles (titles and fragments are index-aligned; titles may be
 * null). Pages get setUserVisibleHint when they become current, which the lazy loading of
 * BaseFragment relies on.
 * <p>
 * After recreation the pager shows the fragments the FragmentManager restored rather than the ones
 * in the list; getFragment/getItem(position, class) return the fragment that is really shown once
 * the page was instantiated.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles;
    private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // The one-argument constructor keeps the setUserVisibleHint delivery that BaseFragment's
        // lazy loading depends on.
        super(fm);
        if (fragments != null) {
            // The fragments are copied, so later changes to the caller's list do not change the
            // pages.
            mFragments.addAll(fragments);
        }
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when the FragmentManager has no fragment for the page yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the fragment list, gives those pages no title.
        if (mTitles == null || position < 0 || position >= mTitles.size()) {
            return null;
        }
        return mTitles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds when there is one, such as
        // one restored after recreation. Recording it lets getFragment return the fragment that is
        // really shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Once the page is destroyed, getFragment falls back to the list entry for that position.
        mRegisteredFragments.remove(position);
    }

    /**
     * Fragments the pager has instantiated, by position.
     */
    public SparseArray<Fragment> getRegisteredFragments() {
        return mRegisteredFragments;
    }

    /**
     * The fragment at position: the one the pager instantiated, else the one from the list.
     */
    public <T extends Fragment> T getFragment(int position, Class<T> clazz) {
        Fragment fragment = mRegisteredFragments.get(position);
        if (fragment == null) {
            // Throws IndexOutOfBoundsException for a position outside the list that the pager has
            // not instantiated.
            fragment = mFragments.get(position);
        }
        // Throws ClassCastException when the fragment is not a clazz.
        return clazz.cast(fragment);
    }

    /**
     * Same as getFragment(position, clazz).
     */
    public <T extends Fragment> T getItem(int position, Class<T> clazz) {
        return getFragment(position, clazz);
    }
}
