/**
 * Stand-in for XPopup 2.x PartShadowPopupView (not served): a popup that drops down full-width
 * just below the builder's atView (plus offsetY), dimming only the part of the screen under it.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopup(ViewGroup decorView, LayoutParams layerParams, LayoutParams boxParams) {
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] decorLocation = new int[2];
            int[] atLocation = new int[2];
            decorView.getLocationOnScreen(decorLocation);
            atView.getLocationOnScreen(atLocation);
            // This stub always opens below atView; XPopup may open above it instead when space
            // below is short.
            layerParams.topMargin = atLocation[1] - decorLocation[1] + atView.getHeight() + popupInfo.offsetY;
        }
        boxParams.width = LayoutParams.MATCH_PARENT;
        boxParams.gravity = Gravity.TOP;
        setBackgroundColor(0x7F000000);
    }
}
