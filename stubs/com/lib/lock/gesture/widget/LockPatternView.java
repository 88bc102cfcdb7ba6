/**
 * Stand-in for the lock library's gesture view (com.lib.lock, not served). Plain stand-in: a 3x3
 * grid of dots; the finger links dots, and when it lifts the listener gets the cells in the order
 * they were drawn. clearPattern empties the grid for the next try.
 */
package com.lib.lock.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

    private static final int SIZE = 3;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mDrawn = new boolean[SIZE][SIZE];

    private OnPatternListener mListener;
    private float mCellWidth;
    private float mCellHeight;
    private float mRadius;
    private float mTouchX = -1;
    private float mTouchY = -1;
    private boolean mInProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.GRAY);
        mCirclePaint.setStrokeWidth(3);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.BLUE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.BLUE);
        mLinePaint.setStrokeWidth(8);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    /**
     * Empties the grid; the view is ready for a new pattern.
     */
    public void clearPattern() {
        mPattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                mDrawn[row][column] = false;
            }
        }
        mInProgress = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCellWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
        mRadius = Math.min(mCellWidth, mCellHeight) / 4f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * mCellWidth + mCellWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * mCellHeight + mCellHeight / 2f;
    }

    /**
     * The cell whose dot contains the point and is not yet in the pattern, or null.
     */
    private Cell hitCell(float x, float y) {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (mDrawn[row][column]) {
                    continue;
                }
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= mRadius * mRadius * 2) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        mDrawn[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                mInProgress = true;
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                Cell first = hitCell(x, y);
                if (first != null) {
                    addCell(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    Cell cell = hitCell(x, y);
                    if (cell != null) {
                        addCell(cell);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mInProgress) {
                    mInProgress = false;
                    if (mListener != null) {
                        if (mPattern.isEmpty()) {
                            mListener.onPatternCleared();
                        } else {
                            mListener.onPatternDetected(new ArrayList<>(mPattern));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        mTouchX = x;
        mTouchY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), mLinePaint);
        }
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mLinePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                canvas.drawCircle(centerX(column), centerY(row), mRadius, mCirclePaint);
                if (mDrawn[row][column]) {
                    canvas.drawCircle(centerX(column), centerY(row), mRadius / 3f, mDotPaint);
                }
            }
        }
    }

    /**
     * One dot of the grid.
     */
    public static class Cell {

        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** 0-8, row by row from the top left. */
        public int getIndex() {
            return row * SIZE + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return getIndex();
        }
    }

    public interface OnPatternListener {

        void onPatternStart();

        /** The finger lifted without touching any dot, or the gesture was cancelled. */
        void onPatternCleared();

        /** The finger lifted; cells in the order they were drawn. */
        void onPatternDetected(List<Cell> pattern);
    }
}
