/*
 * Shows package details for a requested vip level and offers a button that dials customer service.
 * onCreate validates the level and sets the layout and status bar colour. init then hands the
 * level, the saved state and the fragment manager to PackageVersionView, which loads its own data.
 * On detach, the customer service session is logged out.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.contract.PackageVersionContract;
import cn.selvolix.lib_pay_base.ui.widget.PackageVersionView;

import com.cash360.lib_pay_base.R;

public class PackageVersionActivity extends BaseMvpActivity<PackageVersionContract.P> implements View.OnClickListener {


    private PackageVersionView mPackageVersionView;
    private PermissionHelper mPermissionHelper;
    private int mUpdateVip = 2;


    public static Intent newIndexIntent(Context context, int updateVip) {
        Intent intent = new Intent(context, PackageVersionActivity.class);
        intent.putExtra("updateVip", updateVip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra and any value below 1 both become level 2, so the view always gets a
        // level of at least 1.
        mUpdateVip = getIntent().getIntExtra("updateVip", Integer.parseInt("2"));
        if (mUpdateVip < 1) {
            mUpdateVip = Integer.parseInt("2");
        }
        setContent(R.layout.activity_package_version);
        setSwipeBackEnable(false);
        StatusBarUtil.setColor(this, ViewUtil.getColor(R.color.blue_order_bar));
        init(savedInstanceState);


    }

    protected void init(Bundle savedInstanceState) {
        setTitle("套餐详情");

        findViewById(R.id.tv_to_cs).setOnClickListener(this);
        mPackageVersionView = (PackageVersionView) findViewById(R.id.package_version_view);
        // setArgument runs before loadData, so the view already has the level, saved state and
        // fragment manager when it loads.
        mPackageVersionView.setArgument(savedInstanceState, mUpdateVip, getSupportFragmentManager());
        mPackageVersionView.loadData();


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_cs) {
            try {
                // The dial number comes from a string resource. If starting the dial screen
                // throws, for example because no app handles ACTION_DIAL, a toast shows the number
                // to call instead.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.zhang_wang_tel)));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.customToast("当前机型不支持拨号，请致电 4000-000-000");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only when a permission helper has been set.
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Runs after the base detach, so the customer service session ends together with the
        // screen.
        CustomerServiceHelper.logout();
    }
}
