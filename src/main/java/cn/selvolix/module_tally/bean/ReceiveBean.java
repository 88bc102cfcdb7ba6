package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The party a receivable/payable summary row stands for, handed to the party's detail and
 * statement screens together with the filters the summary used (unfinished, combineAdv and, for
 * statements, the whole request map).
 */
public class ReceiveBean implements Serializable {
    private String payeeName;
    private String payeeId;
    /**
     * "1" only unfinished items, "" all items.
     */
    private String unfinished;
    /**
     * "1" advances are merged into the receivable/payable figures, "0" they are not.
     */
    private String combineAdv;
    /**
     * Request parameters of the summary list; null unless set.
     */
    private HashMap<String, Object> params;

    public ReceiveBean() {
    }

    /**
     * Leaves params null; the statement screens need the whole request map through setParams.
     */
    public ReceiveBean(String payeeName, String payeeId, String unfinished, String combineAdv) {
        this.payeeName = payeeName;
        this.payeeId = payeeId;
        this.unfinished = unfinished;
        this.combineAdv = combineAdv;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(String unfinished) {
        this.unfinished = unfinished;
    }

    public String getCombineAdv() {
        return combineAdv;
    }

    public void setCombineAdv(String combineAdv) {
        this.combineAdv = combineAdv;
    }

    /**
     * Returns the stored map itself, so changes made through it do alter this bean.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Keeps a copy, so later changes to the caller's map do not reach this bean.
     */
    public void setParams(HashMap<String, Object> params) {
        // The copy is shallow, so mutable values inside the map stay shared with the caller.
        // HashMap is Serializable, but the values must be too for this bean to serialize.
        this.params = params == null ? null : new HashMap<>(params);
    }
}
