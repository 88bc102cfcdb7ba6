/*
 * Maps a channel string to one strategy object and caches it in a static field, so the first call
 * decides the strategy that every later call returns.
 */
package cn.selvolix.customlib.support.appStore;

/**
 * 应用商店策略工厂类。
 */
public class AppStoreStrategyFactory {

    private static AppStoreStrategy storeStrategy;
    public static AppStoreStrategy getStrategy(String channel) {
        // Once a strategy is set, the channel argument is ignored: calling with "mi" and then with
        // "hw" returns the Mi strategy both times. String.valueOf turns a null channel into
        // "null", which falls to the default.
        if (storeStrategy == null) {
            switch (String.valueOf(channel)) {
                case "hw":
                    storeStrategy = new HwAppStoreStrategy();
                    break;
                case "mi":
                    storeStrategy = new MiAppStoreStrategy();
                    break;
                case "oppo":
                    storeStrategy = new OppoAppStoreStrategy();
                    break;
                case "vivo":
                    storeStrategy = new VivoAppStoreStrategy();
                    break;
                case "otherStore": //其他手机厂商
                case "cash360":
                default:
                    storeStrategy = new DefaultAppStoreStrategy();
                    break;
            }
        }
        return storeStrategy;
    }
}
