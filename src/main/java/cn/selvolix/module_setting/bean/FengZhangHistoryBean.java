/*
 * Holds one page of account-closing records as plain data. BasePageData supplies the paging
 * fields, list carries the rows, and each ListBean keeps its values as strings, none of them
 * parsed or checked here.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of account closings from "/setting/accountCloses", newest first; list stays null until
 * set.
 */
public class FengZhangHistoryBean extends BasePageData {

    /**
     * getList returns this very list object, so any change a caller makes to it shows up here as
     * well.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given, without copying it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One closing: the books are closed up to endTime.
     */
    public static class ListBean implements Serializable {
        /**
         * Kept as a String like the other fields; nothing in this class reads or checks it.
         */
        private String accountCloseId;
        private String endTime;     // 封账截止日期
        private String createTime;  // 操作时间
        private String writerName;  // 操作人
        /**
         * Stored exactly as sent; null stays null, because no field here has a default.
         */
        private String remark;

        public String getAccountCloseId() {
            return accountCloseId;
        }

        public void setAccountCloseId(String accountCloseId) {
            this.accountCloseId = accountCloseId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getWriterName() {
            return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
