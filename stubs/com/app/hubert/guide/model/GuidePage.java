/**
 * Stand-in for NewbieGuide GuidePage (not served): one page of a guide - the layout shown on the
 * mask, the ids in it whose click moves on, the views left uncovered, the mask colour, whether a
 * tap anywhere moves on, and the enter/exit animations.
 */
package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private int mLayoutResId;
    private int[] mClickToDismissIds = new int[0];
    private final List<View> mHighLights = new ArrayList<>();
    private int mBackgroundColor = 0xB2000000;
    private boolean mEverywhereCancelable = true;
    private Animation mEnterAnimation;
    private Animation mExitAnimation;
    private OnLayoutInflatedListener mOnLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int resId, int... clickToDismissIds) {
        mLayoutResId = resId;
        mClickToDismissIds = clickToDismissIds != null ? clickToDismissIds : new int[0];
        return this;
    }

    /**
     * Only a rectangle around the view is cleared, and this stub has no other way to add one;
     * NewbieGuide's overloads also take a shape, corner rounding and padding.
     */
    public GuidePage addHighLight(View view) {
        if (view != null) mHighLights.add(view);
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        mEverywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setEnterAnimation(Animation enterAnimation) {
        mEnterAnimation = enterAnimation;
        return this;
    }

    public GuidePage setExitAnimation(Animation exitAnimation) {
        mExitAnimation = exitAnimation;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public int[] getClickToDismissIds() {
        return mClickToDismissIds;
    }

    public List<View> getHighLights() {
        return mHighLights;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public Animation getEnterAnimation() {
        return mEnterAnimation;
    }

    public Animation getExitAnimation() {
        return mExitAnimation;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return mOnLayoutInflatedListener;
    }
}
