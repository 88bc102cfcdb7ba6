/*
 * Base card page that holds one plan item and its CardView; setItemInfo, initData and setAlpha do
 * nothing here, so subclasses override them to fill and fade their own views.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import androidx.cardview.widget.CardView;

import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;

public class CardFragment extends BaseFragment {
    protected OrderPlanItem mOrderPlanItem;
    protected CardView mCardView;

    public void setItemInfo(OrderPlanItem orderPlanItem) {
    }

    public OrderPlanItem getOrderPlanItem() {
        return mOrderPlanItem;
    }

    public CardView getCardView() {
        return mCardView;
    }

    public void initData() {

    }

    public void setAlpha(float alpha) {
    }
}
