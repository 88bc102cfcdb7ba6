/*
 * Binds account balance rows into a RecyclerView. Every row inflates the same layout, which holds
 * both a title block and a body item, and binding shows one and hides the other. Title rows show
 * the subject name and profit. Other rows show the subject name, the net of in minus out amounts,
 * an icon looked up from the subject type, and a color chosen by the sign of that net.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.AccountBalanceBean;

import java.util.List;

public class AccountYuEAdapter extends RecyclerView.Adapter<AccountYuEAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's list, so the caller must notify the adapter after changing it for rows
     * to update.
     */
    private List<AccountBalanceBean> mList;
    private CustomOnItemClickListener mListener;

    public AccountYuEAdapter(Context context, List<AccountBalanceBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both row kinds; onBindViewHolder decides per position which of its two
        // views is visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_account_yue_body, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AccountBalanceBean bean = mList.get(position);
        // Each branch sets the visibility of both views because holders are recycled, and a holder
        // last bound as a title would otherwise keep its title block showing.
        if (bean.isTitle()) {
            holder.mivType.setCenterLeftTextString(bean.getSubjectName());

            holder.mivType.setCenterRightTextString(FmtUtil.fmtAmount(bean.getProfit()));
            holder.mLlBodyTitle.setVisibility(View.VISIBLE);
            holder.miv.setVisibility(View.GONE);
        } else {
            holder.miv.setCenterLeftTextString(bean.getSubjectName());
            // The shown balance is in minus out, for example in 500 and out 200 gives 300.
            holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getInAmount() - bean.getOutAmount()));
            // The numeric subject type is turned into a string by concatenating it with "" before
            // the icon lookup.
            holder.miv.getLeftIv().setImageResource(BizDataUtil.getAccountType(bean.getSubjectType()+""));
            holder.mLlBodyTitle.setVisibility(View.GONE);
            holder.miv.setVisibility(View.VISIBLE);
            // A net of exactly zero, for example in 100 and out 100, fails this test and gets the
            // same color as a negative balance.
            if(bean.getInAmount() - bean.getOutAmount() > 0){
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ff1eba59);
            }else {
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ffff3b30);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView mivType,miv;
        LinearLayout mLlBodyTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLlBodyTitle = (LinearLayout) itemView.findViewById(R.id.ll_body_title);
            mivType = (SuperMenuItemView) itemView.findViewById(R.id.miv_type);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }


}
