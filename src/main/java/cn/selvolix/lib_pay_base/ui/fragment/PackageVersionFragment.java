/*
 * Hosts a PackageVersionView that loads its own data, plus a row that opens the phone dialer.
 * initView binds the view, gives it the saved state, the value 2 and the child FragmentManager,
 * then calls loadData. Becoming visible applies dark mode again, and detachView logs out the
 * customer service helper after the base teardown.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.lib_pay_base.contract.PackageVersionContract;
import cn.selvolix.lib_pay_base.ui.widget.PackageVersionView;

import com.cash360.lib_pay_base.R;

/**
 * 套餐版本
 */

public class PackageVersionFragment extends BaseTabFragment<PackageVersionContract.P> implements View.OnClickListener {

    private PackageVersionView mPackageVersionView;
    private PermissionHelper mPermissionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_package_version;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDarkMode();
        }
    }

    protected void initView(Bundle savedInstanceState) {
        setDarkMode();
        setStatusBarColor(R.color.white);
        mPackageVersionView = (PackageVersionView) mContentView.findViewById(R.id.package_version_view);
        // setArgument runs before loadData so the view has its settings when loading starts. The
        // child FragmentManager ties any fragment transactions made through it to this fragment's
        // lifecycle.
        mPackageVersionView.setArgument(savedInstanceState, 2, getChildFragmentManager());
        mPackageVersionView.loadData();
        mContentView.findViewById(R.id.tv_to_cs).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_cs) {
            //拨打电话功能
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. If no app handles the intent, startActivity throws
                // ActivityNotFoundException, which the catch below handles.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.zhang_wang_tel))));
            } catch (Exception e) {
                e.printStackTrace();
                // The toast is the fallback on devices that cannot dial, and it shows the number
                // as text instead.
                ToastUtil.customToast("当前机型不支持拨号，请致电 4000-000-000");
            }
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // The customer service session is ended each time this fragment's view is torn down.
        CustomerServiceHelper.logout();
    }
}
