/*
 * Supplies a two-button dialog offering an experience account another trial, as an IBasePopup.
 * Confirming attaches a new BookTryAgainContract presenter and calls tryAgain. When that succeeds,
 * onTryAgainSuccess advances the popup sequence and posts event 14 on RxBus. Declining only
 * advances. The manager is optional and set through the chainable setter. Every use of it is
 * null-checked, so without one the dialog still works but nothing advances.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.content.Context;
import android.content.DialogInterface;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.contract.book.BookTryAgainContract;
import cn.selvolix.customlib.common.IBasePopup;
import cn.selvolix.customlib.common.IPopup;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;

public class ExperienceTryAgainPopup implements BookTryAgainContract.View, IBasePopup {

    private PopupWindowManager popupWindowManager;
    /**
     * Returns this so the setter can be chained right after construction.
     */
    public ExperienceTryAgainPopup setPopupWindowManager(PopupWindowManager popupWindowManager) {
        this.popupWindowManager = popupWindowManager;
        return this;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public IPopup getPopup(final Context context) {
        return DialogUtil.getTwoDialogBuilder(context, ViewUtil.getString(R.string
                        .tips), "恭喜您，获得再次试用3天的福利哦！", "确定", "再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each confirm tap creates and attaches a fresh presenter, so repeated taps issue
                // repeated tryAgain requests.
                BookTryAgainContract.P p = new BookTryAgainContract.P();
                p.attachView(context ,ExperienceTryAgainPopup.this);
                p.tryAgain();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (popupWindowManager != null) {
                    popupWindowManager.showNextPopup();
                }
            }
        }, false, 3);
    }

    @Override
    public void onTryAgainSuccess() {
        if (popupWindowManager != null) {
            popupWindowManager.showNextPopup();
        }
        // The event is sent after advancing, for any RxBus subscribers.
        RxBus.getInstance().send(14);
    }
}
