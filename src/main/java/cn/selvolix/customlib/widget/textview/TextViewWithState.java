/*
 * A text view with two looks: the selected state shows the primary-colour border and text, and
 * every other value shows the grey border and main text colour, which the constructor also
 * applies.
 */
package cn.selvolix.customlib.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selvolix.customlib.R;

public class TextViewWithState extends AppCompatTextView {

    public static final int STATE_SELECTED = 1;
    public static final int STATE_DEFAULT = 0;
    /**
     * Starts at 0, which equals STATE_DEFAULT and matches the look the constructor sets.
     */
    private int currentState ;
    public TextViewWithState(Context context) {
        this(context, null);
    }

    public TextViewWithState(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.shape_grey_border);
        setTextColor(getResources().getColor(R.color.tv_color_main_text));
    }

    /**
     * This overloads the platform setSelected(boolean) rather than overriding it. Any value other
     * than STATE_SELECTED, including unknown ones, gets the default look, but the raw value is
     * still stored and is what getTextViewState returns.
     */
    public void setSelected(int state){
        currentState = state;
        if (state == STATE_SELECTED) {
            setBackgroundResource(R.drawable.shape_primary_border);
            setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            setBackgroundResource(R.drawable.shape_grey_border);
            setTextColor(getResources().getColor(R.color.tv_color_main_text));
        }
    }

    public int getTextViewState(){
        return currentState;
    }


}
