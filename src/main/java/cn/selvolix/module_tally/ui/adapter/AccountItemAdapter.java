/*
 * Binds AccountMxListBean entries to rows of item_accountitem_layout. Each row shows the amount,
 * colored by its sign. It shows a day and week label only on the first row of each date. It fills
 * text fields chosen by the subject type fixed at construction. showDevide scans the list and
 * records in devideList the index of the last row before each change of day, and onBindViewHolder
 * shows sview_divide under exactly those rows. Call showDevide after filling or changing the list
 * and before the rows are bound, or the separators will not match the data.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMxListBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountItemAdapter extends RecyclerView.Adapter<AccountItemAdapter.MyViewHolder> {
    private Context mContext;
    private List<AccountMxListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Day string of the last timed row seen by showDevide. It is not reset between calls, but
     * index 0 never adds an entry, so a value left from an earlier scan does not change the
     * result.
     */
    private String flagDay = "";

    /**
     * Raw list of Integer row indexes that get a visible separator. onBindViewHolder tests it with
     * contains(position), where the int position autoboxes to Integer and so matches the stored
     * values.
     */
    private List devideList = new ArrayList();
    /**
     * Fixed for the life of the adapter. It only decides which text views onBindViewHolder fills
     * and in what format.
     */
    private String mSubjectType;

    public AccountItemAdapter(Context context, List<AccountMxListBean> list, CustomOnItemClickListener listener, String subjectType) {
        mContext = context;
        mList = list;
        mListener = listener;
        mSubjectType = subjectType;
    }

    /**
     * Example: rows whose days are 3, 3, 2. At i=0 flagDay becomes "3" and nothing is added. At
     * i=1 the day is unchanged. At i=2 the day differs, so index 1 is added and the separator
     * appears under the last row of day 3.
     */
    public void showDevide() {
        devideList.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Rows with an empty trade time are skipped without touching flagDay, so a day change
            // after them is recorded at the index just before the next timed row.
            if (!TextUtils.isEmpty(mList.get(i).getTradeTime())) {
                String timeTmp = mList.get(i).getTradeTime();
                if (!TextUtils.equals(flagDay, "" + DateUtil.getDay(timeTmp))) {
                    flagDay = "" + DateUtil.getDay(timeTmp);
                    if (i != 0) devideList.add(i - 1);
                }
            }
        }
    }

    @Override
    public AccountItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_accountitem_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only boundary rows show the separator. Every other row, including the last, gets
        // INVISIBLE, so the row height stays the same.
        if (devideList.contains(position)) {
            holder.mSVDivide.setVisibility(View.VISIBLE);
        } else if (position == mList.size() - 1) {
            holder.mSVDivide.setVisibility(View.INVISIBLE);
        } else {
            holder.mSVDivide.setVisibility(View.INVISIBLE);
        }
        AccountMxListBean bean = mList.get(position);
        holder.mTvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getAmount())));
        // A sign of 1 selects the first color resource. Any other value selects the second.
        if ((bean.getSign()) == 1) {
            holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ff1eba59));
        } else {
            holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ffff3b30));
        }

        String tradeTime1 = DateUtil.fmtDefaultDate(bean.getTradeTime());
        // Shows the formatted date from index 8 onward. If the string is 8 characters or shorter,
        // mTvDay is not set, and a recycled holder keeps its earlier text.
        if (tradeTime1.length() > 8) {
            holder.mTvDay.setText(tradeTime1.substring(8));
        }
        holder.mTvWeek.setText(DateUtil.toWeek(bean.getTradeTime()));
        // The day and week labels appear only when this row's formatted date differs from the
        // previous row's, or on row 0. INVISIBLE keeps the space so the amounts stay aligned.
        if (position > 0) {
            String tradeTime1_tmp = DateUtil.fmtDefaultDate(mList.get(position - 1).getTradeTime());
            String tradeTime2_tmp = DateUtil.fmtDefaultDate(mList.get(position).getTradeTime());
            if (TextUtils.equals(tradeTime1_tmp, tradeTime2_tmp)) {
                holder.mTvWeek.setVisibility(View.INVISIBLE);
                holder.mTvDay.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvWeek.setVisibility(View.VISIBLE);
                holder.mTvDay.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mTvWeek.setVisibility(View.VISIBLE);
            holder.mTvDay.setVisibility(View.VISIBLE);
        }
        // A switch on a String throws NullPointerException if mSubjectType is null. Types not
        // listed here fill no text at all.
        switch (mSubjectType) {
            case "1":
            case "2":
            case "4":
            case "8":
            case "16":
            case "1024":
                // For these types the payee view holds the business type name, and the detail line
                // combines payee, project, department, user and remark.
                holder.mTvPayeeName.setText(BizTypeUtil.getNameFromBizType(bean.getBizType()));
//                备注+详情
                holder.mTvDetail.setText(BizDataUtil.getDetail(bean.getPayeeName(), bean.getProjectName(), bean.getDeptName(), bean.getUserName(), bean.getRemark()));
                break;
            case "32":
            case "2048":
                holder.mTvCenter.setText(BizTypeUtil.getNameFromBizType(bean.getBizType()));
                break;
            case "64":
            case "128":
            case "256":
            case "512":
            case "8192":
                // Produces "type name-payee name", for example "A-B" when the type name is A and
                // the payee is B.
                holder.mTvCenter.setText(BizTypeUtil.getNameFromBizType(bean.getBizType()) + "-" + bean.getPayeeName());
                break;
            case "4096":
                holder.mTvCenter.setText(bean.getSubjectName() + "-" + BizTypeUtil.getNameFromBizType(bean.getBizType()));
                break;

            case "16384":
                // MessageFormat would print a null argument as "null", so an empty or null payee
                // is passed as "" and only the type name and a trailing space remain.
                holder.mTvCenter.setText(MessageFormat.format("{0} {1}", BizTypeUtil.getNameFromBizType(bean.getBizType()), TextUtils.isEmpty(bean.getPayeeName()) ? "" : bean.getPayeeName()));
                break;
            case "32768":
                // A sign of 1 shows the withdrawing string. Any other sign shows the grant string.
                if ((bean.getSign()) == 1) {
                    holder.mTvCenter.setText(ViewUtil.getString(R.string.withdrawing));
                } else {
                    holder.mTvCenter.setText(ViewUtil.getString(R.string.grant));
                }
                break;
        }

        // The listener gets the position captured at bind time, with action type 0.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDay, mTvWeek, mTvAmount, mTvPayeeName, mTvDetail, mTvCenter;
        View mVDivide, mSVDivide;
        RelativeLayout mRlBg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mVDivide = itemView.findViewById(R.id.view_divide);
            mSVDivide = itemView.findViewById(R.id.sview_divide);
            mTvDay = (TextView) itemView.findViewById(R.id.tv_day);
            mTvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mTvPayeeName = (TextView) itemView.findViewById(R.id.tv_payeeName);
            mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            mRlBg = itemView.findViewById(R.id.rl_bg);
            mTvCenter = itemView.findViewById(R.id.tv_center);
        }
    }
}
