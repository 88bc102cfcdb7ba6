package cn.selvolix.customlib.widget.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按图片宽高比自动调整高度的ImageView
 * <p>
 * While resizing is on (the default) and the image has an intrinsic size, the view takes the width
 * its parent gives it and sets its height to keep the image's aspect ratio. With resizing off it
 * measures like a plain ImageView.
 */
public class ResizeImageView extends AppCompatImageView {
    private boolean mResizeEnable = true;

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeEnable(boolean resizeEnable) {
        if (mResizeEnable != resizeEnable) {
            mResizeEnable = resizeEnable;
            // Only an actual change triggers a new layout.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (!mResizeEnable || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Integer maths, multiplied before dividing, truncates. Example: content 1080 wide, image
        // 1920x1080, gives 607 plus vertical padding.
        int height = contentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
                + getPaddingTop() + getPaddingBottom();
        // heightMeasureSpec is not consulted; the height follows the width alone.
        setMeasuredDimension(width, height);
    }
}
