/*
 * Lists notes, one SuperMenuItemView per row, with the content at top left and the happen time
 * formatted as year, month, hour and minute at center left. Tapping a row sends its position to
 * the listener with what 0. The list is held by reference, so the caller updates it and then
 * notifies the adapter.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.NotesListBean;

import java.util.List;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.MyViewHolder> {

    private Context mContext;
    private List<NotesListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    /**
     * The listener must be non-null, because the click handler calls it without a check.
     */
    public NotesListAdapter(Context context, List<NotesListBean.ListBean> list, CustomOnItemClickListener customOnItemClickListener) {
        mContext = context;
        mList = list;
        mListener = customOnItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_noteslist_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        NotesListBean.ListBean listBean = mList.get(position);
        holder.miv.setTopLeftTextString(listBean.getContent());
        holder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDateYearMonthHM(listBean.getHappenTime()));

        // The click is taken on the menu item view itself, and the position captured at bind time
        // is the one reported.
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,view,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds only the single SuperMenuItemView that each row binds into.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }
}
