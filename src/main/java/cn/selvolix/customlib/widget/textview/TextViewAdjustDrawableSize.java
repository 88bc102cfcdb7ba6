/*
 * A TextView that resizes its compound drawables (left, top, right, bottom) to pixel sizes read
 * from XML attributes. The constructor reads eight dimensions into fields, then sizes the
 * drawables already set on the view and reapplies them. Afterwards, setDrawableRes installs a
 * single drawable at a position and sizes it the same way. Positions follow the
 * getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selvolix.customlib.R;

public class TextViewAdjustDrawableSize extends AppCompatTextView {

    /**
     * A value of -1 means the attribute was not given; each side is resized only when both its
     * width and height differ from -1.
     */
    private int leftHeight = -1;
    private int leftWidth = -1;

    private int rightHeight = -1;
    private int rightWidth = -1;

    private int topHeight = -1;
    private int topWidth = -1;

    private int bottomHeight = -1;
    private int bottomWidth = -1;

    public TextViewAdjustDrawableSize(Context context) {
        this(context, null);
    }

    public TextViewAdjustDrawableSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewAdjustDrawableSize(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is passed as the default style attribute, with no default style
        // resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewAdjustDrawableSize, defStyle, 0);
        if (ta != null) {
            int n = ta.getIndexCount();
            // Only attributes present in the XML or style are visited, so sizes for absent
            // attributes stay at -1.
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.TextViewAdjustDrawableSize_bottom_height) {
                    bottomHeight = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_bottom_width) {
                    bottomWidth = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_left_height) {
                    leftHeight = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_left_width) {
                    leftWidth = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_right_height) {
                    rightHeight = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_right_width) {
                    rightWidth = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_top_height) {
                    topHeight = ta.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.TextViewAdjustDrawableSize_top_width) {
                    topWidth = ta.getDimensionPixelSize(attr, -1);
                }
            }
             // These are the drawables already set during the superclass constructor. Index i
             // tells setImageSize which side each one belongs to.
             Drawable[] drawables = getCompoundDrawables();
             int i = 0;
             for (Drawable drawable : drawables){
                 setImageSize(drawable,i++);
             }
             // setCompoundDrawables uses each drawable's current bounds, so reapplying them after
             // setBounds is what makes the new sizes show.
             setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);
            ta.recycle();
        }
    }

    private void setImageSize(Drawable drawable,int position) {
        if (drawable == null){
            return;
        }
        int imageHeight = -1;
        int imageWidth = -1;
        switch (position) {
            case 0:
                imageHeight = leftHeight;
                imageWidth = leftWidth;
                break;
            case 1:
                imageHeight = topHeight;
                imageWidth = topWidth;
                break;
            case 2:
                imageHeight = rightHeight;
                imageWidth = rightWidth;
                break;
            case 3:
                imageHeight = bottomHeight;
                imageWidth = bottomWidth;
                break;
            default:
                break;
        }
        // Both sizes are needed; for example, left_width of 24px with no left_height leaves the
        // left drawable's bounds unchanged.
        if (imageHeight != -1 && imageWidth != -1) {
            drawable.setBounds(0, 0, imageWidth, imageHeight);
        }
    }

    public void setDrawableRes(int iconRes,int position){
        Drawable drawable = getResources().getDrawable(iconRes);
        // Intrinsic bounds are set first so the drawable still has a visible size when
        // setImageSize finds no configured size for this position.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setDrawableRes(drawable,position);
    }

    /**
     * Replaces all four compound drawables, so the other sides are cleared. A position outside 0
     * to 3 changes nothing, and a null drawable clears the given side along with the rest.
     */
    public void setDrawableRes(Drawable imageRes,int position){
        setImageSize(imageRes,position);
        switch (position) {
            case 0:
                setCompoundDrawables(imageRes, null, null, null);
                break;
            case 1:
                setCompoundDrawables(null, imageRes, null, null);
                break;
            case 2:
                setCompoundDrawables(null, null, imageRes, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, imageRes);
                break;
            default:
                break;
        }
    }
}
