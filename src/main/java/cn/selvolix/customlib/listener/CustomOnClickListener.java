/*
 * Click callback that carries the clicked View and an int position p.
 */
package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomOnClickListener {
    /**
     * @param p 位置
     */
    void onClick(View view, int p);
}
