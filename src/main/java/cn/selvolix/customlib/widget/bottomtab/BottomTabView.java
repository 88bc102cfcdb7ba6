package cn.selvolix.customlib.widget.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 底部导航栏：横向排列的 {@link BottomTabUnitView}，同一时间只有一个处于选中状态
 * <p>
 * The tabs are the BottomTabUnitView children declared in the layout (they may sit inside nested
 * containers). Click handling stays with the caller, which reports the clicked id through tabClick.
 */
public class BottomTabView extends LinearLayout {

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 选中 id 对应的标签，其余标签取消选中；id 不属于任何标签时全部取消选中
     */
    public void tabClick(int id) {
        selectTab(this, id);
    }

    /**
     * Searches nested ViewGroups so tabs inside wrappers are found. The children of a tab itself
     * are not searched.
     */
    private void selectTab(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Every tab gets setState, so the previous selection is cleared in the same pass.
            if (child instanceof BottomTabUnitView) {
                ((BottomTabUnitView) child).setState(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                selectTab((ViewGroup) child, id);
            }
        }
    }
}
