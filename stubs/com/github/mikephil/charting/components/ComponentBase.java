/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the shared part of a chart's legend,
 * description and axes: whether it is drawn and its offsets in dp.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Kept in dp; the library stores pixels.
     */
    public void setYOffset(float yOffsetDp) {
        mYOffset = yOffsetDp;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }
}
