/*
 * Popup contract driven by PopupWindowManager: show, dismiss, and replace the content view.
 */
package cn.selvolix.customlib.common;

import android.view.View;

public interface IPopup {
    void showPopup();

    void dismissPopup();

    void setPopupContentView(View contentView);
}
