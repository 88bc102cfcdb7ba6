/*
 * An EditText that shows a delete icon on its left or right edge while it has focus and holds
 * text, and clears the text when that icon is tapped. The internal text watcher and focus listener
 * forward events to optional custom listeners and refresh the icon after each change. For decimal
 * number input types, text that RegularUtil.IsPNDNumber rejects is not passed on to the custom
 * afterTextChanged. An optional one-shot first-touch mode moves the cursor to the end and opens
 * the keyboard.
 */
package cn.selvolix.customlib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;

/**
 * 个性化输入框
 */
public class EditTextWithDel extends AppCompatEditText {
    /**
     * Delete icon, loaded once in init and attached as a compound drawable only while setDrawable
     * shows it.
     */
    private Drawable imgInable;
    private Context mContext;
    /**
     * Compared against Direction. The default 1 means RIGHT. Any other value makes setDrawable
     * attach no icon, while onTouchEvent treats it as RIGHT.
     */
    private int drawableLocation;
    /**
     * Passed through DimensionUtility.dip2px before it is used as the compound drawable padding.
     */
    private int etPadding;
    private boolean mDeleteIsEnable;
    private CustomOnFocusChangeListener mOnFocusChangeListener;
    private CustomTextWatcher mCustomTextWatcher;
    private int mInPutType;
    /**
     * One-shot flag set by setSelectionEnd and cleared by the first qualifying ACTION_UP in
     * onTouchEvent.
     */
    private boolean mIsFirstTouch = false;

    /**
     * Takes effect on the next setDrawable call. When false, setDrawable returns early and leaves
     * whatever drawable is already set.
     */
    public void setDelEnable(boolean delEnable) {
        mDeleteIsEnable = delEnable;
    }

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    /**
     * Passing editTextStyle as the default style attribute keeps normal EditText styling. The
     * attributes must be read before init, because setDrawable reads mDeleteIsEnable and
     * drawableLocation.
     */
    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setTag("2019_ET_TAG");
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDel);
        drawableLocation = ta.getInt(R.styleable.EditTextWithDel_et_direction, 1);
        etPadding = ta.getInt(R.styleable.EditTextWithDel_et_padding, (int) getResources().getDimension(R.dimen.dp_5));
        mDeleteIsEnable = ta.getBoolean(R.styleable.EditTextWithDel_e_delete_enable, true);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        imgInable = ViewUtil.getDrawable(context, R.drawable.icon_edit_text_delete);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCustomTextWatcher != null) {
                    mCustomTextWatcher.onTextChanged(s, start, before, count);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mCustomTextWatcher != null) {
                    mCustomTextWatcher.beforeTextChanged(s, start, count, after);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The input type must match one of these two flag combinations exactly; any extra
                // flag or variation skips the check.
                if (getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        || getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String numString = s.toString();
                        // For rejected text, the custom afterTextChanged is skipped, but the icon
                        // is still refreshed.
                        if (!RegularUtil.IsPNDNumber(numString)) {
                            setDrawable(hasFocus());
                            return;
                        }
                    }
                }
                if (mCustomTextWatcher != null) {
                    mCustomTextWatcher.afterTextChanged(s);
                }
                // Refreshing on every change shows the icon on the first character and hides it
                // once the text is emptied.
                setDrawable(hasFocus());
            }
        });
        // Occupies the view's own focus listener slot. Outside code should use
        // setCustomerOnFocusChangeListener, because calling setOnFocusChangeListener would replace
        // this listener and stop the icon updates.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
                setDrawable(hasFocus);
            }
        });
        setDrawable(hasFocus());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clickability follows the enabled state.
        setClickable(enabled);
    }

    public void setEditEnabled(boolean enabled) {
        if (enabled) {
            // The focus flags are turned on before requestFocus, since a non-focusable view cannot
            // take focus.
            setFocusable(true);
            setCursorVisible(true);
            setFocusableInTouchMode(true);
            setEnabled(true);
            requestFocus();
        } else {
            setCursorVisible(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setEnabled(false);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(filters);
    }

    public void setCustomerOnFocusChangeListener(CustomOnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public void setCustomTextWatcher(CustomTextWatcher listener) {
        mCustomTextWatcher = listener;
    }

    /**
     * Only the forwarded custom watcher is dropped; the internal watcher keeps updating the icon.
     */
    public void removeCustomTextChangedListener() {
        if (mCustomTextWatcher != null) {
            mCustomTextWatcher = null;
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Every setText, including the clear on icon tap, leaves the cursor at the end of the
        // text.
        setSelection(length());
    }


    public void setDrawable(boolean hasFocus) {
        if (!mDeleteIsEnable) {
            return;
        }
        // The icon shows only when both conditions hold, for example focused with "a" typed; an
        // empty or unfocused field clears all compound drawables.
        if (length() > 0 && hasFocus) {
            if (drawableLocation == Direction.LEFT) {
                this.setCompoundDrawablesWithIntrinsicBounds(imgInable, null, null, null);
            } else if (drawableLocation == Direction.RIGHT) {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
            }
            setCompoundDrawablePadding(DimensionUtility.dip2px(mContext, etPadding));
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setSelectionEnd(boolean selectionEnd) {
        this.mIsFirstTouch = selectionEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (isEnabled() && action == MotionEvent.ACTION_UP) {//点击到文本框本身
            if (mIsFirstTouch && length() != 0) {
                setLongClickable(false);
                setSelection(length());
                setFocusable(true);
                requestFocus();
                // mContext must be an Activity when first-touch mode is on, otherwise this cast
                // throws.
                SystemUtil.showInputKey((Activity) mContext, this);
                mIsFirstTouch = false;
                // Consuming the event without calling super keeps the default tap handling from
                // moving the cursor away from the end.
                return true;
            }
        }
        if (mDeleteIsEnable) {
            if (imgInable != null && hasFocus()) {
                if (action == MotionEvent.ACTION_UP) {
                    int eventX = (int) event.getRawX();
                    int eventY = (int) event.getRawY();
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    if (drawableLocation == Direction.LEFT) {
                        // The hit box covers the icon's width plus 10 px of slack. Example: global
                        // rect left=100, right=500, icon width 40 on the right gives left=460,
                        // right=510; top and bottom also grow by 10.
                        rect.right = rect.left + getDrawableWith();
                        rect.left = rect.left - 10;
                    } else {
                        rect.left = rect.right - getDrawableWith();
                        rect.right = rect.right + 10;
                    }
                    rect.bottom = rect.bottom + 10;
                    rect.top = rect.top - 10;
                    if (rect.contains(eventX, eventY)) {
                        // Clearing fires the text watcher, which hides the icon. The event then
                        // still falls through to super.onTouchEvent.
                        setText("");
                    }
                }
            }
        }
        // A disabled view never handles the touch and returns false.
        return isEnabled() && super.onTouchEvent(event);
    }

    /**
     * Returns the minimum width of the first non-null compound drawable in left, top, right,
     * bottom order, or 0 when no icon is attached.
     */
    private int getDrawableWith() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length == 0) {
            return 0;
        } else {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    return drawables[i].getMinimumWidth();
                }
            }
        }
        return 0;
    }

    /**
     * Values match the et_direction attribute read in the constructor.
     */
    static class Direction {
        final static int LEFT = 0;
        final static int RIGHT = 1;
    }
}
