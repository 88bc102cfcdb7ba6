/*
 * Drives Android runtime permission requests for a host that is an Activity, a support Fragment
 * or, on API 23 and above, a platform Fragment. The constructor checks the host once.
 * requestPermissions then does one of three things: it reports permissions already held, asks the
 * system directly, or first shows a confirm dialog when any permission wants a rationale. The
 * host's onRequestPermissionsResult must forward the system's answer to
 * handleRequestPermissionsResult. That method reads the permission list and listener saved by the
 * last requestPermissions call, so the two calls must come in that order on the same instance.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.util.DialogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 权限请求辅助类
 */

public class PermissionHelper {

    /**
     * Tags every request made here; handleRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private static final int REQUEST_PERMISSION_CODE = 211;

    /**
     * Kept across calls: requestPermissions only replaces it when given a non-null listener, so a
     * null argument reuses the earlier one.
     */
    private IPermissionListener mListener;

    /**
     * The validated host, used both to issue requests and to find the Activity for permission
     * checks.
     */
    private Object mContext;

    /**
     * Permissions of the latest request; the result callbacks report this list rather than the
     * array the system hands back.
     */
    private List<String> mPermissionList;


    public PermissionHelper(Object object) {
        // Rejects a null host or an unsupported type here, so later instanceof dispatch always
        // matches one branch.
        checkCallingObjectSuitability(object);
        mContext = object;
    }

