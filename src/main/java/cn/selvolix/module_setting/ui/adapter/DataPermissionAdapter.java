/*
 * Binds a mixed permission list of UserAuthItems with three row kinds. Items whose itemType is -1
 * become section titles; items flagged isMgData become rows with a selected mark; all others
 * become name-and-info rows. getItemViewType picks the kind, getLayoutId maps it to a layout,
 * onViewHolderCreated tags the row view, and convert fills it. Clicks on the non-title rows are
 * sent to mItemClickListener with the bound position and what 0.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;

import java.util.List;

public class DataPermissionAdapter extends BaseQuickAdapter<UserAuthItem> {
    public DataPermissionAdapter(Context context, List<UserAuthItem> list, CustomOnItemClickListener itemClickListener) {
        super(context, list, itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        UserAuthItem item = mList.get(position);
        // The title check comes first, so a title item is shown as a title even if it is also
        // flagged isMgData.
        if (item.getItemType() == -1) {
            return 0;
        }
        if (item.isMgData()) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getLayoutId(int itemType) {
        switch (itemType) {
            case 0:
                return R.layout.item_common_title;
            case 1:
                return R.layout.item_miv_center_two_tv;
            case 2:
                return R.layout.item_permission_mg_data;
        }
        // Only reached for a type other than 0, 1 or 2, which getItemViewType never returns.
        return -1;
    }

    @Override
    protected void onViewHolderCreated(final ViewHolder holder, View contentView, int viewType) {

        switch (viewType) {
            case 0:
                // A Boolean tag on the row view is true for title rows only.
                holder.itemView.setTag(true);
                break;
            case 1:
            case 2:
                holder.itemView.setTag(false);
                break;
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, final UserAuthItem item, final int position) {
        // The row kind is worked out again from the position, using the same rules as
        // getItemViewType.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            viewHolder.setText(R.id.tv_title, item.getModuleName());
        } else if (itemType == 1) {
            SuperMenuItemView miv_item = (SuperMenuItemView) viewHolder.getView(R.id.miv_item);
            miv_item.setCenterLeftTextString(item.getModuleName());
            // The right text is a count for basic data, or the own status otherwise.
            miv_item.setCenterRightTextString(getInfo(item));
            viewHolder.setOnItemClickListener(mItemClickListener);

            // Position is captured at bind time, so clicks report the index this row was last
            // bound with.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener != null) {

                        mItemClickListener.onItemClick(position, v, 0);
                    }
                }
            });
        } else if (itemType == 2) {

            viewHolder.setText(R.id.tv_name, item.getModuleName());
            // The check mark shows whenever own is a non-empty string.
            viewHolder.setVisible(R.id.iv_is_select, !TextUtils.isEmpty(item.getOwn()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener != null) {

                        mItemClickListener.onItemClick(position, v, 0);
                    }
                }
            });
        }

    }

    private String getInfo(UserAuthItem item) {
        if (item.isBasicData()) {

            // The number is parsed as an int, so a null or non-numeric value throws
            // NumberFormatException.
            return ViewUtil.getString(R.string.setting_ji_ge, Integer.parseInt(item.getNumber()));
        } else {

            return OperateAuthAdapter.getOwnStatus(item);
        }
    }
}
