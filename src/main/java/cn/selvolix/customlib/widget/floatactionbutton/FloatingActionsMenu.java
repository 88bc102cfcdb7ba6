/*
 * Builds a vertical, bottom-aligned column of buttons whose other children are shown or hidden
 * together by one expanded flag. The constructor reads the colours from attributes and then
 * creates the "+" button, whose click calls toggle. expand and collapse change the flag only when
 * the state really changes, push it to the views through applyState, and then tell the listener.
 * addView hides each new child while the menu is collapsed and moves the "+" button back to the
 * last slot, so children from XML or from code stay above it.
 */
package cn.selvolix.customlib.widget.floatactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

/**
 * 悬浮按钮菜单：底部一个“+”主按钮，点击后在其上方展开布局中声明的子按钮，再次点击收起
 * <p>
 * The children declared in XML are the menu buttons; they are hidden while the menu is
 * collapsed. The "+" button is created here and always sits last (at the bottom), and turns into
 * an "x" while the menu is open.
 */
public class FloatingActionsMenu extends LinearLayout {
    /**
     * Null until createAddButton runs, and addView checks for that before comparing children
     * against it.
     */
    private FloatingActionButton mAddButton;
    /**
     * Drives both the visibility of every other child and the rotation of the "+" button. It
     * starts false, so the menu begins collapsed.
     */
    private boolean mExpanded;
    private OnFloatingActionsMenuUpdateListener mListener;

    private int mButtonColorNormal;
    private int mButtonColorPressed;
    private int mPlusColor = Color.WHITE;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The pressed colour falls back to the normal colour twice, here and as the default for
        // famButtonColorPressed. With only famButtonColorNormal set, the button keeps one colour
        // when pressed.
        mButtonColorNormal = ContextCompat.getColor(context, R.color.colorPrimary);
        mButtonColorPressed = mButtonColorNormal;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFloatingActionsMenu);
            mButtonColorNormal = ta.getColor(R.styleable.CustomFloatingActionsMenu_famButtonColorNormal, mButtonColorNormal);
            mButtonColorPressed = ta.getColor(R.styleable.CustomFloatingActionsMenu_famButtonColorPressed, mButtonColorNormal);
            mPlusColor = ta.getColor(R.styleable.CustomFloatingActionsMenu_famPlusColor, mPlusColor);
            // The attribute values are copied into fields before the TypedArray is recycled.
            ta.recycle();
        }
        // Runs after the colours are read, because the button takes them only once, at creation.
        createAddButton(context);
    }

    private void createAddButton(Context context) {
        mAddButton = new FloatingActionButton(context);
        mAddButton.setColorNormal(mButtonColorNormal);
        mAddButton.setColorPressed(mButtonColorPressed);
        // A stroke of 2 dp; at density 3 that is 6 px, so PlusDrawable reports an intrinsic size
        // of 42 × 42 px.
        mAddButton.setImageDrawable(new PlusDrawable(mPlusColor, dp2px(2)));
        mAddButton.setId(View.generateViewId());
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // This call reaches the addView override with mAddButton already set. Because the child is
        // the button itself, it is left visible and not moved.
        addView(mAddButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML are added before this point. Applying the state once more
        // makes every child and the button's rotation agree with mExpanded once inflation ends.
        applyState();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mAddButton && mAddButton != null) {
            // A child added later follows the current state: hidden while collapsed, shown while
            // expanded.
            child.setVisibility(mExpanded ? VISIBLE : GONE);
            // The getParent check skips the move if the button is no longer in this layout.
            // Calling super for the remove and re-add keeps the move from running this override
            // again.
            if (mAddButton.getParent() == this && indexOfChild(mAddButton) != getChildCount() - 1) {
                // Keep the "+" button last, whether buttons come from XML or from code.
                super.removeView(mAddButton);
                super.addView(mAddButton, -1, mAddButton.getLayoutParams());
            }
        }
    }

    /**
     * Does nothing when the menu is already expanded, so the listener only hears real changes. The
     * new state is applied before the callback, so the listener already sees the buttons shown.
     */
    public void expand() {
        if (!mExpanded) {
            mExpanded = true;
            applyState();
            if (mListener != null) {
                mListener.onMenuExpanded();
            }
        }
    }

    /**
     * The mirror of expand: the children are hidden and the rotation is reset before
     * onMenuCollapsed is called.
     */
    public void collapse() {
        if (mExpanded) {
            mExpanded = false;
            applyState();
            if (mListener != null) {
                mListener.onMenuCollapsed();
            }
        }
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Every child except the "+" button gets the same visibility. GONE is used rather than
     * INVISIBLE, so hidden buttons take no room and the column shrinks down to the "+" button.
     */
    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mAddButton) {
                child.setVisibility(mExpanded ? VISIBLE : GONE);
            }
        }
        // "+" turned by 45 degrees reads as "x".
        mAddButton.setRotation(mExpanded ? 45f : 0f);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * Adds 0.5 before truncating, so the result is the nearest whole pixel; for example, 2 dp at
     * density 2.625 is 5.25, and 5.75 truncates to 5.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Called only from expand and collapse, after a real state change, whether it came from a
     * click or from code.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    /**
     * A "+" of two strokes, a third of the button's width long.
     */
    private static class PlusDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Round caps make each stroke reach half a stroke width past its end points.
         */
        PlusDrawable(int color, float strokeWidth) {
            mPaint.setColor(color);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * half is half the shorter side, so each stroke spans that whole side through the centre;
         * with 42 × 42 bounds the strokes run from cx − 21 to cx + 21.
         */
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float half = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
            canvas.drawLine(cx, cy - half, cx, cy + half, mPaint);
        }

        /**
         * Seven stroke widths, so the requested size grows with the stroke: a 6 px stroke asks for
         * 42 px.
         */
        @Override
        public int getIntrinsicWidth() {
            return (int) (mPaint.getStrokeWidth() * 7);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (mPaint.getStrokeWidth() * 7);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        /**
         * TRANSLUCENT because only the two strokes are painted and the rest of the bounds stays
         * see-through.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
