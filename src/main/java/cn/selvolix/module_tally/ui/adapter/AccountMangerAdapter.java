/*
 * Shows an account overview as one header row followed by one row for each entry of mList.
 * Position 0 uses the head layout and shows totals from mAmountBean. Each later position uses the
 * body layout and maps to mList.get(position - 1). A body entry with a category name renders as a
 * group title with its amount, and any other entry renders as an account row with a logo, a
 * balance, and a color and click behavior chosen by subject type. When UserManager reports that
 * account amounts are hidden, every amount becomes "***", and mHasAuth equal to "1" selects the
 * header variant and turns on row clicks.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMangerBean;

import java.util.List;

public class AccountMangerAdapter extends RecyclerView.Adapter<AccountMangerAdapter.MyViewHolder> {
    private Context mContext;
    private List<AccountMangerBean.ResultBean.AccountListBean.ListBean> mList;
    /**
     * Starts as a newly constructed bean, so the header can bind before setHead is called. If
     * setHead is given null, the header bind returns early and leaves the inflated views
     * unchanged.
     */
    private AccountMangerBean.ResultBean.AmountBean mAmountBean = new AccountMangerBean.ResultBean.AmountBean();
    private CustomOnItemClickListener mListener;
    /**
     * Only the string "1" counts as having authority. TextUtils.equals treats null as unequal, so
     * null means no authority.
     */
    private String mHasAuth;

    public AccountMangerAdapter(Context context, List<AccountMangerBean.ResultBean.AccountListBean.ListBean> list,String hasAuth, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mHasAuth = hasAuth;
    }

    /**
     * Only stores the bean and does not notify the adapter. The header shows the new totals only
     * the next time position 0 is bound.
     */
    public void setHead(AccountMangerBean.ResultBean.AmountBean body) {
        mAmountBean = body;
    }

    @Override
    public AccountMangerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 only for position 0, so exactly one header is inflated and
        // every other row uses the body layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_account_manger_head, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_account_manger_body, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (position == 0) {
            if (mAmountBean == null) return;
            // Each header label gets the currency code from FmtUtil.fmtCode(FmtUtil.getBenBiId()),
            // wrapped in full-width parentheses.
            holder.mTvJZCCode.setText(mContext.getString(R.string.jzc) + "（" + FmtUtil.fmtCode(FmtUtil.getBenBiId()) + "）");
            holder.mTvZCCode.setText(mContext.getString(R.string.zc) + "（" + FmtUtil.fmtCode(FmtUtil.getBenBiId()) + "）");
            holder.mTvZJCode.setText(mContext.getString(R.string.zj) + "（" + FmtUtil.fmtCode(FmtUtil.getBenBiId()) + "）");

            holder.mJZCCode.setText(mContext.getString(R.string.jzc) + "（" + FmtUtil.fmtCode(FmtUtil.getBenBiId()) + "）");
            if (UserManager.getInstance().isNoSeeAccountAmount()) {
                holder.mTvJZC.setText("***");
                holder.mTvJZCAuth.setText("***");
                holder.mTvZJ.setText("***");
                holder.mTvZC.setText("***");
            } else {
                // The same net asset value goes into both the authorized and the restricted
                // header, so the visible variant always shows it.
                holder.mTvJZC.setText(FmtUtil.fmtAmount(Double.valueOf(mAmountBean.getPureTotalAsset())));
                holder.mTvJZCAuth.setText(FmtUtil.fmtAmount(Double.valueOf(mAmountBean.getPureTotalAsset())));
                holder.mTvZJ.setText(FmtUtil.fmtAmount(Double.valueOf(mAmountBean.getPureTotalAmount())));
                holder.mTvZC.setText(FmtUtil.fmtAmount(Double.valueOf(mAmountBean.getTotalAsset())));
            }
            // With authority, mClBgHead is shown and mLlBgHeadAuth is hidden. Without authority,
            // the reverse happens.
            if (TextUtils.equals("1", mHasAuth)){
                holder.mClBgHead.setVisibility(View.VISIBLE);
                holder.mLlBgHeadAuth.setVisibility(View.GONE);
            }else{
                holder.mClBgHead.setVisibility(View.GONE);
                holder.mLlBgHeadAuth.setVisibility(View.VISIBLE);
            }
            // Returning here keeps position 0 from reaching the mList lookup below, which would
            // otherwise read index -1.
            return;
        }
        // The header shifts body positions by one. For example, adapter position 3 reads mList
        // index 2.
        AccountMangerBean.ResultBean.AccountListBean.ListBean list = mList.get(position - 1);
        // A non-empty category name makes this a group title row. The account content is hidden
        // with GONE, and the divider is hidden only on position 1, the first row under the header.
        if (!TextUtils.isEmpty(list.getCategoryName())) {
//            组
            holder.mivType.setCenterLeftTextString(list.getCategoryName());
            if (UserManager.getInstance().isNoSeeAccountAmount()) {
                holder.mivType.setCenterRightTextString("***");
            } else {
                holder.mivType.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(list.getAmount())));
            }
            holder.mLlBodyTitle.setVisibility(View.VISIBLE);
            holder.mLlBg.setVisibility(View.GONE);
            if (position == 1) {
                holder.mVDivide.setVisibility(View.GONE);
            } else {
                holder.mVDivide.setVisibility(View.VISIBLE);
            }
        } else {
//            项目
            holder.mTvAccount.setText(list.getSubjectName());
            holder.mIvLogo.setBackgroundResource(BizDataUtil.getAccountType(list.getSubjectType()));
            holder.mLlBg.setVisibility(View.VISIBLE);
            holder.mLlBodyTitle.setVisibility(View.GONE);
            UserInfo.getInstance().getUserInfo().getBook().isMaster();
            if (UserManager.getInstance().isNoSeeAccountAmount()) {
                holder.mTvAmount.setText("***");
            } else {
                holder.mTvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(list.getBalance())));
            }

            // The subject types listed here get the main text color and setClick with false. Every
            // other type, including an unrecognized one, gets the second color and true. A null
            // subject type throws NullPointerException here.
            switch (list.getSubjectType()) {
                case "32":
                case "2048":
                case "4096":
                case "8192":
                case "16384":
                case "32768":
                    holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.tv_color_main_text));
                    setClick(holder, position, false);
                    break;
                default:
                    holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_2798F5));
                    setClick(holder, position, true);
                    break;
            }
            // Currency codes appear only when BizDataUtil.hasWaiBi accepts the entry's currency
            // ids. Otherwise the view is hidden with GONE.
            if (BizDataUtil.hasWaiBi(list.getCurrencyIds())) {
                holder.mTvCurrencyCode.setVisibility(View.VISIBLE);
                holder.mTvCurrencyCode.setText(FmtUtil.getCurrencyCodes(list.getCurrencyIds()));
            } else {
                holder.mTvCurrencyCode.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called only for account rows, never for group titles. With authority, a background click
     * reports the mList index (position - 1) with action type 0 whatever isMuiltAccount is. The
     * amount area always receives a new listener, which reports action type 1 only when
     * isMuiltAccount is true, so a recycled holder never keeps an older handler. Without
     * authority, no listener is set and the arrow is hidden.
     */
    private void setClick(final MyViewHolder holder, final int position, final boolean isMuiltAccount) {
//        有账户信息权限
        if (TextUtils.equals("1",mHasAuth)){
            holder.mLlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMuiltAccount) {
                        mListener.onItemClick(position - 1, v, 0);
                    } else {
                        mListener.onItemClick(position - 1, v, 0);
                    }
                }
            });
            holder.mLlAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMuiltAccount) {
                        mListener.onItemClick(position - 1, v, 1);
                    }
                }
            });
        }else{
            holder.mIvArrow.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the header. An empty list still shows the header row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return 2;
    }

    /**
     * One holder type serves both layouts and looks up every id. findViewById returns null for ids
     * that the inflated layout lacks, so header code must touch only header views and body code
     * only body views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvJZC, mTvZC, mTvZJ, mTvJZCAuth;
        TextView mTvJZCCode, mTvZCCode, mTvZJCode, mJZCCode;
        SuperMenuItemView mivType;
        View mVDivide;
        LinearLayout mLlBodyTitle, mLlBg, mLlAmount, mLlBgHeadAuth;
        ImageView mIvLogo, mIvArrow;
        TextView mTvAccount, mTvAmount, mTvCurrencyCode;
        ConstraintLayout mClBgHead;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvJZC = itemView.findViewById(R.id.tv_jinzichan);
            mTvZC = itemView.findViewById(R.id.tv_zichan);
            mTvZJ = itemView.findViewById(R.id.tv_zijin);
            mivType = itemView.findViewById(R.id.miv_type);
            mVDivide = itemView.findViewById(R.id.v_divide);
            mLlBodyTitle = itemView.findViewById(R.id.ll_body_title);
            mClBgHead = itemView.findViewById(R.id.cl_bg_head);
            mLlBgHeadAuth = itemView.findViewById(R.id.ll_bg_head_auth);
            mTvJZCAuth = itemView.findViewById(R.id.tv_jinzichan_auth);

            mTvJZCCode = itemView.findViewById(R.id.tv_jzc);
            mTvZCCode = itemView.findViewById(R.id.tv_zc);
            mTvZJCode = itemView.findViewById(R.id.tv_zj);
            mJZCCode = itemView.findViewById(R.id.zjc);
            mLlBg = itemView.findViewById(R.id.ll_bg);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvAccount = itemView.findViewById(R.id.tv_account);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mTvCurrencyCode = itemView.findViewById(R.id.tv_currency_code);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mLlAmount = itemView.findViewById(R.id.ll_amount);
        }
    }
}
