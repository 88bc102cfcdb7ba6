/*
 * Lists business-data items for a RecyclerView as title rows and selectable rows, where tapping a
 * selectable row toggles whether the item is owned. The toggle is written straight into the item
 * object and the row is redrawn, rather than being reported through the click listener.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.AuthBizDataItem;

import java.util.List;

public class UserAuthBizDataAdapter extends BaseQuickAdapter<AuthBizDataItem> {

    public UserAuthBizDataAdapter(Context context, List<AuthBizDataItem> mList, CustomOnItemClickListener mItemClickListener) {
        super(context, mList, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // item type -1 marks a section title
        if (mList.get(position).getItemType() == -1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_common_title;

            case 1:
               return R.layout.item_permission_mg_data;
            default:
                return -1;
        }
    }

    /**
     * Title rows get the tag true and data rows false, for code that inspects itemView tags.
     */
    @Override
    protected void onViewHolderCreated(ViewHolder holder, View itemView, int viewType) {
        switch (viewType) {
            case 0:
                holder.itemView.setTag(true);
                break;

            case 1:
                holder.itemView.setTag(false);
                break;
        }
    }

    @Override
    public void convert(ViewHolder holder, final AuthBizDataItem item, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            holder.setText(R.id.tv_title,item.getDataName());
        }else if(viewType == 1){
            holder.setText(R.id.tv_name,item.getDataName());

            ImageView ivIsOwn = (ImageView) holder.getView(R.id.iv_is_select);

            // Both branches set visibility so a recycled row never keeps the check image from an
            // earlier item.
            if(item.isOwn()){
                ivIsOwn.setVisibility(View.VISIBLE);
            }else{
                ivIsOwn.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An owned item gets status "0" and any other item "1"; notifyItemChanged then
                    // rebinds the row so convert reads isOwn again and updates the check image.
                    item.setOwnStatus(item.isOwn() ? "0" : "1");
                    notifyItemChanged(position);
                }
            });
        }
    }
}
