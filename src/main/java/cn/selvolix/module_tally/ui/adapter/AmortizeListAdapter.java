/*
 * Shows amortization entries in a RecyclerView beneath one total row: position 0 uses the head
 * layout and shows mTotalAmount, and every later position p shows mList element p-1, so the row
 * count is always the list size plus one. The caller passes in the list and a click listener, sets
 * the total through setTotalAmount, and gets list indices, not adapter positions, back from row
 * clicks.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AmortizeListBean;

import java.util.List;

public class AmortizeListAdapter extends RecyclerView.Adapter<AmortizeListAdapter.MyViewHolder> {

    /**
     * View-type codes: getItemViewType returns HEAD only for position 0, and onCreateViewHolder
     * picks the layout from these values.
     */
    private int HEAD = 0;
    private int BODY = 1;

    private Context mContext;
    private List<AmortizeListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    /**
     * Read only when the head row is bound, so a value passed to setTotalAmount shows once that
     * row is bound again, for example after a notify call.
     */
    double mTotalAmount;

    public AmortizeListAdapter(Context context, List<AmortizeListBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setTotalAmount(double mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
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
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_amortize_list_body, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        if (position == 0) {
            myViewHolder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount));
        } else {
            // Body rows are shifted by one for the head row, so position 3 reads mList.get(2).
            final AmortizeListBean.ListBean listBean = mList.get(position - 1);
            myViewHolder.miv.setTopLeftTextString(listBean.getSubjectName());
            myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getlAmount()));
            myViewHolder.miv.setCenterLeftTextString(mContext.getString(R.string.start_m) + DateUtil.fmtDefaultDate(listBean.getStartTime()));
            myViewHolder.miv.setBottomLeftTextString(mContext.getString(R.string.remaining_m) + listBean.getRemainMonth() + mContext.getString(R.string.pickerview_month));
            // Zero or negative deferred amounts clear the balance text, because holders are
            // recycled and would otherwise keep an earlier row's text.
            if (listBean.getDeferredAmount()>0) {
                myViewHolder.miv.setCenterRightTextString(mContext.getString(R.string.yue) + FmtUtil.fmtAmount(listBean.getDeferredAmount()));
            }else {
                myViewHolder.miv.setCenterRightTextString("");
            }

            myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting one gives the listener the index into mList, so a tap on
                    // position 1 reports 0.
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the total.
        return mList.size() + 1;
    }

    /**
     * Each holder looks up both views, but a bind uses only the one its position needs: miv for
     * body rows and mTvTotalAmount for the head row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        SuperMenuItemView miv;
        TextView mTvTotalAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
        }
    }
}
