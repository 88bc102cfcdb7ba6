/*
 * Wraps one PopupWindow whose content, size, focus and outside-touch behaviour are fixed by a
 * Builder. The Builder collects the values, builder() passes itself to the private constructor,
 * and that constructor creates the window once. After that the wrapper only shows, dismisses or
 * exposes the window, so changing the Builder later does not touch a window already built.
 */
package cn.selvolix.customlib.util.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow configured through a Builder (content layout, size, focus, outside-touch).
 */
public class CustomPopupWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopupWindow(Builder builder) {
        // A layout id of 0 means no content, and the window is then created without a view.
        // Inflating with a null root drops the layout root's own layout_width and layout_height,
        // so the size comes only from mWidth and mHeight.
        View contentView = builder.mContentViewId != 0
                ? LayoutInflater.from(builder.mActivity).inflate(builder.mContentViewId, null)
                : null;
        mPopupWindow = new PopupWindow(contentView, builder.mWidth, builder.mHeight, builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideCancel);
        // A background is needed for outside touches to reach the window on older releases.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        // Guarded so that dismissing a window that is not showing, or was already closed by an
        // outside touch, does nothing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private int mContentViewId;
        /**
         * Defaults are a wrap-content size, a focusable window and closing on outside touches.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFocusable = true;
        private boolean mOutsideCancel = true;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setContentView(int layoutId) {
            mContentViewId = layoutId;
            return this;
        }

        public Builder setwidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setheight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFouse(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        /**
         * Whether a touch outside the window closes it.
         */
        public Builder setOutSideCancel(boolean outsideCancel) {
            mOutsideCancel = outsideCancel;
            return this;
        }

        /**
         * Each call builds a new, separate window from the values set at that moment.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
