/*
 * Pairs a month-level total with an overall out/in total, both changeable through setters and both
 * null until assigned; it performs no arithmetic itself.
 */
package cn.selvolix.module_tally.bean.home;

import cn.selvolix.module_tally.bean.home.common.HMonthTotal;
import cn.selvolix.module_tally.bean.home.common.HTotal;

import java.io.Serializable;

public class HCashFlowBean implements Serializable{
    private HMonthTotal monthTotal;
    private HTotal total;

    public HMonthTotal getMonthTotal() {
        return monthTotal;
    }

    public void setMonthTotal(HMonthTotal monthTotal) {
        this.monthTotal = monthTotal;
    }

    public HTotal getTotal() {
        return total;
    }

    public void setTotal(HTotal total) {
        this.total = total;
    }
}
