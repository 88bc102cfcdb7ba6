/*
 * Paged response that groups authorization data items into categories. Each category item holds
 * separate income and expense lists of AuthBizDataItem.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class BizDataListCategotyBean extends BasePageData {
    /**
     * Neither list has a default value, so either one stays null when it is not filled.
     */
    public static class BizDataCategoryItem {
        private List<AuthBizDataItem> income;  // 收入
        private List<AuthBizDataItem> expend; // 支出

        public List<AuthBizDataItem> getIncome() {
            return income;
        }

        public List<AuthBizDataItem> getExpend() {
            return expend;
        }
    }
    private List<BizDataCategoryItem> list;

    public List<BizDataCategoryItem> getList() {
        return list;
    }

    public void setList(List<BizDataCategoryItem> list) {
        this.list = list;
    }
}
