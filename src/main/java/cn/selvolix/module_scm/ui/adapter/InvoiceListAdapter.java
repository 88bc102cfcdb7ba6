/*
 * Binds invoice items into a fixed layout: payee and currency-coded amount on top, trade date and
 * any outstanding balance in the middle, a status dot picked from the audit status, the
 * project/department/user detail, and a remark line. A tap anywhere on the row goes to the shared
 * listener with action code 0.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.InvoiceListBean;

import java.util.List;

/**
 * 开票单
 */
public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceListBean.InvoiceItem>{

    public InvoiceListAdapter(Context context, List<InvoiceListBean.InvoiceItem> list,
                              CustomOnItemClickListener itemClickListener) {
        super(context,list,itemClickListener, R.layout.scm_item_invoice_layout);
    }

    @Override
    public void convert(ViewHolder holder, InvoiceListBean.InvoiceItem item, int position) {
        holder.setText(R.id.tv_top_left,item.getPayeeName());
        // The currency id is passed along with the amount, so the formatted amount carries that
        // currency's code.
        String amountStr = FmtUtil.fmtAmountWithCode(item.getCurrencyId(), item.getAmount());
        holder.setText(R.id.tv_top_right,amountStr);
        holder.setText(R.id.tv_center_left,DateUtil.fmtDefaultDate(item.getTradeTime()));
        ImageView ivInvoiceStatus = (ImageView) holder.getView(R.id.iv_invoice_status);
        // A due amount of zero or less leaves the balance slot empty. A due amount of 150, for
        // example, shows the balance label, a full-width colon and 150 formatted.
        if (item.getDueAmount() <= 0) {
            holder.setText(R.id.tv_center_right,"");
        } else {
            holder.setText(R.id.tv_center_right
                    , mContext.getString(R.string.scm_bal_amount) + "：" + FmtUtil.fmtAmount(item.getDueAmount()));
        }

        // Status "1" shows the green dot and "2" the red one. "0" and any other value hide the dot
        // with INVISIBLE, so its space stays reserved. A null status would throw here, because
        // switching on a null String throws.
        switch (item.getAuditStatus()){
            case "0":
                ivInvoiceStatus.setVisibility(View.INVISIBLE);
                break;
            case "1":
                ivInvoiceStatus.setVisibility(View.VISIBLE);
                ivInvoiceStatus.setImageResource(R.drawable.shape_green_radius_50);
                break;
            case "2":
                ivInvoiceStatus.setVisibility(View.VISIBLE);
                ivInvoiceStatus.setImageResource(R.drawable.shape_red_radius_50);
                break;
            default:
                ivInvoiceStatus.setVisibility(View.INVISIBLE);
                break;
        }
        String outSource = BizDataUtil.getDetail(item.getProjectName(), item.getDeptName(), item.getUserName());
        // An empty detail string hides the bottom line. Text is reset in both branches because
        // holders are reused across rows.
        if (TextUtils.isEmpty(outSource)){
            holder.setText(R.id.tv_bottom_left,"");
            holder.setVisible(R.id.tv_bottom_left,false);
        }else {
            holder.setText(R.id.tv_bottom_left,outSource);
            holder.setVisible(R.id.tv_bottom_left,true);
        }

        String remark = item.getRemark();
        // An empty remark still shows the remark label followed by a full-width colon, so the line
        // never comes out blank.
        remark = TextUtils.isEmpty(remark) ? ViewUtil.getString(R.string.remark) + "：" : remark;
        holder.setText(R.id.tv_remark, remark);
        // The listener goes on the whole item view, and the tap is ignored when no listener was
        // provided.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, view, 0);
                }
            }
        });
    }
}
