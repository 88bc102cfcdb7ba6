/*
 * Renders a list that mixes section titles with per-currency balance rows, using one layout per
 * row and switching between its title text and its menu item view. A row whose isTitle value
 * equals "1" shows only the title. Every other row shows the currency name and the balance,
 * colored by its sign and masked when the user hides amounts, and passes its clicks to the
 * listener. The adapter keeps the caller's list reference, so changes to that list appear only
 * after the caller notifies the adapter.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.MultiCurrencyListBean;

import java.util.List;

public class MultiCurrencyListAdapter extends RecyclerView.Adapter<MultiCurrencyListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MultiCurrencyListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public MultiCurrencyListAdapter(Context context, List<MultiCurrencyListBean.ListBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_multi_currency_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        MultiCurrencyListBean.ListBean bean = mList.get(position);

        // Each branch sets both visibilities because holders are recycled. Otherwise a title row
        // reusing a balance row's holder could show both views.
        if (TextUtils.equals("1", bean.getIsTitle())) {
            myViewHolder.mTvTitle.setText(bean.getTitle());
            myViewHolder.mTvTitle.setVisibility(View.VISIBLE);
            myViewHolder.miv.setVisibility(View.GONE);
        } else {
            myViewHolder.miv.setCenterLeftTextString(FmtUtil.fmtCurrencyName(bean.getCurrencyId()));
            // Masking replaces only the text. The color below still follows the real balance, so a
            // hidden negative balance still uses the negative color resource.
            if (UserManager.getInstance().isNoSeeAccountAmount()) {
                myViewHolder.miv.setCenterRightTextString("***");
            } else {
                myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getBalance()));
            }
            // A balance of exactly 0 counts as non-negative and gets the first color, just like
            // 12.5. Only values such as -0.01 get the second color.
            if (bean.getBalance() >= 0) {
                myViewHolder.miv.setCenterRightTextColor(R.color.wolf_color_ff1eba59);
            } else {
                myViewHolder.miv.setCenterRightTextColor(R.color.wolf_color_ffff3b30);
            }
            // The position is captured when the row is bound, and the listener receives it with a
            // fixed third argument of 0. Title rows get no new listener here, because their menu
            // view is hidden.
            myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, view, 0);
                }
            });

            myViewHolder.mTvTitle.setVisibility(View.GONE);
            myViewHolder.miv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        TextView mTvTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
