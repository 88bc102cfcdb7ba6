/*
 * Lays out an order information list from plain strings, choosing each row's kind from marker text
 * inside the string itself. getItemViewType maps a string to one of four types, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder calls getItemViewType again to
 * decide how to fill the holder. Title, end note and logout rows share TitleHoldView, while
 * content rows use ContentHoldView and can be hidden by a marker.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;

public class OrderInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list reference is stored, not copied, so later changes to it show up after the adapter
     * is notified.
     */
    private ArrayList<String> list;
    private Context context;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    public static final int END_DESC = 2;
    public static final int LOGIN_OUT = 3;

    public OrderInfoAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * @param position
     * @return 0 是标题
     * 1 是内容
     * 2 是底部说明
     * 3 是退出登陆
     */
    @Override
    public int getItemViewType(int position) {
        // Markers are checked in this order, so a string holding both "标题" and "加*号的" becomes a
        // title. A string with none of the three markers is content.
        if (list.get(position).contains("标题")) {
            return TITLE;
        } else if (list.get(position).contains("加*号的")) {
            return END_DESC;
        } else if (list.get(position).contains("退出登录")) {
            return LOGIN_OUT;
        } else {
            return CONTENT;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE:
                return new TitleHoldView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_info_title, parent, false));
            case END_DESC:
                return new TitleHoldView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_end_desc, parent, false));
            case LOGIN_OUT:
                return new TitleHoldView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_login_out, parent, false));
            case CONTENT:
                return new ContentHoldView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_pay, parent, false));
            // getItemViewType returns only the four types above, so this branch only repeats the
            // content layout.
            default:
                return new ContentHoldView(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_pay, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The "标题" marker is stripped before display, so "标题订单信息" shows as "订单信息". End note rows
        // show their string unchanged.
        if (getItemViewType(position) == TITLE) {
            ((TitleHoldView) holder).tvDesc.setText(list.get(position).replace("标题", ""));
        } else if (getItemViewType(position) == END_DESC) {
            ((TitleHoldView) holder).tvDesc.setText(list.get(position));
        } else if (getItemViewType(position) == LOGIN_OUT) {
            ((TitleHoldView) holder).tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // This cast matches onCreateViewHolder, which builds a ContentHoldView for the CONTENT
            // type.
            ContentHoldView contentHolder = (ContentHoldView) holder;
            // A content string containing "隐藏" keeps its space but is made invisible. Other
            // content rows are set back to VISIBLE, since holders are recycled.
            if (list.get(position).contains("隐藏")) {
                contentHolder.rootView.setVisibility(View.INVISIBLE);
            } else {
                contentHolder.rootView.setVisibility(View.VISIBLE);
                contentHolder.tvDesc.setText(list.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for title, end note and logout rows. Each of those three layouts must contain a
     * tv_desc view.
     */
    public static class TitleHoldView extends RecyclerView.ViewHolder {

        TextView tvDesc;

        public TitleHoldView(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Holder for content rows. The item_order_pay layout must provide tv_desc, iv_dot and
     * ll_root_view.
     */
    public static class ContentHoldView extends RecyclerView.ViewHolder {
        TextView tvDesc;
        ImageView ivDot;
        LinearLayout rootView;

        public ContentHoldView(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivDot = itemView.findViewById(R.id.iv_dot);
            rootView = itemView.findViewById(R.id.ll_root_view);
        }
    }

}
