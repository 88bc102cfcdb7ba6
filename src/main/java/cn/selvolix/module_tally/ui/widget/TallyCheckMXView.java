/*
 * Inflates one of two detail-row layouts and looks up its SuperMenuItemView. The single-line
 * layout is used when singleLine is true, and the choice is fixed at construction.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

public class TallyCheckMXView extends FrameLayout {

    SuperMenuItemView miv;

    public TallyCheckMXView(Context context, boolean singleLine) {
        super(context);
        if (singleLine) {
            inflate(context, R.layout.widget_tally_check_mx_view_singleline, this);
        } else {
            inflate(context, R.layout.widget_tally_check_mx_view, this);

        }
        initView();
        initEvent();
    }



    private void initView() {
        miv = (SuperMenuItemView) findViewById(R.id.miv);
    }

    private void initEvent() {
    }
}
