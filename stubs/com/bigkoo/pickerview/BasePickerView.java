/**
 * Stand-in for Android-PickerView 3.x (not served): the part TimePickerView and OptionsPickerView
 * share. show() adds a dimmed layer with a bottom sheet (cancel, title, confirm, then a row of
 * WheelView columns) to the decor view given to the builder, or else to the activity's content
 * view. Confirm hands the choice to the subclass and closes; cancel or a tap on the dim closes.
 * Views carry tags (TAG_SUBMIT, TAG_CANCEL, TAG_WHEEL + column) so they can be found.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";
    public static final String TAG_WHEEL = "wheel";

    /** Settings collected by the builders. */
    static class Style {
        String titleText = "";
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int dividerColor = 0xFFD5D5D5;
        int textColorCenter = 0xFF2A2A2A;
        int contentSize = 18;
        ViewGroup decorView;
    }

    final Context mContext;
    final Style mStyle;
    private final FrameLayout mRootView;
    final LinearLayout mWheelsLayout;
    private boolean mShowing;
    private OnDismissListener mOnDismissListener;

    BasePickerView(Context context, Style style) {
        mContext = context;
        mStyle = style;

        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        mRootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        TextView cancel = newButton("取消", style.cancelColor, TAG_CANCEL);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(context);
        title.setText(style.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF000000);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView submit = newButton("确定", style.submitColor, TAG_SUBMIT);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWheelsLayout = new LinearLayout(context);
        mWheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mWheelsLayout.setPadding(dp(8), dp(8), dp(8), dp(8));
        content.addView(mWheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newButton(String text, int color, String tag) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTag(tag);
        button.setId(View.generateViewId());
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /** Adds a new wheel column, styled from the builder settings. */
    WheelView addWheel(int column) {
        WheelView wheel = new WheelView(mContext);
        wheel.setTag(TAG_WHEEL + column);
        wheel.setId(View.generateViewId());
        wheel.setTextSize(mStyle.contentSize);
        wheel.setDividerColor(mStyle.dividerColor);
        wheel.setTextColorCenter(mStyle.textColorCenter);
        mWheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Called when confirm is clicked, before the picker closes. */
    abstract void onSubmit(View v);

    /**
     * The layer is added at once with no slide-in animation, unlike Android-PickerView, whose show
     * animates the bottom sheet up.
     */
    public void show() {
        if (mShowing) return;
        ViewGroup parent = mStyle.decorView;
        if (parent == null) {
            Activity activity = findActivity(mContext);
            if (activity == null || activity.isFinishing()) return;
            parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        parent.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
    }

    /**
     * The layer is removed at once and the listener is called at once, unlike Android-PickerView,
     * whose dismiss plays a slide-out animation first and removes the view only when it ends.
     */
    void dismiss() {
        if (!mShowing) return;
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mShowing = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
