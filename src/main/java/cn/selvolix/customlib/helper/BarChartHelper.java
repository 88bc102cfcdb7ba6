/*
 * Configures an MPAndroidChart BarChart with a fixed look and fills it with one dataset.
 * setChartStyle sets the selection listener, axes, legend and marker, then calls setData with 12
 * bars. On first use setData builds a new BarData; on later calls it replaces the values of the
 * chart's first dataset. The helper is a process-wide singleton that keeps no state beyond its own
 * instance, so one instance can style any number of charts.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.mp.CustomAxisValueFormatter;
import cn.selvolix.customlib.helper.mp.XYMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class BarChartHelper {
    private static BarChartHelper mBarChartManager;


    private BarChartHelper() {
    }
    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static BarChartHelper getInstance() {
        if (mBarChartManager == null) {
            synchronized (BarChartHelper.class) {
                if (mBarChartManager == null) {
                    mBarChartManager = new BarChartHelper();
                }
            }
        }
        return mBarChartManager;
    }

    /**
     * 设置图表样式。
     */

    public void setChartStyle(Context context, final BarChart mChart) {

        //点击图表展示数据
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            // One RectF per listener is reused on every selection, so getBarBounds fills it in
            // place instead of allocating a new one.
            RectF mOnValueSelectedRectF = new RectF();
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Returns early on a null entry, because the BarEntry cast and getPosition below
                // both need one.
                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                mChart.getBarBounds((BarEntry) e, bounds);
                MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);
                // The point from getPosition comes from MPPointF's pool and is handed back here so
                // the pool can reuse it.
                MPPointF.recycleInstance(position);

            }

            @Override
            public void onNothingSelected() {

            }
        });


        mChart.setDrawBarShadow(false);
        //是否绘制在柱状图上面
        mChart.setDrawValueAboveBar(true);
        //不显示描述
        mChart.getDescription().setEnabled(false);
        //最大可见度数
        mChart.setMaxVisibleValueCount(12);
        //设置不可双指缩放
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        //不绘制网格背景
        mChart.setDrawGridBackground(false);

        //X 轴
        CustomAxisValueFormatter formatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_MONTH);
        XAxis xAxis = mChart.getXAxis();//获取到X轴线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawGridLines(false);
        // Granularity 1 with 12 labels gives one label per whole x value, matching the x positions
        // 1 to 12 that setData produces.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12);
        CustomAxisValueFormatter yAxisValueFormatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_WAN);
        YAxis axisLeft = mChart.getAxisLeft();
        // Three left-axis labels; passing false lets the chart pick round values instead of
        // forcing exactly three evenly spaced ones.
        axisLeft.setLabelCount(3, false);
        axisLeft.setValueFormatter(yAxisValueFormatter);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Keeps 10 percent of the axis range as headroom above the tallest bar; with the minimum
        // fixed at 0, bars always start at the baseline.
        axisLeft.setSpaceTop(10);//距离顶部
        axisLeft.setAxisMinimum(0f);

        //设置图例
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        //设置右侧轴作用不大
        mChart.getAxisRight().setEnabled(false);

        //设置markerView
        XYMarkerView mv = new XYMarkerView(context);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        //设置数据
        setData(context, mChart, 12);

    }

    /**
     * Builds count entries at x = 1..count with random heights in [0, 1), so count 12 gives x
     * values 1 to 12 and count 0 or less gives an empty list. If the chart already has a dataset,
     * only the values of dataset 0 are swapped, and the data and chart are told to recompute,
     * keeping the colours set earlier. Otherwise a new styled dataset is attached.
     */
    public void setData(Context context, BarChart mChart, int count) {
        List<BarEntry> values = new ArrayList<>();
        for (int i = 1; i < count + 1; i++) {
            float mul = 1f;

            float val = (float) (Math.random() * mul);

            if (Math.random() * 100 < 25) {
                values.add(new BarEntry(i, val));
            } else {
                values.add(new BarEntry(i, val));
            }
        }

        BarDataSet set1;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            // The cast holds because dataset 0 is always created as a BarDataSet by the else
            // branch.
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            set1 = new BarDataSet(values, "The year 2017");
            set1.setDrawIcons(false);
            // The two colours repeat bar by bar: x = 1 is blue, x = 2 green, x = 3 blue again.
            set1.setColors(new int[]{ContextCompat.getColor(context, R.color.blue), ContextCompat.getColor(context, R.color.amount_green)});
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A width of 0.9 x units leaves a 0.1 gap between neighbouring bars spaced one unit
            // apart.
            data.setBarWidth(0.9f);
            mChart.setData(data);
        }
    }
}
