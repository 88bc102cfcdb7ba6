/**
 * Stand-in for MPAndroidChart 3.0.x (not served): the base of the charts. It keeps the data, the
 * legend, the description, the marker and the selected values. A tap (when highlight per tap is on)
 * selects the value under the finger and tells the OnChartValueSelectedListener; tapping it again
 * or tapping outside the data clears the selection. Drawing is plain: the subclass draws its data
 * into the content area left after padding, extra offsets and the legend.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    /**
     * The description is kept here but never drawn, while the library draws the text of an enabled
     * description on the chart.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mSelectionListener;
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mHighlightPerTapEnabled = true;

    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;

    /**
     * Animation progress of the values, 0 to 1.
     */
    protected float mPhaseY = 1f;
    private ValueAnimator mAnimatorY;

    protected final RectF mContentRect = new RectF();
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultValueFormat = new DecimalFormat("###,###,###,##0.0");

    private float mTouchDownX;
    private float mTouchDownY;
    private boolean mTouchMoved;
    protected final int mTouchSlop;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        // Legend labels here always use 11sp black text, while the library's legend renderer takes
        // the text size and colour from the Legend.
        mLegendLabelPaint.setTextSize(sp(11f));
        mLegendLabelPaint.setColor(0xff000000);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    // ------------------------------------------------------------------ data and settings

    /**
     * Shows the data and clears any selection.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /**
     * Redraws the chart after its data changed.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /**
     * Selects these values without telling the listener; null clears the selection.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * Extra space around the chart, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mPhaseY = 0f;
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillis);
        if (easing != null) {
            mAnimatorY.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        }
        mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimatorY.start();
    }

    // ------------------------------------------------------------------ subclass hooks

    /**
     * The value under the point, or null.
     */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Where the marker for this selected value is drawn; the caller recycles the point.
     */
    protected abstract MPPointF getMarkerPosition(Highlight highlight);

    /**
     * Draws the data into mContentRect.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Adds one legend label and colour per legend entry.
     */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /**
     * Room the subclass needs around the data (axis labels), taken out of mContentRect.
     */
    protected void applyExtraOffsets() {
    }

    // ------------------------------------------------------------------ geometry and drawing

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /**
     * Works out mContentRect for the current size.
     */
    protected void calculateOffsets() {
        mContentRect.set(getPaddingLeft() + dp(mExtraLeftOffset),
                getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        if (mLegend.isEnabled() && hasData() && !mLegend.isDrawInsideEnabled()) {
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            collectLegendEntries(labels, colors);
            if (!labels.isEmpty()) {
                LegendBlock block = layoutLegend(labels);
                float xOffset = dp(mLegend.getXOffset());
                float yOffset = dp(mLegend.getYOffset());
                if (isVerticalLegend()) {
                    if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                        mContentRect.right -= block.mWidth + xOffset * 2;
                    } else {
                        mContentRect.left += block.mWidth + xOffset * 2;
                    }
                } else {
                    mContentRect.bottom -= block.mHeight + yOffset * 2;
                }
            }
        }
        applyExtraOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing at all, while the library writes its no-data text
        // on the chart when the data is null.
        if (!hasData()) {
            return;
        }
        calculateOffsets();
        drawData(canvas);
        drawMarkers(canvas);
        drawLegend(canvas);
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            MPPointF pos = getMarkerPosition(h);
            if (pos == null) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos.x, pos.y);
            MPPointF.recycleInstance(pos);
        }
    }

    private boolean isVerticalLegend() {
        return mLegend.getPosition() == null && mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
    }

    private static class LegendBlock {
        float mWidth;
        float mHeight;
        List<List<Integer>> mLines = new ArrayList<>();
        List<Float> mLineWidths = new ArrayList<>();
    }

    private float legendEntryWidth(String label) {
        // The form size and the gap between form and text are fixed here at 8dp and 5dp, and every
        // form is drawn as a filled square, while the library reads the form shape, form size and
        // form-to-text space from the Legend.
        float form = dp(8f);
        return form + dp(5f) + (label == null ? 0 : mLegendLabelPaint.measureText(label));
    }

    private float legendLineHeight() {
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, dp(8f));
    }

    private LegendBlock layoutLegend(List<String> labels) {
        LegendBlock block = new LegendBlock();
        float lineHeight = legendLineHeight();
        float ySpace = dp(mLegend.getYEntrySpace());
        float xSpace = dp(mLegend.getXEntrySpace());
        if (isVerticalLegend()) {
            for (int i = 0; i < labels.size(); i++) {
                block.mWidth = Math.max(block.mWidth, legendEntryWidth(labels.get(i)));
                List<Integer> line = new ArrayList<>();
                line.add(i);
                block.mLines.add(line);
                block.mLineWidths.add(legendEntryWidth(labels.get(i)));
            }
        } else {
            float available = getWidth() - getPaddingLeft() - getPaddingRight() - dp(mLegend.getXOffset()) * 2;
            List<Integer> line = new ArrayList<>();
            float lineWidth = 0f;
            for (int i = 0; i < labels.size(); i++) {
                float w = legendEntryWidth(labels.get(i));
                float needed = line.isEmpty() ? w : lineWidth + xSpace + w;
                if (!line.isEmpty() && mLegend.isWordWrapEnabled() && needed > available) {
                    block.mLines.add(line);
                    block.mLineWidths.add(lineWidth);
                    line = new ArrayList<>();
                    lineWidth = w;
                } else {
                    lineWidth = needed;
                }
                line.add(i);
            }
            if (!line.isEmpty()) {
                block.mLines.add(line);
                block.mLineWidths.add(lineWidth);
            }
            for (float w : block.mLineWidths) {
                block.mWidth = Math.max(block.mWidth, w);
            }
        }
        int lines = block.mLines.size();
        block.mHeight = lines * lineHeight + Math.max(0, lines - 1) * ySpace;
        return block;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        LegendBlock block = layoutLegend(labels);
        float lineHeight = legendLineHeight();
        float ySpace = dp(mLegend.getYEntrySpace());
        float xSpace = dp(mLegend.getXEntrySpace());
        float xOffset = dp(mLegend.getXOffset());
        float yOffset = dp(mLegend.getYOffset());
        float form = dp(8f);
        float formToText = dp(5f);

        float top;
        if (isVerticalLegend() && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top = getPaddingTop() + yOffset;
        } else {
            top = getHeight() - getPaddingBottom() - yOffset - block.mHeight;
        }
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        for (int l = 0; l < block.mLines.size(); l++) {
            float lineWidth = block.mLineWidths.get(l);
            float x;
            if (mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {
                x = (getWidth() - lineWidth) / 2f;
            } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = getWidth() - getPaddingRight() - xOffset - (isVerticalLegend() ? block.mWidth : lineWidth);
            } else {
                x = getPaddingLeft() + xOffset;
            }
            float y = top + l * (lineHeight + ySpace);
            for (int index : block.mLines.get(l)) {
                String label = labels.get(index);
                mLegendFormPaint.setColor(colors.get(index));
                float formTop = y + (lineHeight - form) / 2f;
                canvas.drawRect(x, formTop, x + form, formTop + form, mLegendFormPaint);
                if (label != null) {
                    float baseline = y + (lineHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
                    canvas.drawText(label, x + form + formToText, baseline, mLegendLabelPaint);
                }
                x += legendEntryWidth(label) + xSpace;
            }
        }
    }

    /**
     * The text drawn for a value: the data's formatter, or the value with one decimal.
     */
    protected String formatValue(float value, Entry entry, int dataSetIndex) {
        // With no formatter on the data, this stub always writes one decimal; the library's
        // default formatter picks its number of decimals from the range of the data's values.
        IValueFormatter formatter = mData.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, entry, dataSetIndex);
        }
        return mDefaultValueFormat.format(value);
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mTouchDownX) > mTouchSlop
                        || Math.abs(event.getY() - mTouchDownY) > mTouchSlop) {
                    mTouchMoved = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouchMoved) {
                    performClick();
                    if (mHighlightPerTapEnabled && hasData()) {
                        highlightTouched(getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchMoved = true;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the tapped value and tells the listener, or clears the selection when the tap hit
     * nothing or the value already selected.
     */
    protected void highlightTouched(Highlight h) {
        Entry e = h == null ? null : mData.getEntryForHighlight(h);
        boolean same = h != null && mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                && h.equalTo(mIndicesToHighlight[0]);
        if (e == null || same) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    // ------------------------------------------------------------------ units

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
