/*
 * Lists the stock of one product per warehouse. Each WarehouseItem becomes a row with the
 * warehouse name on the left and the formatted quantity plus the product unit on the right. All
 * rows share one unit, set through setProdUnit rather than read from the items.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;

import java.util.List;

/**
 * 产品总库存
 */

public class ProdStockInitAdapter extends BaseQuickAdapter<WarehouseItem> {
    /**
     * Starts empty, so quantities show without a unit until setProdUnit is called.
     */
    private String mProdUnit = "";
    public ProdStockInitAdapter(Context context, List<WarehouseItem> list) {
        super(context, list, R.layout.item_miv_center_two_tv_pick);
    }


    /**
     * Nothing is redrawn here; the new unit appears only on rows bound after this call.
     */
    public void setProdUnit(String prodUnit){
        mProdUnit = prodUnit;
    }

    @Override
    public void convert(ViewHolder holder, WarehouseItem item, int position) {
        SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
        miv.setCenterLeftTextString(item.getWarehouseName());
        miv.setCenterRightTextString(BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), mProdUnit));
    }
}
