/*
 * Lists cost-settlement preview rows in one SuperMenuItemView layout; the preview type fixed at
 * construction decides which item fields fill each slot. onCreateViewHolder inflates the row and
 * Holder caches its views. onBindViewHolder first wires the click, then picks the texts and the
 * center-right color by type, and writes all six slots in one pass. Clicks go to the listener with
 * the row position and action code 0.
 */
package cn.selvolix.module_scm.ui.adapter.costsettle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewItem;

import java.util.ArrayList;

public class CostSettlePreviewAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<CostSettlePreviewItem> mList;
    CustomOnItemClickListener mListener;
    /**
     * The type is compared as a string code against "0", "2", "3", "4" and "5". Any other value,
     * such as "1", matches no case, and the row shows only product name and code with empty right
     * and bottom texts. A null value makes the switch throw.
     */
    String mPreviewType;

    public CostSettlePreviewAdapter(Context context, String previewType, ArrayList<CostSettlePreviewItem> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.mPreviewType = previewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.scm_item_cost_settle_preview, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;
        // A new listener is set on every bind, so the captured position matches the data now shown
        // in this recycled view.
        viewHolder.mivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 0);
            }
        });
        CostSettlePreviewItem item = mList.get(position);
        String productName = item.productName;
        String topRightText = "";
        String productCode = item.productCode;
        String centerRightText = "";
        // These are the defaults when no case overrides them; type "2" never changes the color, so
        // it keeps the main text color.
        int centerRightTextColor = R.color.tv_color_main_text;
        String bottomText = "";
        switch (mPreviewType) {
            case "0":
                centerRightText = FmtUtil.fmtCostPriceWithFuncs(item.costPrice);
                bottomText = "入库数量：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.quantityIn), item.unit) +
                        "　　入库金额：" + FmtUtil.fmtAmount(item.costIn);
                centerRightTextColor = R.color.tv_color_main_text;
                topRightText = "核算成本价";
                break;
            case "2":
                // Only type "2" makes the top bar with date and business type visible. It also
                // swaps the slots to payee, statement number and remark.
                viewHolder.llTop.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(DateUtil.fmtDefaultDate(item.tradeTime));
                viewHolder.tvItemType.setText(BizTypeUtil.getNameFromBizType(item.bizType));
                productName = item.payeeName;
                // Any podoed value other than "0", including null, shows 待入库.
                topRightText = TextUtils.equals("0", item.podoed) ? "待出库" : "待入库";
                productCode = item.stmtNo;
                bottomText = item.remark;
                break;
            case "3":
                centerRightText = FmtUtil.fmtNum(item.curQuantity) + item.unit;
                bottomText = "本期入库：" + FmtUtil.fmtNum(item.quantityIn) + item.unit +
                        "　　本期出库：" + FmtUtil.fmtNum(item.quantityOut) + item.unit;
                centerRightTextColor = R.color.amount_red;
                topRightText = "当前库存数量";
                break;
            case "4":
                centerRightText = FmtUtil.fmtCostPriceWithFuncs(item.costIn);
                bottomText = "期初结存：" + FmtUtil.fmtAmount(item.stockBegAmount) +
                        "　　本期入库：" + FmtUtil.fmtNum(item.quantityIn) + item.unit;
                centerRightTextColor = R.color.amount_red;
                topRightText = "入库成本";
                break;
            case "5":
                centerRightText = FmtUtil.fmtNum(item.curQuantity) + item.unit;
                // Zero or negative stock is shown red and positive stock green, so 0 gives red and
                // 2.5 gives green.
                centerRightTextColor = item.curQuantity > 0 ? R.color.amount_green : R.color.amount_red;
                bottomText = "";
                topRightText = "当前库存";
                break;
        }

        viewHolder.mivItem.setTopLeftTextString(productName);
        viewHolder.mivItem.setTopRightTextString(topRightText);
        viewHolder.mivItem.setCenterRightTextColor(centerRightTextColor);
        viewHolder.mivItem.setCenterLeftTextString(productCode);
        viewHolder.mivItem.setCenterRightTextString(centerRightText);
        viewHolder.mivItem.setBottomLeftTextString(bottomText);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The four views are looked up once per inflated row, so binding does no view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {

        SuperMenuItemView mivItem;
        LinearLayout llTop;
        TextView tvDate;
        TextView tvItemType;

        public Holder(View itemView) {
            super(itemView);

            mivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
            llTop = (LinearLayout) itemView.findViewById(R.id.ll_top);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvItemType = (TextView) itemView.findViewById(R.id.tv_item_type);
        }
    }
}
