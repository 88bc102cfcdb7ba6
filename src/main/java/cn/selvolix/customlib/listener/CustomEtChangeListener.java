/*
 * Callback contract that hands over a View together with a double value named left.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomEtChangeListener {
    void onClick(View view, double left);
}
