/*
 * RecyclerView adapter that renders each BuildDialogItem as a single text row. Each row uses the
 * item's name, its colorId for the text color, and a background chosen by position. A tap is
 * forwarded to the listener with the bound position and the fixed code 3, which equals
 * DIALOG_TYPE_BOTTOM_LIST; BuilderDialog wraps that listener so it can auto-dismiss. The list is
 * stored by reference, so the caller's later edits show up after a notify call.
 */
package cn.selvolix.customlib.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.List;

public class BuildDialogListAdapter extends RecyclerView.Adapter<BuildDialogListAdapter.Holder> {

    private Context mContext;
    private List<BuildDialogItem> mList;
    private CustomOnItemClickListener mListener;

    public BuildDialogListAdapter(Context context, List<BuildDialogItem> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_item_text_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        BuildDialogItem item = mList.get(position);
        CharSequence name = item.name;
        holder.mTextView.setText(name);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, v, 3);
                }
            }
        });
        // A colorId of 0 means unset, because int fields default to 0 and 0 is never a valid
        // resource ID. Any other value must be a color resource. Both branches set a color because
        // recycled holders would otherwise keep the previous row's color.
        if (item.colorId != 0)
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, item.colorId));
        else
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_main_text));
        // Row 0 gets the top selector and every later row gets the center selector, e.g. three
        // items give top, center, center. The background is set on every bind because holders are
        // reused across positions.
        if (position == 0) {
            holder.mTextView.setBackgroundResource(R.drawable.selector_builder_dialog_top);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.selector_builder_dialog_center);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_text);
        }
    }
}
