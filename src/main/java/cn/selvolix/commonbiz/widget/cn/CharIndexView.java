/*
 * Draws 27 symbols in equal-height rows inside the vertical padding, coloured to highlight
 * mCurrentIndex. Touches map a y position to a row through indexAt. Listener calls and redraws
 * happen only when that row changes, and lifting or cancelling clears the selection.
 */
package cn.selvolix.commonbiz.widget.cn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的 A~Z（和 #）索引条。手指按下或滑动到某个字母时回调 onCharIndexChanged，并用
 * onCharIndexSelected 给出要在屏幕中间提示的字母；抬起或取消时 onCharIndexSelected(null)。
 */
public class CharIndexView extends View {

    /**
     * Same order as the CNPinyin groups: A to Z, then '#'.
     */
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedTextColor = Color.parseColor("#0098FE");
    /**
     * -1 means no row is selected. Because indexAt never returns -1, the first ACTION_DOWN always
     * counts as a change.
     */
    private int mCurrentIndex = -1;
    private OnCharIndexChangedListener mListener;

    public CharIndexView(Context context) {
        this(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is excluded from the rows, and nothing is drawn when no height is left.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float itemHeight = height / (float) CHARS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres each letter vertically in its row: top is negative and bottom positive. Example:
        // itemHeight 20, top -10 and bottom 3 give (20 - 3 + 10) / 2 = 13.5 below the row's top.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < CHARS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedTextColor : mTextColor);
            canvas.drawText(String.valueOf(CHARS[i]), x,
                    getPaddingTop() + itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // MOVE events within the same row do not notify again or redraw.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mListener != null) {
                        mListener.onCharIndexChanged(CHARS[index]);
                        mListener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN keeps the MOVE and UP events of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next press notify even when it lands on the same
                // letter.
                mCurrentIndex = -1;
                if (mListener != null) {
                    mListener.onCharIndexSelected(null);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int indexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            // With no height every touch maps to 'A'.
            return 0;
        }
        // Example: content height 270, top padding 0 and y 135 give 135 / 270 * 27 = 13.5, which
        // truncates to 13, the letter 'N'. The clamp keeps drags above or below the bar on 'A' or
        // '#'.
        int index = (int) ((y - getPaddingTop()) / height * CHARS.length);
        return Math.max(0, Math.min(CHARS.length - 1, index));
    }

    public interface OnCharIndexChangedListener {
        /**
         * 当前指到的字母变了
         */
        void onCharIndexChanged(char currentIndex);

        /**
         * 要提示的字母；手指离开时为 null
         */
        void onCharIndexSelected(String currentIndex);
    }
}
