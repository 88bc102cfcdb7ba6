/*
 * Builds an account-type picker in which category headers and selectable type rows share one body
 * layout. A row with a non-empty category name becomes a header showing that name. Every other row
 * shows a remark text and an icon chosen by BizDataUtil from the row's value4. Clicks on type rows
 * go to the listener with the adapter position.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickAccountTypeBean;

import java.util.List;

public class PickAccountTypeAdapter extends RecyclerView.Adapter<PickAccountTypeAdapter.MyViewHolder> {
    private Context mContext;
    private List<PickAccountTypeBean.AccountTypeListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public PickAccountTypeAdapter(Context context, List<PickAccountTypeBean.AccountTypeListBean.ListBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pick_account_type_body, viewGroup, false);
        LayoutInflater.from(mContext).inflate(R.layout.adapter_pick_account_type_head, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        PickAccountTypeBean.AccountTypeListBean.ListBean bean = mList.get(position);
        // TextUtils.isEmpty is true for both null and "", so either one makes the row a selectable
        // type row.
        if (!TextUtils.isEmpty(bean.getCategoryName())) {
            myViewHolder.mTvTitle.setText(bean.getCategoryName());
            // Hiding mLlBg on headers and showing it on type rows keeps recycled holders
            // consistent, since both views exist in every holder.
            myViewHolder.mLlBg.setVisibility(View.GONE);
            myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.mTvBody.setText(bean.getRemark());
            // Appending an empty string turns getValue4 into its string form, for example 3
            // becomes "3". That string is the key BizDataUtil.getAccountType maps to the drawable
            // used as the icon background.
            myViewHolder.mIvBody.setBackgroundResource(BizDataUtil.getAccountType(bean.getValue4() + ""));
            myViewHolder.mLlBg.setVisibility(View.VISIBLE);
            myViewHolder.mTvTitle.setVisibility(View.GONE);
        }
        // The listener is attached for every row, but header rows set mLlBg to GONE, so only type
        // rows can be clicked through it.
        myViewHolder.mLlBg.setOnClickListener(new View.OnClickListener() {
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
     * This holder serves both the header and the type-row state of the same layout, and the
     * binding toggles which views are visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBody;
        ImageView mIvBody;
        TextView mTvTitle;
        LinearLayout mLlBg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBody = itemView.findViewById(R.id.tv_body);
            mIvBody = itemView.findViewById(R.id.iv_body);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mLlBg = itemView.findViewById(R.id.ll_bg);
        }
    }
}
