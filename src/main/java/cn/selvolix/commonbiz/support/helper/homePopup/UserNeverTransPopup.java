/*
 * Shows a two-button notice when a never-transferred status value is stored for the current user
 * and book, throttled by a cached date. Both buttons store the current time under the same date
 * key, which restarts the interval, and then advance the shared popup queue. The first button also
 * opens a market page for a fixed package through SystemUtil.gotoMarket. When the notice is not
 * due, an empty PopupWindowBean is added instead of a dialog.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

public class UserNeverTransPopup {

    private PopupWindowManager mPopupWindowManager;

    public UserNeverTransPopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    public void showPopup(final Context context, int priority) {
        PopupWindowBean popupWindowBean = new PopupWindowBean();
        String str = SpUtil.getUserBookValue(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER);
        //计算缓存日期
        int interval = DateUtil.getCacheDateInterval(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER_DATE);
        // The dialog is built only when the status is non-empty and the cached interval exceeds 1.
        // An interval of 0 or 1 takes the else branch.
        if (!TextUtils.isEmpty(str) && interval > 1) {
            BuilderDialog builderDialog = DialogUtil.getTwoDialogBuilder(context, ViewUtil.getString(R.string.tips),
                    "　　您是旧版用户，您可以试用新版，升级后，新版数据将会清空，若要正常记账，请前往旧版本。", "进入旧版", "再看看",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DateUtil.setCacheDate(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER_DATE, "" + System.currentTimeMillis());
                            // The cast requires the Context passed to showPopup to be an Activity;
                            // any other Context throws ClassCastException here.
                            SystemUtil.gotoMarket((Activity) context, "cn.selvolix.syjzb");
                            mPopupWindowManager.showNextPopup();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DateUtil.setCacheDate(SpUtil.Key.KEY_TRANSFER_STATUS_NEVER_DATE, "" + System.currentTimeMillis());
                            mPopupWindowManager.showNextPopup();
                        }
                    }, false, 3);
            mPopupWindowManager.addPopup(new PopupWindowBean(builderDialog, priority));
        } else {
            mPopupWindowManager.addPopup(popupWindowBean);
        }
    }
}
