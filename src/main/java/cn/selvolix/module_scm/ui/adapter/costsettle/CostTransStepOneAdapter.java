/*
 * Lists the items handed to step one of a cost transaction, each as a SuperMenuItemView row. A row
 * has product name, code and a fixed top-right label, the cost on the center right, and quantity
 * plus cost price at the bottom. Business type "303" flips the sign of quantity and cost and
 * colors them red; every other type keeps the sign and uses the sub-text color. Clicks report the
 * position with action code 0.
 */
package cn.selvolix.module_scm.ui.adapter.costsettle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ToVoucherPodoBean;

import java.util.ArrayList;

/**
 * 成本核算典型 Step1 没有头部
 */

public class CostTransStepOneAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<ToVoucherPodoBean.ToVoucherPodoItem> mList;
    CustomOnItemClickListener mListener;

    public CostTransStepOneAdapter(Context context, ArrayList<ToVoucherPodoBean.ToVoucherPodoItem> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.scm_item_cost_trans_step_one, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;
        // The listener is rebound on every bind so the captured position tracks the recycled
        // view's current row.
        viewHolder.mivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 0);
            }
        });
        ToVoucherPodoBean.ToVoucherPodoItem item = mList.get(position);
        String productName = item.productName;
        String topRightText = ViewUtil.getString(R.string.scm_jz_cb);
        String productCode = item.productCode;
        CharSequence centerRightText;
        // This stays the main text color; the visible color of the center-right value comes from
        // the span built in centerRightTextUtil.
        int centerRightTextColor = R.color.tv_color_main_text;
        MultiTextStyleUtil bottomTextUtil = new MultiTextStyleUtil();
        MultiTextStyleUtil centerRightTextUtil = new MultiTextStyleUtil();
        // The label must be added before the switch so that the styled quantity follows it in the
        // built text.
        bottomTextUtil.createNormalText(ViewUtil.getString(R.string.scm_sx_sl) + "：");
        // A null bizType makes this switch throw NullPointerException.
        switch (item.bizType) {
            case "303":
                // Negating shows the magnitude for type "303": a quantity of -4 and a cost of -120
                // are formatted from 4 and 120, in red.
                bottomTextUtil.createMultiStyleWithId(mContext, FmtUtil.fmtNum(item.quantity * -1) +
                        item.unit, R.color.amount_red);
                centerRightTextUtil.createMultiStyleWithId(mContext, "" + FmtUtil.fmtCostPriceWithFuncs(item.cost * -1), R.color.amount_red);
                break;
            default:
                bottomTextUtil.createMultiStyleWithId(mContext, FmtUtil.fmtNum(item.quantity) +
                        item.unit, R.color.tv_color_sub_text);
                centerRightTextUtil.createMultiStyleWithId(mContext, "" + FmtUtil.fmtCostPriceWithFuncs(item.cost), R.color.tv_color_sub_text);
                break;
        }
        // This is appended after the switch, so the cost price always ends the bottom line and is
        // never sign-flipped or colored.
        bottomTextUtil.createNormalText("　　" + ViewUtil.getString(R.string.scm_prod_cost_price)
                + "：" + FmtUtil.fmtCostPriceWithFuncs(item.costPrice));
        centerRightText = centerRightTextUtil.create();

        viewHolder.mivItem.setTopLeftTextString(productName);
        viewHolder.mivItem.setTopRightTextString(topRightText);
        viewHolder.mivItem.setCenterRightTextColor(centerRightTextColor);
        viewHolder.mivItem.setCenterLeftTextString(productCode);
        viewHolder.mivItem.setCenterRightTextString(centerRightText);
        viewHolder.mivItem.setBottomLeftTextString(bottomTextUtil.create());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        SuperMenuItemView mivItem;

        public Holder(View itemView) {
            super(itemView);

            mivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
        }
    }
}
