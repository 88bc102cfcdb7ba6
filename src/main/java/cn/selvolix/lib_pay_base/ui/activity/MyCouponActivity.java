/*
 * Shows the user's coupons in two tabs, each backed by a MyCouponListFragment created with a
 * status argument.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.lib_pay_base.ui.fragment.MyCouponListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends BaseViewPagerActivity {

    /**
     * The tab titles are in the same order as the fragments added in onCreate: usable first,
     * expired second.
     */
    private List<String> mTitles = Arrays.asList("可使用", "已过期");


    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        List<Fragment> fragments = new ArrayList<>();
        // 1: usable coupons, 0: expired coupons
        MyCouponListFragment couponListFragment = MyCouponListFragment.newInstance(1);
        MyCouponListFragment couponOldListFragment = MyCouponListFragment.newInstance(0);
        fragments.add(couponListFragment);
        fragments.add(couponOldListFragment);
        // initViewPager pairs titles and fragments by position, so both lists must keep the same
        // order and length.
        initViewPager(mTitles, fragments);
    }
}
