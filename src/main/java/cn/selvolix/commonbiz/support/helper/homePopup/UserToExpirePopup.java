/*
 * Warns that the current book's package is about to expire and offers renewal. Books whose bookVip
 * is 0 get a shorter warning window. A stored last-shown timestamp keeps the warning from
 * repeating within a day, and both buttons rewrite it before advancing the queue. Each path makes
 * exactly one addPopup call. The bean passed at the end stays empty unless the warning was built.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.Date;

public class UserToExpirePopup {
    private PopupWindowManager mPopupWindowManager;

    public UserToExpirePopup(PopupWindowManager popupWindowManager) {
        this.mPopupWindowManager = popupWindowManager;
    }

    public void showPopup(final Context context, int priority) {
        PopupWindowBean popupWindowBean = new PopupWindowBean();
        BookInfo bookInfo = UserInfo.getInstance().getBook();

        if (null != bookInfo) {
            String time = SpUtil.getUserBookValue(SpUtil.Key.ToExpireTime);
            if (!TextUtils.isEmpty(time)) {
                long lastTime = Long.parseLong(time);
                // Only a gap of 2 or more days since the last warning lets the expiry check
                // continue; a gap of 0 or 1 returns early.
                int days = DateUtil.daysBetween(new Date(lastTime), new Date());
                if (days <= 1) {
                    mPopupWindowManager.addPopup();
                    return;
                }
            }
            String expireTime = bookInfo.getBookExpireTime();
            if (!TextUtils.isEmpty(expireTime)) {
                int dayLife = DateUtil.daysBetween(DateUtil.getToday(), expireTime);
                // && binds tighter than ||, so this reads as two windows: bookVip 0 with 1 to 2
                // days left, or any other bookVip with 1 to 13 days left. Example: dayLife 2 warns
                // both kinds of book, dayLife 5 warns only the non-zero kind, and dayLife 0 warns
                // neither.
                if (bookInfo.getBookVip() == 0 && dayLife < 3 && dayLife > 0
                        || bookInfo.getBookVip() != 0 && dayLife < 14 && dayLife > 0) {

                    //弹窗
                    BuilderDialog dialog = DialogUtil.getTwoDialogBuilder(context,
                            ViewUtil.getString(R.string.setting),
                            "        您的套餐还有 " + dayLife + " 天就要到期，请及时提前续费，以免耽误使用。",
                            "续费",
                            "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Recording the time here, and also in the other button,
                                    // starts the quiet period checked at the top of the method.
                                    SpUtil.putUserBookKeyValue(SpUtil.Key.ToExpireTime,
                                            "" + System.currentTimeMillis());
                                    //续费
                                    ARouterHub.Utils.toActivity(context, "/pay/PackageVersionActivity");
                                    mPopupWindowManager.showNextPopup();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SpUtil.putUserBookKeyValue(SpUtil.Key.ToExpireTime,
                                            "" + System.currentTimeMillis());
                                    mPopupWindowManager.showNextPopup();
                                }
                            }, false, 3);
                    popupWindowBean.setPopupWindow(dialog);
                    popupWindowBean.setPriority(priority);
                }
            }
        }
        // Reached with an empty bean when there is no book or no expiry date, or when the days
        // left fall outside both windows.
        mPopupWindowManager.addPopup(popupWindowBean);
    }
}
