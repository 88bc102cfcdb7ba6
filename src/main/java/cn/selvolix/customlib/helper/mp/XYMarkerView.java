/*
 * Chart marker shown over a selected bar: refreshContent fills its single text view from the
 * entry, and getOffset places the marker above the touched point.
 */
package cn.selvolix.customlib.helper.mp;

import android.content.Context;
import android.widget.TextView;

import cn.selvolix.customlib.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Desc: 柱状图点选提示：显示所选柱的月份和金额（X 轴按月，Y 轴按万）
 */
public class XYMarkerView extends MarkerView {

    private final TextView mTvContent;
    private final CustomAxisValueFormatter mXFormatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_MONTH);
    private final CustomAxisValueFormatter mYFormatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_WAN);

    public XYMarkerView(Context context) {
        super(context, R.layout.customlib_marker_view);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is the X value through the END_WITH_MONTH formatter, a full-width colon, then
        // the Y value through the END_WITH_WAN formatter; super runs after setText so the marker
        // is laid out with the new text.
        mTvContent.setText(mXFormatter.getFormattedValue(e.getX(), null) + "：" + mYFormatter.getFormattedValue(e.getY(), null));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally with its bottom edge on the point: a 120×40 px view is
        // shifted by (-60, -40).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
