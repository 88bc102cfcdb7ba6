/*
 * Wraps the list of OrderPlanItem stored under plans; the list is null until set.
 */
package cn.selvolix.lib_pay_base.bean;

import java.util.List;

public class OrderPlansBean {
    private List<OrderPlanItem> plans;

    public List<OrderPlanItem> getPlans() {
        return plans;
    }

    public void setPlans(List<OrderPlanItem> plans) {
        this.plans = plans;
    }
}
