/*
 * Shows business type codes as readable names for picking. An empty or null entry stands for
 * "all". Every other entry is named through BizTypeUtil. A click reports only the row index, so
 * the caller maps it back through its own list to get the chosen code.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.List;

/**
 * 业务类型列表：每行显示业务类型名称，空的业务类型显示为“全部”。
 */
public class PickBizTypeAdapter extends RecyclerView.Adapter<PickBizTypeAdapter.Holder> {
    private Context mContext;
    private List<String> mList;
    private CustomOnItemClickListener mListener;

    public PickBizTypeAdapter(Context context, List<String> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_miv_center_tv_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        String bizType = mList.get(position);
        // For example, the list ["", x] shows "all" first and then x's name. Picking row 0 gives
        // back the empty code.
        holder.mMivItem.setCenterLeftTextString(TextUtils.isEmpty(bizType)
                ? mContext.getString(R.string.all) : BizTypeUtil.getNameFromBizType(bizType));
        // The listener gets the position captured at bind time, with 0 as the third argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, v, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SuperMenuItemView mMivItem;

        Holder(View itemView) {
            super(itemView);
            mMivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
        }
    }
}
