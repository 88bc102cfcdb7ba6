/*
 * Binds AccountMXBean.ListBean entries to rows of adapter_account_mx_body. Each row shows the
 * date, the amount with its currency, the business type name, optional detail and remark lines, an
 * audit-status dot and a set of tag views. Optional parts are hidden with GONE when they have no
 * content, so they take no space. The adapter keeps no state beyond the list and listener passed
 * in. A click on a row background reports the position bound at that time with action type 0.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.WarpLinearLayout;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMXBean;

import java.util.List;

public class AccountMXAdapter extends RecyclerView.Adapter<AccountMXAdapter.MyViewHolder> {
    private Context mContext;
    private List<AccountMXBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public AccountMXAdapter(Context context, List<AccountMXBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public AccountMXAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_account_mx_body, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AccountMXBean.ListBean mxList = mList.get(position);
        holder.mTvDate.setText(DateUtil.fmtDefaultDate(mxList.getTradeTime()));
        // The amount is formatted together with its currency id, unlike the balance below, which
        // uses the plain amount format.
        holder.mTvAmount.setText(FmtUtil.fmtAmountWithCode(mxList.getCurrencyId(),mxList.getAmount()));
        // The balance line is the R.string.yue text, a space, then the formatted due amount,
        // always in the same color resource.
        holder.mTvDueAmount.setText(mContext.getString(R.string.yue) + " " + FmtUtil.fmtAmount(Double.valueOf(mxList.getDueAmount())));
        holder.mTvDueAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ffff3b30));
        // A due amount of exactly 0 hides the balance line completely. Any other value, negative
        // included, shows it.
        if (mxList.getDueAmount() == 0) {
            holder.mTvDueAmount.setVisibility(View.GONE);
        } else {
            holder.mTvDueAmount.setVisibility(View.VISIBLE);

        }
        holder.mTvBizType.setText(BizTypeUtil.getNameFromBizType(mxList.getBizType()));
        // Unlike the other adapter's five-field call, the remark is not part of the detail here;
        // it gets its own line below.
        String detail = BizDataUtil.getDetail(mxList.getPayeeName(), mxList.getProjectName(), mxList.getDeptName(), mxList.getUserName());
        if (TextUtils.isEmpty(detail)) {
            holder.mTvDetail.setVisibility(View.GONE);
        } else {
            holder.mTvDetail.setText(detail);
            holder.mTvDetail.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mxList.getRemark())) {
            holder.mTvRemark.setVisibility(View.GONE);
        } else {
            holder.mTvRemark.setVisibility(View.VISIBLE);
            // The remark_colon string is prepended to the remark text after it passes through
            // BizDataUtil.getDetail.
            holder.mTvRemark.setText(mContext.getString(R.string.remark_colon) + BizDataUtil.getDetail(mxList.getRemark()));
        }
        // A null audit status throws NullPointerException in this String switch. A value other
        // than 0, 1 or 2 leaves the dot exactly as the previous bind of this holder set it.
        switch (mxList.getAuditStatus()) {
            case "0":
//                待审
                holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_white);
                // A pending entry gets the white drawable but stays INVISIBLE, so the dot's space
                // is kept and rows line up.
                holder.mIvPoint.setVisibility(View.INVISIBLE);
                break;
            case "1":
//                同意
                holder.mIvPoint.setVisibility(View.VISIBLE);
                holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_green);
                break;
            case "2":
//                拒绝
                holder.mIvPoint.setVisibility(View.VISIBLE);
                holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_red);
                break;
        }


        // The tags field is parsed into TagsBean objects, and one RoundTextView is built for each
        // tag.
        List<TagsBean> jsonArrayToList = BizDataUtil.getJsonArrayToList(mxList.getTags(), TagsBean.class);
        // Clearing first is required because holders are recycled. Without it, tags from earlier
        // bound rows would pile up in the wrap layout.
        holder.mWllLable.removeAllViews();
        for (TagsBean tagtmp : jsonArrayToList) {
            RoundTextView lableView = BizDataUtil.getTagsView(mContext, tagtmp);
            holder.mWllLable.addView(lableView);
        }
        // Each bind replaces the listener, so a click reports this row's bind-time position with
        // action type 0.
        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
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
     * Holds the views of adapter_account_mx_body, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlBg;
        TextView mTvDate, mTvAmount, mTvBizType, mTvDetail, mTvRemark, mTvDueAmount;
        WarpLinearLayout mWllLable;
        ImageView mIvPoint;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlBg = itemView.findViewById(R.id.rl_bg);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mIvPoint = (ImageView) itemView.findViewById(R.id.iv_point);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mTvBizType = (TextView) itemView.findViewById(R.id.tv_biztype);
            mWllLable = (WarpLinearLayout) itemView.findViewById(R.id.wll_lable);
            mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            mTvDueAmount = (TextView) itemView.findViewById(R.id.tv_dueAmount);
        }
    }

}
