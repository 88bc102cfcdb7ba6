/*
 * Converts dp and sp to whole pixels by scaling with the context's display metrics; the
 * context-free dip2px delegates to the context overload.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.util.TypedValue;

import cn.selvolix.customlib.BaseApp;

/**
 * dp/sp to pixel conversion. Overloads without a Context use the application context from BaseApp.
 */
public class DimensionUtility {

    public static int dip2px(Context context, float dpValue) {
        // The cast truncates rather than rounds: 1dp at density 2.75 gives 2, and 0.3dp at density
        // 1 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int dip2px(float dpValue) {
        return dip2px(BaseApp.getContext(), dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        // sp also applies the user's font scale: 10sp at density 2 and font scale 1.3 gives 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }
}
