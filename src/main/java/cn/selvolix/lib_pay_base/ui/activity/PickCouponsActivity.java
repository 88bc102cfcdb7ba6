/*
 * Hosts PickCouponFragment in a shell activity for choosing a coupon. The caller's current coupon
 * and a request parameter map travel in the intent from newIndexIntent to getFragment.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.lib_pay_base.ui.fragment.PickCouponFragment;

import java.util.HashMap;

public class PickCouponsActivity extends BaseShellContentActivity {


    private CouponListItem mItem;


    public static Intent newIndexIntent(Context context, CouponListItem data, HashMap<String, Object> params) {
        Intent intent = new Intent(context, PickCouponsActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("params", params);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle("优惠券");
        mItem = (CouponListItem) getIntent().getSerializableExtra("data");
        // The map is a HashMap so it can pass as a Serializable extra and be cast back here.
        // Either extra is null when the caller omitted it.
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");

        return PickCouponFragment.newInstance(mItem, params);
    }


}
