/*
 * Lists staff members for a RecyclerView with section-title rows mixed in. A Staff whose user id
 * is "-1" acts as a title and shows only its user name; every other entry shows name and mobile,
 * reports taps to the listener, and shows a master icon when isMaster is true.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;

import java.util.List;

public class StaffListAdapter extends BaseQuickAdapter<Staff> {

    public StaffListAdapter(Context context, List<Staff> mList, CustomOnItemClickListener listener) {
        super(context, mList, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals accepts a null user id and treats it as not equal, so such entries
        // render as staff rows.
        if (TextUtils.equals(mList.get(position).getUserId(), "-1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0://title
                return R.layout.item_staff_title;

            case 1://staff_name
                return R.layout.setting_item_staff;
        }
        return -1;
    }

    /**
     * Title rows get the Boolean tag true and staff rows false, letting code that reads itemView
     * tags separate them.
     */
    @Override
    protected void onViewHolderCreated(ViewHolder viewHolder, View itemView, int viewType) {
        switch (viewType) {
            case 0:
                viewHolder.itemView.setTag(true);
                break;

            case 1:
                viewHolder.itemView.setTag(false);
                break;
        }
    }

    @Override
    public void convert(ViewHolder holder, final Staff item, final int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                holder.setText(R.id.tv_title, item.getUserName());
                break;

            case 1:
                holder.setText(R.id.tv_staff_name, item.getUserName());
                holder.setText(R.id.tv_mobile, item.getMobile());
                // Taps report the bound position with action code 0.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
                // Visibility is set in both branches because a recycled holder may still show the
                // icon from an earlier master row.
                if (item.isMaster()) {
                    holder.setVisible(R.id.iv_user_state, true);
                    holder.setImageResource(R.id.iv_user_state, R.drawable.icon_master_user);
                } else {
                    holder.setVisible(R.id.iv_user_state, false);
                }
                break;
        }
    }
}
