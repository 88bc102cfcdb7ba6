/*
 * Holds up to four PodoInfo documents under separate names, exposed through getters only. Any of
 * them can be null when it was not filled.
 */
package cn.selvolix.module_scm.bean;

import java.io.Serializable;

public class PodoInfoBean implements Serializable {
    private PodoInfo podoInfo;
    private PodoInfo otherStockOut;
    private PodoInfo otherStockIn;
    private PodoInfo allocation;

    public PodoInfo getPodoInfo() {
        return podoInfo;
    }

    public PodoInfo getOtherStockOut() {
        return otherStockOut;
    }

    public PodoInfo getOtherStockIn() {
        return otherStockIn;
    }

    public PodoInfo getAllocation() {
        return allocation;
    }
}
