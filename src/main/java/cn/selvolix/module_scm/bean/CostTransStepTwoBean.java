package cn.selvolix.module_scm.bean;

/**
 * Step two result, telling whether every settlement has become a voucher.
 */
public class CostTransStepTwoBean {
    /**
     * N	未全部凭证化
     * Y	已全部凭证化
     */
    public String isAllCostSettleVoucherd;
}
