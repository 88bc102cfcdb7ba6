/*
 * Declares boolean feature switches that differ by app-store channel; implementations return fixed
 * values.
 */
package cn.selvolix.customlib.support.appStore;

/**
 * 应用商店接口策略类。
 */
public interface AppStoreStrategy {

    public boolean zhangyouMomentShow();

    public boolean dialogConfirmAutoLogin();

    public boolean isOpenCallMobile();

    public boolean isOpenGuidePageQuickLogin();

    boolean getPullUpEnable();
}
