/*
 * Shows write-off detail entries beneath one head row. Position 0 inflates the shared total head
 * layout, and every later position p binds mList element p-1 with its date, business-type name and
 * signed amount. The item count is always the list size plus one, and clicks on body rows report
 * the list index rather than the adapter position.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.HeXiaoMXListBean;

import java.util.List;

public class HeXiaoMXListAdapter extends RecyclerView.Adapter<HeXiaoMXListAdapter.MyViewHolder> {

    /**
     * View-type codes: only position 0 maps to HEAD, which selects adapter_heji_head in
     * onCreateViewHolder.
     */
    private int HEAD = 0;
    private int BODY = 1;

    private Context mContext;
    private List<HeXiaoMXListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public HeXiaoMXListAdapter(Context context, List<HeXiaoMXListBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        } else {
            return BODY;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == HEAD) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head, viewGroup, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_hexiaomx_list_body, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Only body positions are bound, and nothing here sets the head row's text views.
        if (position != 0) {
            final HeXiaoMXListBean.ListBean listBean = mList.get(position - 1);
            myViewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
            myViewHolder.miv.setCenterLeftTextString(BizTypeUtil.getNameFromBizType(listBean.getBizType()));
            // Positive amounts get wolf_color_14BA89, and zero or negative ones get
            // wolf_color_ff5f57, so 0.00 takes the second branch. Both branches set the text and
            // the color, so a recycled row keeps neither from before.
            if (listBean.getAmount() > 0) {
                myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getAmount()));
                myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_14BA89);
            } else {
                myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getAmount()));
                myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_ff5f57);
            }
            myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 1 reports index 0, matching the mList.get(position - 1) lookup
                    // above.
                    mListener.onItemClick(position-1, v, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Every holder looks up all three views, and body binds use only miv.
         */
        SuperMenuItemView miv;
        TextView mTvHjName;
        TextView mTvTotalAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mTvHjName = (TextView) itemView.findViewById(R.id.tv_heji_name);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
        }
    }
}
