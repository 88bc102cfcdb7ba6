/*
 * An InputFilter for numeric text fields. On every edit it builds the text that would result and
 * checks it against a sign, digits, point, digits pattern. It then accepts the edit, shortens the
 * inserted text, or refuses the edit. The limits are fixed at construction, and both the
 * acceptance test and the trimming loop go through the same isValid check.
 */
package cn.selvolix.customlib.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入过滤器：限制小数位数和整数位数
 * <p>
 * The text that would result from an edit must read as an optional leading "-", at most
 * mIntegerLength digits, and, when decimals are allowed, a "." followed by at most mDecimalLength
 * digits. Anything else (letters, thousand separators, a second point) is refused. When the whole
 * inserted text does not fit, the longest leading part of it that fits is kept, so setText with too
 * many decimals is cut rather than cleared.
 */
public class NumInputFilter implements InputFilter {
    /**
     * 默认小数位数
     */
    private static final int DEFAULT_DECIMAL_LENGTH = 2;
    /**
     * 整数位数不限
     */
    private static final int NO_LIMIT = -1;

    private final int mDecimalLength;
    private final int mIntegerLength;

    public NumInputFilter() {
        this(DEFAULT_DECIMAL_LENGTH);
    }

    /**
     * @param decimalLength 小数位数，0 表示只能输入整数
     */
    public NumInputFilter(int decimalLength) {
        this(decimalLength, NO_LIMIT);
    }

    /**
     * @param decimalLength 小数位数，0 表示只能输入整数
     * @param integerLength 整数位数
     */
    public NumInputFilter(int decimalLength, int integerLength) {
        // Negative decimal counts become 0, which means integers only; the integer count is kept
        // as given.
        this.mDecimalLength = Math.max(0, decimalLength);
        this.mIntegerLength = integerLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        // An empty insertion is a deletion. If the shortened text fails, for example removing the
        // point from "12.34" with a 3-digit integer limit, the loop below has nothing to try and
        // the "." is put back.
        String insert = source.subSequence(start, end).toString();
        if (isValid(before + insert + after)) {
            // null keeps the source as it is
            return null;
        }
        // Keep the longest leading part of the insertion that still gives a valid number.
        for (int len = insert.length() - 1; len >= 0; len--) {
            // Example with 2 decimals: typing "45" after "12.3" fails as "12.345", then "4" gives
            // "12.34" and is returned. When len reaches 0, the edit becomes a plain deletion of
            // the replaced range.
            String part = insert.substring(0, len);
            if (isValid(before + part + after)) {
                return part;
            }
        }
        // Nothing fits: keep the replaced text so the edit is refused
        return dest.subSequence(dstart, dend);
    }

    /**
     * Empty text, "-", "." and "5." all pass, so partial numbers can be typed; any point is
     * refused when mDecimalLength is 0.
     */
    private boolean isValid(String text) {
        int index = 0;
        int length = text.length();
        if (index < length && text.charAt(index) == '-') {
            index++;
        }
        int integerDigits = 0;
        while (index < length && Character.isDigit(text.charAt(index))) {
            integerDigits++;
            index++;
        }
        if (mIntegerLength != NO_LIMIT && integerDigits > mIntegerLength) {
            return false;
        }
        if (index == length) {
            return true;
        }
        if (text.charAt(index) != '.' || mDecimalLength == 0) {
            return false;
        }
        index++;
        int decimalDigits = 0;
        while (index < length && Character.isDigit(text.charAt(index))) {
            decimalDigits++;
            index++;
        }
        return index == length && decimalDigits <= mDecimalLength;
    }
}
