/**
 * Stand-in for XPopup 2.x OnSrcViewUpdateListener (not served): told when the image viewer moves
 * to another image.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.impl.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {

    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
