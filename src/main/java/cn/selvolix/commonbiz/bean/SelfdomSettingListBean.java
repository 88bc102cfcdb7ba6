/*
 * Carries a list of MemoryBean entries through one getter and setter pair; the list may be null.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.MemoryBean;

import java.util.List;

public class SelfdomSettingListBean {

    private List<MemoryBean> memoryList;



    public List<MemoryBean> getMemoryList() {
        return memoryList;
    }

    public void setMemoryList(List<MemoryBean> memoryList) {
        this.memoryList = memoryList;
    }
}
