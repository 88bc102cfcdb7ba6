/*
 * Hosts a PickBookFragment created with false and refuses a back press while the fragment reports
 * an empty, deleted or edited book, showing the matching toast instead. Swipe-back is turned off
 * when the fragment is made, so the swipe gesture cannot get round these checks.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.fragment.pick.PickBookFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.ToastUtil;

public class PickBookActivity extends BaseShellContentActivity {
    private PickBookFragment mPickBookFragment;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickBookActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setSwipeBackEnable(false);
        mPickBookFragment = PickBookFragment.newInstance(false);
        return mPickBookFragment;
    }

    @Override
    public void onBackPressed() {
        // The checks run in the order empty, deleted, edited, and the first true one shows its
        // toast. Back proceeds only when all three are false or the fragment was never created.
        if (mPickBookFragment != null) {
            if (mPickBookFragment.bookIsEmpty()) {
                ToastUtil.toastLong(getString(R.string.pick_book_is_empty));
            } else if (mPickBookFragment.bookIsDel()) {
                ToastUtil.toastLong(getString(R.string.pick_cur_book_del));
            } else if (mPickBookFragment.bookIsEdit()) {
                ToastUtil.toastLong(getString(R.string.pick_cur_book_edit));
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }
}
