/*
 * Plain serializable pair of a unit's id and display name, with only getters and setters; both
 * fields are null until set.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 账套里的计量单位（GET /scm/bookUnit/list）
 */
public class BookUnit implements Serializable {
    private String bookUnitId;
    private String unitName;

    public String getBookUnitId() {
        return bookUnitId;
    }

    public void setBookUnitId(String bookUnitId) {
        this.bookUnitId = bookUnitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
