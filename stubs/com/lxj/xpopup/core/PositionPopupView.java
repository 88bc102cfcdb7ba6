/**
 * Stand-in for XPopup 2.x PositionPopupView (not served): a popup placed at the top of the screen,
 * horizontally centred and moved down by the builder's offsetY, without dimming.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(ViewGroup decorView, LayoutParams layerParams, LayoutParams boxParams) {
        boxParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        boxParams.topMargin = popupInfo.offsetY;
        setBackgroundColor(Color.TRANSPARENT);
    }
}
