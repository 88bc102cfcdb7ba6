/**
 * Stand-in for SpinKit (not served): a loading drawable with two small squares chasing each other
 * around the edge of its bounds. It animates between start() and stop().
 */
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class WanderingCubes extends Drawable implements Animatable {

    private static final int DURATION = 1800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator;
    private float mFraction;

    public WanderingCubes() {
        mPaint.setColor(0xffffffff);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float cube = size / 4f;
        float travel = size - cube;
        float left = b.left + (b.width() - size) / 2f;
        float top = b.top + (b.height() - size) / 2f;
        drawCube(canvas, left, top, travel, cube, mFraction);
        drawCube(canvas, left, top, travel, cube, (mFraction + 0.5f) % 1f);
    }

    /**
     * Each square only slides along the edges of the square path here and keeps one size, while
     * SpinKit's WanderingCubes also rotates its cubes and shrinks them as they move.
     */
    private void drawCube(Canvas canvas, float left, float top, float travel, float cube, float fraction) {
        // Four sides of the square path: right, down, left, up.
        float side = fraction * 4f;
        int index = (int) side;
        float part = side - index;
        float x;
        float y;
        switch (index) {
            case 0:
                x = travel * part;
                y = 0;
                break;
            case 1:
                x = travel;
                y = travel * part;
                break;
            case 2:
                x = travel * (1 - part);
                y = travel;
                break;
            default:
                x = 0;
                y = travel * (1 - part);
                break;
        }
        canvas.drawRect(left + x, top + y, left + x + cube, top + y + cube, mPaint);
    }

    @Override
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
