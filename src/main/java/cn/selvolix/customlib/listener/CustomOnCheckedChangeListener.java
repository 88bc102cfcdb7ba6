/*
 * Mirrors CompoundButton's checked-change callback, with an extra leading int position argument.
 */
package cn.selvolix.customlib.listener;

import android.widget.CompoundButton;

public interface  CustomOnCheckedChangeListener {

    void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);

}
