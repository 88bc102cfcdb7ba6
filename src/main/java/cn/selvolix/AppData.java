package cn.selvolix;

import cn.selvolix.commonbiz.support.BizApp;

/**
 * Desc: 应用 application（清单里的 android:name）；AppData.getContext()/getHandler() 即 BaseApp 的静态方法
 */
public class AppData extends BizApp {
    @Override
    public void onCreate() {
        super.onCreate();
        // 注解处理器不在此构建中，路由表由 AppRoutes 登记
        AppRoutes.register();
    }
}
