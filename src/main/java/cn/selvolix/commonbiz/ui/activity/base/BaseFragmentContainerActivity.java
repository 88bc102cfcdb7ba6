/*
 * Hosts one content fragment in fl_content, chosen from the launching intent either by a router
 * path under FRAGMENT_PATH or by a class name under FRAGMENT, with the BUNDLE extra passed as its
 * arguments. A subclass calls initFragment once its layout is set. On recreation, the fragment
 * stored by onSaveInstanceState under FRAGMENT_TAG is reused instead of building a new one.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class BaseFragmentContainerActivity extends BaseActivity {

    public static final String FRAGMENT = "fragment";   // 使用 Fragment 类名启动页面，适用于非 router 的 app 内部页面
    public static final String BUNDLE = "bundle";       // 页面参数
    public static final String FRAGMENT_PATH = "content_fragment_path"; // 使用路由路径启动页面
    protected static final String FRAGMENT_TAG = "content_fragment_tag";
    /**
     * Held weakly; onSaveInstanceState reads it to store the fragment in the saved state.
     */
    protected WeakReference<Fragment> mFragment;               //页面Fragment

    protected ParamsBean mParamsBean;                                       //页面参数对象
    /**
     * Set on both the fresh and the restored path, so subclasses can read page parameters after
     * initFragment either way.
     */
    protected Bundle mBundleExtra;

    protected void initFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        // After recreation the fragment is restored from the saved state, not rebuilt from the
        // intent; only the page bundle is read from the intent again.
        if (savedInstanceState != null) {
            fragment = fm.getFragment(savedInstanceState, FRAGMENT_TAG);
            mBundleExtra = getIntent().getBundleExtra(BUNDLE);
        }
        // Also reached when saved state exists but holds no fragment under FRAGMENT_TAG.
        if (fragment == null) {
            fragment = initFromIntent(getIntent());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        transaction.commitAllowingStateLoss();

        mFragment = new WeakReference<>(fragment);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        fm.putFragment(outState, FRAGMENT_TAG, mFragment.get());
    }

    /**
     * 启动参数处理
     */
    protected Fragment initFromIntent(Intent intent) {
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        try {
            Fragment fragment = null;
            // When both extras are present, the router path wins and the class name is ignored.
            if (intent.hasExtra(FRAGMENT_PATH)) {
                fragment = ARouterHub.Utils.getFragment(intent.getStringExtra(FRAGMENT_PATH));
            } else {
                String fragmentName = intent.getStringExtra(FRAGMENT);
                if (fragmentName == null || "".equals(fragmentName)) {
                    throw new IllegalArgumentException("can not find page fragmentName");
                }
                // Creating the fragment by reflection needs a public no-argument constructor on
                // the named class.
                Class<?> fragmentClass = Class.forName(fragmentName);
                fragment = (Fragment) fragmentClass.newInstance();
            }
            mBundleExtra = intent.getBundleExtra(BUNDLE);
            // mParamsBean and the fragment arguments are set only when the bundle exists;
            // otherwise the fragment gets no arguments.
            if (mBundleExtra != null && fragment != null) {
                mParamsBean = (ParamsBean) mBundleExtra.getSerializable("paramsBean");
                fragment.setArguments(mBundleExtra);
            }
            return fragment;//启动目标界面;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("fragment initialization failed!");
        }
    }

}
