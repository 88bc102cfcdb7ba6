/*
 * Binds a list of HeXiaoMXBean records to rows inflated from adapter_hx_mx_body, each holding one
 * SuperMenuItemView. The top line shows the trade date and amount, and the middle line shows the
 * remark and the ref amount behind a collection label. The list is held by reference, so the
 * caller owns it and must keep it in step with the adapter's notify calls. Taps are passed to the
 * listener with the row position and the code 2.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.HeXiaoMXBean;

import java.util.List;

public class HxMxAdapter extends RecyclerView.Adapter<HxMxAdapter.MyViewHolder> {
    private List<HeXiaoMXBean> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;

    public HxMxAdapter(Context context, List<HeXiaoMXBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_hx_mx_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the last row hides its bottom divider; for a list of 4 items that is position 3.
        if (position == mList.size() - 1){
            holder.miv.setBottomDividerLineVisible(View.INVISIBLE);
        }
        HeXiaoMXBean listBean = mList.get(position);

        holder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
        holder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getAmount()));
        holder.miv.setCenterLeftTextString(listBean.getRemark());
        // The right-hand middle text joins the collection_colon string with the formatted
        // getRefAmount value.
        holder.miv.setCenterRightTextString(mContext.getString(R.string.collection_colon) + FmtUtil.fmtAmount(listBean.getRefAmount()));

        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, and 2 is the fixed code this adapter
                // reports with every click.
                mListener.onItemClick(position, v, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }
}
