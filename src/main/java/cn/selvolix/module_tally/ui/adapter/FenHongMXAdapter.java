/*
 * Lists dividend records one per row, showing the payee, the formatted trade date and the amount
 * on a SuperMenuItemView. Positions map straight to mList indices with no header row, and a click
 * passes that index to the listener supplied at construction.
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
import cn.selvolix.module_tally.bean.FenHongMXBean;

import java.util.List;

public class FenHongMXAdapter extends RecyclerView.Adapter<FenHongMXAdapter.MyViewHolder> {

    private Context mContext;
    private List<FenHongMXBean.DividendListBean> mList;
    private CustomOnItemClickListener mListener;

    public FenHongMXAdapter(Context context, List<FenHongMXBean.DividendListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fenhongmx_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // Each bind reads the caller's list through the stored reference, so changes to it show
        // only after the caller notifies the adapter.
        FenHongMXBean.DividendListBean dividendListBean = mList.get(position);
        myViewHolder.miv.setTopLeftTextString(dividendListBean.getPayeeName());
        myViewHolder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(dividendListBean.getTradeTime()));
        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmount(dividendListBean.getAmount()));
        // The amount color is reset to the main text color on every bind, so every row shows it
        // the same way whatever the recycled view held before.
        myViewHolder.miv.setCenterRightTextColor(R.color.tv_color_main_text);
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener must be non-null before a row is
                // tapped.
                mListener.onItemClick(position,v,0);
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
