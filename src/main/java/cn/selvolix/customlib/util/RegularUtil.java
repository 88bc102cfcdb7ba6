package cn.selvolix.customlib.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each check compiles its pattern on every call through match; empty or null input is rejected
 * before any pattern runs.
 */
public class RegularUtil {
    public static final String REAL_REGULAR_NUM = "^[-+]?[0-9]+(\\.[0-9]+)?$";
    /**
     * Digits with at least one nonzero digit, so "0" and "000" fail while leading zeros pass, e.g.
     * "007" matches. No sign or decimal point is accepted.
     */
    public static final String REAL_REGULAR_POSITIVE_NUM = "^[0-9]*[1-9][0-9]*$";
    public static final String DA_YU_DENG_YU_LING_PATTERN = "^[0-9]+(\\.\\d+)?$";
    /**
     * Accepts "0.5", "0.05" and "12.30" but rejects "0", "0.0" and "012", because a leading 0 must
     * be followed by a point and a fraction containing a nonzero digit.
     */
    public static final String DA_YU_LING_PATTERN = "^(0\\.\\d*[1-9]\\d*|[1-9]\\d*(\\.\\d+)?)$";
    public static final String REAL_REGULAR = "^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$";//只有小数点后面最多5位的数字
    public static final String REAL_REGULAR_NUM_ZI_MU = "^[0-9a-zA-Z]+$";//只有数字和字母
    public static final String REAL_REGULAR_HAN_ZI_ZI_MU = "^[A-Za-z\\u4e00-\\u9fa5]*$";//只有汉字和字母
    public static final String EMAIL_PATTERN = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
    /**
     * Inside a character class the pipe is a literal, so "1|..." also matches the second position;
     * total length is 11 digits.
     */
    public static final String MOBILE_PATTERN = "^1[3|4|5|6|7|8][0-9]\\d{8}$";

    /**
     * 是否是整形数字
     *
     * @param numStr
     * @return
     */
    public static boolean IsIntNumber(String numStr) {
        return match(REAL_REGULAR_POSITIVE_NUM, numStr);
    }

    /**
     * 是正数、负数或0数
     *
     * @param numStr
     * @return
     */
    public static boolean IsPNDNumber(String numStr) {
        return match(REAL_REGULAR_NUM, numStr);
    }

    /**
     * 是否大于0
     *
     * @param numStr
     * @return
     */
    public static boolean IsDaYuLing(String numStr) {
        return match(DA_YU_LING_PATTERN, numStr);
    }

    /**
     * 是否只包含汉字和字母
     *
     * @param checkStr
     * @return
     */
    public static boolean isHanziOrZimu(String checkStr) {
        return match(REAL_REGULAR_HAN_ZI_ZI_MU, checkStr);
    }

    /**
     * 字符串长度是否小于等于某个数字
     *
     * @param checkStr
     * @param max
     * @return
     */
    public static boolean lengthIsRight(String checkStr, int max) {
        // Throws NullPointerException on null input, unlike match, which returns false.
        return checkStr.length() <= max;
    }

    /**
     * 字符串长度是否在某个区间
     *
     * @param checkStr
     * @param min
     * @param max
     * @return
     */
    public static boolean lengthIsRight(String checkStr, int min, int max) {
        return checkStr.length() <= max && checkStr.length() >= min;
    }

    /**
     * 参数数值是否在某个区间
     *
     * @param value
     * @param min
     * @param max
     * @return
     */
    public static boolean valueIsRight(Double value, int min, int max) {
        // Auto-unboxing throws NullPointerException when value is null; both bounds are inclusive.
        return value >= min && value <= max;
    }

    /**
     * Email地址是否合法
     *
     * @param pattern
     * @return
     */
    public static boolean emailIsRight(String pattern) {
        return match(EMAIL_PATTERN, pattern);
    }

    /**
     * 手机号地址是否合法
     *
     * @param pattern
     * @return
     */
    public static boolean mobileIsRight(String pattern) {
        return match(MOBILE_PATTERN, pattern);
    }

    public static boolean match(String pattern, String searchStr) {
        if (TextUtils.isEmpty(searchStr)) return false;
        return Pattern.compile(pattern).matcher(searchStr).matches();
    }

    /**
     * 判断是否为数字
     *
     * @param content
     * @return
     */
    public static boolean isNumeric(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // The empty check repeats the one inside match; the result is the same either way.
        return RegularUtil.match(REAL_REGULAR_NUM, content);
    }

    /**
     * 判断是否包含汉字
     *
     * @param msg
     * @return
     */
    public static boolean isChinese(String msg) {
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        // Uses find, so one CJK character anywhere is enough; null input throws instead of
        // returning false.
        Matcher m = pattern.matcher(msg);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }
}