    public void requestPermissions(CharSequence rationale,
                                   IPermissionListener listener,
                                   final String... perms) {
        if (listener != null) {
            mListener = listener;
        }
        //记录申请的权限
        mPermissionList = Arrays.asList(perms);
        //未授权则弹窗去申请权限
        if (!hasPermissions(mContext, perms)) {
            // A single permission needing a rationale is enough to send the whole request through
            // the rationale path.
            boolean showRequestPermissionRationale = false;
            for (String perm : perms) {
                if (shouldShowRequestPermissionRationale(mContext, perm)) {
                    showRequestPermissionRationale = true;
                    break;
                }
            }
            if (showRequestPermissionRationale) {//是否应该显示权限请求
                //询问是否需要申请权限
                if (listener != null && listener.requestAfterDeny()) {
                    // OK sends the real request, whose outcome comes back through
                    // handleRequestPermissionsResult; Cancel ends the flow with cancelDeny.
                    showMessageOKCancel(
                            rationale,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //开始申请权限
                                    executePermissionsRequest(mContext, perms, REQUEST_PERMISSION_CODE);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //结束
                                    if (mListener != null) {
                                        mListener.cancelDeny(perms);
                                    }
                                }
                            });
                } else {
                    // Reached when the listener argument is null or declines to ask again; the
                    // stored listener is still told via cancelDeny.
                    if (mListener != null) {
                        mListener.cancelDeny(perms);
                    }
                    return;
                }
            } else {
                //直接申请权限
                executePermissionsRequest(mContext, perms, REQUEST_PERMISSION_CODE);
            }
        } else {
            //已经授权,继续执行
            if (mListener != null) {
                // Nothing is requested from the system, so no result callback will follow for this
                // call.
                mListener.doAfterGrand(perms);
            }
        }
    }

    /**
     * 对应Activity的 {@code onRequestPermissionsResult(...)}.
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 请求返回值
     */
    public void handleRequestPermissionsResult(int requestCode,
                                               String[] permissions,
                                               int[] grantResults) {
        // Results from other requests made by the same host are left to other handlers.
        if (requestCode != REQUEST_PERMISSION_CODE) {
            return;
        }
        //处理请求权限返回值
        // An interrupted request delivers empty arrays and is treated as a cancellation.
        boolean isGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        // A full grant reports the saved permission list and stops here.
        if (isGranted && mListener != null) {
            mListener.doAfterGrand(mPermissionList.toArray(new String[]{}));
            return;
        }
        if (!isGranted && mListener != null) {
            // Nonempty results with no permission showing a rationale go to doAfterDenied, for
            // example two permissions both denied with rationale false. If any returned permission
            // still shows a rationale, or the arrays are empty, the stored listener gets
            // cancelDeny instead.
            if (grantResults.length > 0 && allReject(mContext, permissions)) {
                mListener.doAfterDenied(mPermissionList.toArray(new String[]{}));
            } else {
                mListener.cancelDeny(mPermissionList.toArray(new String[]{}));
            }
        }
    }

    public static boolean hasPermissions(Object object, String... perms) {
        // Below API 23 permissions are granted at install time, so they count as held.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        boolean result = true;
        for (String perm : perms) {
            // Stops at the first permission not granted; an empty perms array yields true.
            result = ContextCompat.checkSelfPermission(getActivity(object), perm)
                    == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                return false;
            }
        }
        return result;
    }


    /**
     * True only when none of the permissions is granted; returns false below API 23, and an empty
     * array gives true.
     */
    public static boolean allNoPermissions(Object object, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        boolean result;

        for (String perm : perms) {
            result = ContextCompat.checkSelfPermission(getActivity(object), perm)
                    == PackageManager.PERMISSION_GRANTED;
            if (result) {
                return false;
            }
        }
        return true;
    }


    /**
     * True when no permission in the array shows a rationale; false below API 23, and true for an
     * empty array.
     */
    public static boolean allReject(Object object, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        boolean result;

        for (String perm : perms) {
            result = shouldShowRequestPermissionRationale(object, perm);
            if (result) {
                return false;
            }
        }
        return true;
    }


    /**
     * Picks the rationale check matching the host type; any other object gives false.
     */
    public static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * The system delivers the result to this same host's onRequestPermissionsResult, so the host
     * type decides which callback must forward to handleRequestPermissionsResult.
     */
    private void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * 校验调用对象
     *
     * @param object 调用对象
     */
    private void checkCallingObjectSuitability(Object object) {
        // Make sure Object is not null
        Objects.requireNonNull(object, "Activity or Fragment should not be null");

        // Example: a platform Fragment on API 22 has isAppFragment true but isNeedRequest false,
        // so the condition holds and the first exception is thrown. On API 23 the same Fragment
        // passes.
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        if (!(isSupportFragment || isActivity) && !(isAppFragment && isNeedRequest())) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * A Fragment not attached to an Activity returns null here; other types also give null.
     */
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * API 23 is the first level with runtime permission requests.
     */
    public static boolean isNeedRequest() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    /**
     * 确认的提示
     *
     * @param message    提示语
     * @param okListener 确认事件
     */
    public void showMessageOKCancel(CharSequence message,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnClickListener cancelListener) {
        // The dialog title is fixed and the message is converted with toString, so a null message
        // is not accepted.
        DialogUtil.showTwo((getActivity(mContext)), "系统提示", message.toString(), okListener, cancelListener);
    }


    /**
     * Receives outcomes from both requestPermissions and handleRequestPermissionsResult;
     * cancelDeny covers both the user declining the dialog and non-final denials.
     */
    public interface IPermissionListener {
        /**
         * 通过权限申请后的操作
         *
         * @param perms 成功权限
         */
        void doAfterGrand(String... perms);

        /**
         * 未通过权限申请后的操作
         *
         * @param perms 未通过权限
         */
        void doAfterDenied(String... perms);

        /**
         * 一旦拒绝后是否继续申请权限
         *
         * @return 是否继续权限请求
         */
        boolean requestAfterDeny();

        /**
         * 对拒绝后的取消操作
         *
         * @param perm 权限
         */
        void cancelDeny(String[] perm);
    }

    /**
     * Defaults let subclasses implement only doAfterGrand and doAfterDenied: the rationale dialog
     * is always offered and cancelling does nothing.
     */
    public static abstract class PermissionListener implements IPermissionListener {

        @Override
        public boolean requestAfterDeny() {
            return true;
        }

        @Override
        public void cancelDeny(String[] perm) {

        }

    }

}
