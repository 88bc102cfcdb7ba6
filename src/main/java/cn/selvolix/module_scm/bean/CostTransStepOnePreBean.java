package cn.selvolix.module_scm.bean;

/**
 * Result of the pre-check before step one of cost transfer.
 */
public class CostTransStepOnePreBean {
    /**
     *
     * 11	审核不通过
     * 12	审核中
     * 13	审核意外中断
     * 00	不需要审核(当前账套下没有开启审核)
     * 01	已审核
     */
    public int status;
}
