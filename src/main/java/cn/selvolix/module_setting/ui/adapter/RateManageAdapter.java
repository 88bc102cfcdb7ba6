/*
 * Shows a list of exchange-rate entries followed by one extra footer row. getItemCount reports one
 * more than the list size, getItemViewType treats the position equal to the size as the footer,
 * and onBindViewHolder skips that position, so only entry rows are filled and wired for clicks.
 * Taps on an entry row and on its delete view both go to the listener, told apart by the action
 * code.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.RateManageRateBean;

import java.util.List;

public class RateManageAdapter extends RecyclerView.Adapter<RateManageAdapter.MyViewHolder> {
    private Context mContext;
    private List<RateManageRateBean.ListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * View-type codes for entry rows and the single footer row; onCreateViewHolder compares only
     * against BODY_VIEW, so any other type gets the footer layout.
     */
    private int BODY_VIEW = 1;
    private int FOOT_VIEW = 2;


    public RateManageAdapter(Context context, List<RateManageRateBean.ListBean> mList, CustomOnItemClickListener mListener) {
        this.mContext = context;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return FOOT_VIEW;
        }
        return BODY_VIEW;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == BODY_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rate_manege_body, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.adapter_rate_manege_foot, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view1);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The footer position has no list entry; returning here avoids mList.get(size), which
        // would throw.
        if (position == mList.size()) {
            return;
        }
        RateManageRateBean.ListBean bean = mList.get(position);
        holder.mMivBody.setTopLeftTextString(DateUtil.fmtDefaultDateYearMonthHMS(bean.getUpdateTime()));
        // The centre text joins the currency name with its code in full-width brackets, both
        // derived from the same currency id.
        holder.mMivBody.setCenterLeftTextString(FmtUtil.fmtCurrencyName(bean.getCurrencyId()) + "（" + FmtUtil.fmtCode(bean.getCurrencyId()) + "）");
        holder.mMivBody.setTopRightTextString(FmtUtil.fmtRate(Double.valueOf(bean.getRate())));
        // Delete taps report action 1 and taps on the row body report action 0, each with the
        // bound position.
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 1);
            }
        });
        holder.mMivBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Looks up the row views once when the holder is created, so binding does not search the view
     * tree each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView mMivBody;
        LinearLayout mLlBg;
        TextView mTvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMivBody = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
            mLlBg = (LinearLayout) itemView.findViewById(R.id.ll_bg_body);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
