/*
 * Lists account-statement entries one per row, showing the date, the business-type name from
 * BizTypeUtil and the amount with its currency code. The amount's color depends on both the
 * entry's sign and the mWangLaiType string given at construction. A click reports the row position
 * to the listener.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;

import java.util.List;

public class DuiZhangMenuListAdapter extends RecyclerView.Adapter<DuiZhangMenuListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ListBean> mList;
    /**
     * Each bind switches on this value, so it must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    private String mWangLaiType;
    private CustomOnItemClickListener mListener;

    public DuiZhangMenuListAdapter(Context context, List<ListBean> list,String wangLaiType,  CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mWangLaiType = wangLaiType;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dui_zhang_menu_list_body, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        ListBean listBean = mList.get(position);
        myViewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
        myViewHolder.miv.setCenterLeftTextString(BizTypeUtil.getNameFromBizType(listBean.getBizType()));
        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(), listBean.getAmount()));
        // Only types "5" and "6" recolor the amount: a sign other than 1 gives
        // wolf_color_ffff3b30, and a sign of 1 gives the main text color. For any other type, for
        // example "3", neither switch matches and the holder keeps whatever color it already had.
        if (listBean.getSign() != 1) {
            switch (mWangLaiType) {
                case "5":
                case "6":
                    myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_ffff3b30);
                    break;
            }
        }else{
            switch (mWangLaiType) {
                case "5":
                case "6":
                    myViewHolder.miv.setTopRightTextColor(R.color.tv_color_main_text);
                    break;
            }
        }
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the list index itself, since there is no header row.
                mListener.onItemClick(position, v, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }
}
