/*
 * Shows a list of slide images, one ImageView per entry, each loaded from the entry's file URL,
 * with no click handling.
 */
package cn.selvolix.zhangyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.KeChengContentBean;

import java.util.List;

public class KeChengAdapter extends RecyclerView.Adapter<KeChengAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so getItemCount and onBindViewHolder both read this same list, including
     * any later changes the caller makes to it.
     */
    private List<KeChengContentBean.CourseContentBean.PptListBean> mList;

    public KeChengAdapter(Context mContext, List<KeChengContentBean.CourseContentBean.PptListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public KeChengAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ke_cheng_body, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(KeChengAdapter.MyViewHolder holder, final int position) {
        KeChengContentBean.CourseContentBean.PptListBean bean = mList.get(position);
        // Only the file URL is bound. Each rebind of a recycled holder loads the new entry's image
        // into the same ImageView.
        ImageUtils.loadBanner(mContext, bean.getFileUrl(), holder.mIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;

        public MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
        }
    }
}
