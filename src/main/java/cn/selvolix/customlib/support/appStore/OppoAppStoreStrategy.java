package cn.selvolix.customlib.support.appStore;

/**
 * oppo应用商店策略类。
 */
public class OppoAppStoreStrategy extends DefaultAppStoreStrategy {

}
