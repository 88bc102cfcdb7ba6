/*
 * Application startup: after BizApp's own setup it registers the app's route table and ARouter's
 * built-in group by hand, then runs ARouter's post-init step.
 */
package cn.selvolix;

import cn.selvolix.commonbiz.support.BizApp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.lang.reflect.Method;

/**
 * Desc: 应用 application（清单里的 android:name）；AppData.getContext()/getHandler() 即 BaseApp 的静态方法
 */
public class AppData extends BizApp {
    @Override
    public void onCreate() {
        super.onCreate();
        // 注解处理器不在此构建中，路由表由 AppRoutes 登记
        AppRoutes.register();
        // ARouter 自带的分组（每次页面跳转都要经过的拦截服务）本由扫描 APK 找到，这里同样登记，
        // 再让路由取得拦截服务，如同它的 init 在找到路由表之后所做的
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            // afterInit is reached by reflection: it is looked up by name on _ARouter, made
            // accessible, and invoked with a null receiver, as for a static method.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invocation failure is rethrown unchecked, so onCreate fails at once
            // instead of leaving routing half set up.
            throw new IllegalStateException(e);
        }
    }
}
