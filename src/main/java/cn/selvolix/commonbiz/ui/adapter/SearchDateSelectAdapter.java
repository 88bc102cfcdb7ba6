/*
 * Lists date-range choices, each row showing its name plus a tick icon when the item is flagged as
 * selected. Taps go to the caller's listener with the row position. The adapter never changes
 * selection itself, so the caller must update the items' flags and refresh the list to move the
 * tick.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.ArrayList;

public class SearchDateSelectAdapter extends RecyclerView.Adapter<SearchDateSelectAdapter.Holder> {

    private Context context;
    private CustomOnItemClickListener listener;

    private ArrayList<SearchDateItem> mList;

    public SearchDateSelectAdapter(Context context, ArrayList<SearchDateItem> list,
                                   CustomOnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mList = list;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_date_select, parent,
                false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        SearchDateItem searchDateItem = mList.get(position);
        holder.mTvName.setText(searchDateItem.getDateTypeName());
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the tick moves.
        holder.mIvIsSelect.setVisibility(searchDateItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so inserting or removing items
                // without rebinding makes it stale.
                listener.onItemClick(position, v, 0);
            }
        });
        // The divider is hidden only under the last row, so with three items only rows 0 and 1
        // show it.
        if (position == getItemCount() - 1) {
            holder.divideLine.setVisibility(View.GONE);
        } else {
            holder.divideLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvIsSelect;
        View divideLine;

        public Holder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIsSelect = itemView.findViewById(R.id.iv_is_select);
            divideLine = itemView.findViewById(R.id.menu_divide_line);
        }
    }
}
