/*
 * Builds a two-column label/value row. The constructor reads styled attributes, falling back to
 * dimension and color resources, and inflates a layout into this frame. It then applies the sizes,
 * colors, widths and margins to the two TextViews and the root LinearLayout. The setters return
 * this, so a caller such as a table can build a row in one expression and override the
 * attribute-derived defaults afterwards. Text comes from the key/value string attributes, or later
 * from setNameAndValue and setValue.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.ViewUtil;

public class TableTextItem extends FrameLayout {
    private TextView mTvName, mTvValue;
    private LinearLayout mLlRoot;
    /**
     * Attribute values are stored in pixels and only read during construction, so later setter
     * calls change the views but not these fields.
     */
    private int mKeyTextSize, mValueTextSize, mKeyTextColor, mValueTextColor, mItemMarginTop, mTvNameMinWidth, mTvValueMarginLeft;
    private String mKeyTextString, mValueTextString;

    public TableTextItem(Context context) {
        this(context, null);
    }

    public TableTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attrs null, as from the one-argument constructor, every lookup below returns its
        // resource default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableTextItem);

        // getDimensionPixelOffset truncates the attribute to whole pixels, and the int cast
        // truncates the resource default the same way.
        mTvValueMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtTvValueMarginLeft, (int) getResources().getDimension(R.dimen.dp_15));
        mItemMarginTop = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtMarginTop, (int) getResources().getDimension(R.dimen.dp_8));
        mTvNameMinWidth = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtTvNameMinWidth, (int) getResources().getDimension(R.dimen.dp_65));

        // getDimensionPixelSize rounds instead of truncating, and keeps a nonzero size at least
        // one pixel.
        mKeyTextSize = typedArray.getDimensionPixelSize(R.styleable.TableTextItem_ivtKeyTextSize, (int) getResources().getDimension(R.dimen.sp_14));
        mValueTextSize = typedArray.getDimensionPixelSize(R.styleable.TableTextItem_ivtValueTextSize, (int) getResources().getDimension(R.dimen.sp_14));
        mKeyTextColor = typedArray.getColor(R.styleable.TableTextItem_ivtKeyTextColor, getResources().getColor(R.color.tv_color_sub_text));
        mValueTextColor = typedArray.getColor(R.styleable.TableTextItem_ivtValueTextColor, getResources().getColor(R.color.tv_color_sub_text));


        mKeyTextString = typedArray.getString(R.styleable.TableTextItem_ivtKeyTextString);
        mValueTextString = typedArray.getString(R.styleable.TableTextItem_ivtValueTextString);

        // The array is recycled here and must not be read after this point.
        typedArray.recycle();
        // Passing this as the root attaches the inflated layout and returns this frame, so the
        // lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_invoice_text_item, this);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        mTvName.setMinWidth(mTvNameMinWidth);

        ViewUtil.setDefaultMargin(mTvValue, mTvValueMarginLeft, 0, 0, 0);
        ViewUtil.setDefaultMargin(mLlRoot, 0, mItemMarginTop, 0, 0);

        setKeyTextColor(mKeyTextColor);
        setKeyTextSize(mKeyTextSize);
        setValueTextColor(mValueTextColor);
        setValueTextSize(mValueTextSize);

        // When the attribute is missing or empty, the layout's own text stays in place.
        setDefaultTextString(mTvName, mKeyTextString);
        setDefaultTextString(mTvValue, mValueTextString);
    }

    private void setDefaultTextString(TextView tvName, String keyTextString) {
        // TextUtils.isEmpty treats null and "" alike, so neither one clears the view.
        if (!TextUtils.isEmpty(keyTextString)) {
            tvName.setText(keyTextString);
        }
    }


    public TableTextItem setKeyTextSize(int size) {
        // The size is already in pixels. Without COMPLEX_UNIT_PX, TextView would read it as sp and
        // scale it again: 42 px at a scaled density of 3 would become 126 px.
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        return this;
    }

    public TableTextItem setKeyTextColor(int color) {
        mTvName.setTextColor(color);
        return this;
    }

    public TableTextItem setKeyTextMinWidth(int minWidth) {
        mTvName.setMinWidth(minWidth);
        return this;
    }

    public TableTextItem setValueTextSize(int size) {
        mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        return this;
    }

    public TableTextItem setValueTextColor(int color) {
        mTvValue.setTextColor(color);
        return this;
    }

    public TableTextItem setValueTextMarginLeft(int marginLeft) {
        ViewUtil.setDefaultMargin(mTvValue, marginLeft, 0, 0, 0);
        return this;
    }

    public TableTextItem setItemMarginTop(int marginTop) {
        ViewUtil.setDefaultMargin(mLlRoot, 0, marginTop, 0, 0);
        return this;
    }



    public TableTextItem setNameAndValue(String name, String value) {
        mTvName.setText(name);
        mTvValue.setText(value);
        return this;
    }

    public TableTextItem setValue(String value) {
        mTvValue.setText(value);
        return this;
    }

    /**
     * This overload lets the value carry styling spans while the key stays plain text.
     */
    public TableTextItem setNameAndValue(String name, Spanned value) {
        mTvName.setText(name);
        mTvValue.setText(value);
        return this;
    }

    /**
     * Unlike the other setters, this one is not chainable; it gives the key and the value the same
     * color.
     */
    public void setTextColor(int color) {
        mTvName.setTextColor(color);
        mTvValue.setTextColor(color);
    }

    public String getKeyTextString(){
        // Returns the displayed key trimmed of surrounding whitespace, not the attribute string
        // held in mKeyTextString.
        return mTvName.getText().toString().trim();
    }
}
