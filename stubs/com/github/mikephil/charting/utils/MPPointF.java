/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a point with float coordinates. getInstance takes
 * a point from a small pool and recycleInstance gives it back.
 */
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointF {

    private static final int POOL_SIZE = 32;
    private static final ArrayDeque<MPPointF> sPool = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF point;
        synchronized (sPool) {
            point = sPool.poll();
        }
        if (point == null) {
            return new MPPointF(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycleInstance(MPPointF instance) {
        if (instance == null) {
            return;
        }
        synchronized (sPool) {
            if (sPool.size() < POOL_SIZE && !sPool.contains(instance)) {
                sPool.push(instance);
            }
        }
    }
}
