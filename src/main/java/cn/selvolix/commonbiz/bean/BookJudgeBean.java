/*
 * Carries the server's verdict before a book is created or enabled: whether the plan's book quota
 * is used up, and whether a book-copy job is still pending or running. The flags are stored as
 * strings and turned into booleans by isNumExceeded and hasCopyBook, while the raw getters return
 * the text unchanged.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 新增/启用账套前的校验结果（GET /my/book/judge），再次试用（PUT /my/bookTry/tryAgain）也返回它，
 * 那时带着新的到期时间 expireTime。
 */
public class BookJudgeBean implements Serializable {
    /**
     * 已建账套数是否达到套餐上限："1" 是，"0" 否
     */
    private String numExceeded;
    /**
     * 套餐支持的账套数
     */
    private int planNum;
    /**
     * 已创建的账套数
     */
    private int createNum;
    /**
     * 正在进行的复制账套任务，没有时为空
     */
    private String jobId;
    /**
     * 复制任务状态："0" 待执行，"1" 执行中，其余为已结束
     */
    private String jobStatus;
    private String expireTime;

    /**
     * TextUtils.equals is null-safe, so only the exact text "1" counts: "1" gives true, while "0",
     * "" or null give false.
     */
    public boolean isNumExceeded() {
        return TextUtils.equals("1", numExceeded);
    }

    /**
     * 有一个尚未结束的复制账套任务
     */
    public boolean hasCopyBook() {
        // Both parts must hold. For example, jobId "j1" with status "1" gives true, the same id
        // with status "2" gives false, and an empty or null jobId gives false whatever the status.
        return !TextUtils.isEmpty(jobId)
                && (TextUtils.equals("0", jobStatus) || TextUtils.equals("1", jobStatus));
    }

    public String getNumExceeded() {
        return numExceeded;
    }

    public void setNumExceeded(String numExceeded) {
        this.numExceeded = numExceeded;
    }

    public int getPlanNum() {
        return planNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public int getCreateNum() {
        return createNum;
    }

    public void setCreateNum(int createNum) {
        this.createNum = createNum;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
