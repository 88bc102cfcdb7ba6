/*
 * Lists payment detail records, one SuperMenuItemView row per entry, showing trade date, user
 * name, amount and remark. Each row reports clicks to the stored listener with its position. The
 * adapter reads straight from the caller's list, so its size and contents must match what has been
 * notified.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PayMXListBean;

import java.util.List;

public class PayMXListAdapter extends RecyclerView.Adapter<PayMXListAdapter.MyViewHolder> {
    private Context mContext;
    private List<PayMXListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public PayMXListAdapter(Context context, List<PayMXListBean.ListBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_paymx_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The position maps one to one onto the list because there is no header row.
        PayMXListBean.ListBean bean = mList.get(position);
        // The date goes in the top-left slot and the formatted amount in the center-right slot.
        // The user name and the remark go in the center-left and bottom-left slots.
        myViewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
        myViewHolder.miv.setCenterLeftTextString(bean.getUserName());
        myViewHolder.miv.setBottomLeftTextString(bean.getRemark());
        // A new click listener is set on every bind, replacing the one from the holder's previous
        // row. The third argument passed to the listener is always 0.
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field holds the only view the binding touches.
         */
        SuperMenuItemView miv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
