/*
 * Serializable project record whose id doubles as a marker for two placeholder rows in pick lists.
 * isPickNull and isPickALL read the raw id, while getProjectId and getProjectName mask the
 * placeholders so callers get empty values instead of the marker ids. The flags isCommon and
 * status stay as server strings and become booleans only through exact string comparison.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 项目。和 Staff、Department 一样，id "-11" 表示选择列表里的“不选择”，"-12" 表示“全部”。
 */
public class Project implements Serializable {
    /**
     * Raw id, which may hold a placeholder marker. Code that needs the marker must call isPickNull
     * or isPickALL, because getProjectId hides it.
     */
    private String projectId;
    private String projectName;
    private String startTime;
    private String endTime;
    /**
     * 负责人 id，逗号分隔
     */
    private String ownerIds;
    private String ownerNames;
    private String remark;
    /**
     * 常用项目："1" 是
     */
    private String isCommon;
    /**
     * "1" 启用，"0" 停用
     */
    private String status;

    public Project() {
    }

    public Project(String projectName, String projectId) {
        this.projectName = projectName;
        this.projectId = projectId;
    }

    /**
     * 两个占位项都返回空 id
     */
    public String getProjectId() {
        // Both placeholders report an empty id, so a caller using the id as a filter sends ""
        // rather than "-11" or "-12". The stored field keeps the marker, so the isPick checks
        // still work afterwards.
        if (isPickNull() || isPickALL()) {
            return "";
        }
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * “不选择”占位项不显示名称
     */
    public String getProjectName() {
        // Only the "-11" row is blanked. A "-12" row keeps whatever name it was built with, for
        // example through the two-argument constructor.
        if (isPickNull()) {
            return "";
        }
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public boolean isPickNull() {
        return "-11".equals(projectId);
    }

    public boolean isPickALL() {
        return "-12".equals(projectId);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOwnerIds() {
        return ownerIds;
    }

    public void setOwnerIds(String ownerIds) {
        this.ownerIds = ownerIds;
    }

    public String getOwnerNames() {
        return ownerNames;
    }

    public void setOwnerNames(String ownerNames) {
        this.ownerNames = ownerNames;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCommon() {
        // TextUtils.equals accepts null, so a missing flag, or any value other than "1", reads as
        // not common.
        return TextUtils.equals("1", isCommon);
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    /**
     * 已停用（status 为 "0"）
     */
    public boolean isDisable() {
        // Only an exact "0" counts as disabled. A null or unrecognised status reads as enabled.
        return TextUtils.equals("0", status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
