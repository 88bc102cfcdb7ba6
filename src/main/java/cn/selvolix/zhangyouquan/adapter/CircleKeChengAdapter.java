/*
 * Binds a list of course entries to card rows showing title, lecturer, length, start time and
 * cover image, and reports a tap on a row's background to the listener supplied by the caller,
 * passing the row's position.
 */
package cn.selvolix.zhangyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.KeChengBean;

import java.util.List;

public class CircleKeChengAdapter extends RecyclerView.Adapter<CircleKeChengAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Stored by reference, not copied, so changes the caller makes to this list appear after a
     * notify call, and getItemCount always reads its current size.
     */
    private List<KeChengBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public CircleKeChengAdapter(Context mContext, List<KeChengBean.ListBean> mList, CustomOnItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public CircleKeChengAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zhang_wang_ke_cheng_item_body, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CircleKeChengAdapter.MyViewHolder holder, final int position) {
        KeChengBean.ListBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvName.setText(bean.getLecturerUserName());
        // The course length is divided by 60 before the unit suffix is appended, and the
        // concatenation turns the number into a String for setText.
        holder.mTvLong.setText(bean.getCourseLength() / 60 + "分钟");
        // Prefixing "" converts the start time to text whatever its type, and a null value would
        // show as "null".
        holder.mTvStartTime.setText("" + bean.getLiveBeginTime());
        // The image is loaded with the application context from BaseApp rather than with mContext.
        ImageUtils.loadBanner(BaseApp.getContext(), bean.getShowImg(), holder.mIvIcon, 4);

        // Each bind sets a new listener that captures the position of that bind. The third
        // argument to onItemClick is always 0.
        holder.mLlBg.setOnClickListener(new View.OnClickListener() {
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
        TextView mTvTitle;
        ImageView mIvIcon;
        TextView mTvName;
        TextView mTvLong;
        TextView mTvStartTime;
        LinearLayout mLlBg;

        public MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvLong = view.findViewById(R.id.tv_long);
            mTvStartTime = view.findViewById(R.id.tv_start_time);
            mLlBg = view.findViewById(R.id.ll_bg);
        }
    }
}
