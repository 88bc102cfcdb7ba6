/*
 * Wraps one boolean flag that reads false until setUseJudge stores a value.
 */
package cn.selvolix.commonbiz.bean;

/**
 * 返回原币币种是否被占用
 */
public class CurrencyIsUseBean {
    private boolean useJudge;

    public boolean isUseJudge() {
        return useJudge;
    }

    public void setUseJudge(boolean useJudge) {
        this.useJudge = useJudge;
    }
}
