/*
 * Draws a filled disc, a ring and a clockwise progress arc behind the text, and measures itself as
 * a square. start() posts mProgressRunnable to a main-looper Handler. Each run moves mProgress one
 * step, redraws, reposts itself after stepMillis() until an end is reached, and then reports to
 * the listener. stop() clears mRunning and removes the queued step, and that ends the chain.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

/**
 * 圆形倒计时按钮：圆形底色上显示文字（如“跳过”），外圈进度随时间走完
 * <p>
 * After start() the progress steps once per 1% of the time length (3 s by default): COUNT goes
 * from 0 to 100, COUNT_BACK from 100 to 0. Each step is reported to the countdown listener with
 * the "what" it was registered with; the last report is 100 (COUNT) or 0 (COUNT_BACK), then it
 * stops. stop() halts it where it is.
 */
public class CircleTextProgressbar extends AppCompatTextView {
    private static final long DEFAULT_TIME_MILLIS = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Bound to the main looper, so every step runs on the UI thread, and that is where it calls
     * invalidate() and the listener.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mInCircleColor = Color.parseColor("#4D000000");
    private int mOutLineColor = Color.parseColor("#33FFFFFF");
    private int mProgressLineColor;
    private float mLineWidth;

    private ProgressType mProgressType = ProgressType.COUNT;
    private long mTimeMillis = DEFAULT_TIME_MILLIS;
    private int mProgress;
    private boolean mRunning;

    private int mListenerWhat;
    private OnCountdownProgressListener mCountdownProgressListener;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // A step that is still queued after mRunning was cleared returns here without
            // reposting or reporting.
            if (!mRunning) {
                return;
            }
            mProgress += mProgressType == ProgressType.COUNT ? 1 : -1;
            // This is checked before clamping. COUNT going from 99 to 100 finishes and reports
            // 100, and COUNT_BACK going from 1 to 0 finishes and reports 0.
            boolean finished = mProgress <= 0 || mProgress >= 100;
            mProgress = Math.max(0, Math.min(100, mProgress));
            invalidate();
            if (finished) {
                mRunning = false;
            } else {
                // The delay is read again at each step, so calling setTimeMillis during a run
                // changes the pace of the remaining steps.
                mHandler.postDelayed(this, stepMillis());
            }
            // On the last step mRunning is already false when the listener is called.
            if (mCountdownProgressListener != null) {
                mCountdownProgressListener.onProgress(mListenerWhat, mProgress);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressLineColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // This is 2 dp in pixels; for example, density 3 gives a 6 px line.
        mLineWidth = 2 * getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        resetProgress();
    }

    public void setProgressType(ProgressType progressType) {
        // A running countdown is not stopped here; it carries on from the reset value in the new
        // direction.
        mProgressType = progressType == null ? ProgressType.COUNT : progressType;
        resetProgress();
        invalidate();
    }

    /**
     * 倒计时总时长（毫秒）
     */
    public void setTimeMillis(long timeMillis) {
        // Zero or a negative value falls back to 3000 ms.
        mTimeMillis = timeMillis > 0 ? timeMillis : DEFAULT_TIME_MILLIS;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mCountdownProgressListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 从头开始计时
     */
    public void start() {
        // Removes any queued step first, so two chains never advance the progress together.
        stop();
        resetProgress();
        mRunning = true;
        invalidate();
        mHandler.postDelayed(mProgressRunnable, stepMillis());
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mProgressRunnable);
    }

    private void resetProgress() {
        mProgress = mProgressType == ProgressType.COUNT ? 0 : 100;
    }

    private long stepMillis() {
        // 3000 ms gives 30 ms per step over 100 steps. Below 100 ms the integer division yields 0,
        // which is raised to 1 ms.
        return Math.max(1, mTimeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the larger side for both dimensions, so the view is square and is never smaller
        // than the text needs.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        // The disc is inset by the full line width so that it sits inside the ring.
        canvas.drawCircle(cx, cy, radius - mLineWidth, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(mOutLineColor);
        // Strokes are centred on their path, so insetting by half the width keeps the ring inside
        // the bounds. For example, a 6 px line on radius 50 is drawn at 47.
        canvas.drawCircle(cx, cy, radius - mLineWidth / 2f, mPaint);

        mPaint.setColor(mProgressLineColor);
        mArcRect.set(cx - radius + mLineWidth / 2f, cy - radius + mLineWidth / 2f,
                cx + radius - mLineWidth / 2f, cy + radius - mLineWidth / 2f);
        // -90 starts the arc at twelve o'clock; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);

        // Super draws the text last, so it appears above the circles.
        super.onDraw(canvas);
    }

    public enum ProgressType {
        /**
         * 进度由 0 走到 100
         */
        COUNT,
        /**
         * 进度由 100 走到 0
         */
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
