/*
 * Shows a support-phone line. The two-argument constructor inflates the layout and fills its text
 * view with the label, a full-width colon and the phone number from string resources, coloured
 * with colorPrimary through SpannableUtils. The one-argument constructor inflates nothing.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;

public class KeFuTelView extends FrameLayout {
    public KeFuTelView(Context context) {
        super(context);
    }

    public KeFuTelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_ke_fu_tel_view, this);
        TextView tvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        tvKeFuTel.setText(SpannableUtils.getBuilder(getResources()
                .getString(R.string.kefu_pohne))
                .append("：")
                .append(getResources().getString(R.string.zhang_wang_phone_num))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .create());
    }
}
