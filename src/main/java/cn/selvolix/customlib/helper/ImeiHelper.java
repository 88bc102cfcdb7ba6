/*
 * Makes sure a device identifier is stored in shared preferences under the key sp_imei, then
 * notifies a callback. getInstance builds a new helper, whose constructor runs the check at once.
 * When no identifier is stored, it stores the IMEI if READ_PHONE_STATE is granted and reading it
 * succeeds; otherwise it stores SystemUtil.getMineId.
 */
package cn.selvolix.customlib.helper;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;

/**
 * imei获取辅助类
 * 设备号，保存到sp
 *
 */

public class ImeiHelper  {
    private PermissionHelper mHelper;
    private Context mContext;
    private CallBack mCallBack;

    private ImeiHelper(Context context, PermissionHelper mHelper, CallBack mCallBack) {
        this.mCallBack = mCallBack;
        this.mContext = context;
        this.mHelper = mHelper;
        doCheck();
    }


    public static ImeiHelper getInstance(Context context, PermissionHelper helper, CallBack callBack) {
        return new ImeiHelper(context, helper, callBack);
    }


    private void doCheck() {
        // The check runs only when nothing is stored, so an existing id is never replaced.
        if (TextUtils.isEmpty(getDeviceId())) {
            if (PermissionHelper.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    setDeviceId(SystemUtil.getImei());
                } catch (Exception e) {
                    // Any exception while reading the IMEI falls back to the same source that is
                    // used without the permission.
                    setDeviceId(SystemUtil.getMineId());
                }
            } else {
                setDeviceId(SystemUtil.getMineId());
            }
        }
        // Called whether or not a new id was stored, including when setDeviceId skipped an empty
        // value.
        if (mCallBack != null) {
            mCallBack.complete();
        }
    }

    public interface CallBack {
        void complete();
    }

    public static void initJLibrary(Context context) {

    }

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        return SpUtil.getValue("sp_imei");
    }

    /**
     * 保存设备id
     */
    public static void setDeviceId(String value) {
        // Null or empty values are ignored, leaving any earlier value in place.
        if (!TextUtils.isEmpty(value)) {
            SpUtil.putKeyValue("sp_imei", value);
        }
    }
}
