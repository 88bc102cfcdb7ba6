/*
 * Serializable holder of a function code, a name and an integer sort value.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class UserFuncBean implements Serializable {
    public String funcCode;
    public String funcName;
    public int sort;
}
