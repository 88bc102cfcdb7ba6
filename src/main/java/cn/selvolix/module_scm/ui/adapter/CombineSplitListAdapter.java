/*
 * Draws each CombineSplitListBean.ListBean as one menu row. Name, price, quantity and unit come
 * from the entry's nested finished-goods info. Amount, remark and the project/department/user
 * detail come from the entry itself. Tapping a row reports its bind-time position with action code
 * 0 to the listener given at construction.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CombineSplitListBean;

import java.util.List;

/**
 * 组装拆卸单child
 */

public class CombineSplitListAdapter extends RecyclerView.Adapter<CombineSplitListAdapter.MyViewHolder> {
    private Context mContext;
    private List<CombineSplitListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public CombineSplitListAdapter(Context context,List<CombineSplitListBean.ListBean> list,CustomOnItemClickListener listener){
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_combine_split_list_body, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // The nested finished-goods info is dereferenced right away, so every entry in the list
        // must carry it.
        CombineSplitListBean.ListBean.FinishedGoodsInfoBean finishedGoodsInfo = mList.get(position).getFinishedGoodsInfo();
        CombineSplitListBean.ListBean listBean = mList.get(position);
        myViewHolder.miv.setTopLeftTextString(BizDataUtil.getProductName(finishedGoodsInfo.getProductCode(),
                finishedGoodsInfo.getProductName(), finishedGoodsInfo.getSpec()));
        // The amount is taken from the entry, while the price and quantity on the next line come
        // from the nested finished-goods info.
        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(listBean.getAmount()));
        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(finishedGoodsInfo.getPrice()) + "*" +
                BizDataUtil.getProductNum(FmtUtil.fmtNum(finishedGoodsInfo.getQuantity()), finishedGoodsInfo.getUnit()));
        myViewHolder.miv.setBottomLeftTextString(listBean.getRemark());
        // The helper merges project, department and user names into one detail string for the
        // centre-left slot.
        myViewHolder.miv.setCenterLeftTextString(BizDataUtil.getDetail(listBean.getProjectName(),
                listBean.getDeptName(),
                listBean.getUserName()));
        // No null check guards this call, so the constructor's listener must not be null once rows
        // can be tapped.
        myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, view, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the list held by reference; a null list is not allowed.
        return mList.size();
    }

    /**
     * Caches the row's SuperMenuItemView, looked up once per created view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
