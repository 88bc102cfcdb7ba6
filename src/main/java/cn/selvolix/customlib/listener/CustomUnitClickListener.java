/*
 * Callback that passes the clicked View with a double price and a String unit.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomUnitClickListener {
    void onUnitClick(View v, double price, String unit);
}
