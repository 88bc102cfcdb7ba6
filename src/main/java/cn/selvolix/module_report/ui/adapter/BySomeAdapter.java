/*
 * Shows a ranked list in which each row names a product, payee or staff member, chosen by report
 * type. Its value is quantity, amount or profit, chosen by page type. The rank comes only from the
 * adapter position: the first three positions get the medal drawables in drawableId, and later
 * ones show position + 1 as text. The list's order is therefore the ranking, since the adapter
 * does not sort it.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.BySomeBean;

import java.util.List;

public class BySomeAdapter extends RecyclerView.Adapter<BySomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<BySomeBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    private int mReportType;//产品payee staff
    private int mPageType;//数量金额利润
    /**
     * Indexed directly by positions 0 to 2, so the array needs at least three entries to match the
     * position <= 2 check below.
     */
    private int[] drawableId = {R.drawable.gold, R.drawable.silver, R.drawable.copper};

    public BySomeAdapter(Context context, List<BySomeBean.ListBean> list, CustomOnItemClickListener listener,int reportType,int pageType) {
        mContext = context;
        mListener = listener;
        mList = list;
        mReportType = reportType;
        mPageType = pageType;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bysome_body, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BySomeBean.ListBean bean = mList.get(position);
        // A page type other than 1, 2 or 3 leaves the amount text as it was last set on this
        // holder.
        if (mPageType == 1) {
            holder.mTvAmount.setText(FmtUtil.fmtNum(bean.getQuantity()));
        } else if (mPageType == 2) {
            holder.mTvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
        } else if (mPageType == 3) {
            holder.mTvAmount.setText(FmtUtil.fmtAmount(bean.getProfit()));
        }
        // Only 106, 107 and 108 set the name text; any other report type leaves it as it was.
        switch (mReportType) {
            case 106:
                holder.mTvType.setText(bean.getProductName());
                break;
            case 107:
                holder.mTvType.setText(bean.getPayeeName());
                break;
            case 108:
                holder.mTvType.setText(bean.getStaffName());
                break;
        }
        //排名显示
        if (position <= 2) {//前3名显示排名奖牌图标
            holder.mIvRank.setBackgroundResource(drawableId[position]);
            holder.mIvRank.setVisibility(View.VISIBLE);
            holder.mTvRank.setVisibility(View.INVISIBLE);
        } else {//非3名显示数字排名
            holder.mTvRank.setText(String.valueOf(position + 1));
            holder.mIvRank.setVisibility(View.INVISIBLE);
            holder.mTvRank.setVisibility(View.VISIBLE);
        }


        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time with getAdapterPosition, so the listener gets
                // the holder's current position. With no header row, that position equals the list
                // index.
                mListener.onItemClick(holder.getAdapterPosition(), v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlBg;
        ImageView mIvRank, mIvUpDown;
        TextView mTvRank, mTvType, mTvAmount;
        View mVDivide;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            mTvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mIvUpDown = (ImageView) itemView.findViewById(R.id.iv_updown);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mVDivide = itemView.findViewById(R.id.v_divide);
            mRlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }


}
