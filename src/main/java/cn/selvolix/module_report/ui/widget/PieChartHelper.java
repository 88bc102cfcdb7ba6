/*
 * Sets up an MPAndroidChart PieChart to show percentage slices, and fills it from a list of
 * PieEntry values. One shared instance comes from getInstance, and it keeps no state of its own.
 * setChartStyle sets the hole, the centre text, rotation, the entry animation and the legend.
 * setData wraps the entries in a dataset with outside value lines and a fixed colour palette, then
 * formats values as percentages, installs the data, clears any highlight and redraws.
 */
package cn.selvolix.module_report.ui.widget;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class PieChartHelper {
    /**
     * Created lazily by getInstance and never replaced; it holds no other state, so one instance
     * can style and fill any number of charts.
     */
    private static PieChartHelper mBarChartManager;
    private PieChartHelper(){}

    /**
     * 获取单例的ChartManager
     */
    public static PieChartHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each building one.
        if (mBarChartManager == null) {
            synchronized (PieChartHelper.class) {
                if (mBarChartManager == null) {
                    mBarChartManager = new PieChartHelper();
                }
            }
        }
        return mBarChartManager;
    }

    /**
     * 设置图表样式
     */
    public void setChartStyle(Context context, PieChart mChart) {
        // Slices show each entry's share of the sum instead of its raw value, e.g. entries 30 and
        // 10 become 75 and 25; the PercentFormatter in setData relies on this.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);

        mChart.setDrawEntryLabels(false);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleColor(Color.WHITE);
        // Both radii are percentages of the pie radius; the transparent circle at 61 against a
        // hole of 58 leaves a 3% translucent ring around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setCenterTextColor(Color.RED);
        mChart.setCenterTextSize(24f);


        // Runs a 1400 ms vertical reveal each time this method is called.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        l.setWordWrapEnabled(true);//折行
        // This legacy position call runs after the alignment and orientation calls above, and the
        // library derives those settings from it, so this line decides where the legend sits.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        l.setEnabled(true);


        //不显示语句标签
        mChart.setDrawEntryLabels(false);
        // Entry labels are switched off, so this colour and size only take effect if labels are
        // switched back on.
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);

    }

    /**
     * 设置图表数据
     */
    public void setData(PieChart mChart, ArrayList<PieEntry> pieEntries, double total) {


        // The dataset label is left empty so the legend shows only the per-entry labels.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(3f);
        //设置选中的气泡突出长度
        dataSet.setSelectionShift(5f);

        dataSet.setValueLineColor(Color.BLUE);
        // The value line starts at 80% of the radius; the first segment is 0.3 and the second 0.4
        // in chart proportion units; these lines matter because values are drawn outside the
        // slices.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);


        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);



        // The five library palettes plus holo blue are joined in a fixed order; slice i takes
        // colour i, and the dataset wraps back to the start when there are more slices than
        // colours.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Appends a percent sign to the values that setUsePercentValues already turned into
        // shares.
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.RED);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Highlights are cleared just above so a slice chosen in the old data is not left pulled
        // out; invalidate then redraws with the new data.
        mChart.invalidate();

    }
}
