/*
 * Binds plan cards from OrderPlanItem: a colored header, the plan name, an optional promotion tip,
 * a description and an optional current-plan badge. Taps on the buy button and on the card root
 * are registered as child clicks. They therefore reach the adapter's child-click listener rather
 * than an item click.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.text.TextUtils;

import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;

import com.cash360.lib_pay_base.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PackageItemsAdapter extends QuickAdapter<OrderPlanItem> {

    public PackageItemsAdapter(List<OrderPlanItem> datas) {
        super(datas, R.layout.item_package_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPlanItem item) {
        // 设置背景颜色
        ((RoundTextView) helper.getView(R.id.tv_top_bg)).getDelegate().setBackgroundColor(item.color);

        // The tip's visibility depends on whether getPromoContent() is empty, and the badge's
        // visibility on showCurrentPackage. Both texts are set in either case.
        helper.setText(R.id.tv_name, item.getVipName())
                .setGone(R.id.tv_activity_tips, !TextUtils.isEmpty(item.getPromoContent()))
                .setText(R.id.tv_activity_tips, item.getPromoContent())
                .setText(R.id.tv_order_desc, item.desc)
                .setGone(R.id.tv_current_package, item.showCurrentPackage)
                .setText(R.id.tv_current_package, item.currentPackageText)
                .addOnClickListener(R.id.tv_buy, R.id.root);
    }
}
