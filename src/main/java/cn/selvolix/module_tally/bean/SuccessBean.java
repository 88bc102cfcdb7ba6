/*
 * Serializable result holding only a public stmtId string, which is read and written directly.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class SuccessBean implements Serializable {
    public String stmtId;
}
