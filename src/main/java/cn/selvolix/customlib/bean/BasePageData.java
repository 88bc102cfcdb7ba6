package cn.selvolix.customlib.bean;

import java.io.Serializable;

/**
 * 分页数据的基类，服务器在 returnData.pageInfo 中返回 {curPage, pageSize, rowCount}。
 * List beans extend it and add their own list field.
 */
public class BasePageData implements Serializable {

    /**
     * Starts as an empty PageInfo so a response without pageInfo reads as the last page; a
     * response that sends "pageInfo": null sets it to null.
     */
    private PageInfo pageInfo = new PageInfo();

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * A new PageInfo has all fields 0, so loadFinish returns true for it.
     */
    public static class PageInfo implements Serializable {
        /**
         * 当前页（从 1 开始）
         */
        private int curPage;
        /**
         * 每页条数
         */
        private int pageSize;
        /**
         * 总条数
         */
        private int rowCount;

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        /**
         * 是否已加载完
         * True when the pages up to curPage hold every row, e.g. page 2 of size 20 with 35 rows
         * is the last one. A page size of 0 or less also counts as finished, so paging stops.
         */
        public boolean loadFinish(int curPage) {
            if (pageSize <= 0) {
                return true;
            }
            // The product is a long so it cannot overflow int, e.g. 100000 × 50000. With rowCount
            // 0, any page counts as finished.
            return (long) curPage * pageSize >= rowCount;
        }
    }
}
