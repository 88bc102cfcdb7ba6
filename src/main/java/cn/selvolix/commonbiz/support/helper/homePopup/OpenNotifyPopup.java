/*
 * Queues a prompt to turn on notifications in the home popup sequence, but only while SystemUtil
 * reports notifications as closed and the user has not declined within the last 30 days. Each path
 * makes exactly one addPopup call on the shared PopupWindowManager. Both dialog buttons call
 * showNextPopup, so the sequence moves on after either choice. Declining stores today's date under
 * the notifyDialog key, which the next call reads.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class OpenNotifyPopup {
    private PopupWindowManager mPopupWindowManager;

    public OpenNotifyPopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    public void showPopup(Context context, int priority) {
        if (!SystemUtil.notifyIsOpen(context)) {
            String time = SpUtil.getUserValue(SpUtil.Key.notifyDialog);
            // A stored decline date suppresses the prompt while DateUtil.daysBetween from today to
            // that date is under 30. An empty value means the user never declined, so the dialog
            // is built.
            if (!TextUtils.isEmpty(time) && DateUtil.daysBetween(DateUtil.getToday(), time) < 30) {
                mPopupWindowManager.addPopup();
                return;
            }
            BuilderDialog dialog = DialogUtil.getTwoDialogBuilder(context, ViewUtil.getString(R.string.tips),
                    "发现最新的财税政策告诉你？",
                    "打开通知", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getPermissionIntent can return null; then no screen opens, but the
                            // queue still advances. No decline date is stored on this path, so the
                            // prompt can return on a later call.
                            Intent intent = SystemUtil.getPermissionIntent(context);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                            mPopupWindowManager.showNextPopup();
                        }
                    }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialog, DateUtil.getToday());
                    mPopupWindowManager.showNextPopup();
                }
            }, false, 3);
            mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
        } else {
            mPopupWindowManager.addPopup();
        }
    }

}
