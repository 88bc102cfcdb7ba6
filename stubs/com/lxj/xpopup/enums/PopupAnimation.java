/**
 * Stand-in for XPopup 2.x PopupAnimation (not served): the show animation asked for through
 * XPopup.Builder.popupAnimation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** The popup content slides down from above its place. */
    TranslateFromTop
}
