/*
 * Progress of one background job: its id, a string status code and an integer percentage, with one
 * boolean reader for each of statuses "0", "1", "2" and "4". Status "3" has no reader of its own,
 * so it makes every check method return false.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 后台任务（复制账套、合并员工等）的进度（GET /global/job/check）。
 * status："0" 待执行，"1" 执行中，"2" 成功，"3" 失败，"4" 已取消。
 */
public class JobCheckBean implements Serializable {
    private String jobId;
    private String status;
    /**
     * 进度百分比 0~100
     */
    private int progress;

    /**
     * All checks use TextUtils.equals, so a null status makes every one of them false instead of
     * throwing.
     */
    public boolean isToPerform() {
        return TextUtils.equals("0", status);
    }

    public boolean isDoing() {
        return TextUtils.equals("1", status);
    }

    public boolean isSuccess() {
        return TextUtils.equals("2", status);
    }

    /**
     * 任务已取消：不显示失败页，直接回到上一页
     */
    public boolean isFailToPreView() {
        // Checks only "4"; a status of "3" returns false here.
        return TextUtils.equals("4", status);
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
