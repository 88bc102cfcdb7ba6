/*
 * Callback that passes a double rate, a View, a String code and an int type.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomRateListener {
    void onItemClick(double rate,View view,String code,int type);
}
