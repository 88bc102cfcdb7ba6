/*
 * Shows an image through two matrices: a base matrix that fits and centres the drawable in the
 * padded view, and a user matrix that holds zoom and pan on top of it. Touches go to a
 * ScaleGestureDetector for pinch and a GestureDetector for drag, double tap and single tap. Each
 * gesture edits the user matrix and calls applyMatrix, which first corrects the pan with
 * checkBounds and then sets base followed by user as the image matrix. A new drawable or a new
 * view size rebuilds the base matrix and drops any zoom or pan.
 */
package cn.selvolix.customlib.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放查看的图片：双指缩放、单指拖动、双击放大/还原
 * <p>
 * The image is first fitted to the view and centred; the user's zoom (1x to MAX_SCALE) and pan
 * are applied on top, and panning stops at the image edges.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Both limits are relative to the fitted size, not to the image's own pixel size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix mBaseMatrix;
    private Matrix mSuppMatrix;
    /**
     * Scratch array reused by getScale, so reading the scale does not allocate on every gesture
     * event.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        // ImageView draws with setImageMatrix only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting scale to 1..MAX_SCALE and turns it back into a factor. At
                // scale 2.5, a pinch factor of 1.5 would give 3.75, so the target becomes 3 and
                // the factor 1.2.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger. checkBounds then pulls the image
                // back at its edges.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // When zoomed in, this returns to 1; at 1, it zooms to 2 around the tapped point.
                // For example, a scale of 2.6 gets a factor of 1/2.6.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes every event, so click listeners are reached only through
                // this call.
                return performClick();
            }
        });
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called once from the ImageView constructor, before the matrices exist.
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without an image, touches are handled as in a plain ImageView.
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keep a scrolling parent from taking the drag while zoomed in.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    /**
     * 当前缩放倍数（1 为适应控件大小）
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // MSCALE_X alone is enough, because the user matrix only ever gets uniform scales and
        // translations, so the X and Y scales stay equal.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the image inside the view, centred, and drops any zoom or pan.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Resetting the user matrix here is what drops the zoom and pan when the image or size
        // changes.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no view size or no intrinsic size, the base matrix stays the identity. applyMatrix
        // still runs, so the image matrix is reset too.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly so the whole image fits, then centres it. For example,
            // 2000×1000 into 1000×1000 scales by 0.5 and shifts y by 250. dst starts at 0 because
            // ImageView offsets its drawing by the padding itself.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // checkBounds must run first, because it edits the user matrix that the draw matrix is
        // built from.
        checkBounds();
        Matrix drawMatrix = new Matrix(mBaseMatrix);
        drawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Shifts the user matrix so the image never leaves a gap at an edge it could cover, and stays
     * centred along an axis where it is smaller than the view.
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // If the image is narrower than the view, it is centred: with a view of 1000, an image of
        // 600 and a left of 50, dx is 200 − 50 = 150. If it is wider, a gap at the left is closed
        // first, otherwise a gap at the right.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The same rule applies vertically, with top and bottom.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The translation is post-applied, so dx and dy are in view pixels, after the scale.
        mSuppMatrix.postTranslate(dx, dy);
    }
}
