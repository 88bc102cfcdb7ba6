/*
 * Lists scheduled entries, one card per item, using a single layout for every row. Binding turns
 * each bean into the card's four text slots: type name and amount, the launch-to-end date range,
 * the last and next run times, and a status dot. A card click is passed on to the listener
 * together with the row's position.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ScheduleListBean;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {
/**
 * Items are read by position straight from this list, so the caller must call the notify methods
 * after changing it.
 */
private List<ScheduleListBean.ListBean> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;
    public ScheduleListAdapter(Context context, List<ScheduleListBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_schedule_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ScheduleListBean.ListBean listBean = mList.get(position);
        holder.miv.setTopLeftTextString(BizTypeUtil.getNameFromBizType(listBean.getBizType()));
        holder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getAmount()));
        // Builds "launch date" + the R.string.dao text + "end date" in the center-left slot, with
        // both dates in DateUtil's default format.
        holder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(listBean.getLaunchTime())
                + mContext.getString(R.string.dao) + DateUtil.fmtDefaultDate(listBean.getEndTime()));
        // With no last time yet, only the next time is shown. Otherwise the text reads last time,
        // a comma, then next time.
        if (TextUtils.isEmpty(listBean.getLastTime())) {
            holder.miv.setBottomLeftTextString(mContext.getString(R.string.next_time) +
                    DateUtil.fmtDefaultDate(listBean.getNextTime()));
        } else {
            holder.miv.setBottomLeftTextString(mContext.getString(R.string.last_time) +
                    DateUtil.fmtDefaultDate(listBean.getLastTime()) + "," + mContext.getString(R.string.next_time) +
                            DateUtil.fmtDefaultDate(listBean.getNextTime()));
        }
        // Only a status equal to the string "1" gets the green dot. Any other value, null
        // included, gets the red one, because TextUtils.equals accepts nulls.
        if (TextUtils.equals(listBean.getStatus(), "1")) {
            holder.miv.getLeftIv().setImageResource(R.drawable.shape_point_green);
        } else {
            holder.miv.getLeftIv().setImageResource(R.drawable.shape_point_red);
        }
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, with 0 as the fixed third
                // argument.
                mListener.onItemClick(position,view,0);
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
