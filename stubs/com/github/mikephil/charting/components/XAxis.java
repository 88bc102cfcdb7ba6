/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the horizontal axis. Its labels go above the
 * chart unless the position is BOTTOM.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Null until set; the library defaults to TOP.
     */
    private XAxisPosition mPosition;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
