/*
 * Adapts a list of permission modules for a RecyclerView, mixing section-title rows with module
 * rows whose right-hand text summarises how much of each module the user holds. getItemViewType
 * picks the row kind from the item, getLayoutId and onViewHolderCreated turn that kind into a
 * layout and a Boolean view tag, and convert fills the row. The static getOwnStatus builds the
 * summary text and can also be called from outside the adapter.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;

import java.util.HashMap;
import java.util.List;

public class OperateAuthAdapter extends BaseQuickAdapter<UserAuthItem> {

    public OperateAuthAdapter(Context context, List<UserAuthItem> mList, CustomOnItemClickListener mItemClickListener) {
        super(context, mList, mItemClickListener);
    }

    /**
     * Only two view types are produced, 0 for titles and 1 for everything else, so the -1 fallback
     * in getLayoutId is never reached for this adapter's items.
     */
    @Override
    public int getItemViewType(int position) {
        final UserAuthItem item = mList.get(position);
        // item type -1 marks a section title
        if (item.getItemType() == -1) {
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
                return R.layout.item_miv_center_two_tv;
        }
        return -1;
    }

    /**
     * Title rows get the Boolean tag true and module rows false, so code that reads the itemView
     * tag can tell the two apart.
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
    public void convert(ViewHolder holder, final UserAuthItem item, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            holder.setText(R.id.tv_title, item.getModuleName());
        } else if (viewType == 1) {
            SuperMenuItemView superMenuItemView = (SuperMenuItemView) holder.getView(R.id.miv_item);
            superMenuItemView.setCenterLeftTextString(item.getModuleName());
            superMenuItemView.setCenterRightTextString(getOwnStatus(item));

            // Only module rows react to taps; the listener receives the bound position with action
            // code 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, v, 0);
                    }
                }
            });
        }
    }

    /**
     * isAll, isNone and isSome are checked in that order, so the first true one wins; if none is
     * true the text stays empty.
     */
    public static String getOwnStatus(UserAuthItem item) {
        String result = "";
        if (item.isAll()) {
            result = ViewUtil.getString(R.string.all);
        } else if (item.isNone()) {
            result = "";
        } else if (item.isSome()) {
            result = getSomeOwnName(item);
        }
        return result;
    }

    private static String getSomeOwnName(UserAuthItem item) {
        String own = item.getOwn();
        HashMap<String, String> funcs = item.getFuncs();
        // Needs a non-empty own string and a non-empty funcs map. For own "a,b" with funcs
        // {a=View, b=Edit}, keys a and b are looked up in order, and View and Edit are handed to a
        // builder created with "," as its separator.
        if (!TextUtils.isEmpty(own) && funcs != null && !funcs.isEmpty()) {
            String[] owns = own.split(",");
            // Input such as "," splits to an empty array because split drops trailing empty
            // strings, so that case falls through to the empty result.
            if (owns.length > 0) {
                BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
                for (String key : owns) {
                    builder.addValue(funcs.get(key));
                }
                return builder.create().toString();
            }
        }
        return "";
    }
}
