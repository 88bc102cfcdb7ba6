/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a pie chart drawn plainly. Slices are arcs in
 * proportion to the absolute entry values, going clockwise from the rotation angle (degrees, 0 is
 * three o'clock), with the data set's slice space between them; a selected slice moves out by the
 * selection shift. With the hole on, a translucent ring and a filled hole are drawn over the
 * centre. Values (as percentages of the total when percent values are on) are written in the slice
 * or outside on a two-part line. Tapping selects a slice; dragging turns the pie when rotation is
 * on, and after a fling it keeps turning, slowed by the friction coefficient each frame.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private static final long FRAME_MS = 16;

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mDragDecelerationFrictionCoef = 0.9f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    private boolean mRotating;
    private float mTouchStartAngle;
    private float mRotationAtTouch;
    private float mLastAngle;
    private long mLastAngleTime;
    private float mAngularVelocity;
    private final Runnable mDecelerate = new Runnable() {
        @Override
        public void run() {
            mAngularVelocity *= mDragDecelerationFrictionCoef;
            if (Math.abs(mAngularVelocity) < 0.001f) {
                mAngularVelocity = 0f;
                return;
            }
            mRotationAngle = normalize(mRotationAngle + mAngularVelocity * FRAME_MS);
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ------------------------------------------------------------------ settings

    /**
     * Values are shown as percentages of the sum of all entries.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * Percent of the radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /**
     * Percent of the radius.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /**
     * Only recorded: no centre text is set anywhere, so there is nothing to draw.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * Centre text colour and size are only stored, like the draw-centre-text flag; the library
     * uses them when it draws the centre text.
     */
    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /**
     * In sp.
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = normalize(angle);
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /**
     * In sp.
     */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /**
     * How much of the turning speed is kept each frame after a fling, 0 (stops at once) to 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    // ------------------------------------------------------------------ geometry

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    private void prepare() {
        calculateOffsets();
        PieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : dp(set.getSelectionShift());
        float radius = Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift;
        if (set != null && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            radius = radius / (1f + set.getValueLinePart1Length()) - dp(4f);
        }
        mRadius = Math.max(0f, radius);
        mCenterX = mContentRect.centerX();
        mCenterY = mContentRect.centerY();
    }

    private float sliceSweep(int index, float total) {
        return Math.abs(mData.getDataSet().getEntryForIndex(index).getY()) / total * 360f * mPhaseY;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total == 0f) {
            return;
        }
        prepare();
        float shift = dp(set.getSelectionShift());
        float spaceAngle = set.getSliceSpace() > 0f && mRadius > 0f
                ? (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius) : 0f;

        float angle = mRotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            float sweep = sliceSweep(j, total);
            if (sweep > spaceAngle) {
                float cx = mCenterX;
                float cy = mCenterY;
                if (isHighlighted(0, j)) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    cx += (float) Math.cos(mid) * shift;
                    cy += (float) Math.sin(mid) * shift;
                }
                mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
                mSlicePaint.setColor(set.getColor(j));
                canvas.drawArc(mOval, angle + spaceAngle / 2f, sweep - spaceAngle, true, mSlicePaint);
            }
            angle += sweep;
        }

        float holeRadius = mRadius * mHoleRadiusPercent / 100f;
        if (mDrawHole) {
            float ringRadius = mRadius * mTransparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius) {
                mHolePaint.setColor(mTransparentCircleColor);
                mHolePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCenterX, mCenterY, ringRadius, mHolePaint);
            }
            mHolePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, holeRadius, mHolePaint);
        }

        drawValues(canvas, set, total, mDrawHole ? holeRadius : 0f);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float holeRadius) {
        mValuePaint.setTextSize(sp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        mEntryLabelPaint.setTextSize(sp(mEntryLabelTextSize));
        mEntryLabelPaint.setColor(mEntryLabelColor);
        mLinePaint.setColor(set.getValueLineColor());
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;

        float angle = mRotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float sweep = sliceSweep(j, total);
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            angle += sweep;
            if (sweep == 0f) {
                continue;
            }
            float value = mUsePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
            String text = formatValue(value, e, 0);

            if (outside) {
                float r0 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = mRadius * (1f + set.getValueLinePart1Length());
                float x0 = mCenterX + cos * r0;
                float y0 = mCenterY + sin * r0;
                float x1 = mCenterX + cos * r1;
                float y1 = mCenterY + sin * r1;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length();
                canvas.drawLine(x0, y0, x1, y1, mLinePaint);
                canvas.drawLine(x1, y1, x2, y1, mLinePaint);
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float textX = x2 + (cos >= 0 ? dp(2f) : -dp(2f));
                canvas.drawText(text, textX, y1 - (fm.ascent + fm.descent) / 2f, mValuePaint);
                if (mDrawEntryLabels && e.getLabel() != null) {
                    mEntryLabelPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(e.getLabel(), textX, y1 - (fm.ascent + fm.descent) / 2f + textHeight,
                            mEntryLabelPaint);
                }
            } else {
                float r = holeRadius > 0 ? holeRadius + (mRadius - holeRadius) / 2f : mRadius * 0.7f;
                float x = mCenterX + cos * r;
                float y = mCenterY + sin * r;
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, mValuePaint);
                if (mDrawEntryLabels && e.getLabel() != null) {
                    mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(e.getLabel(), x, y - (fm.ascent + fm.descent) / 2f + textHeight,
                            mEntryLabelPaint);
                }
            }
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int j = 0; j < set.getEntryCount(); j++) {
            labels.add(set.getEntryForIndex(j).getLabel());
            colors.add(set.getColor(j));
        }
    }

    // ------------------------------------------------------------------ queries and touch

    private float angleForPoint(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)));
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total == 0f) {
            return null;
        }
        prepare();
        float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius) {
            return null;
        }
        float relative = normalize(angleForPoint(x, y) - mRotationAngle);
        float start = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            float sweep = sliceSweep(j, total);
            if (relative >= start && relative < start + sweep) {
                return new Highlight(j, set.getEntryForIndex(j).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight highlight) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        int index = (int) highlight.getX();
        if (set == null || total == 0f || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        prepare();
        float angle = mRotationAngle;
        for (int j = 0; j < index; j++) {
            angle += sliceSweep(j, total);
        }
        double mid = Math.toRadians(angle + sliceSweep(index, total) / 2f);
        // The marker sits at three quarters of the radius here whether or not the hole is drawn;
        // the library moves it inward from the edge by half the ring's width when the hole is on,
        // and by a fixed fraction of the radius when it is off.
        float r = mRadius * 0.75f;
        return MPPointF.getInstance(mCenterX + (float) Math.cos(mid) * r, mCenterY + (float) Math.sin(mid) * r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRotateEnabled && hasData()) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(mDecelerate);
                    mAngularVelocity = 0f;
                    prepare();
                    mRotating = false;
                    mTouchStartAngle = angleForPoint(x, y);
                    mRotationAtTouch = mRotationAngle;
                    mLastAngle = mTouchStartAngle;
                    mLastAngleTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float current = angleForPoint(x, y);
                    if (!mRotating && Math.hypot(x - mCenterX, y - mCenterY) > 0) {
                        float moved = Math.abs(normalize(current - mTouchStartAngle + 180f) - 180f);
                        if (moved * Math.PI / 180f * mRadius > mTouchSlop) {
                            mRotating = true;
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    if (mRotating) {
                        long dt = event.getEventTime() - mLastAngleTime;
                        if (dt > 0) {
                            float delta = normalize(current - mLastAngle + 180f) - 180f;
                            mAngularVelocity = delta / dt;
                        }
                        mLastAngle = current;
                        mLastAngleTime = event.getEventTime();
                        mRotationAngle = normalize(mRotationAtTouch + current - mTouchStartAngle);
                        invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (mRotating) {
                        mRotating = false;
                        // A turn is not a tap: the base class sees it as cancelled.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        if (mDragDecelerationFrictionCoef > 0f && Math.abs(mAngularVelocity) > 0.01f) {
                            postDelayed(mDecelerate, FRAME_MS);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
