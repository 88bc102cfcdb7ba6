/*
 * Shows the customer list and the vendor list as two pages of a view pager, each page a
 * CustomerListFragment created with type "1" or "2". It keeps both pages current by listening on
 * RxBus for Integer events: a value of 2 refreshes both pages through the pager adapter. The
 * subscription is disposed when the activity is destroyed.
 */
package cn.selvolix.module_setting.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.fragment.CustomerListFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 往来单位
 */

public class CustomerActivity extends BaseViewPagerActivity {

    // RxBus 订阅者
    private Disposable mSubscribe;

    private CustomerListFragment mFragment, mFragment1;

    /**
     * Tab titles, in the same order as the fragments built in onCreate: customer first, vendor
     * second.
     */
    private List<String> mTitles = Arrays.asList(BaseApp.getContext().getString(R.string.customer), BaseApp.getContext().getString(R.string.vendor));

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, CustomerActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_customer_or_vendor));
        List<Fragment> list = new ArrayList<>();
        // After recreation the fragments already exist, so they are reused instead of adding a
        // second pair. In that case mFragment and mFragment1 stay null, and the pages are reached
        // only through mAdapter.
        if (getFragments().isEmpty()) {
            mFragment = CustomerListFragment.newInstance("1");
            mFragment1 = CustomerListFragment.newInstance("2");
            list.add(mFragment);
            list.add(mFragment1);
        } else {
            list.addAll(getFragments());
        }

        initViewPager(mTitles, list);

        initEvent();
    }

    private void initEvent() {
        // Every Integer posted on the bus reaches this consumer, so any other value is ignored.
        // Only 2 refreshes page 0 and page 1.
        mSubscribe = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer s) throws Exception {
                // 刷新
                if (s == 2) {
                    mAdapter.getItem(0, CustomerListFragment.class).onRefresh();
                    mAdapter.getItem(1, CustomerListFragment.class).onRefresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that a later bus event cannot refresh fragments of a
        // destroyed activity.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }

}
