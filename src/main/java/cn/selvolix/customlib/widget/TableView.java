/*
 * Shows a vertical list of key/value rows. The constructor reads the row style from attributes
 * once. Each addItemView call creates a new TableTextItem in code, applies that style through its
 * chainable setters, fills in the text and appends the row below the earlier ones. No code here
 * restyles rows that were already added.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.selvolix.customlib.R;

public class TableView extends LinearLayout {
    /**
     * Row style in pixels, copied into every row that getItemView builds.
     */
    private int mKeyTextSize, mValueTextSize, mKeyTextColor, mValueTextColor, mKeyTextMinWidth, mValueTextMarginLeft, mItemMarginTop;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableView);
        mKeyTextSize = typedArray.getDimensionPixelSize(R.styleable.TableView_tKeyTextSize, (int) getResources().getDimension(R.dimen.sp_14));
        mValueTextSize = typedArray.getDimensionPixelSize(R.styleable.TableView_tValueTextSize, (int) getResources().getDimension(R.dimen.sp_14));

        mKeyTextColor = typedArray.getColor(R.styleable.TableView_tKeyTextColor, getResources().getColor(R.color.tv_color_sub_text));
        mValueTextColor = typedArray.getColor(R.styleable.TableView_tValueTextColor, getResources().getColor(R.color.tv_color_sub_text));

        // This default min width of 60 dp differs from TableTextItem's own 65 dp; the table's
        // value wins because the setters run after the row's constructor.
        mKeyTextMinWidth = typedArray.getDimensionPixelSize(R.styleable.TableView_tKeyTextMinWidth, (int) getResources().getDimension(R.dimen.dp_60));
        mValueTextMarginLeft = typedArray.getDimensionPixelSize(R.styleable.TableView_tValueTextMarginLeft, (int) getResources().getDimension(R.dimen.dp_15));
        mItemMarginTop = typedArray.getDimensionPixelSize(R.styleable.TableView_tItemMarginTop, (int) getResources().getDimension(R.dimen.dp_8));

        typedArray.recycle();
    }

    public void addItemView(String key, String value) {
        addView(getItemView().setNameAndValue(key, value));
    }

    public void addItemView(String key, Spanned value) {
        addView(getItemView().setNameAndValue(key, value));
    }

    /**
     * The row's one-argument constructor first applies its own resource defaults, and the setter
     * chain then replaces each of them.
     */
    private TableTextItem getItemView() {
        return new TableTextItem(getContext())
                .setKeyTextSize(mKeyTextSize)
                .setValueTextSize(mValueTextSize)
                .setKeyTextColor(mKeyTextColor)
                .setValueTextColor(mValueTextColor)
                .setKeyTextMinWidth(mKeyTextMinWidth)
                .setValueTextMarginLeft(mValueTextMarginLeft)
                .setItemMarginTop(mItemMarginTop);
    }


}
