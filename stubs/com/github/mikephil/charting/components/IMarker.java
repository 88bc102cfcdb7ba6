/**
 * Stand-in for MPAndroidChart 3.0.x (not served): what a chart draws at a selected value.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /**
     * Where the marker's top-left corner goes relative to the point it is drawn at.
     */
    MPPointF getOffset();

    /**
     * Called with the selected value before each draw.
     */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
