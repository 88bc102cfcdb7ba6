/*
 * Holds one month-level total, using the same HMonthTotal type that HCashFlowBean holds, with a
 * plain getter and setter.
 */
package cn.selvolix.module_tally.bean.home;

import cn.selvolix.module_tally.bean.home.common.HMonthTotal;

import java.io.Serializable;

public class HProfitBean implements Serializable{
    private HMonthTotal monthTotal;

    public HMonthTotal getMonthTotal() {
        return monthTotal;
    }

    public void setMonthTotal(HMonthTotal monthTotal) {
        this.monthTotal = monthTotal;
    }
}
