/**
 * Stand-in for XPopup 2.x BottomPopupView (not served): a popup whose content spans the bottom of
 * the screen over a dimmed layer.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(ViewGroup decorView, LayoutParams layerParams, LayoutParams boxParams) {
        boxParams.width = LayoutParams.MATCH_PARENT;
        boxParams.gravity = Gravity.BOTTOM;
        setBackgroundColor(0x7F000000);
    }
}
