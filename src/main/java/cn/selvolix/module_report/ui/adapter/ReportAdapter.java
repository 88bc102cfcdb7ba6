/*
 * Shows a report menu made of title rows and standard icon-and-name items, supplying layouts, view
 * tags and binding through BaseQuickAdapter's hooks. An item whose resId is -1 is a title, and any
 * other item is a standard entry. Only standard entries receive the item click listener.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ReportCheckItemBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportCheckItemBean> {
    /**
     * View type for standard icon-and-name entries.
     */
    public final static int STANDARD = 1;
    /**
     * View type for section title rows.
     */
    public final static int TITLE = 0;

    public ReportAdapter(Context context, List<ReportCheckItemBean> list, CustomOnItemClickListener listener) {
        super(context, list, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // resId -1 marks a title item.
        if (mList.get(position).resId == -1) {
            return TITLE;
        } else {
            return STANDARD;
        }
    }


    @Override
    public int getLayoutId(int viewType){
        if (viewType == TITLE) {//标题
            return R.layout.report_tv_title;
        } else if (viewType == STANDARD) {
            return R.layout.report_item_standard;
        }
        // Any unexpected view type falls back to the standard layout.
        return R.layout.report_item_standard;
    }

    @Override
    protected void onViewHolderCreated(ViewHolder holder, View convertView, int viewType) {
        if (viewType == TITLE) {
            // Tags title item views with true and standard ones with false, once when the holder
            // is created.
            holder.itemView.setTag(true);
        } else {
            holder.itemView.setTag(false);
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, ReportCheckItemBean reportCheckItemBean, int position) {

        if (getItemViewType(position) == TITLE) {
            viewHolder.setText(R.id.tv_title, reportCheckItemBean.itemName);
        }else if (getItemViewType(position) == STANDARD) {
            BottomTabUnitView btuvStandard = (BottomTabUnitView) viewHolder.getView(R.id.btuv_standard);
            if (reportCheckItemBean.resId != -1){
                btuvStandard.setIvIcon(reportCheckItemBean.resId);
            }else {
                btuvStandard.setIvIcon(R.drawable.shape_bg_search_view);
            }
            btuvStandard.setTextName(reportCheckItemBean.itemName);
            // Only standard entries get the click listener, so title rows are not wired to it
            // here.
            viewHolder.setOnItemClickListener(mItemClickListener);
        }
    }
}
