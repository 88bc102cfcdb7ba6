/*
 * One page of plan details: a list of PlanDetailBean plus a PageInfoBean giving the current page,
 * page size and total row count.
 */
package cn.selvolix.lib_pay_base.bean;

import java.util.List;

public class PlanDetailsBean {

    private PageInfoBean pageInfo;
    private List<PlanDetailBean> planDetailList;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<PlanDetailBean> getPlanDetailList() {
        return planDetailList;
    }

    public void setPlanDetailList(List<PlanDetailBean> planDetailList) {
        this.planDetailList = planDetailList;
    }

    /**
     * Plain int counters that stay 0 until filled.
     */
    public static class PageInfoBean {
        public int curPage;
        public int pageSize;
        public int rowCount;
    }
}
