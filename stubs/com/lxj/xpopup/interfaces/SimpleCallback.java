/**
 * Stand-in for XPopup 2.x SimpleCallback (not served): told after a popup is shown and after it is
 * dismissed; override only what is needed.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
