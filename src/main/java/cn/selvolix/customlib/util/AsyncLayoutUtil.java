/*
 * Inflates a layout through a new AsyncLayoutInflater on each call, with a null parent, and hands
 * the view to the caller's callback.
 */
package cn.selvolix.customlib.util;

import android.content.Context;

import cn.selvolix.customlib.helper.AsyncLayoutInflater;

import java.util.Arrays;
import java.util.List;

public class AsyncLayoutUtil {
    /**
     * Empty, so noAsync returns false for every input.
     */
    private static final List<String> noAsyncList = Arrays.asList();

    public static void inflate(Context context, int resId, AsyncLayoutInflater.OnInflateFinishedListener callback) {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        asyncLayoutInflater.inflate(resId, null, callback);
    }

    public static boolean noAsync(String ex) {
        return noAsyncList.contains(ex);
    }

}
