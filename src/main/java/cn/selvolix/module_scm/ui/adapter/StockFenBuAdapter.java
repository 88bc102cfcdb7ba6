/*
 * Binds one warehouse's stock record per row into a SuperMenuItemView: warehouse name, the
 * formatted cost amount and the quantity with its unit. The row whose warehouse id equals the id
 * given at construction is marked with an icon.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockFenBuBean;

import java.text.MessageFormat;
import java.util.List;

public class StockFenBuAdapter extends BaseQuickAdapter<StockFenBuBean.DbItem> {

    /**
     * The icon is built once in the constructor and shared by every marked row. Its bounds are set
     * there because setCompoundDrawables draws nothing for a drawable that has no bounds.
     */
    private final Drawable mIconMoren;
    private String mWarehouseId;

    public StockFenBuAdapter(Context context, String warehouseId, List<StockFenBuBean.DbItem> items, int layouId) {
        super(context, items, layouId);
        mWarehouseId = warehouseId;
        mIconMoren = mContext.getResources().getDrawable(R.drawable.icon_moren);
        mIconMoren.setBounds(0, 0, 30, 30);
    }

    @Override
    public void convert(ViewHolder holder, StockFenBuBean.DbItem item, int position) {
        SuperMenuItemView view = (SuperMenuItemView) holder.getView(R.id.miv_item);
        view.setCenterLeftTextString(item.getWarehouseName());
        view.setBottomLeftTextString(MessageFormat.format("{0}：{1}", ViewUtil.getString(R.string.scm_stock_amount), FmtUtil.fmtCostPriceWithFuncs(Double.valueOf(item.getCost()))));
        view.setRightTextViewString(ViewUtil.getString(R.string.scm_stock) + BizDataUtil.getProductNum(FmtUtil.fmtNum(Double.valueOf(item.getQuantity())), item.getUnit()));
        // TextUtils.equals treats two nulls as equal, so if the warehouse id is null, rows whose
        // item id is also null get the icon.
        if (TextUtils.equals(item.getWarehouseId(),mWarehouseId)) {
            Log.e("dd", "dsds");
            view.getTvCenterLeft().setCompoundDrawables(null,null,mIconMoren,null);
        }else {
            // Rows are recycled, so the icon must be removed explicitly. Otherwise a reused row
            // would keep the icon from an earlier match.
            view.getTvCenterLeft().setCompoundDrawables(null,null,null,null);
        }
    }
}
