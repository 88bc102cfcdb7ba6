/*
 * Draws a round button whose background is a state list of two oval drawables: the pressed colour
 * for the pressed state and the normal colour otherwise. updateBackground rebuilds that background
 * whenever either colour is set. Colours default to the primary colour, with pressed as
 * darken(normal). onMeasure fixes the size at the circle diameter whatever the parent offers.
 */
package cn.selvolix.customlib.widget.floatactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

/**
 * 圆形悬浮按钮：圆形背景（普通/按下两种颜色）中间显示图标
 * <p>
 * The icon comes from cfabIcon or android:src. cfabSize 0 is 56dp across, 1 (mini) is 40dp; the
 * button always measures to that size.
 */
public class FloatingActionButton extends AppCompatImageButton {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private int mColorNormal;
    private int mColorPressed;
    private int mSize = SIZE_NORMAL;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorNormal = ContextCompat.getColor(context, R.color.colorPrimary);
        // The default pressed colour is set before attributes are read, so it applies when none
        // are given.
        mColorPressed = darken(mColorNormal);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFloatingActionButton);
            mColorNormal = ta.getColor(R.styleable.CustomFloatingActionButton_cfabColorNormal, mColorNormal);
            // When only a normal colour is given, the pressed colour is darkened from that value,
            // not from the default.
            mColorPressed = ta.getColor(R.styleable.CustomFloatingActionButton_cfabColorPressed, darken(mColorNormal));
            // Any value other than SIZE_MINI gives the 56dp size.
            mSize = ta.getInt(R.styleable.CustomFloatingActionButton_cfabSize, SIZE_NORMAL);
            Drawable icon = ta.getDrawable(R.styleable.CustomFloatingActionButton_cfabIcon);
            ta.recycle();
            // The icon is set only when cfabIcon is present, so an android:src image already set
            // by the superclass constructor stays otherwise.
            if (icon != null) {
                setImageDrawable(icon);
            }
        }
        setScaleType(ScaleType.CENTER_INSIDE);
        setElevation(dp2px(4));
        updateBackground();
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, createCircle(mColorPressed));
        // The state list uses the first entry that matches, and the empty set matches every state,
        // so it has to come after the pressed entry.
        bg.addState(new int[]{}, createCircle(mColorNormal));
        setBackground(bg);
    }

    private GradientDrawable createCircle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    int getCircleSize() {
        return dp2px(mSize == SIZE_MINI ? 40 : 56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getCircleSize();
        // The view is always a square of the circle diameter, whatever the measure specs or
        // padding.
        setMeasuredDimension(size, size);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pressed colour used when none is given: the normal colour at 80% brightness.
     */
    private static int darken(int color) {
        // Example: 0xFF6464C8 has channels 100, 100 and 200, which become 80, 80 and 160, giving
        // 0xFF5050A0. The unsigned shift keeps alpha as 0xFF instead of a negative value.
        int a = color >>> 24;
        int r = (int) (((color >> 16) & 0xFF) * 0.8f);
        int g = (int) (((color >> 8) & 0xFF) * 0.8f);
        int b = (int) ((color & 0xFF) * 0.8f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
