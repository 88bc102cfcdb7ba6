/*
 * Treats a view as sticky only when its tag is Boolean true, and reports sticky view type 0.
 */
package cn.selvolix.customlib.widget.decoration.sticky;

import android.view.View;

public class ExampleStickyView implements StickyView {
    @Override
    public boolean isStickyView(View view) {

        Object tag = view.getTag();
        if (tag == null) return false;
        return (Boolean) tag;
    }

    @Override
    public int getStickViewType() {
        return 0;
    }
}
