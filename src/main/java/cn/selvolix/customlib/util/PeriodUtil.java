package cn.selvolix.customlib.util;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounting periods as ints of the form yyyyMM (January 2024 is 202401), and their display form
 * "yyyy-MM".
 */
public class PeriodUtil {

    /**
     * find() takes the first year-month match anywhere in the text. Greedy month digits make
     * "2024-1-5" read as 202401.
     */
    private static final Pattern YEAR_MONTH = Pattern.compile("(\\d{4})\\D*(\\d{1,2})");

    public static int getPeriod(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, hence the +1: March 2024 gives 202403. The default time
        // zone decides the month.
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Reads the year and month at the start of a date text such as "2024-01", "2024-01-05" or
     * "2024年1月". 0 when the text holds no year and month.
     */
    public static int getPeriod(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Matcher matcher = YEAR_MONTH.matcher(text);
        if (!matcher.find()) {
            return 0;
        }
        // The month is not range-checked: "2024-13" gives 202413.
        return Integer.parseInt(matcher.group(1)) * 100 + Integer.parseInt(matcher.group(2));
    }

    /**
     * 202401 gives "2024-01".
     */
    public static String getDateFromPeriod(int period) {
        // 0, the "no period" value of getPeriod, gives "0000-00".
        return String.format(Locale.US, "%04d-%02d", period / 100, period % 100);
    }

    /**
     * 202401 gives "2024-01" (callers append "-01" for the first day).
     */
    public static String getPeriodByYearAndMonth(int period) {
        return getDateFromPeriod(period);
    }

    /**
     * Months from period2 to period1: getSubMonth(202403, 202401) is 2, the same month gives 0,
     * and an earlier period1 gives a negative count.
     */
    public static Integer getSubMonth(int period1, int period2) {
        // Months since year 0 make the year boundary work: getSubMonth(202401, 202312) is 24289 -
        // 24288 = 1.
        int months1 = (period1 / 100) * 12 + period1 % 100;
        int months2 = (period2 / 100) * 12 + period2 % 100;
        return months1 - months2;
    }
}
