/*
 * Holds the text view of a sticky letter header, looked up once so binding only sets its text.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;

/**
 * 拼音分组列表的吸顶分组头，显示首字母
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = (TextView) itemView.findViewById(R.id.tv_header);
    }
}
