/*
 * Carries only a deal status string, readable and writable, without interpreting its value.
 */
package cn.selvolix.module_scm.bean;

public class YingKuiChuRuKuBean {


    private String dealStatus;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }
}
