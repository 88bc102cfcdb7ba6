/*
 * Callback that receives a View and a double result through onCaculatorSureClick.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomOnSureListener {
    void onCaculatorSureClick(View view, double result);
}
