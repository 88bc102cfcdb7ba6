/**
 * Stand-in for XPopup 2.x BasePopupView (not served). The popup is a full-screen layer that show()
 * adds to the activity's decor view; getImplLayoutId() is inflated into its content box on the
 * first show, followed by initPopupContent() and onCreate(). Where the box sits and whether the
 * layer is dimmed is decided by the subclass (bottom sheet, fixed position, below an anchor view;
 * centred here). dismiss() removes the layer; a tap outside the box (unless turned off) or the
 * back key dismisses it. The builder's SimpleCallback hears onShow/onDismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private final FrameLayout mPopupContentBox;
    private boolean mPopupCreated;
    private boolean mPopupShowing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        mPopupContentBox = new FrameLayout(context);
        mPopupContentBox.setClickable(true);
        addView(mPopupContentBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /** Layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once the impl layout is inflated, before onCreate. */
    protected void initPopupContent() {
    }

    /** Runs once the impl layout is inflated, after initPopupContent. */
    protected void onCreate() {
    }

    /** The box the impl layout goes into. */
    protected FrameLayout getPopupContentBox() {
        return mPopupContentBox;
    }

    /**
     * Places the layer (layerParams, inside the decor view) and the content box (boxParams,
     * inside the layer), and sets the layer's background.
     */
    protected void placePopup(ViewGroup decorView, LayoutParams layerParams, LayoutParams boxParams) {
        boxParams.gravity = Gravity.CENTER;
        setBackgroundColor(0x7F000000);
    }

    public boolean isShow() {
        return mPopupShowing;
    }

    public BasePopupView show() {
        if (mPopupShowing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        if (!mPopupCreated) {
            mPopupCreated = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, mPopupContentBox, true);
            }
            initPopupContent();
            onCreate();
        }

        LayoutParams layerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placePopup(decorView, layerParams, boxParams);
        mPopupContentBox.setLayoutParams(boxParams);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decorView.addView(this, layerParams);
        mPopupShowing = true;

        // Only TranslateFromTop animates here; XPopup also animates its other PopupAnimation
        // values.
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromTop) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            mPopupContentBox.startAnimation(animation);
        }

        EditText editText = popupInfo.autoFocusEditText ? findEditText(mPopupContentBox) : null;
        if (editText != null) {
            editText.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            requestFocus();
        }

        // Called at once here; XPopup calls onShow only after its opening animation ends.
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!mPopupShowing) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Removed at once here; XPopup first plays a closing animation, then calls onDismiss.
        mPopupShowing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            // Built afresh on the next show.
            mPopupContentBox.removeAllViews();
            mPopupCreated = false;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    public void toggle() {
        if (mPopupShowing) {
            dismiss();
        } else {
            show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back always dismisses here; XPopup keeps the popup open when dismissOnBackPressed(false)
        // is set.
        if (mPopupShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.isShown()) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
