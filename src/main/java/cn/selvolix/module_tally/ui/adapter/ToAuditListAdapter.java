/*
 * Shows a checkable list of account entries. Each row has a title, an amount with its currency
 * code, a trade date, an optional detail line and a remark. The page number given to the
 * constructor decides whether the audit remark is added to the detail text. A tap on the row and a
 * tap on the checkbox both go to one listener, told apart by the third argument: 0 for the row and
 * 1 for the checkbox. A checkbox tap also writes the new state back into the bean, so later
 * rebinds show it.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMXBean;

import java.util.List;

public class ToAuditListAdapter extends RecyclerView.Adapter<ToAuditListAdapter.MyViewHolder> {
private Context mContext;
    private List<AccountMXBean.ListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Fixed for the adapter's lifetime; only the value 3 changes how rows are drawn.
     */
    private int mPage;
    public ToAuditListAdapter(Context context, List<AccountMXBean.ListBean> list, int page, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mPage=page;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_toaudit_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AccountMXBean.ListBean listBean = mList.get(position);
        String title;
        String amountWithCode = FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(), listBean.getAmount());
        // The title is the business type name, followed by " - " and the account name only when an
        // account name exists. For example, a type name T with account A gives "T - A", and with
        // no account it gives just "T".
        if (!TextUtils.isEmpty(listBean.getAccountName())) {
            title = BizTypeUtil.getNameFromBizType(listBean.getBizType()) + " - " + listBean.getAccountName();
        } else {
            title = BizTypeUtil.getNameFromBizType(listBean.getBizType());
        }
        holder.mTvType.setText(title);
        holder.mTvAmount.setText(amountWithCode);
        holder.mTvDate.setText(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
        CharSequence content = BizDataUtil.getDetail(listBean.getPayeeName(),
                listBean.getProjectName(),
                listBean.getDeptName(),
                listBean.getUserName());
        // On page 3 the audit remark goes on a new line after the payee, project, department and
        // user detail, colored with R.color.dot_bg_red.
        if(mPage==3){
            String auditRemark = listBean.getAuditRemark();
            content= SpannableUtils.getBuilder(content).append("\n"). append(auditRemark) .setForegroundColor(ViewUtil.getColor(R.color.dot_bg_red)).create();
        }
        // The detail line is hidden when it is empty so it takes no space. It is made visible
        // again on rebind because holders are reused.
        if (!TextUtils.isEmpty(content)) {
            holder.mTvContent.setText(content);
            holder.mTvContent.setVisibility(View.VISIBLE);
        } else {
            holder.mTvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listBean.getRemark())){
            holder.mTvRemark.setText(listBean.getRemark());
            holder.mTvRemark.setVisibility(View.VISIBLE);
        }else{
            holder.mTvRemark.setVisibility(View.GONE);
        }
        // Restores the stored check state on every bind. setChecked does not fire the click
        // listener set below, so this cannot loop back.
        holder.mCb.setChecked(listBean.isChecked());
        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, view, 0);
            }
        });
        holder.mCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click listener runs after the checkbox has toggled, so isChecked already holds
                // the new state that is saved into the bean.
                listBean.setChecked(holder.mCb.isChecked());
                // Rebinds the row so its views match the bean before the listener is told, with
                // flag 1, that a checkbox changed.
                notifyItemChanged(position);
                mListener.onItemClick(position, view, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCb;
        RelativeLayout mRlBg;
        TextView mTvType, mTvDate, mTvContent,mTvRemark, mTvAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCb = (CheckBox) itemView.findViewById(R.id.cb);
            mRlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
