/*
 * Keeps a single-choice highlight across the TextView children of a LinearLayout, using each
 * TextView's selected flag as the record of which one is chosen.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

public class OrderViewGroup extends LinearLayout {

    public OrderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public OrderViewGroup(Context context) {
        super(context);
    }

    /**
     * 更改被选中的textView的状态
     */
    public void toggleView(View view){
        // Matches by id rather than by reference: every direct TextView child whose id equals the
        // given view's id gets the selected state, the primary border and the primary text colour,
        // and every other TextView child is reset to the grey border and black_2. Non-TextView
        // children and views nested deeper are skipped.
        int childCount = getChildCount();
        for (int i=0; i < childCount; i++){
            View childAt = getChildAt(i);

            if (childAt instanceof TextView){
                TextView textView = (TextView)childAt;

                if (view.getId() == textView.getId()){

                    textView.setSelected(true);
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_primary_border));
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                }else {
                    textView.setSelected(false);
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_grey_border));
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.black_2));
                }
            }
        }
    }

    public View getSelectedView(){
        // Returns the first direct TextView child, in child order, whose selected flag is set, or
        // null when none is.
        int childCount = getChildCount();
        for (int i=0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof TextView) {
               TextView childTextView = (TextView)childAt;
                if (childTextView.isSelected())
                    return childTextView;
            }
        }
        return null;
    }

}
