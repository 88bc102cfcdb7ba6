/*
 * Paged response payload whose list holds the top-level AuthBizDataItem nodes. The paging fields
 * come from BasePageData.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class BizDataListBean extends BasePageData{
    private List<AuthBizDataItem> list;

    public List<AuthBizDataItem> getList() {
        return list;
    }

    public void setList(List<AuthBizDataItem> list) {
        this.list = list;
    }
}
