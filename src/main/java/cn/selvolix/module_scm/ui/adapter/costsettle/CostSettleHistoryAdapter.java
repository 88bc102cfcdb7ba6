/*
 * Shows cost-settlement history records, one per row, with creation time, settlement number, end
 * date, voucher and sales counts, and a status label mapped from the status code. Each row is
 * given the base adapter's item click listener.
 */
package cn.selvolix.module_scm.ui.adapter.costsettle;

import android.content.Context;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettleHistoryBean;

import java.util.ArrayList;

public class CostSettleHistoryAdapter extends BaseQuickAdapter<CostSettleHistoryBean.CostSettleHistoryItem> {

    public CostSettleHistoryAdapter(Context context, ArrayList<CostSettleHistoryBean.CostSettleHistoryItem> items,
                                    CustomOnItemClickListener itemClickListener) {
        super(context, items, itemClickListener, R.layout.scm_item_cost_settle_history);
    }

    @Override
    public void convert(ViewHolder holder, CostSettleHistoryBean.CostSettleHistoryItem itemDate, int position) {
        // The row reads mList by position instead of using the item argument, so mList must be the
        // same list the base adapter binds from.
        CostSettleHistoryBean.CostSettleHistoryItem item = mList.get(position);
        // Creation time is shown to the minute; end time below uses the default date format.
        holder.setText(R.id.tv_date, DateUtil.fmtTextDate(item.createTime, "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_item_no, "核算编号：" + item.settleNo);
        holder.setText(R.id.tv_end_time, "截止日期：" + DateUtil.fmtDefaultDate(item.endTime));
        holder.setText(R.id.tv_tally_num, "记账条数：" + item.voucherNum);
        holder.setText(R.id.tv_sale_num, "销售单数：" + item.podoNum);
        holder.setText(R.id.tv_item_state, getItemState(item.status));
        holder.setOnItemClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 成本核算历史 列表 item 核算状态：0-已完成；1-正在核算；2-待记账；3-已撤销；
     */
    private String getItemState(String status) {
        // Any code outside "0" to "3" yields an empty label. A null status throws
        // NullPointerException, as switching on a null String does.
        String tempStr = "";
        switch (status) {
            case "0":
                tempStr = "已完成";
                break;
            case "1":
                tempStr = "正在核算";
                break;
            case "2":
                tempStr = "待记账";
                break;
            case "3":
                tempStr = "已撤销";
                break;
        }
        return tempStr;
    }

}
