/*
 * Walks a tree of nested layouts so that one TextViewWithState, found by id, holds state 1 and any
 * other that held state 1 is set back to 0.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.selvolix.customlib.widget.textview.TextViewWithState;

public class StateTextViewViewGroup extends LinearLayout {

    public StateTextViewViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextViewViewGroup(Context context) {
        super(context);
    }

    /**
     * 更新TextView的选中状态
     * @param id 指定id的TextView为选中状态
     */
    public void setTextViewSelected(int id){
        setTextViewSelected(this,id);
    }

    /**
     * 遍历所有的TextViewWithState并更新状态
     */
    public void setTextViewSelected(ViewGroup viewGroup , int id){

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);

            if (childAt instanceof TextViewWithState){
                TextViewWithState textViewWithState = (TextViewWithState) childAt;
                // If the target already has state 1, the loop at this level stops, so siblings
                // after it at that level are not visited; a parent level that recursed here still
                // continues.
                if (childAt.getId()==id && textViewWithState.getTextViewState() == 1)
                    return;
                if (childAt.getId()==id){
                    textViewWithState.setSelected(1);
                }else {
                    // Only views in state 1 are reset, so any other state value is left as it is.
                    if (textViewWithState.getTextViewState() == 1)
                        textViewWithState.setSelected(0);
                }
            }else if (childAt instanceof ViewGroup){
                // Descends into nested groups so that TextViewWithState views at any depth are
                // reached.
                setTextViewSelected((ViewGroup)childAt,id);
            }
        }
    }

}
