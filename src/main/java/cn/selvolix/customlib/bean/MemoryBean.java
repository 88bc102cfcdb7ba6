package cn.selvolix.customlib.bean;

import java.io.Serializable;

/**
 * One stored setting ("memory") of the book, from /setting/memory: its code and values. The
 * meaning of value, value1 and value2 depends on the code (for print styles value is the style id
 * and value1 the module; for auto-approve value2 is the number of days). Passed between screens
 * as a Serializable extra.
 */
public class MemoryBean implements Serializable {

    private String code;

    private String value;

    /**
     * Left untyped: the server may send a string or a number here.
     */
    private Object value1;

    private String value2;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Check the runtime type (String or a number) before casting or formatting.
     */
    public Object getValue1() {
        return value1;
    }

    public void setValue1(Object value1) {
        this.value1 = value1;
    }

    /**
     * For auto-approve this holds the day count as text, so parse it before doing arithmetic.
     */
    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }
}
