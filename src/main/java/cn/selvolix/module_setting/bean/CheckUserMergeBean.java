/*
 * Plain public-field holder for a job id and user name pair.
 */
package cn.selvolix.module_setting.bean;

public class CheckUserMergeBean {
    /**
     * jobId : 2
     * userName : 停用用户3
     */
    public String jobId;
    public String userName;
}
