/*
 * Offers an app update dialog from version info cached under "last_version_info". The dialog is
 * built only when that info parses, the account is not an experience account, and DownLoadManager
 * reports an update as required. A PopupWindowBean is added to the manager on every call. It
 * carries the dialog and priority, or nothing when the dialog is not needed.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;

import cn.selvolix.customlib.bean.AppVersion;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.helper.DownLoadManager;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.DownLoadManagerCallBack;
import cn.selvolix.customlib.util.SpUtil;

import com.google.gson.Gson;

public class AppUpdatePopup {

    private PopupWindowManager mPopupWindowManager;
    public AppUpdatePopup(PopupWindowManager mPopupWindowManager) {
        this.mPopupWindowManager = mPopupWindowManager;
    }
    public void showPopup(Context context, PermissionHelper mPermissionHelper, int priority){
        PopupWindowBean bean = new PopupWindowBean();
        // Gson returns null when no JSON is stored, and the next check handles that case.
        AppVersion.LastVersionEntity lastVersion = new Gson().fromJson(SpUtil.getValue("last_version_info"), AppVersion.LastVersionEntity.class);
        if (lastVersion != null && !UserManager.getInstance().isExperienceAccount()) {
            DownLoadManager downLoadManager = new DownLoadManager(context);
            if (downLoadManager.updateDialogIsRequired(lastVersion)) {
                bean.setPopupWindow(downLoadManager.getUpDateDialog(lastVersion, mPermissionHelper, new DownLoadManagerCallBack() {
                    // Cancelling the update dialog advances the popup sequence. onSuccess does
                    // nothing.
                    @Override
                    public void onCancel() {
                        mPopupWindowManager.showNextPopup();
                    }

                    @Override
                    public void onSuccess() {

                    }
                }));
                bean.setPriority(priority);
            }
        }
        // This runs on every path, so a bean with no window set is added when no update dialog
        // applies.
        mPopupWindowManager.addPopup(bean);
    }
}
