/**
 * Stand-in for the lock library's pattern helper (com.lib.lock, not served). Plain stand-in: turns
 * a drawn pattern into a string and compares it with the saved one.
 */
package com.lib.lock.gesture.utils;

import android.text.TextUtils;

import com.lib.lock.gesture.content.SPManager;
import com.lib.lock.gesture.widget.LockPatternView;

import java.util.List;

public class LockPatternUtil {

    /**
     * The cells' indexes (0-8, row by row) in drawing order, e.g. "0124"; empty for no cells.
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                sb.append(cell.getIndex());
            }
        }
        return sb.toString();
    }

    /**
     * True when a pattern is saved and the drawn one is the same.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = SPManager.getInstance().getPattern();
        return !TextUtils.isEmpty(saved) && TextUtils.equals(saved, patternToString(pattern));
    }
}
