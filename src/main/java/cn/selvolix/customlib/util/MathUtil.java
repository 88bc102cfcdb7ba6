package cn.selvolix.customlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on doubles, so sums such as 0.1 + 0.2 give 0.3 instead of
 * 0.30000000000000004.
 */
public class MathUtil {

    /**
     * Digits kept after the decimal point by div.
     */
    private static final int DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 stays exactly 0.1. NaN or infinite
        // arguments throw NumberFormatException in all four methods.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounded half-up to 10 decimals. A zero divisor gives 0 instead of throwing.
     */
    public static double div(double v1, double v2) {
        // Matches both 0.0 and -0.0.
        if (v2 == 0) {
            return 0;
        }
        // div(1, 3) gives 0.3333333333.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
