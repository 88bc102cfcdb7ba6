/*
 * Interpolates linearly between two boxed doubles for nineoldandroids animations.
 */
package cn.selvolix.customlib.widget.risetextview;

import com.nineoldandroids.animation.TypeEvaluator;

public class DoubleTypeEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        double startDouble = (double) startValue;
        double endDouble = (double) endValue;
        // For example fraction 0.25 from 10.0 to 30.0 gives 15.0.
        return startDouble + fraction * (endDouble - startDouble);
    }
}
