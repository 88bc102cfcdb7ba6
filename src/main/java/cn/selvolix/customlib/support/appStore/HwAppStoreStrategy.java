/*
 * Overrides the defaults to turn off auto-login confirmation and turn on guide-page quick login;
 * the other switches are inherited.
 */
package cn.selvolix.customlib.support.appStore;

/**
 * 华为应用商店策略类。
 */
public class HwAppStoreStrategy extends DefaultAppStoreStrategy {

    @Override
    public boolean zhangyouMomentShow() {
        return false;
    }

    @Override
    public boolean dialogConfirmAutoLogin() {
        return false;
    }

    @Override
    public boolean isOpenGuidePageQuickLogin() {
        return true;
    }

}
