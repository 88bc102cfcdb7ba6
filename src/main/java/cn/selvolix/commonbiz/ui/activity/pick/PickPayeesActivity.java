/*
 * Shows a tabbed picker of payees (customers, vendors and/or staff) in a view pager, with one
 * PickPayeesFragment per tab. Each fragment is built with a type key ("1", "2" or "4") and the
 * caller's pick type. The static factories put pickType, payeeType and defaultIndex into the
 * Intent. onCreate reads them back, uses payeeType to decide which tabs exist, then uses
 * defaultIndex to pick the starting tab. While the activity lives it listens on RxBus for Integer
 * events, refreshes the first two tabs on the value 2, and disposes that subscription in
 * onDestroy.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.fragment.pick.PickPayeesFragment;
import cn.selvolix.customlib.helper.BackHandlerHelper;
import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.customlib.util.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 收款人/供货商选择
 */

public class PickPayeesActivity extends BaseViewPagerActivity {

    /**
     * "4" = 客户、供应商、员工, "only_staff" = 仅员工, 其他 = 客户、供应商
     */
    private String mPayeeType = "";
    /**
     * Customer tab (type "1"). It is set only when the fragments are newly created and stays null
     * when existing fragments are reused.
     */
    private PickPayeesFragment mCustomerFragment;
    /**
     * Tab key "1", "2" or "4". Any other value, including "", leaves the pager on its first page.
     */
    private String mDefaultPickIndex;
    /**
     * Passed unchanged to every tab fragment. It is 0 when the extra is absent.
     */
    private int mPickType;
    /**
     * Vendor tab (type "2"). Like the customer field, it is not set when existing fragments are
     * reused.
     */
    private PickPayeesFragment mCustomerFragment1;
    /**
     * Staff tab (type "4"). It is also the only tab in "only_staff" mode.
     */
    private PickPayeesFragment mCustomerFragment2;
    private Disposable mSubscribe;


    /**
     * 收款人选择, 根据业务类型默认选中tab
     */
    public static Intent newIndexIntent(Context context, String bizType) {
        // Always shows all three tabs and opens on the customer or vendor tab chosen from bizType,
        // with pickType 0. Example: bizType "201" gives "2", which selects the second tab.
        return newIndexIntent(context, 0, "4", bizTypeToPayeeType(bizType));
    }

    /**
     * 收款人选择
     */
    public static Intent newIndexIntent(Context context, int pickType) {
        // An empty default index matches no case in onCreate, so the pager starts on the customer
        // tab.
        return newIndexIntent(context, pickType, "4", "");
    }

    /**
     * @param pickType         选择类型
     * @param payeeType        "4" = 客户、供应商、员工, "only_staff" = 仅员工
     * @param defaultPickIndex 默认选中tab
     */
    public static Intent newIndexIntent(Context context, int pickType, String payeeType, String
            defaultPickIndex) {
        // payeeType and defaultPickIndex should be non-null, because onCreate switches on both
        // strings and a switch on a null String throws NullPointerException.
        Intent intent = new Intent(context, PickPayeesActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("defaultIndex", defaultPickIndex);
        intent.putExtra("payeeType", payeeType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayeeType = getIntent().getStringExtra("payeeType");
        mPickType = getIntent().getIntExtra("pickType", 0);
        mDefaultPickIndex = getIntent().getStringExtra("defaultIndex");
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        // The order tabs are added here sets the index mapping below: in "4" mode customer is 0,
        // vendor is 1 and staff is 2.
        switch (mPayeeType) {
            case "only_staff":
                setTitle(getString(R.string.pick_staff));
                titles.add(getString(R.string.staff));
                // When getFragments() already has entries, those are used instead of new
                // instances, and the fragment fields are left unset.
                if (getFragments().isEmpty()) {
                    mCustomerFragment2 = PickPayeesFragment.newInstance("4", mPickType);
                    fragments.add(mCustomerFragment2);
                } else {
                    fragments.addAll(getFragments());
                }
                // With a single tab the indicator is hidden.
                mMagicIndicator.setVisibility(View.GONE);
                break;
            case "4":
                setTitle(getString(R.string.pick_payee));
                titles.add(getString(R.string.customer));
                titles.add(getString(R.string.vendor));
                titles.add(getString(R.string.staff));
                if (getFragments().isEmpty()) {
                    mCustomerFragment = PickPayeesFragment.newInstance("1", mPickType);
                    mCustomerFragment1 = PickPayeesFragment.newInstance("2", mPickType);
                    mCustomerFragment2 = PickPayeesFragment.newInstance("4", mPickType);
                    fragments.add(mCustomerFragment);
                    fragments.add(mCustomerFragment1);
                    fragments.add(mCustomerFragment2);
                } else {
                    fragments.addAll(getFragments());
                }
                // A limit of 2 on each side keeps all three pages in memory, whichever tab is
                // shown.
                mViewPager.setOffscreenPageLimit(2);
                break;
            // Any payeeType other than "only_staff" and "4", including "", gives the two-tab
            // customer/vendor layout.
            default:
                setTitle(getString(R.string.pick_payee));
                titles.add(getString(R.string.customer));
                titles.add(getString(R.string.vendor));
                if (getFragments().isEmpty()) {
                    mCustomerFragment = PickPayeesFragment.newInstance("1", mPickType);
                    mCustomerFragment1 = PickPayeesFragment.newInstance("2", mPickType);
                    fragments.add(mCustomerFragment);
                    fragments.add(mCustomerFragment1);
                } else {
                    fragments.addAll(getFragments());
                }
                break;

        }

        initViewPager(titles, fragments);
        // "4" maps to index 2, which exists only in the three-tab layout.
        switch (mDefaultPickIndex) {
            case "1":
                mViewPager.setCurrentItem(0);
                break;
            case "2":
                mViewPager.setCurrentItem(1);
                break;
            case "4":
                mViewPager.setCurrentItem(2);
        }
        initEvent();
    }

    private void initEvent() {
        // Event value 2 refreshes the customer and vendor lists. The count check (> 1) skips this
        // in "only_staff" mode, which has a single page. All other values are ignored.
        mSubscribe = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // 刷新客户和供应商列表
                if (integer == 2 && PickPayeesActivity.this.mAdapter.getCount() > 1) {
                    PickPayeesActivity.this.mAdapter.getItem(0, PickPayeesFragment.class).onRefresh();
                    PickPayeesActivity.this.mAdapter.getItem(1, PickPayeesFragment.class).onRefresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that no refresh runs against the adapter of a
        // destroyed activity.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs only when the helper returns true. On false, the press
        // goes no further here.
        if (BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    // 根据业务类型决定默认选中的tab
    private static String bizTypeToPayeeType(String bizType) {
        // The result is used as a tab key: "2" (vendor tab) for the business types listed, "1"
        // (customer tab) for all others.
        String payeeType = "";
        // String.valueOf turns a null bizType into "null", which falls to the default "1" instead
        // of throwing.
        switch (String.valueOf(bizType)) {
            case "-5":
            case "-7":
            case "201":
            case "205":
            case "219":
            case "223":
            case "225":
            case "228":
            case "304":
            case "305":
            case "-226":
            case "-229":
                payeeType = "2";
                break;
            default:
                payeeType = "1";
                break;

        }
        return payeeType;
    }
}
