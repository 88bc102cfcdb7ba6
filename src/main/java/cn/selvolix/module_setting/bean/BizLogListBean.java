package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the business operation log from "/setting/operLogs"; list stays null until set.
 */
public class BizLogListBean extends BasePageData {

    /**
     * Paging details come from BasePageData. Callers must check for null before reading the list.
     */
    private ArrayList<BizLogItem> list;

    public ArrayList<BizLogItem> getList() {
        return list;
    }

    public void setList(ArrayList<BizLogItem> list) {
        this.list = list;
    }

    /**
     * One logged operation: who did it, what kind of operation, when, and a description.
     */
    public static class BizLogItem implements Serializable {
        private String writerName;  // 操作人
        private String operName;    // 操作类型
        /**
         * Kept as the string received; it is not parsed here.
         */
        private String createTime;  // 操作时间
        private String description; // 操作描述

        public String getWriterName() {
            return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
