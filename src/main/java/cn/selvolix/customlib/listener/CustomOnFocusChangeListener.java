/*
 * Has the same parameter shape as View.OnFocusChangeListener: a View and a boolean named b.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomOnFocusChangeListener {
    void onFocusChange(View v, boolean b);
}
