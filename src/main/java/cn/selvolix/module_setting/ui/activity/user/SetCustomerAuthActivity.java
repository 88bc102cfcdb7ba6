/*
 * A two-tab pager for choosing which customers and vendors a user may use. Both tabs use the same
 * list fragment: type "1" builds the customer tab and type "2" builds the vendor tab. Each
 * fragment gets the auth item and the user id from the launching intent. The tab titles come from
 * mTitles in the same order.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.fragment.user.SetCustomerAuthListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetCustomerAuthActivity extends BaseViewPagerActivity {

    /**
     * The titles are read from the application context when the activity is created, in tab order:
     * customer, then vendor.
     */
    private List<String> mTitles = Arrays.asList(BaseApp.getContext().getString(R.string.customer), BaseApp.getContext().getString(R.string.vendor));
    private SetCustomerAuthListFragment mCustomerFragment, mVendorFragment;
    private Disposable mSubscribe;

    /**
     * Puts the auth item under "data" and the user id under "userId"; onCreate reads both back
     * under the same keys.
     */
    public static Intent newIndexIntent(Context context, UserAuthItem mItem, String userId) {
        Intent intent = new Intent(context, SetCustomerAuthActivity.class);
        intent.putExtra("data", mItem);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("可以使用的" + getString(R.string.setting_customer_or_vendor));
        UserAuthItem mItem = (UserAuthItem) getIntent().getSerializableExtra("data");
        String userId = getIntent().getStringExtra("userId");
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are added in the same order as mTitles, so each tab gets the right title.
        mCustomerFragment = SetCustomerAuthListFragment.newInstance("1", mItem, userId);
        mVendorFragment = SetCustomerAuthListFragment.newInstance("2", mItem, userId);
        fragments.add(mCustomerFragment);
        fragments.add(mVendorFragment);
        initViewPager(mTitles, fragments);
    }

    @Override
    protected void onDestroy() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }
}
