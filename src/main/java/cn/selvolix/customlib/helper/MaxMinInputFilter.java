package cn.selvolix.customlib.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import cn.selvolix.customlib.util.RegularUtil;

/**
 * Limits numeric input to the range [min, max] with at most five decimal places; the defaults 0
 * and 200 are replaced by the constructor.
 */
public class MaxMinInputFilter implements InputFilter {

    private double minNum = 0;
    private double maxNum = 200;

    public MaxMinInputFilter(double min, double max) {
        minNum = min;
        maxNum = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Empty source means a deletion; null keeps that change as it is.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        String tips = "";
        // The candidate is the text the field would hold, the input in place of the replaced part.
        // Example: "12" plus "3" at the end gives "123", which is rejected when max is 100.
        String destSequence = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        String reg = "^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$";
        if (RegularUtil.match(reg, destSequence)) {
            double destNum = Double.parseDouble(destSequence);
            // Above max returns "" to drop the input; otherwise returns the source to keep it.
            // A partial value may still be below min while typing, so min is not checked here.
            tips = destNum > maxNum ? "" : source.toString();
            // The regex never matches ".", so this branch always returns tips unchanged.
            return TextUtils.equals(".", destSequence) ? "0" + tips : tips;

        } else {
            // Only a number ending in a decimal point, such as "1." while still typing, is let
            // through without a range check; other text is dropped.
            return RegularUtil.match("^(([1-9]\\d*)|0)\\.$", destSequence) ? source.toString() : "";
        }

    }
}
