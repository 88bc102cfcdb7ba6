/*
 * Builds intents that open FragmentContainerActivity with a fragment to host and its arguments.
 * Two overloads name the fragment by class under "fragment", and one names it by path string under
 * "content_fragment_path". All three nest the arguments in a Bundle under "bundle", and the
 * ParamsBean overloads store the bean there as "paramsBean".
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;

/**
 * 跳转相关工具类
 *
 *
 */

public class IntentUtil {
    /**
     * 带ParamsBean参数跳转到fragment
     * @param mContext
     * @param cls
     * @return
     */
    public static Intent getFragmentIntent(Context mContext, Class<?> cls, ParamsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", bean);
        Intent intent = new Intent(mContext, FragmentContainerActivity.class);
        // getCanonicalName returns null for anonymous and local classes, so cls must be a named
        // top-level or nested class.
        intent.putExtra("fragment", cls.getCanonicalName());
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * 带参数跳转到fragment
     * @param mContext
     * @param cls
     * @param bundle
     * @return
     */
    public static Intent getFragmentIntent(Context mContext, Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(mContext, FragmentContainerActivity.class);
        intent.putExtra("fragment", cls.getCanonicalName());
        // The caller's bundle is passed on unchanged; no "paramsBean" entry is added here.
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * 带参数跳转到fragment
     * @param mContext
     * @param fragmentPath
     * @param bean
     * @return
     */
    public static Intent getFragmentIntent(Context mContext, String fragmentPath, ParamsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", bean);
        Intent intent = new Intent(mContext, FragmentContainerActivity.class);
        intent.putExtra("content_fragment_path", fragmentPath);
        intent.putExtra("bundle", bundle);
        return intent;
    }
}
