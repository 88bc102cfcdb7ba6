/*
 * Carries only the document id returned after a document is saved successfully.
 */
package cn.selvolix.module_scm.bean;

public class StockCommonBean {
    private String arapId; // 返回成功的单据id

    public String getArapId() {
        return arapId;
    }
}
