/*
 * Parses date text into Date values, formats Date and Calendar values back into text, and computes
 * day, week, month, quarter and year boundaries, either from the current clock or from a given
 * date. Nearly every method builds its own SimpleDateFormat and Calendar, so no formatter is
 * shared between calls. getFirstDayOfMonth, getLastDayOfMonth and compDate change the objects they
 * are given. Parse failures end differently by method: some return null, some 0 or an empty
 * string, and strToDate and getStringToDate fall back to the current time. The cache helpers at
 * the end read and write a value through SpUtil.
 */
package cn.selvolix.customlib.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期各种情况处理的工具类</br>
 *
 */
public class DateUtil {

    /**
     * Patterns used throughout the class. getFormat replaces a null or empty pattern with
     * defaultDateFormat, but fmtDate(Date, String) and dateToStr use whatever pattern they are
     * given.
     */
    public static final String defaultDateFormat = "yyyy-MM-dd";
    public static final String yearMonthHMFormat = "yyyy-MM-dd HH:mm";
    public static final String yearMonthHMSFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String yearMonthFormat = "yyyy-MM";
    public static final String yearFormat = "yyyy";

    /**
     * A null or empty formatStr falls back to yyyy-MM-dd through getFormat.
     */
    public static String getCurDateStr(String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(getFormat(formatStr), Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Parses and re-formats with the same pattern, which normalises the text: a leniently parsed
     * one-digit month or day such as 1 or 5 comes back padded as 01 or 05. A null or empty
     * pwFormat means yyyy-MM-dd for both steps.
     */
    public static String fmtTextDate(String textDate, String pwFormat) {
        SimpleDateFormat fmtSourceDate = new SimpleDateFormat(getFormat(pwFormat), Locale.getDefault());
        // When the text cannot be parsed, getDate returns null and an empty string is returned.
        Date date = getDate(textDate, pwFormat);
        return date == null ? "" : fmtSourceDate.format(date);
    }

    /**
     * Null or empty text returns an empty string before any parsing is tried.
     */
    public static String fmtDefaultDate(String textDate) {
        if (TextUtils.isEmpty(textDate)) {
            return "";
        }
        return fmtTextDate(textDate, defaultDateFormat);
    }

    /**
     * Same flow with yyyy-MM-dd HH:mm. Text that holds only a date does not parse under this
     * pattern, so it also gives an empty string.
     */
    public static String fmtDefaultDateYearMonthHM(String textDate) {
        if (TextUtils.isEmpty(textDate)) {
            return "";
        }
        return fmtTextDate(textDate, yearMonthHMFormat);
    }

    /**
     * Same flow with seconds required. Text that stops at the minutes fails to parse and yields an
     * empty string.
     */
    public static String fmtDefaultDateYearMonthHMS(String textDate) {
        if (TextUtils.isEmpty(textDate)) {
            return "";
        }
        return fmtTextDate(textDate, yearMonthHMSFormat);
    }

    /**
     * Always uses yyyy-MM-dd in the default locale.
     */
    public static String fmtDate(Date date) {
        SimpleDateFormat fmtSourceDate = new SimpleDateFormat(defaultDateFormat, Locale.getDefault());
        return fmtSourceDate.format(date);
    }

    public static String fmtDateYearMonthDayHHMM(Date date) {
        SimpleDateFormat fmtSourceDate = new SimpleDateFormat(yearMonthHMFormat, Locale.getDefault());
        return fmtSourceDate.format(date);
    }

    public static String fmtDateYearMonthDayHHMMSS(Date date) {
        SimpleDateFormat fmtSourceDate = new SimpleDateFormat(yearMonthHMSFormat, Locale.getDefault());
        return fmtSourceDate.format(date);
    }

    /**
     * The pattern goes straight to SimpleDateFormat without getFormat, so a null or empty pwFormat
     * is not replaced by the default here.
     */
    public static String fmtDate(Date date, String pwFormat) {
        SimpleDateFormat fmtSourceDate = new SimpleDateFormat(pwFormat, Locale.getDefault());
        return fmtSourceDate.format(date);
    }

    /**
     * 本月第一天
     */
    public static Calendar getFirstDayOfMonth(Calendar c) {
        // Changes and returns the caller's own Calendar. Only the day of month moves; the time of
        // day is kept.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * Returns null for null or empty text, and also for text that fails to parse, after printing
     * the stack trace. DateFormat.parse reads from the start of the text and need not use all of
     * it, so yyyy-MM-dd text followed by a time still gives that date at midnight.
     */
    public static Date getDate(String textDate, String pwFormat) {
        Date date = null;
        if (textDate != null && !"".equals(textDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat(getFormat(pwFormat), Locale.getDefault());
            try {
                date = sdf.parse(textDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getFormatDate(String d, String pwFormat) {
        // The input is always read as yyyy-MM-dd, whatever pwFormat is. pwFormat only shapes the
        // output. If d cannot be parsed, getDate's null is passed on to fmtDate.
        Date date = getDate(d, defaultDateFormat);
        return fmtDate(date, pwFormat);
    }

    public static Date getDate(String d) {
        d.matches("[\\d]{4}-[\\d]{1,2}-[\\d]{1,2}");
        return getDate(d, defaultDateFormat);
    }

    /**
     * Maps a null or empty pattern to yyyy-MM-dd and passes every other pattern through unchanged.
     */
    private static String getFormat(String pwFormat) {
        return (pwFormat == null || "".equals(pwFormat)) ? defaultDateFormat : pwFormat;
    }

    /**
     * 字符串转换到时间格式

     *
     * @param dateFormat 需要转换的时间格式字符串
     * @param sdate      时间字符串
     * @return Date
     */
    public static Date strToDate(String dateFormat, String sdate) {
        // Unlike getDate, any failure here, including a null sdate, gives the current time instead
        // of null, so callers always receive a Date. The one-argument constructor uses the default
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date dateTime = null;
        try {
            dateTime = formatter.parse(sdate);
        } catch (Exception e) {
            e.printStackTrace();
            dateTime = new Date();
        }
        return dateTime;
    }

    /**
     * 字符串转换到时间格式

     *
     * @param sdate 时间字符串
     * @return Date
     */
    public static Date strToDate(String sdate) {
        // Reads sdate as yyyy-MM-dd. Unparsable text gives the current time.
        return strToDate(defaultDateFormat, sdate);
    }

    /**
     * Date类型转换为Calendar类型

     *
     * @param date
     * @return
     */
    public static Calendar dateToCal(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 字符串转换到时间格式

     *
     * @param date 字符串
     * @return
     */
    public static Calendar strToCal(String date) {
        // Bad text gives a calendar set to now, because strToDate falls back to the current time
        // rather than returning null.
        Date currTime = strToDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currTime);
        return calendar;
    }

    /**
     * The pattern is used as given. Characters in it that are not pattern letters, such as digits
     * and colons, are copied to the output; the getYesterdayEnd family depends on this.
     */
    public static String dateToStr(String dateFormat, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String result = formatter.format(date);
        return result;
    }

    /**
     * 将time时间和当前时间相结合 </br>
     *
     * @param time
     * @return
     */
    public static Date compDate(Date time) {
        // Keeps the year, month and day of time but takes the hour, minute and second from now;
        // the milliseconds stay as they were in time. For a time of 08:00 on some day, a call at
        // 14:30:15 gives that same day at 14:30:15.
        Calendar cal = Calendar.getInstance(); // 当前日期
        Calendar hour = Calendar.getInstance();
        hour.setTime(time);
        hour.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY)); // 时
        hour.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)); // 分
        hour.set(Calendar.SECOND, cal.get(Calendar.SECOND)); // 秒
        // The caller's Date object is also overwritten with the combined value, in addition to the
        // Date that is returned.
        time.setTime(hour.getTimeInMillis());
        return hour.getTime();
    }

    /**
     * 取得当天日期

     *
     * @return
     */
    public static String getToday() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), defaultDateFormat);
    }

    public static String getTodayYearMonth() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        // Chinese characters are not pattern letters, so they are printed literally: the
        // four-digit year, 年, the two-digit month and 月.
        return fmtDate(today.getTime(), "yyyy年MM月");
    }

