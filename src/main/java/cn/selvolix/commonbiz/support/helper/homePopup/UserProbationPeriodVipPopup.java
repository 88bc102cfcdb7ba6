/*
 * Tells a user on a trial book which package they are trying, and does so once per user and book.
 * It reads the current book from the UserInfo singleton. With no book, or once the shown flag is
 * stored, it only makes the no-argument addPopup call.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

public class UserProbationPeriodVipPopup {

    private PopupWindowManager mPopupWindowManager;

    public UserProbationPeriodVipPopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    public void showPopup(final Context context, int priority) {
        BookInfo bookInfo = UserInfo.getInstance().getBook();
        String str = SpUtil.getUserBookValue(SpUtil.Key.UserProbationPeriodVipPopup);
        if (null == bookInfo) {
            mPopupWindowManager.addPopup();
            return;
        }
        // Shown only when tryNum equals "1", bookVip is 0 and the flag is still empty. OrderUtil
        // turns the trial package id into the name inserted in the message.
        if (TextUtils.equals("1", bookInfo.getTryNum()) && bookInfo.getBookVip() == 0
                && TextUtils.isEmpty(str)) {
            String vipName = OrderUtil.getPackageName(bookInfo.getTrialVip());
            BuilderDialog dialog = DialogUtil.getOneBuilderDialog(context, ViewUtil.getString(R.string.tips),
                    "　　您当前试用的套餐版本为[" + vipName + "]套餐，如需试用其他版本，请联系客服开通",
                    "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Advances the queue, then stores "1" so every later call for this
                            // user and book takes the else branch.
                            mPopupWindowManager.showNextPopup();
                            SpUtil.putUserBookKeyValue(SpUtil.Key.UserProbationPeriodVipPopup, "1");
                        }
                    }, false, 3);
            mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
        } else {
            mPopupWindowManager.addPopup();
        }

    }

}
