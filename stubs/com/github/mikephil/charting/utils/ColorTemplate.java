/**
 * Stand-in for MPAndroidChart 3.0.x (not served): ready-made colour lists for data sets. The
 * palettes here are this stand-in's own choice of soft, bright, strong, muted and pastel tones.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 222, 160), Color.rgb(250, 236, 160), Color.rgb(250, 200, 150),
            Color.rgb(160, 210, 236), Color.rgb(246, 160, 160)
    };

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(236, 64, 122), Color.rgb(255, 167, 38), Color.rgb(253, 216, 53),
            Color.rgb(102, 187, 106), Color.rgb(41, 182, 246)
    };

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(198, 40, 40), Color.rgb(239, 108, 0), Color.rgb(249, 168, 37),
            Color.rgb(46, 125, 50), Color.rgb(21, 101, 192)
    };

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 228, 226), Color.rgb(150, 200, 196), Color.rgb(110, 170, 176),
            Color.rgb(80, 136, 150), Color.rgb(54, 100, 120)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 90, 150), Color.rgb(150, 170, 110), Color.rgb(200, 150, 110),
            Color.rgb(110, 150, 180), Color.rgb(190, 110, 140)
    };

    /**
     * The platform's light holo blue (#33B5E5).
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
