/*
 * Shows a list of templates by name, and each row has a delete button. A tap on the delete button
 * reports action code 1, and a tap on the row body reports action code 2, both with the row
 * position. This lets one listener tell the two apart.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.SelectMuBanListBean;

import java.util.List;

public class SelectMuBanListAdapter extends RecyclerView.Adapter<SelectMuBanListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SelectMuBanListBean.TemplatesBean> mList;
    private CustomOnItemClickListener mListener;

    public SelectMuBanListAdapter(Context context, List<SelectMuBanListBean.TemplatesBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_mu_ban_list_item_body, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Only the template name is shown; the rest of the template is left to whoever handles the
        // click, via the position.
        SelectMuBanListBean.TemplatesBean temp = mList.get(position);
        myViewHolder.miv.setCenterLeftTextString(temp.getTemplateName());
        // Both listeners are created anew on every bind so that each carries this row's current
        // position. Neither call checks for a null listener.
        myViewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, view, 1);
            }
        });
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, view, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the size of the list kept by reference; the list must not be null.
        return mList.size();
    }


    /**
     * Holds the menu view and the delete button, both looked up once when the row view is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        TextView mTvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }


}
