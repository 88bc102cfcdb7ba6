/*
 * Confirms logout with a two-button dialog. On confirm it ends the customer-service session and
 * then opens login: through QuickLoginHelper when READ_PHONE_STATE is granted, and otherwise
 * directly through UserManager.
 */
package cn.selvolix.commonbiz.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.lib_login_logic.support.QuickLoginHelper;

public class UserUtil {
    /**
     * 退出登录
     * */
    public static void logOut(PermissionHelper helper, final Activity activity){
        // The customer-service logout runs first in this listener, whichever login path follows.
        DialogUtil.showTwo(activity, "退出提示", "确定退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomerServiceHelper.logout();
                // Quick login is attempted only when phone-state permission is already held; this
                // code never requests it.
                if (PermissionHelper.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)){
                    // The caller's PermissionHelper is passed into quick login. onStartLogin does
                    // nothing, and toLogin falls back to the standard login screen.
                    new QuickLoginHelper(activity).initQuickLogin(helper, new QuickLoginHelper.CallBack() {
                        @Override
                        public void onStartLogin() {

                        }

                        @Override
                        public void toLogin() {
                            UserManager.getInstance().intoLogin(activity);
                        }
                    });
                }else {
                    UserManager.getInstance().intoLogin(activity);
                }
            }
        });
    }
}
