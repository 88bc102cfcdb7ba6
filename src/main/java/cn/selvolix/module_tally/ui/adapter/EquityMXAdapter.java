/*
 * Shows an equity detail list in which one layout holds three row forms, and each bind makes
 * exactly one of them visible based on the bean's type. Type "1" gives a plain title line with the
 * payee name, "2" an opening row with name and amount, and any other value a dated transaction
 * row. Only transaction rows get a click handler, which reports the row position. Because holders
 * are reused across forms, every branch sets the visibility of all three views.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import cn.selvolix.module_tally.bean.EquityMXBean;

import java.util.List;

public class EquityMXAdapter extends RecyclerView.Adapter<EquityMXAdapter.MyViewHolder> {

    private Context mContext;
    private List<EquityMXBean.CapitalBean> mList;
    private CustomOnItemClickListener mListener;

    public EquityMXAdapter(Context context, List<EquityMXBean.CapitalBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_equitymx_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        EquityMXBean.CapitalBean capitalBean = mList.get(position);
        // TextUtils.equals treats a null type as unequal to both codes, so such beans fall through
        // to the transaction form.
        if (TextUtils.equals("1", capitalBean.getType())) {
            myViewHolder.mTvTitle.setText(capitalBean.getPayeeName());
            myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
            myViewHolder.miv.setVisibility(View.GONE);
            myViewHolder.mivBegin.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", capitalBean.getType())) {
            myViewHolder.mivBegin.setCenterLeftTextString(capitalBean.getPayeeName());
            myViewHolder.mivBegin.setCenterRightTextString(FmtUtil.fmtAmount(capitalBean.getAmount()));
            myViewHolder.mTvTitle.setVisibility(View.GONE);
            myViewHolder.miv.setVisibility(View.GONE);
            myViewHolder.mivBegin.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(capitalBean.getTradeTime()));
            myViewHolder.miv.setTopLeftTextString(capitalBean.getPayeeName());
            myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmount(capitalBean.getAmount()));
            myViewHolder.mTvTitle.setVisibility(View.GONE);
            myViewHolder.miv.setVisibility(View.VISIBLE);
            myViewHolder.mivBegin.setVisibility(View.GONE);
            // The amount color is chosen on every bind, wolf_color_ff5f57 for biz type "232" and
            // wolf_color_14BA89 for every other type, so a recycled row never keeps the other
            // color.
            if (TextUtils.equals(capitalBean.getBizType(),"232")){
                myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_ff5f57);
            }else {
                myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_14BA89);
            }
            // Title and opening rows leave miv hidden, so a handler left on it by an earlier
            // transaction bind cannot be tapped. The listener is called unchecked and must be
            // non-null.
            myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, v, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up all three alternative views once, and onBindViewHolder switches between them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        SuperMenuItemView mivBegin;
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mivBegin = (SuperMenuItemView) itemView.findViewById(R.id.miv_begin);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
