/*
 * Binds message items to setting_item_message, showing each message's content as the title and its
 * create time as "yyyy-MM-dd HH:mm". Row clicks go to the listener given to the base class.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.MessageList;

import java.util.List;

public class MessageCenterListAdapter extends BaseQuickAdapter<MessageList.Message> {

    public MessageCenterListAdapter(Context context, List<MessageList.Message> data, CustomOnItemClickListener itemClickListener) {

        // The row layout is passed to the base class, which inflates it for every row.
        super(context, data, itemClickListener, R.layout.setting_item_message);
    }

    @Override
    public void convert(ViewHolder holder, MessageList.Message model, int position) {
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        tvTitle.setText(model.getContent());
        tvDate.setText(DateUtil.fmtTextDate(model.getCreateTime(),"yyyy-MM-dd HH:mm"));

        // Attaches the shared item click listener to this holder on every bind.
        holder.setOnItemClickListener(mItemClickListener);
    }
}
