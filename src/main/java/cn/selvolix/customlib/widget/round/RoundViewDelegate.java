package cn.selvolix.customlib.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.R;

/**
 * 圆角控件的背景代理：按颜色、按下颜色、圆角和描边生成背景
 * <p>
 * The owner view keeps its own XML background until one of the rv_ attributes is given or one of
 * the setters is called; from then on the delegate owns the background and rebuilds it on every
 * change. Corner radius and stroke width from XML are dimensions (pixels); the setters take dp.
 */
public class RoundViewDelegate {
    /**
     * 未设置按下颜色
     */
    private static final int NO_COLOR = Integer.MAX_VALUE;

    private final View mView;
    private final Context mContext;

    private int mBackgroundColor = Color.TRANSPARENT;
    /**
     * NO_COLOR is Integer.MAX_VALUE. Passing exactly that value as the press colour means no
     * pressed state.
     */
    private int mBackgroundPressColor = NO_COLOR;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor = Color.TRANSPARENT;
    private boolean mIsRadiusHalfHeight;

    /**
     * True once the delegate has been configured and owns the view's background.
     */
    private boolean mActive;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.mView = view;
        this.mContext = context;
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundViewDelegate);
        // Only attributes actually written in XML are listed, so a given rv_ attribute activates
        // the delegate even when its value equals the default.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.RoundViewDelegate_rv_backgroundColor) {
                mBackgroundColor = ta.getColor(index, Color.TRANSPARENT);
            } else if (index == R.styleable.RoundViewDelegate_rv_backgroundPressColor) {
                mBackgroundPressColor = ta.getColor(index, NO_COLOR);
            } else if (index == R.styleable.RoundViewDelegate_rv_cornerRadius) {
                mCornerRadius = ta.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.RoundViewDelegate_rv_strokeWidth) {
                mStrokeWidth = ta.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.RoundViewDelegate_rv_strokeColor) {
                mStrokeColor = ta.getColor(index, Color.TRANSPARENT);
            } else if (index == R.styleable.RoundViewDelegate_rv_isRadiusHalfHeight) {
                mIsRadiusHalfHeight = ta.getBoolean(index, false);
            } else {
                // Attributes other than rv_ ones do not activate the delegate.
                continue;
            }
            mActive = true;
        }
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        changed();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.mBackgroundPressColor = backgroundPressColor;
        changed();
    }

    /**
     * @param cornerRadius 圆角半径，单位 dp
     */
    public void setCornerRadius(int cornerRadius) {
        // Rounds to the nearest pixel: 8 dp at density 3 is 24.5, which becomes 24.
        this.mCornerRadius = dp2px(cornerRadius);
        changed();
    }

    public void setStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
        // A stroke colour with no width would not show; give it a 1dp line.
        if (mStrokeWidth == 0) {
            mStrokeWidth = dp2px(1);
        }
        changed();
    }

    private void changed() {
        mActive = true;
        setBgSelector();
    }

    /**
     * Builds the background from the current values and sets it on the view. Does nothing while
     * the delegate has not been configured, so a plain XML background stays in place.
     */
    public void setBgSelector() {
        if (!mActive) {
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        // Without a press colour there is no pressed entry, so pressing shows the normal colour.
        if (mBackgroundPressColor != NO_COLOR) {
            bg.addState(new int[]{android.R.attr.state_pressed}, createDrawable(mBackgroundPressColor));
        }
        // An empty state set matches every state, and the first matching entry wins. The pressed
        // entry must therefore be added before this one.
        bg.addState(new int[]{}, createDrawable(mBackgroundColor));
        mView.setBackground(bg);
    }

    private GradientDrawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = mCornerRadius;
        // Height is 0 before layout, so mCornerRadius is used until onSizeChanged rebuilds. A 48
        // px tall view gets a 24 px radius.
        if (mIsRadiusHalfHeight && mView.getHeight() > 0) {
            radius = mView.getHeight() / 2f;
        }
        drawable.setCornerRadius(radius);
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, mStrokeColor);
        }
        return drawable;
    }

    /**
     * Called by the owner view when its size changes, because a half-height radius depends on it.
     */
    void onSizeChanged() {
        // Only a half-height radius depends on size, so other backgrounds are not rebuilt.
        if (mIsRadiusHalfHeight) {
            setBgSelector();
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
