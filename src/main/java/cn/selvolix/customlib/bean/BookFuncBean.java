/*
 * Serializable module entry with public code, name and vip strings.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class BookFuncBean implements Serializable{
    public String moduleCode;
    public String moduleName;
    public String vip;
}
