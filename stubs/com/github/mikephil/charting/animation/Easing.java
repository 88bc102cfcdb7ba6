/**
 * Stand-in for MPAndroidChart 3.0.x (not served): easing curves for chart animations.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case EaseInOutQuad:
            default:
                return new TimeInterpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // Accelerates through the first half and decelerates through the second.
                        if (input < 0.5f) {
                            return 2f * input * input;
                        }
                        float t = -2f * input + 2f;
                        return 1f - t * t / 2f;
                    }
                };
        }
    }
}
