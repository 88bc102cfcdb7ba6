/*
 * Opens a date picker set to today. It either writes the chosen date into a TextView as
 * "yyyy-MM-dd" or passes the picked values to a caller's listener.
 */
package cn.selvolix.customlib.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerUtil {

    /**
     * Static, so every dialog shares it. On API 19 and below it flips after each callback, which
     * means only every other callback writes the text.
     */
    private static boolean datepicka = true;

    public static final void showDatePicker(final Context context, final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (datepicka && tv != null) {
                    Calendar c = Calendar.getInstance();
                    // monthOfYear is zero-based like Calendar's month, so it goes straight into
                    // set. The time of day stays current, but the format drops it.
                    c.set(year, monthOfYear, dayOfMonth);
                    tv.setText(DateUtil.fmtDate(c.getTime(), "yyyy-MM-dd"));
                }
                //API 19及以下交替忽略回调
                if (Build.VERSION.SDK_INT <= 19)
                    datepicka = !datepicka;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * The caller's listener gets the raw picker values, with a zero-based month and no API 19
     * toggling.
     */
    public static final void showDatePicker(final Context context, DatePickerDialog.OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, callBack, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
