/*
 * Decides which item views are sticky and which view type sticky views use.
 */
package cn.selvolix.customlib.widget.decoration.sticky;

import android.view.View;

public interface StickyView {
    /**
     * 判断所给view是否为悬停view
     */
    boolean isStickyView(View view);


    int getStickViewType();
}