    /**
     * 取得当天时间年月时分
     *
     * @return
     */
    public static String getTodayHHmm() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), yearMonthHMFormat);
    }

    public static String getTodayHHmmss() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return fmtDate(today.getTime(), yearMonthHMSFormat);
    }

    public static int getToYear() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today.get(Calendar.YEAR);
    }

    public static int getToMonth() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        // Calendar.MONTH counts from 0, so one is added to give 1 for January through 12 for
        // December.
        return today.get(Calendar.MONTH) + 1;
    }

    /**
     * 昨天的日期

     *
     * @return
     */
    public static String getYesterday() {
        Calendar yesterday = Calendar.getInstance();
        // add carries across month and year boundaries, so on the first of a month this gives the
        // last day of the previous month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return fmtDate(yesterday.getTime(), defaultDateFormat);
    }

    public static Date getYesterdayDate() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.getTime();
    }

    /**
     * 获取昨天最后的时间

     *
     * @return
     */
    public static String getYesterdayEnd() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Only the date part comes from the calendar. 23:59:59 contains no pattern letters and is
        // printed literally, so the time is fixed whatever the clock shows.
        return dateToStr("yyyy-MM-dd 23:59:59", yesterday.getTime());
    }

    public static String getYesterdayBefore() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The literal 00:00:00 marks the start of yesterday in the text.
        return dateToStr("yyyy-MM-dd 00:00:00", yesterday.getTime());
    }

    public static String getTodayBefore() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        // Today's date followed by a fixed start-of-day time.
        return dateToStr("yyyy-MM-dd 00:00:00", today.getTime());
    }

    /**
     * 获取当天最后的时间

     */
    public static String getTodayEnd() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 0);
        return dateToStr("yyyy-MM-dd 23:59:59", today.getTime());
    }


    /**
     * 获取前天最后时间

     */
    public static String getBeforeYesEnd() {
        Calendar beforeYes = Calendar.getInstance();
        // Two days back, with the same fixed 23:59:59 time text.
        beforeYes.add(Calendar.DAY_OF_MONTH, -2);
        return dateToStr("yyyy-MM-dd 23:59:59", beforeYes.getTime());
    }

    /**
     * 这周星期一开始时间

     *
     * @return
     */
    public static String getThisWeekStart() {
        Calendar c1 = Calendar.getInstance(); // 当前日期
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday is moved to 8 so that a
        // week runs from Monday to Sunday. The offset 2 - i is -2 on Wednesday (i = 4) and -6 on
        // Sunday; both land on that week's Monday.
        int i = c1.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            i = 8;
        }
        c1.add(Calendar.DAY_OF_MONTH, 2 - i); // 获取本周一的日期
        return fmtDate(c1.getTime(), defaultDateFormat);
    }

    /**
     * 这周最后一天

     *
     * @return
     */
    public static String getThisWeekEnd() {
        Calendar c1 = Calendar.getInstance(); // 当前日期
        // Counts days forward to Sunday: 8 - i is +4 on Wednesday (i = 4) and +1 on Saturday, and
        // Sunday itself stays at 0, so a week ends on Sunday.
        int i = c1.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            i = 0;
        } else {
            i = 8 - i;
        }
        c1.add(Calendar.DAY_OF_MONTH, i); // 获取本周日的日期
        return fmtDate(c1.getTime(), defaultDateFormat);
    }

    /**
     * 上周第一天

     *
     * @return
     */
    public static String getPreviousWeekStart() {
        Calendar c1 = Calendar.getInstance(); // 当前日期
        int i = c1.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            i = 8;
        }
        // The offset is 2 - i - 7, a week back from this week's Monday; Sunday (1) is mapped to 8
        // as in getThisWeekStart. On Wednesday (i = 4) it moves -9 days, to the Monday of the
        // previous week.
        c1.add(Calendar.DAY_OF_MONTH, -1 * (i + 7) + 2); // 获取上周一的日期
        return fmtDate(c1.getTime(), defaultDateFormat);
    }

    /**
     * 上周最后一天

     *
     * @return
     */
    public static String getPreviousWeekEnd() {
        Calendar c1 = Calendar.getInstance(); // 当前日期
        int i = c1.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            i = 8;
        }
        // The offset is 1 - i, which steps back to the most recent Sunday before today. On
        // Wednesday (i = 4) it moves -3 days; Sunday (i = 1) is mapped to 8 and moves -7.
        c1.add(Calendar.DAY_OF_MONTH, -1 * i + 1); // 获取上周日的日期
        return fmtDate(c1.getTime(), defaultDateFormat);
    }

    /**
     * 获得本月第一天的日期

     *
     * @return
     */
    public static String getFirstDayOfCurMonth() {
        Calendar cal = new GregorianCalendar();
        // Only the day is reset, giving the first of the current month in the default time zone.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat(defaultDateFormat, Locale.getDefault());
        String strFirstDay = format.format(cal.getTime());
        return strFirstDay;
    }

    /**
     * 获得本月最后一天的日期 </br>
     *
     * @return
     */
    public static String getLastDayOfCurMonth() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling the day back by one from 1 wraps around within the same month instead of moving
        // into the previous month. It lands on the last day: 30 in a 30-day month, 28 or 29 in
        // February.
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat(defaultDateFormat, Locale.getDefault());
        String strFirstDay = format.format(cal.getTime());
        return strFirstDay;
    }

    /**
     * 取得上一个月

     *
     * @return
     */
    public static String getPreMonth() {
        // Only the year and month are printed, so the day set below matters only for which month
        // add lands in.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        calendar.add(Calendar.MONTH, -1); // 月份减一
        SimpleDateFormat format = new SimpleDateFormat(yearMonthFormat, Locale.getDefault());
        String strFirstDay = format.format(calendar.getTime());
        return strFirstDay;
    }

    /**
     * 上个月第一天

     *
     * @return
     */
    public static String getFirstDayOfPreMonth() {
        // Same steps as getPreMonth with the day printed as well, which is always 01.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        calendar.add(Calendar.MONTH, -1); // 月份减一

        SimpleDateFormat format = new SimpleDateFormat(defaultDateFormat, Locale.getDefault());
        String strFirstDay = format.format(calendar.getTime());
        return strFirstDay;
    }

    /**
     * 上个月第一天

     *
     * @return
     */
    public static String getFirstDayOfPreMonth(String pattern) {
        // Same as getFirstDayOfPreMonth, but with the caller's pattern, which is not defaulted
        // when it is null.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        calendar.add(Calendar.MONTH, -1); // 月份减一
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String strFirstDay = format.format(calendar.getTime());
        return strFirstDay;
    }

    /**
     * 上个月第一天

     *
     * @return
     */
    public static String getFirstDayOfPreMonth(Date time, String pattern) {
        // Here the month is subtracted before the day is set. Calendar.add clamps the day to fit a
        // shorter month (the 31st minus one month into a 30-day month gives the 30th), and setting
        // day 1 afterwards gives the first either way. The time of day from time is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String strFirstDay = format.format(calendar.getTime());
        return strFirstDay;
    }

    /**
     * 下个月第一天

     *
     * @return
     */
    public static String getFirstDayOfNextMonth(Date time, String pattern) {
        // Same order as the previous-month version, one month forward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String strFirstDay = format.format(calendar.getTime());
        return strFirstDay;
    }

    /**
     * 取得上个月的最后一天

     *
     * @return
     */
    public static String getLastDayOfPreMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月第一天
        // One day back from the first of this month is the last day of the previous month, 28 to
        // 31 as the calendar decides.
        calendar.add(Calendar.DAY_OF_MONTH, -1); // 退回一天即上月最后一天
        SimpleDateFormat format = new SimpleDateFormat(defaultDateFormat, Locale.getDefault());
        String strLastDay = format.format(calendar.getTime());
        return strLastDay;
    }

    /**
     * 取得上个月的最后一天

     *
     * @return
     */
    public static String getLastDayOfPreMonth(Date time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.MONTH, -1);
        // getActualMaximum is read after the month change, so it gives the length of the target
        // month. From the 31st of March, add clamps to the 28th of February in a common year, and
        // the maximum of 28 keeps it there.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String strLastDay = format.format(calendar.getTime());
        return strLastDay;
    }

    /**
     * 取得下个月的最后一天

     *
     * @return
     */
    public static String getLastDayOfNextMonth(Date time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.MONTH, 1);
        // Same as getLastDayOfPreMonth, one month forward; a 30-day target month ends on the 30th.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String strLastDay = format.format(calendar.getTime());
        return strLastDay;
    }

    /**
     * 特定月份的最后一天
     *
     * @param c
     * @return
     */
    public static Calendar getLastDayOfMonth(Calendar c) {
        // Changes the caller's Calendar in place. Day 1 rolled back by one wraps to the last day
        // of the same month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.roll(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    /**
     * 取得当年第一天

     */
    public static String getFirstDayOfCurYear() {
        // getYearPlus returns 1 minus the day of the year, for example -40 on day 41, so adding it
        // lands on the first of January. The time of day is kept, but only the date is printed.
        int year_plus = getYearPlus();
        Calendar currCal = Calendar.getInstance();
        currCal.add(Calendar.DAY_OF_MONTH, year_plus);
        Date firstDay = currCal.getTime();
        String strFirstDay = new SimpleDateFormat(defaultDateFormat, Locale.getDefault())
                .format(firstDay);
        return strFirstDay;
    }

    /**
     * 取得当年最后一天

     *
     * @return
     */
    public static String getLastDayOfCurYear() {
        SimpleDateFormat format = new SimpleDateFormat(yearFormat, Locale.getDefault());
        // The year comes from the current clock and the month and day are fixed text.
        return format.format(new Date()) + "-12-31";
    }

    /**
     * 获取年份最后一天

     *
     * @param year
     * @return
     */
    public static String getLastDayOfYear(int year) {
        Calendar cal = Calendar.getInstance();
        // clear resets every field, so after the year is set the calendar stands at the first day
        // of that year at midnight. Rolling DAY_OF_YEAR by -1 wraps inside that year to its last
        // day, day 365 or 366.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.roll(Calendar.DAY_OF_YEAR, -1);
        return fmtDate(cal.getTime());
    }

    /**
     * 获取年份第一天

     *
     * @param year
     * @return
     */
    public static String getFirstDayOfYear(int year) {
        Calendar cal = Calendar.getInstance();
        // After clear, only the year is set, which leaves the first of January at midnight.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        return fmtDate(cal.getTime());
    }

    /**
     * 获到当前季度的第一天

     *
     * @return yyyy-MM-dd
     */
    public static String getFirstDayOfCurSeason() {
        Calendar cal = Calendar.getInstance();
        // The quarter start is built as text from the year and a month range: month 5 falls in 4
        // to 6 and gives the year followed by -04-01.
        int currYear = cal.get(Calendar.YEAR);
        int currMonth = cal.get(Calendar.MONTH) + 1;
        if (currMonth >= 1 && currMonth <= 3)
            return currYear + "-01-01";
        if (currMonth >= 4 && currMonth <= 6)
            return currYear + "-04-01";
        if (currMonth >= 7 && currMonth <= 9)
            return currYear + "-07-01";
        if (currMonth >= 10 && currMonth <= 12)
            return currYear + "-10-01";

        return null;
    }

    /**
     * 获取当前季度的最后一天

     *
     * @return yyyy-MM-dd
     */
    public static String getLastDayOfCurSeason() {
        Calendar cal = Calendar.getInstance();
        int currYear = cal.get(Calendar.YEAR);
        // Quarter ends are fixed text: the 31st for March and December, the 30th for June and
        // September.
        int currMonth = cal.get(Calendar.MONTH) + 1;
        if (currMonth >= 1 && currMonth <= 3)
            return currYear + "-03-31";
        if (currMonth >= 4 && currMonth <= 6)
            return currYear + "-06-30";
        if (currMonth >= 7 && currMonth <= 9)
            return currYear + "-09-30";
        if (currMonth >= 10 && currMonth <= 12)
            return currYear + "-12-31";
        return null;
    }

    /**
     * 取得从今天回到本年第一天需要偏移的天数

     *
     * @return
     */
    private static int getYearPlus() {
        Calendar cd = Calendar.getInstance();
        // 取得今天是本年的第几天
        int day_of_now = cd.get(Calendar.DAY_OF_YEAR);
        // The day of the year counts from 1, so the first of January gives 0 and day 41 gives -40.
        return 1 - day_of_now;
    }

    /**
     * 根据日期取得是本年的第几天

     *
     * @param date
     * @return
     */
    public static int getDayOfYear(Date date) {
        // DAY_OF_YEAR counts from 1: the first of January returns 1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 两个时间之间的天数

     *
     * @param dateFrom
     * @param dateTo
     * @return
     */
    public static int getDays(Date dateFrom, Date dateTo) {
        // Whole days from integer division of the millisecond difference, truncated toward zero:
        // 36 hours gives 1 and -36 hours gives -1. The result is negative when dateTo is earlier,
        // and every day is taken as exactly 24 hours.
        return (int) ((dateTo.getTime() - dateFrom.getTime()) / (24 * 60 * 60 * 1000));
    }

    /**
     * Same arithmetic on boxed values. A null argument throws a NullPointerException when it is
     * unboxed.
     */
    public static int getDays(Long dateFrom, Long dateTo) {
        return (int) ((dateTo - dateFrom) / (24 * 60 * 60 * 1000));
    }

    /**
     * Each add helper works on a new Calendar set to date, so the Date passed in is left
     * unchanged, and a negative amount moves back in time. The 29th of February plus one year is
     * clamped to the 28th.
     */
    public static Date addYear(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, amount);
        return cal.getTime();
    }

    /**
     * Calendar.add keeps the day when it fits and clamps it otherwise: the 31st plus one month
     * into a 30-day month gives the 30th.
     */
    public static Date addMonth(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, amount);
        return cal.getTime();
    }

    /**
     * Adding to DAY_OF_YEAR carries into the year, so two days after the 31st of December is the
     * 2nd of January.
     */
    public static Date addDay(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, amount);
        return cal.getTime();
    }

    public static Date addHour(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, amount);
        return cal.getTime();
    }

    public static Date addMinute(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, amount);
        return cal.getTime();
    }

    /**
     * 根据年份取得第一天

     *
     * @param currYear
     * @return
     */
    public static Date getCurrYearFirst(int currYear) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        // With every field cleared, setting only the year gives the first of January at midnight
        // in the default time zone.
        calendar.set(Calendar.YEAR, currYear);
        return calendar.getTime();
    }

    /**
     * 根据日期取得此年的第一天

     *
     * @param date
     * @return
     */
    public static String getCurrYearFirst(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        calendar.setTime(date);
        // Only the year is taken from date; getCurrYearFirst(int) rebuilds the rest, and the
        // result is printed as yyyy-MM-dd.
        return fmtDate(getCurrYearFirst(calendar.get(Calendar.YEAR)));

    }

    /**
     * 根据日期取得此年的最后一天

     *
     * @param date
     * @return
     */
    public static String getCurrYearLast(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        calendar.setTime(date);
        // Takes the year from date and hands it to getCurrYearLast(int), so the result is the 31st
        // of December of that year.
        return fmtDate(getCurrYearLast(calendar.get(Calendar.YEAR)));

    }

    /**
     * 获得月份第一天

     *
     * @param date
     * @return
     */
    public static String getCurrMonthFirst(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        calendar.setTime(date);
        // The time of day from date is kept, but only the date part is printed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return fmtDate(calendar.getTime());
    }

    /**
     * 获得月份最后一天

     *
     * @param date
     * @return
     */
    public static String getCurrMonthLast(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        calendar.setTime(date);
        // getActualMaximum gives the length of the month that date falls in, 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        return fmtDate(calendar.getTime());
    }

    /**
     * 根据年份取得最后一天

     *
     * @param currYear
     * @return
     */
    public static Date getCurrYearLast(int currYear) {
        Calendar calendar = Calendar.getInstance();
        // 有效防止参数错误
        calendar.clear();
        calendar.set(Calendar.YEAR, currYear);
        // Rolling DAY_OF_YEAR back from 1 wraps to the last day of the same year instead of moving
        // into the year before.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * 结束时间是否早于开始时间

     *
     * @param beginDate
     * @param endDate
     * @return
     */
    public static boolean isDateEndGreaterThanBegin(String beginDate, String endDate) {

        // The dashes are removed and the rest is read as one number, so yyyy-MM-dd text with
        // two-digit fields compares as yyyyMMdd, in calendar order. Any other non-digit character
        // throws NumberFormatException. The method returns true only when end is strictly smaller
        // than begin; equal dates give false.
        Integer begin = Integer.parseInt(beginDate.replace("-", ""));
        Integer end = Integer.parseInt(endDate.replace("-", ""));

        if (end < begin) {
            return true;
        }
        return false;
    }

    /**
     * 已知日期，求间隔日期
     *
     * @param smdate Date 初始日期
     * @param bdate  Date 中间日期
     * @return int 间隔天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero, so a gap under 24 hours counts as 0. Passing the
        // count through String and parseInt throws NumberFormatException if it exceeds the int
        // range.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 计算两个时间相隔的天数

     *
     * @param startTime 毫秒时间戳
     * @param endTime   毫秒时间戳
     * @return
     */
    public static int daysBetween(long startTime, long endTime) {
        // Same arithmetic on raw millisecond timestamps; an endTime earlier than startTime gives a
        // negative count.
        long between_days = (endTime - startTime) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 计算两个时间相隔的天数

     *
     * @param startTime 格式：yyyy-MM-dd
     * @param endTime   格式：yyyy-MM-dd
     * @return 相差天数，startTime比endTime早时，返回为正数，反之为负数
     */
    public static int daysBetween(String startTime, String endTime) {
        // Blank input returns 0, and so does text that fails yyyy-MM-dd parsing; this is the same
        // value two equal dates give. Both dates parse to midnight, so dates two days apart give
        // 2.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return 0;
        SimpleDateFormat sdf = new SimpleDateFormat(defaultDateFormat);
        try {
            Date smdate = sdf.parse(startTime);
            Date bdate = sdf.parse(endTime);
            return daysBetween(smdate, bdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 转化时间格式为显示给用户的格式
     *
     * @param oldStr yyyy-MM-dd HH:mm:ss
     * @return 3分钟前 5小时前 6天前 08-01 2012-01-06
     */
    public static String formatDiscoveryDate(String oldStr) {
        // A null input gives an empty string. An unparsable input gives 0, which makes the age
        // span the whole epoch and sends it to the date branch.
        if (oldStr == null) return "";
        long oldTime = strDateToLong(oldStr);
        long nowTime = System.currentTimeMillis();
        long minute = (nowTime - oldTime) / (60 * 1000);//相差的分钟数
        // Ages of seven days or more are shown as a date cut from the input text itself: positions
        // 0 to 11 give "yyyy-MM-dd " and 5 to 11 give "MM-dd ". Shorter text is cut at its end.
        if (minute >= (7 * 24 * 60)) {
            String newTime;
            Calendar c = Calendar.getInstance();
            c.setTime(strToDate(oldStr));
            // A date from another year keeps its year in the output; a date from the current year
            // is shown without it.
            if (c.get(Calendar.YEAR) != getToYear()) {
                newTime = oldStr.substring(0, Math.min(11, oldStr.length()));
            } else {
                newTime = oldStr.substring(5, Math.min(11, oldStr.length()));
            }
            return newTime;
        } else if (minute < 60) {
            // Under an hour, whole minutes are printed. A time in the future gives a negative
            // count, which also lands in this branch.
            return minute + "分钟前";
        } else if (minute < 24 * 60) {
            // Whole hours, truncated: 150 minutes gives 2.
            return (minute / 60) + "小时前";

        } else {
            // Whole days from 1 to 6: 3000 minutes gives 2.
            return (minute / (24 * 60)) + "天前";
        }
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的日期转换为毫秒时间戳
     *
     * @param strDate
     * @return
     */
    public static long strDateToLong(String strDate) {
        // Null text gives 0 at once, and any parse failure also leaves 0, the epoch, after the
        // stack trace is printed. The pattern requires seconds, so text without them fails.
        if (strDate == null) return 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long longTime = 0;
        try {
            longTime = formatter.parse(strDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longTime;
    }

    public static String formatStrDate(String strDate) {
        // Text that does not parse as yyyy-MM-dd HH:mm:ss is shown as the current time, because
        // strToDate falls back to now.
        return dateToStr("yyyy年MM月dd日 HH时mm分ss秒", strToDate("yyyy-MM-dd HH:mm:ss", strDate));
    }

    public static String dateToWeek(Date datetime) {
        // EEEE gives the full weekday name in the default locale, so the text depends on the
        // device language.
        SimpleDateFormat f = new SimpleDateFormat("EEEE");
        String week = f.format(datetime);
        return week;
    }

    // 返回true就证明第一个大
    public static boolean dateCompare(Date date1, Date date2) {
        return date1.getTime() > date2.getTime();
    }

    public static String toWeek(String strdDate) {
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Replacing 星期 with 周 shortens the Chinese weekday names; names in other languages
            // pass through unchanged. Unparsable text returns an empty string.
            return dateToWeek(sf1.parse(strdDate)).replace("星期", "周");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    * 获得当前日期的当月的第一天
     */
    public static String getMonthFirstDay(String dateString){
        if (TextUtils.isEmpty(dateString)) return "";
        // The year, month and day are cut from fixed positions 0-4, 5-7 and 8-10, so the text must
        // begin with yyyy-MM-dd; shorter or non-numeric text throws. Calendar.set leaves the
        // current time of day in place.
        int year = Integer.parseInt(dateString.substring(0,4));
        int month = Integer.parseInt(dateString.substring(5,7));
        int day = Integer.parseInt(dateString.substring(8,10));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        int minDay = 0;
        calendar.set(year, month - 1, day);
        // For the Gregorian calendar the minimum day of the month is 1, so this sets the first of
        // the month.
        minDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);// 获取本月最小天数
        calendar.set(Calendar.DAY_OF_MONTH, minDay);
        return f.format(calendar.getTime());
    }

    /*
   *获得当前日期的当月的最后一天
    */
    public static String getMonthLastDay(String dateString){
        // Same fixed positions as getMonthFirstDay, but null or empty text throws here instead of
        // returning an empty string.
        int year = Integer.parseInt(dateString.substring(0,4));
        int month = Integer.parseInt(dateString.substring(5,7));
        int day = Integer.parseInt(dateString.substring(8,10));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        int maxDay=0;
        calendar.set(year, month-1, day);
        // The lenient calendar resolves the fields first: day 31 in a 30-day month rolls over into
        // the next month, and that month's length is used. Such text therefore yields the last day
        // of the following month.
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 获取本月最大天数
        calendar.set(Calendar.DAY_OF_MONTH,maxDay);
        return f.format(calendar.getTime());

    }
    /**
     * 取得日期字符串中的年份
     *
     * @param d
     * @return
     */
    public static int getYear(String d) {
        // A time not in this pattern gives 0, as in getMonth and getDay.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);// 年
        int month = calendar.get(Calendar.MONTH) + 1;// 月,注意月份是从0开始算的
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year;
    }

    public static int getMonth(String d) {
        // Same parsing as getYear; the month is returned as 1 to 12.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;// 月,注意月份是从0开始算的
        return month;
    }

    public static int getDay(String d) {
        // Same parsing as getYear; returns the day of the month, 1 to 31.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            date = format.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public static Date getStringToDate(String s) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            // Unlike getYear and the related methods, a parse failure here falls back to now. The
            // HH field is a 24-hour clock.
            date = new Date();
        }
        return date;
    }

    /**
     * 获取指定key的日期差值
     * @param key
     * @return
     */
    public static int getCacheDateInterval(String key) {
        //从缓存的时间到现在的间隔天数
        String value = SpUtil.getUserBookValue(key);
        // The stored value is read as a millisecond timestamp written as text, and a non-numeric
        // value makes parseLong throw. A missing or empty value returns Integer.MAX_VALUE, which
        // is larger than any real interval.
        if (!TextUtils.isEmpty(value)) {
            long time = Long.parseLong(value);
            // daysBetween truncates, so a value stored 30 hours ago gives 1.
            return DateUtil.daysBetween(new Date(time), new Date());
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * getCacheDateInterval parses the value it reads as a millisecond count, so a date meant for
     * that check must be written as decimal millisecond text.
     */
    public static void setCacheDate(String key, String date) {
        SpUtil.putUserBookKeyValue(key, date);
    }

}
