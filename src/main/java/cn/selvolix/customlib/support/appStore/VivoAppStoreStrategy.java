package cn.selvolix.customlib.support.appStore;

/**
 * vivo应用商店策略。
 */
public class VivoAppStoreStrategy extends DefaultAppStoreStrategy {

}
