package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users an account may be used by (/setting/payees/forSelect).
 */
public class UseRangeBean extends BasePageData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Id of the user; "0" for the "all users" row.
         */
        private String objectId;
        private String payeeName;
        /**
         * Whether the row is ticked; kept on the screen, not sent by the server.
         */
        private boolean select;

        /**
         * Used for rows built from the response; select starts as false.
         */
        public ListBean() {
        }

        /**
         * The "all users" row that the screen puts first; its id is "0".
         */
        public ListBean(String payeeName, boolean select) {
            // The id "0" is what tells this row apart from the real users listed after it.
            this.objectId = "0";
            this.payeeName = payeeName;
            this.select = select;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Only screen state; nothing in this class sends it back.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
