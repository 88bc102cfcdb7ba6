/*
 * Models one page of a list report: BasePageData supplies the paging part, total carries the
 * summed amount and dueAmount, and araps holds one ArapsBean per row. The outer class and both
 * nested types implement Serializable.
 */
package cn.selvolix.module_report.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ArApZhangLingListBean extends BasePageData implements Serializable{

    /**
     * No default is assigned, so this stays null until set.
     */
    private TotalBean total;
    /**
     * Rows of the page; null until set, so check before iterating.
     */
    private List<ArapsBean> araps;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<ArapsBean> getAraps() {
        return araps;
    }

    public void setAraps(List<ArapsBean> araps) {
        this.araps = araps;
    }

    public static class TotalBean implements Serializable {
        private double amount;
        private double dueAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }
    }

    /**
     * One row. Its fields are package-private and only amount has a setter, so code outside this
     * package can change no other field.
     */
    public static class ArapsBean implements Serializable {
        String journalId;
        String payeeName;
        String bizType;
        String tradeTime;
        String bizId;
        int age;
        String remark;
        double amount;   //单据金额
        double dueAmount; //应收款

        public String getTradeTime() {
            return tradeTime;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public String getJournalId() {
            return journalId;
        }

        public int getAge() {
            return age;
        }

        public String getRemark() {
            // A null or empty remark comes back as an empty string, so callers can show or join it
            // without a null check.
            if(TextUtils.isEmpty(remark))
                return "";
            return remark;
        }

        public String getBizId() {
            return bizId;
        }

        public String getBizType() {
            return bizType;
        }

        public double getDueAmount() {
            return dueAmount;
        }
        public double getAmount() {
            return amount;
        }
        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
