/*
 * Hosts a PickBookFragment in a shell screen for managing books, keeping a reference so back
 * navigation can query it. Back is refused with a toast while the fragment reports no books, a
 * deleted current book, or an edited current book.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.fragment.pick.PickBookFragment;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_setting.R;

public class BookManagerActivity extends BaseShellContentActivity {
    private PickBookFragment mPickBookFragment;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, BookManagerActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.setting_book_manager));
        // The field is set here so onBackPressed can query the fragment that was actually shown.
        mPickBookFragment = PickBookFragment.newInstance(false);
        return mPickBookFragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // If getFragment has not run yet, there is nothing to check, so back works normally.
        if (mPickBookFragment == null) {
            super.onBackPressed();
            return;
        }
        // Only the first matching condition's toast is shown, and back proceeds only when none of
        // the three holds.
        if (mPickBookFragment.bookIsEmpty()) {
            ToastUtil.toastLong(getString(R.string.pick_book_is_empty));
        } else if (mPickBookFragment.bookIsDel()) {
            ToastUtil.toastLong(getString(R.string.pick_cur_book_del));
        } else if (mPickBookFragment.bookIsEdit()) {
            ToastUtil.toastLong(getString(R.string.pick_cur_book_edit));
        } else {
            super.onBackPressed();
        }
    }

}
