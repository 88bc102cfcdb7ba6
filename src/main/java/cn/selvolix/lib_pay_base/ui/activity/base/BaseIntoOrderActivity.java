/*
 * Opens one of three order confirmation screens by route path, always passing the same extras: vip
 * level, payee user id, current plan, selected plan and an order type string. The three methods
 * differ only in the route path and in whether orderType is "1", "2" or "3". mOrderPlanItem is
 * never assigned here, so whatever it holds when a method runs is what gets sent.
 */
package cn.selvolix.lib_pay_base.ui.activity.base;

import android.content.Intent;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.lib_pay_base.bean.CurUserPlan;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;

public class BaseIntoOrderActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    /**
     * Plan sent as the orderPlanItem extra by all three methods. It is read at call time, so it is
     * null unless something has set it before the call.
     */
    protected OrderPlanItem mOrderPlanItem;

    /**
     * 进入订单确认页新购
     */
    public void intoOrderTypeNew(int vip, String forUUserId, CurUserPlan curUserPlan) {
        // The dialog is dismissed before the next screen starts.
        hideDialog();
        Intent intent = ARouterHub.Utils.getIntent(mActivity,
                ARouterHub.Utils.getPostcard("/default/OrderPayActivity"));
        intent.putExtra("vip", vip);
        intent.putExtra("forUUserId", forUUserId);
        intent.putExtra("curUserPlan", curUserPlan);
        intent.putExtra("orderPlanItem", mOrderPlanItem);
        // A new purchase sends orderType "1"; the renew and change methods send "2" and "3". Each
        // is put as a String, not an int, so the receiving screen must read a String extra.
        intent.putExtra("orderType", "1");
        startActivity(intent);
    }

    /**
     * 进入订单确认页续费
     */
    public void intoOrderTypeReNew(int vip, String forUUserId, CurUserPlan curUserPlan) {
        hideDialog();
        Intent intent = ARouterHub.Utils.getIntent(mActivity,
                ARouterHub.Utils.getPostcard("/default/OrderRenewPayActivity"));
        intent.putExtra("vip", vip);
        intent.putExtra("forUUserId", forUUserId);
        intent.putExtra("curUserPlan", curUserPlan);
        intent.putExtra("orderPlanItem", mOrderPlanItem);
        intent.putExtra("orderType", "2");
        startActivity(intent);

    }

    /**
     * 进入订单确认页变更
     */
    public void intoOrderTypeAlter(int vip, String forUUserId, CurUserPlan curUserPlan) {
        hideDialog();
        Intent intent = ARouterHub.Utils.getIntent(mActivity,
                ARouterHub.Utils.getPostcard("/default/OrderChangePayActivity"));
        intent.putExtra("vip", vip);
        intent.putExtra("forUUserId", forUUserId);
        intent.putExtra("curUserPlan", curUserPlan);
        intent.putExtra("orderPlanItem", mOrderPlanItem);
        intent.putExtra("orderType", "3");
        startActivity(intent);
    }

}
