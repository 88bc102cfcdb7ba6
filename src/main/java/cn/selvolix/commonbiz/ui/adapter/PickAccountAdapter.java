/*
 * Shows Account entries in a RecyclerView, where each row is either a section title or a tappable
 * account entry, chosen by the account's subject id. Every row comes from one layout, and
 * onBindViewHolder switches between its title text and its body container. Taps on the body
 * container go to the listener given at construction, with the bound position and the fixed code
 * 0.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.List;

public class PickAccountAdapter extends RecyclerView.Adapter<PickAccountAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Stored as the caller passed it, so the rows reflect that list's current contents at each
     * bind.
     */
    private List<Account> mList;
    private CustomOnItemClickListener mListener;

    public PickAccountAdapter(Context context, List<Account> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_pick_account_body, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Account account = mList.get(position);
        // Subject id "-1" marks a title row: only the title text is visible and the body container
        // is GONE, so its click listener cannot be reached.
        if (TextUtils.equals(account.getSubjectId(), "-1")) {
            //显示标题
            holder.mTvTitle.setText(account.getSubjectName());
            // Both visibilities are set in every branch because holders are recycled, and a holder
            // last used for a title must have its body shown again.
            holder.mLlBg.setVisibility(View.GONE);
            holder.mTvTitle.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(account.getSubjectId(), "-2")) {
            holder.mTvBody.setText(account.getSubjectName());
            holder.mIvBody.setImageResource(R.drawable.shape_point_white);
            holder.mLlBg.setVisibility(View.VISIBLE);
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvBody.setText(account.getSubjectName());
            // The subject type is turned into a String by appending "" before
            // BizDataUtil.getAccountType picks the icon resource from it.
            holder.mIvBody.setImageResource(BizDataUtil.getAccountType(account.getSubjectType() + ""));
            holder.mLlBg.setVisibility(View.VISIBLE);
            holder.mTvTitle.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled holder reports the position it was last bound to.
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

    /**
     * Looks up the four views once when the holder is created, so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBody;
        ImageView mIvBody;
        TextView mTvTitle;
        LinearLayout mLlBg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvBody = (TextView) itemView.findViewById(R.id.tv_body);
            mIvBody = (ImageView) itemView.findViewById(R.id.iv_body);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mLlBg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        }
    }
}
