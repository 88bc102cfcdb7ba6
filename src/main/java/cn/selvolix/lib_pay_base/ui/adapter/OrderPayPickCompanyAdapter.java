/*
 * Lists companies as menu rows, each showing its BookInfo's book name. A tap on a row is reported
 * to the listener with the row's position and action code 0. The divider under the last row is
 * hidden so the list ends without a trailing line.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;

/**
 * 功能描述：选择支付的公司
 */
public class OrderPayPickCompanyAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Read by position on each bind, and its size is the item count. After changing it, the caller
     * must notify the adapter.
     */
    ArrayList<BookInfo> mList;
    CustomOnItemClickListener mListener;

    public OrderPayPickCompanyAdapter(Context context, ArrayList<BookInfo> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;
        BookInfo bookInfo = mList.get(position);
        holder.mivItem.setCenterLeftTextString(bookInfo.getBookName());
        // A new click listener on each bind captures the current position. With a null listener, a
        // tap does nothing.
        holder.mivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onItemClick(position, view, 0);
            }
        });

        // Compared against the current count on every bind. With three companies, position 2 hides
        // its divider while 0 and 1 show theirs. Both branches set the divider explicitly because
        // holders are recycled.
        if (position == getItemCount() - 1) {
            holder.mivItem.setBottomDividerLineVisible(View.GONE);
        } else {
            holder.mivItem.setBottomDividerLineVisible(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SuperMenuItemView mivItem;

        public Holder(View itemView) {
            super(itemView);
            mivItem = itemView.findViewById(R.id.miv_item);
        }
    }
}
