/**
 * Stand-in for XPopup 2.x (not served): the settings XPopup.Builder hands to a popup.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public PopupAnimation popupAnimation;
    public int offsetY;
    public boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public SimpleCallback xPopupCallback;
}
