/**
 * Stand-in for MPAndroidChart 3.0.x (not served): a bar chart drawn plainly. Each entry is a
 * rectangle barWidth wide centred on its x value, from 0 to its y value, in the colour the data set
 * gives it. The y range runs from 0 (or the left axis minimum) to the highest value plus the left
 * axis's top space; the x range covers all bars. X labels use the x axis formatter and granularity,
 * y labels the left axis formatter and label count. Values are written on the bars while there are
 * fewer than the max visible value count. There is no zooming or scrolling.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the bars, grid lines and labels straight onto the canvas from one set of ranges, which the
 * left axis decides, and has none of MPAndroidChart's axis renderers, viewport or zoom.
 */
public class BarChart extends Chart<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoomEnabled = false;
    private boolean mDrawGridBackground = false;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();
    private final Paint mHighlightPaint = new Paint();
    private final Paint mGridPaint = new Paint();
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(0x20000000);
        mHighlightPaint.setColor(0x78000000);
        mGridPaint.setColor(0xffdddddd);
        mGridPaint.setStrokeWidth(dp(0.7f));
        mGridBackgroundPaint.setColor(0xfff0f0f0);
        mAxisLabelPaint.setTextSize(sp(10f));
        mAxisLabelPaint.setColor(0xff000000);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * Only recorded: the stand-in has no zoom.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // ------------------------------------------------------------------ geometry

    private void computeRanges() {
        float half = mData.getBarWidth() / 2f;
        mXMin = mData.getXMin() - half;
        mXMax = mData.getXMax() + half;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        // Only the left axis's minimum and top space set the y range, and the right axis's labels
        // use that same range, so the right axis's own minimum and top space have no effect here;
        // MPAndroidChart gives each y axis its own range from its own settings.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = Math.max(mData.getYMax(), yMin);
        float range = yMax - yMin;
        if (range == 0f) {
            range = 1f;
            yMax = yMin + 1f;
        }
        mYMin = yMin;
        mYMax = yMax + range * mAxisLeft.getSpaceTop() / 100f;
    }

    /**
     * Ranges and content area for the current data and size.
     */
    private void prepare() {
        computeRanges();
        calculateOffsets();
    }

    @Override
    protected void applyExtraOffsets() {
        computeRanges();
        float labelHeight = textHeight(mAxisLabelPaint);
        if (mAxisLeft.isEnabled()) {
            mContentRect.left += maxLabelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled()) {
            mContentRect.right -= maxLabelWidth(mAxisRight) + dp(mAxisRight.getXOffset());
        }
        if (mXAxis.isEnabled()) {
            float h = labelHeight + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mContentRect.bottom -= h;
            } else {
                mContentRect.top += h;
            }
        }
        // Half a label of room so the top y label is not cut.
        mContentRect.top += labelHeight / 2f;
    }

    private float maxLabelWidth(YAxis axis) {
        float max = 0f;
        for (float v : yLabelValues(axis)) {
            max = Math.max(max, mAxisLabelPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return max;
    }

    private static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float px(float x) {
        return mContentRect.left + (x - mXMin) / (mXMax - mXMin) * mContentRect.width();
    }

    private float py(float y) {
        return mContentRect.bottom - (y - mYMin) / (mYMax - mYMin) * mContentRect.height();
    }

    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isInfinite(raw) || Float.isNaN(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1;
        return (float) (nice * magnitude);
    }

    private List<Float> yLabelValues(YAxis axis) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        float range = mYMax - mYMin;
        if (axis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(mYMin + step * i);
            }
            return values;
        }
        float step = niceStep(range / (count - 1));
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = Math.ceil(mYMin / step) * step;
        for (double v = first; v <= mYMax + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private List<Float> xLabelValues() {
        List<Float> values = new ArrayList<>();
        float range = mXMax - mXMin;
        float step = range / mXAxis.getLabelCount();
        float granularity = mXAxis.getGranularity();
        if (granularity > 0) {
            step = Math.max(granularity, Math.round(step / granularity) * granularity);
        } else {
            step = niceStep(step);
        }
        double first = Math.ceil(mXMin / step) * step;
        for (double v = first; v <= mXMax; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private void barRect(float x, float y, float phase, RectF out) {
        float half = mData.getBarWidth() / 2f;
        float top = y >= 0 ? y * phase : 0f;
        float bottom = y >= 0 ? 0f : y * phase;
        out.set(px(x - half), py(Math.max(top, mYMin)), px(x + half), py(Math.max(bottom, mYMin)));
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawData(Canvas canvas) {
        // No axis lines are drawn at all, and grid lines only for the x and left axes, whereas
        // MPAndroidChart draws each enabled axis's line and the right axis's grid lines by
        // default.
        if (mDrawGridBackground) {
            canvas.drawRect(mContentRect, mGridBackgroundPaint);
        }
        List<Float> xLabels = xLabelValues();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xLabels) {
                canvas.drawLine(px(v), mContentRect.top, px(v), mContentRect.bottom, mGridPaint);
            }
        }
        List<Float> yLabels = yLabelValues(mAxisLeft);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : yLabels) {
                canvas.drawLine(mContentRect.left, py(v), mContentRect.right, py(v), mGridPaint);
            }
        }

        boolean drawValues = mData.getEntryCount() < mMaxVisibleCount;
        mValuePaint.setTextSize(sp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        float valueGap = dp(4f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (mDrawBarShadow) {
                    float half = mData.getBarWidth() / 2f;
                    canvas.drawRect(px(e.getX() - half), mContentRect.top, px(e.getX() + half),
                            mContentRect.bottom, mShadowPaint);
                }
                barRect(e.getX(), e.getY(), mPhaseY, mBarRect);
                mBarPaint.setColor(set.getColor(j));
                canvas.drawRect(mBarRect, mBarPaint);
                if (isHighlighted(i, e.getX())) {
                    canvas.drawRect(mBarRect, mHighlightPaint);
                }
                if (drawValues) {
                    String text = formatValue(e.getY(), e, i);
                    boolean positive = e.getY() >= 0;
                    float y;
                    if (mDrawValueAboveBar) {
                        y = positive ? mBarRect.top - valueGap : mBarRect.bottom + valueGap + textHeight(mValuePaint);
                    } else {
                        y = positive ? mBarRect.top + valueGap + textHeight(mValuePaint) : mBarRect.bottom - valueGap;
                    }
                    canvas.drawText(text, mBarRect.centerX(), y, mValuePaint);
                }
            }
        }

        float labelHeight = textHeight(mAxisLabelPaint);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        if (mXAxis.isEnabled()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContentRect.bottom + dp(mXAxis.getYOffset()) - fm.ascent
                    : mContentRect.top - dp(mXAxis.getYOffset()) - fm.descent;
            for (float v : xLabels) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v, mXAxis), px(v), baseline, mAxisLabelPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                float baseline = py(v) - fm.ascent - labelHeight / 2f;
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft),
                        mContentRect.left - dp(mAxisLeft.getXOffset()), baseline, mAxisLabelPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : yLabelValues(mAxisRight)) {
                float baseline = py(v) - fm.ascent - labelHeight / 2f;
                canvas.drawText(mAxisRight.getValueFormatter().getFormattedValue(v, mAxisRight),
                        mContentRect.right + dp(mAxisRight.getXOffset()), baseline, mAxisLabelPaint);
            }
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    // ------------------------------------------------------------------ queries

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) {
            return null;
        }
        prepare();
        if (!mContentRect.contains(x, y)) {
            return null;
        }
        float half = mData.getBarWidth() / 2f;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (x >= px(e.getX() - half) && x <= px(e.getX() + half)) {
                    return new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return null;
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight highlight) {
        prepare();
        float y = highlight.getY() * mPhaseY;
        return MPPointF.getInstance(px(highlight.getX()), py(Math.max(y, mYMin)));
    }

    /**
     * The rectangle the entry's bar takes on screen at full height; empty when the entry is not
     * in the data.
     */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        outputRect.setEmpty();
        if (!hasData()) {
            return;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                if (set.getEntryForIndex(j) == e) {
                    prepare();
                    barRect(e.getX(), e.getY(), 1f, outputRect);
                    return;
                }
            }
        }
    }

    /**
     * Screen position of the entry's value. Both axes share one range here.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        if (hasData()) {
            prepare();
        }
        return MPPointF.getInstance(px(e.getX()), py(e.getY()));
    }
}
