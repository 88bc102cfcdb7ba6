/*
 * Holds the baseline switch values that the store subclasses inherit and override: auto-login
 * confirmation and pull-up are on, while moment display, call-mobile and guide-page quick login
 * are off.
 */
package cn.selvolix.customlib.support.appStore;

/**
 * 默认应用商店策略。
 */
public class DefaultAppStoreStrategy implements AppStoreStrategy {


    @Override
    public boolean zhangyouMomentShow() {
        return false;
    }

    @Override
    public boolean dialogConfirmAutoLogin() {
        return true;
    }

    @Override
    public boolean isOpenCallMobile() {
        return false;
    }

    @Override
    public boolean isOpenGuidePageQuickLogin() {
        return false;
    }

    @Override
    public boolean getPullUpEnable() {
        return true;
    }
}
