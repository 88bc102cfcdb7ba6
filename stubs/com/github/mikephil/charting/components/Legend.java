/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the legend, one colour box and label per entry.
 * With position BELOW_CHART_CENTER it is a centred row (wrapping when word wrap is on) under the
 * chart; otherwise it follows the alignment and orientation set (by default a row at the bottom
 * left). Unless drawn inside, the chart area shrinks to make room for it. Spaces are in dp.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    private LegendPosition mPosition;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside = false;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private boolean mWordWrapEnabled = false;

    public Legend() {
        mYOffset = 3f;
    }

    /**
     * Replaces any alignment and orientation set before.
     */
    public void setPosition(LegendPosition position) {
        mPosition = position;
        // Clears all three, unlike the library, which sets them from the position (for
        // BELOW_CHART_CENTER: bottom, centre, horizontal).
        mVerticalAlignment = null;
        mHorizontalAlignment = null;
        mOrientation = null;
        mDrawInside = false;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
        mPosition = null;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
        mPosition = null;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
        mPosition = null;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
