/*
 * Home-screen item that shows a name with an optional left icon, both taken from the
 * tally_thivTvName and tally_thivLeftDrawable XML attributes, and a value text set in code through
 * setTvArapValue. Only the constructor that takes an AttributeSet inflates the layout.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.selvolix.customlib.widget.textview.TextViewAdjustDrawableSize;
import cn.selvolix.module_tally.R;

public class TallyHomeArapItemView extends FrameLayout {
    private TextViewAdjustDrawableSize mTvArapName;
    private TextViewAdjustDrawableSize mTvArapValue;
    private Drawable mLeftDrawable;
    private String mAparName;

    public TallyHomeArapItemView(Context context) {
        super(context);
    }

    public TallyHomeArapItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tally_widget_home_arap_item_view, this);

        mTvArapName = (TextViewAdjustDrawableSize) findViewById(R.id.tv_arap_name);
        mTvArapValue = (TextViewAdjustDrawableSize) findViewById(R.id.tv_arap_value);

        // The attributes are read once here, and the TypedArray is recycled right after, as the
        // platform requires. An absent drawable or an empty name leaves the layout's defaults in
        // place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TallyHomeArapItemView);
        mLeftDrawable = typedArray.getDrawable(R.styleable.TallyHomeArapItemView_tally_thivLeftDrawable);
        mAparName = typedArray.getString(R.styleable.TallyHomeArapItemView_tally_thivTvName);
        typedArray.recycle();

        if (mLeftDrawable != null) {
            mTvArapName.setDrawableRes(mLeftDrawable, 0);
        }
        if (!TextUtils.isEmpty(mAparName)) {
            mTvArapName.setText(mAparName);
        }
    }


    public void setTvArapValue(String valueString) {
        mTvArapValue.setText(valueString);
    }
}
