/*
 * Opens option pickers and date/time pickers from the pickerview library with one shared look:
 * title, divider, button colours, centre text colour and a text size of 20. Each method first
 * hides the soft keyboard by casting ctx to Activity, so ctx must be an Activity. Each returns the
 * picker it has already shown. The time helpers all end in the two general show overloads. Those
 * overloads take a six-slot column mask and six labels, ordered year, month, day, hour, minute,
 * second.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.util.SystemUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickViewHelper {

    public static OptionsPickerView show(Context ctx,
                                             String title,
                                             List ops,
                                             OptionsPickerView.OnOptionsSelectListener listener) {
        // Only this overload checks its list; null or empty input shows nothing and returns null,
        // so callers must handle a null picker.
        if (ops == null || ops.isEmpty()) return null;
        // Runs before the picker opens so the keyboard does not cover it; a non-Activity context
        // fails this cast.
        SystemUtil.hideInputKey((Activity) ctx);
        OptionsPickerView op = new OptionsPickerView.Builder(ctx, listener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(ctx, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(ctx, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();
        // A single column; the raw List lets any element type through.
        op.setPicker(ops);
        op.show();
        return op;
    }

    public static <T> OptionsPickerView show(Context ctx,
                                             String title,
                                             List<T> ops1,
                                             List<T> ops2,
                                             OptionsPickerView.OnOptionsSelectListener listener) {
        SystemUtil.hideInputKey((Activity) ctx);
        OptionsPickerView op = new OptionsPickerView.Builder(ctx, listener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(ctx, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(ctx, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();
        // Two independent columns: ops2 does not depend on the item chosen in ops1, and the null
        // third list leaves out the third column.
        op.setNPicker(ops1, ops2, null);
        op.show();
        return op;
    }

    public static <T> OptionsPickerView showPick(Context ctx,
                                                 String title,
                                                 List<T> ops1,
                                                 List<List<T>> ops2,
                                                 OptionsPickerView.OnOptionsSelectListener listener) {
        SystemUtil.hideInputKey((Activity) ctx);
        OptionsPickerView op = new OptionsPickerView.Builder(ctx, listener)
                .setTitleText(title)
                .setDividerColor(ContextCompat.getColor(ctx, R.color.divide_line))
                .setCancelColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setSubmitColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(ctx, R.color.tv_color_main_text))
                .setContentTextSize(20)
                .build();
        // Linked columns: ops2.get(i) holds the second-column choices shown when item i of ops1 is
        // selected.
        op.setPicker(ops1, ops2, null);
        op.show();
        return op;
    }

    /**
     * Opens on date with no range limit. showLabel must have at least six entries, because indexes
     * 0 to 5 are read even when their columns are hidden.
     */
    public static TimePickerView show(Context ctx,
                                      Calendar date,
                                      boolean[] showType,
                                      String[] showLabel,
                                      TimePickerView.OnTimeSelectListener listener) {
        SystemUtil.hideInputKey((Activity) ctx);
        TimePickerView tp = new TimePickerView.Builder(ctx, listener)
                .setType(showType)
                .setLabel(showLabel[0], showLabel[1], showLabel[2], showLabel[3], showLabel[4], showLabel[5])
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(ctx, R.color.divide_line))
                .setContentSize(20)
                .setDate(date)
                .setDecorView(null)
                .build();
        tp.show();
        return tp;
    }

    /**
     * The picker opens on endDate and limits selection to the span from startDate to endDate.
     */
    public static TimePickerView show(Context ctx,
                                      Calendar startDate,
                                      Calendar endDate,
                                      boolean[] showType,
                                      String[] showLabel,
                                      TimePickerView.OnTimeSelectListener listener) {
        SystemUtil.hideInputKey((Activity) ctx);
        TimePickerView tp = new TimePickerView.Builder(ctx, listener)
                .setType(showType)
                .setLabel(showLabel[0], showLabel[1], showLabel[2], showLabel[3], showLabel[4], showLabel[5])
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(ctx, R.color.divide_line))
                .setContentSize(20)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        tp.show();
        return tp;
    }


    /**
     * Year and month columns only, starting at the current moment.
     */
    public static TimePickerView showYearMonth(Context ctx, TimePickerView.OnTimeSelectListener listener) {
        // A fresh Calendar holds the current time in the default time zone.
        Calendar date = Calendar.getInstance();
        return show(ctx,
                date,
                new boolean[]{true, true, false, false, false, false},
                new String[]{"年", "月", "", "", "", ""},
                listener);
    }


    /**
     * Day precision within the given range, opening on endDate.
     */
    public static TimePickerView showYearMonthDay(Context ctx,
                                                  Calendar startDate,
                                                  Calendar endDate,
                                                  TimePickerView.OnTimeSelectListener listener) {
        return show(ctx,
                startDate,
                endDate,
                new boolean[]{true, true, true, false, false, false},
                new String[]{"年", "月", "日", "", "", ""},
                listener);
    }

    /**
     * Same three columns as the ranged version, but opening on today with no range.
     */
    public static TimePickerView showYearMonthDay(Context ctx, TimePickerView.OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        return show(ctx,
                date,
                new boolean[]{true, true, true, false, false, false},
                new String[]{"年", "月", "日", "", "", ""},
                listener);
    }

    /**
     * Adds hour and minute; seconds stay hidden and unlabelled.
     */
    public static TimePickerView showYearMonthDayHHMM(Context ctx, TimePickerView.OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        return show(ctx,
                date,
                new boolean[]{true, true, true, true, true, false},
                new String[]{"年", "月", "日", "时", "分", ""},
                listener);
    }

    /**
     * All six columns visible, each with its own label.
     */
    public static TimePickerView showYearMonthDayHHMMSS(Context ctx, TimePickerView.OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        return show(ctx,
                date,
                new boolean[]{true, true, true, true, true, true},
                new String[]{"年", "月", "日", "时", "分", "秒"},
                listener);
    }


    /**
     * A single year column.
     */
    public static TimePickerView showYear(Context ctx, TimePickerView.OnTimeSelectListener listener) {
        Calendar date = Calendar.getInstance();
        return show(ctx,
                date,
                new boolean[]{true, false, false, false, false, false},
                new String[]{"年", "", "", "", "", ""},
                listener);
    }

    /**
     * 获取默认的最早日期
     *
     * @return 2016-01-01
     */
    public static Calendar getDefaultStartDate() {
        // Returns a new instance each call, so callers may change it without affecting others.
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so 0 is January; hour, minute and second keep the current
        // clock values.
        calendar.set(2016, 0, 1);
        return calendar;
    }

}
