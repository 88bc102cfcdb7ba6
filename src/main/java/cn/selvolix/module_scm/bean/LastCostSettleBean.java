package cn.selvolix.module_scm.bean;

/**
 * State of the most recent settlement and its preview job.
 */
public class LastCostSettleBean {

    /**
     * A boolean sent as a string, so it needs a string comparison.
     */
    public String isHasLastSettle;  //是否有结算（BOOL）
    public String jobId;
    public String jobStatus;//结算预览 RUNNING(运行中)SUCCESS(成功)FAILURE(失败)				无要运行的
    /**
     * May be null when there has been no settlement yet.
     */
    public LastCostSettleEntity lastCostSettle;

    public static class LastCostSettleEntity {

        public String endTime;
        public String status;//生成凭证 09	已结算 10	未验收	未结算（未盘存）

    }
}
