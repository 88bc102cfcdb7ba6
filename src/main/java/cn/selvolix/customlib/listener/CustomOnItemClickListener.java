package cn.selvolix.customlib.listener;

import android.view.View;

public interface CustomOnItemClickListener {
    /**
     * @param position 位置
     * @param type 点击类别
     */
    void onItemClick(int position, View view, int type);
}
