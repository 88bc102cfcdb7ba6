/*
 * Holds a department for lists and pickers; the int constructor makes placeholders with deptId
 * "-11" or "-12", which getDeptId hides as "" and getDeptName hides only for "-11". status,
 * titleItemName, isChecked and userNum are public fields read and written directly, with no
 * accessors.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class Department implements Serializable {
    private String deptId;
    private String corpId;
    private String deptName;
    public String status;
    private String pid;
    private String createTime;

    private String authScope;
    private String authScopeNames;
    public String titleItemName;
    public boolean isChecked;
    public int userNum;

    // 1: "不选择" placeholder, 2: "全部" placeholder
    public Department(int pickType) {
        // pickType values other than 1 and 2 leave name and id null, so getDeptId then returns
        // "null".
        if (pickType == 1) {
            this.deptName = "不选择";
            this.deptId = "-11";
        } else if (pickType == 2) {
            this.deptName = "全部";
            this.deptId = "-12";
        }

    }

    public Department(String deptName, String deptId) {
        this.deptName = deptName;
        this.deptId = deptId;
    }

    public String getDeptId() {
        if (isPickNull() || isPickALL()) {
            return "";
        }
        return deptId + "";
    }

    public String getDeptName() {
        // The "-12" entry keeps its "全部" label for display, while its id still reads as empty.
        if (isPickNull()) {
            return "";
        }
        return deptName;
    }

    public boolean isPickNull() {
        return "-11".equals(deptId);
    }

    public boolean isPickALL() {
        return "-12".equals(deptId);
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    public void setAuthScopeNames(String authScopeNames) {
        this.authScopeNames = authScopeNames;
    }
}
