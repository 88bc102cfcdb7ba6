/*
 * Helpers that batch fragment adds, shows and hides into one FragmentManager transaction each.
 * Every method commits with commitAllowingStateLoss, so a call made after the host saved its state
 * does not throw, but that change may be lost if the state is restored.
 */
package cn.selvolix.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtil {

    /**
     * @param containerViewId 替换容器 ID
     * @param fragmentManager FragmentManager 对象
     * @param showFragment    当前需要展示的 Fragment
     */
    fun showHideFragmentTransaction(containerViewId: Int, fragmentManager: FragmentManager, showFragment: Fragment, tag: String) {
        val ft = fragmentManager.beginTransaction()
        val fragments = fragmentManager.fragments
        // fragments lists everything this manager holds, so fragments in other containers are
        // hidden too, not just those in containerViewId.
        fragments.forEach {
            if (it !== showFragment) {
                ft.hide(it)
            }
        }
        // An already-added fragment is only shown again, so its view and state are reused rather
        // than recreated.
        if (showFragment.isAdded) {
            ft.show(showFragment)
        } else {
            ft.add(containerViewId, showFragment, tag)
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * @param containerViewId 替换容器 ID
     * @param fragmentManager FragmentManager 对象
     * @param showFragment    当前需要展示的 Fragment
     */
    fun showFragmentTransaction(containerViewId: Int, fragmentManager: FragmentManager, showFragment: Fragment, tag: String) {
        val ft = fragmentManager.beginTransaction()
        if (showFragment.isAdded) {
            ft.show(showFragment)
        } else {
            // A fragment that is not added reports id 0, so for any nonzero container this queues
            // a remove before the add.
            if (showFragment.id != containerViewId) {
                ft.remove(showFragment)
            }
            ft.add(containerViewId, showFragment, tag)
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * 添加多个 Fragment
     */
    fun addFragments(containerViewId: Int, fragmentManager: FragmentManager, fragments: Array<Fragment>, tags: Array<String>) {
        val ft = fragmentManager.beginTransaction()
        // tags is indexed in step with fragments, so it must be at least as long, or this throws
        // ArrayIndexOutOfBoundsException. Already-added fragments are skipped, and new ones are
        // added without hiding the others.
        fragments.forEachIndexed { i, fragment ->
            if (!fragment.isAdded) {
                ft.add(containerViewId, fragments[i], tags[i])
            }
        }
        ft.commitAllowingStateLoss()
    }
}
