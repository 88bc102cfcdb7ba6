package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * Paged rows of the project, department, staff or trading-partner report plus the totals of the
 * whole query.
 */
public class ProjectDeptStaffListBean extends BasePageData {

    /**
     * Rows of this page only. Summing them gives total only when every row fits on one page.
     */
    private List<ProDptStaffListBean> list;
    private TotalBean total;

    public List<ProDptStaffListBean> getList() {
        return list;
    }

    public void setList(List<ProDptStaffListBean> list) {
        this.list = list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Sums of inAmount and outAmount over every row, not just this page.
     */
    public static class TotalBean {
        private double inAmount;
        private double outAmount;

        public double getInAmount() {
            return inAmount;
        }

        public void setInAmount(double inAmount) {
            this.inAmount = inAmount;
        }

        public double getOutAmount() {
            return outAmount;
        }

        public void setOutAmount(double outAmount) {
            this.outAmount = outAmount;
        }
    }
}
