/*
 * Wraps an input field declared in XML and limits how many decimal places it accepts. The limit is
 * the user's price, quantity or amount scale, chosen by the scScaleType attribute. The attribute
 * is read in the constructor, and after inflation onFinishInflate finds the target EditText and
 * installs a NumInputFilter on it. The search tries, in order, a tagged view, the first child's
 * edit texts, the first child itself, and then a recursive walk.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.filter.NumInputFilter;

public class ScaleControlViewGroup extends FrameLayout {
    /**
     * 1 selects the price scale, 2 the quantity scale and 3 the amount scale. Any other value
     * leaves filters untouched. With the one-argument constructor it stays 0, so nothing is
     * filtered.
     */
    private int mScaleType;

    public ScaleControlViewGroup(Context context) {
        super(context);
    }

    public ScaleControlViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleControlViewGroup);
        mScaleType = typedArray.getInt(R.styleable.ScaleControlViewGroup_scScaleType, 1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // At least one child is required. An empty group fails at inflation time rather than
        // silently applying no limit.
        if (childCount == 0) {
            throw new RuntimeException(" ScaleControlViewGroup getChildCount()==0");
        }
        // A tagged EditText takes precedence over searching the children
        View edittextView = findViewWithTag("2019_ET_TAG");
        if (edittextView instanceof EditText) {
            setScale((EditText) edittextView);
        } else {
            View view = getChildAt(0);
            if (view instanceof SuperMenuItemView) {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) view;
                // The right-hand edit text wins over the left. If both are null, no filter is
                // installed.
                if (superMenuItemView.getEtCenterRight() != null) {
                    setScale(superMenuItemView.getEtCenterRight());
                } else if (superMenuItemView.getEtCenterLeft() != null) {
                    setScale(superMenuItemView.getEtCenterLeft());
                }
            } else if (view instanceof EditText) {
                setScale((EditText) view);
            } else {
                getEditText(this);
            }
        }


    }

    /**
     * Recurses through every nested ViewGroup and filters each EditTextWithDel it finds, not just
     * the first. Plain EditText instances are ignored on this path.
     */
    private void getEditText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int countChild = group.getChildCount();
            for (int index = 0; index < countChild; index++) {
                View child = group.getChildAt(index);
                getEditText(child);
            }
        } else if (view instanceof EditTextWithDel) {
            EditTextWithDel editText = (EditTextWithDel) view;
            setScale(editText);
        }
    }

    /**
     * setFilters replaces the whole filter array, so any earlier filter such as a length limit on
     * the field is dropped.
     */
    private void setScale(EditText editText) {
        if (mScaleType == 2) {
            editText.setFilters(new InputFilter[]{new NumInputFilter(UserManager.getInstance().getNumScale())});
        } else if (mScaleType == 1) {
            editText.setFilters(new InputFilter[]{new NumInputFilter(UserManager.getInstance().getPriceScale())});
        } else if (mScaleType == 3) {
            editText.setFilters(new InputFilter[]{new NumInputFilter(UserManager.getInstance().getAmountScale())});
        }
    }
}
