/*
 * Shows depreciation records one per row, with each record's trade date on the left and its
 * formatted amount on the right of a SuperMenuItemView. Row positions match mList indices
 * directly, with no header row, and a click reports that index to the listener given at
 * construction.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetZheJiuListBean;

import java.util.List;

public class AssetZheJiuListAdapter extends RecyclerView.Adapter<AssetZheJiuListAdapter.MyViewHolder> {

    private Context mContext;
    private List<AssetZheJiuListBean.DepreciateList> mList;
    private CustomOnItemClickListener mListener;

    public AssetZheJiuListAdapter(Context context, List<AssetZheJiuListBean.DepreciateList> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_asset_zhejiu_list_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // Each bind reads the caller's list through the stored reference, not a copy, so changes
        // to it show only after the caller notifies the adapter.
        AssetZheJiuListBean.DepreciateList depreciateList = mList.get(i);
        myViewHolder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(depreciateList.getTradeTime()));
        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmount(depreciateList.getAmount()));
        // The listener is called without a null check, so it must be non-null before any row is
        // tapped.
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(i, v, 0);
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
