package cn.selvolix.customlib.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selvolix.customlib.listener.FragmentBackHandler;

import java.util.List;

/**
 * Offers a back press to the visible fragments that implement FragmentBackHandler, children
 * first.
 */
public class BackHandlerHelper {

    /**
     * @return true when no fragment consumed the back press, so the activity goes on with its own
     * back action; false when a fragment handled it.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return !isHandledByFragments(activity.getSupportFragmentManager());
    }

    private static boolean isHandledByFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the last fragment to the first, so the most recently added fragment is asked
        // first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // A skipped fragment's children are skipped too, because the recursion below is never
            // reached for it.
            if (fragment == null || !fragment.isAdded() || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            // Children are asked before their parent, so a nested handler wins over the fragment
            // that contains it.
            if (isHandledByFragments(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
