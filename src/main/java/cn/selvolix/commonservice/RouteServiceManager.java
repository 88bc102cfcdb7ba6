package cn.selvolix.commonservice;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up the cross-module services (ARouter IProviders such as /tally/UnTallyTipImpl,
 * /zhangYou/QiyuServiceImpl and /common_biz/ExperienceTryAgainPopup) by route path.
 */
public class RouteServiceManager {

    /**
     * The service registered at path, created and initialised by ARouter on first use; null when
     * no service is registered there.
     */
    public static Object provide(String path) {
        try {
            return ARouter.getInstance().build(path).navigation();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
