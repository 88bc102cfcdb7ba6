/*
 * One page of recurring-entry rows, extending BasePageData for paging. Each row pairs a schedule
 * with the entry it records and carries its amount, currency, party, remark, repeat rule, date
 * window, last and next run days and status, all as text except the amount.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of scheduled (recurring) entries (/tally/schedules).
 */
public class ScheduleListBean extends BasePageData {
    /**
     * Rows of this page only; null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String scheduleId;
        private String journalId;
        /**
         * Business type of the entry the schedule records, for example "201" expense.
         */
        private String bizType;
        /**
         * Read together with currencyId; a missing amount reads as 0.0.
         */
        private double amount;
        private String currencyId;
        private String payeeName;
        private String remark;
        /**
         * 0 by day, 1 by week, 2 by month.
         */
        private String repeatType;
        /**
         * First day the schedule runs.
         */
        private String launchTime;
        /**
         * Last day the schedule runs.
         */
        private String endTime;
        /**
         * Day it last ran; empty when it has not run yet.
         */
        private String lastTime;
        /**
         * Day it runs next.
         */
        private String nextTime;
        /**
         * 1 running, 0 stopped.
         */
        private String status;

        /**
         * Id of the schedule row itself, kept apart from journalId.
         */
        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        /**
         * Only the party's name is carried, with no party id, so a row cannot be mapped back to a
         * party from this bean alone.
         */
        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the code as sent, so compare it as text ("0", "1", "2"), not as a number.
         */
        public String getRepeatType() {
            return repeatType;
        }

        public void setRepeatType(String repeatType) {
            this.repeatType = repeatType;
        }

        /**
         * Returned as sent; this class does no parsing or range check on any of the day fields.
         */
        public String getLaunchTime() {
            return launchTime;
        }

        public void setLaunchTime(String launchTime) {
            this.launchTime = launchTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Test for empty, not only for null, before parsing or showing this day.
         */
        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getNextTime() {
            return nextTime;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        /**
         * Also text: compare with "1" or "0" as strings.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
