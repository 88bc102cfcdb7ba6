/**
 * Stand-in for MagicIndicator (not served): a title drawn in the text colour, with the part
 * "covered" by the selection drawn again in the clip colour. Selected titles are fully covered;
 * while the pager scrolls the covered part grows or shrinks from one side.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {

    private String mText;
    private int mTextColor;
    private int mClipColor;
    private boolean mLeftToRight;
    private float mClipPercent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipPagerTitleView(Context context) {
        super(context);
        mPaint.setTextSize(UIUtil.dip2px(context, 16));
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = textWidth() + getPaddingLeft() + getPaddingRight();
        int height = textHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        float x = (getWidth() - textWidth()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = (getHeight() - fm.descent - fm.ascent) / 2f;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);

        if (mClipPercent > 0f) {
            int save = canvas.save();
            float covered = getWidth() * mClipPercent;
            if (mLeftToRight) {
                canvas.clipRect(0, 0, covered, getHeight());
            } else {
                canvas.clipRect(getWidth() - covered, 0, getWidth(), getHeight());
            }
            mPaint.setColor(mClipColor);
            canvas.drawText(mText, x, y, mPaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The library's ClipPagerTitleView leaves onSelected and onDeselected empty and changes
        // only on enter and leave; here they set full cover or none.
        mClipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mClipPercent = 0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        mLeftToRight = !leftToRight;
        mClipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mLeftToRight = leftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        requestLayout();
    }

    /**
     * @param textSize size in pixels
     */
    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    private int textWidth() {
        return mText == null ? 0 : (int) mPaint.measureText(mText);
    }

    private int textHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    @Override
    public int getContentLeft() {
        // The content edges are in this view's own coordinates, while the library's titles return
        // them in the parent's coordinates.
        return Math.max(0, (getWidth() - textWidth()) / 2);
    }

    @Override
    public int getContentTop() {
        return Math.max(0, (getHeight() - textHeight()) / 2);
    }

    @Override
    public int getContentRight() {
        return Math.min(getWidth(), getContentLeft() + textWidth());
    }

    @Override
    public int getContentBottom() {
        return Math.min(getHeight(), getContentTop() + textHeight());
    }
}
