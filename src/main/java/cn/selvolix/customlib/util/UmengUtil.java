/*
 * Sets up the analytics, push, share and crash SDKs and wraps their page, event and error calls
 * behind static methods. umengPreInit runs first with the same app key and channel that umengInit
 * later passes to UMConfigure.init. umengInit configures the push client, crash switches, share
 * platforms and session rules. It then requests the device OAID asynchronously and registers the
 * crash callback. The other methods forward directly to the SDKs and are called from activity
 * lifecycle, page changes and error paths.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.util.HashMap;

public class UmengUtil {

    /**
     * The same key is used by pre-init and full init, and by the push client, which prefixes it
     * with "umeng:".
     */
    private static final String KEY = "YOUR_UMENG_APP_KEY";
    private static final String SECRET = "YOUR_UMENG_APP_SECRET";

    public static void umengPreInit(Context context) {
        // Pre-init only registers the key and channel. The channel is read from the manifest
        // meta-data by AppUtil, so it matches the value passed to UMConfigure.init later.
        UMConfigure.preInit(context, KEY, AppUtil.getMetaDataChannel(context));
    }

    public static void umengInit(Context context) {
        // A failure while building or starting the push client is only printed, so the analytics,
        // share and crash setup below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + KEY);
            builder.setAppSecret(SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            // This tag matches the builder tag above, so registration goes through the client
            // configured here.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whether the push SDK may pull the app up is decided per install channel, using the
        // strategy looked up for that channel.
        PushAgent.getInstance(context).setPullUpEnable(AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(context)).getPullUpEnable());
        // The crash-capture switches are set before UMConfigure.init runs.
        initSwitchAPM();
        UMConfigure.init(context, KEY, AppUtil.getMetaDataChannel(context)
            , UMConfigure.DEVICE_TYPE_PHONE, SECRET);
        // SDK logging follows the debug flag, so release builds produce no SDK log output from
        // here.
        UMConfigure.setLogEnabled(AppUtil.isDebug());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // U-Share 接入 配置相关内容
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.tencent.sample2.fileprovider");

        // 那么会话间隔就可以自定义。如设置为30秒，则30秒内为同一次启动，超过30秒再次打开算做一次新的启动。
        MobclickAgent.setSessionContinueMillis(1000 * 60 * 60);

        // 进程事件分析+错误分析
        UMConfigure.setProcessEvent(true);

        // The OAID arrives later through this listener, so ImeiHelper gets no device id from this
        // path until onGetOaid fires.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                ImeiHelper.setDeviceId(s);
            }
        });
        initUmengCrash();
    }

    /**
     * Builds the bundle read by UMCrash.initConfig. Java crash capture is on only in non-debug
     * builds; every other switch is set to true in any build.
     */
    private static void initSwitchAPM() {
        Bundle bundle = new Bundle();
        //代表JVM Crash报错 日志捕获的开关（debug环境默认关闭）
        bundle.putBoolean("enableJavaLog", !AppUtil.isDebug());
        //这个是管native Crash报错日志捕获（debug环境同样默认关闭），即c/c++语言错误的开关
        bundle.putBoolean("enableNativeLog", true);
        //这个是管ANR异常日志捕获的开关，ANR即程序无响应是开发中常见的一种错误，（debug环境默认是关闭的）。
        bundle.putBoolean("enableANRLog", true);
        //这个是管自定义错误捕获日志的开关
        bundle.putBoolean("enablePaLog", true);
        //这个是page启动检测的开关
        bundle.putBoolean("enableLaunchLog", true);
        //这个是内存信息检测的开关
        bundle.putBoolean("enableMemLog", true);
        UMCrash.initConfig(bundle);
    }


    /**
     * 添加自定义自定义信息
     */
    private static void initUmengCrash() {
        //创建Crash被捕获的回调类
        UMCrashCallback umCrashCallback = new UMCrashCallback() {
            // The returned string is attached to each captured crash report, so AppLogUtil builds
            // it at crash time.
            @Override
            public String onCallback() {
                //在回调中可以通过返回值传递自定义的数据
                return AppLogUtil.getCrashExtraInfo();
            }
        };
        //设置Crash异常捕获的监听
        UMCrash.registerUMCrashCallback(umCrashCallback);
    }

    /**
     * Call together with onPause on the same context so the SDK can measure session length.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
    
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * onPageStart and onPageEnd should receive the same page name for each page shown.
     */
    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }
    
    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void reportError(Throwable e) {
        // Both overloads log under the same type label, so Throwable reports and message reports
        // are grouped together.
        UMCrash.generateCustomLog(e, "UmengCustomException");
    }

    public static void reportError(String e) {
        UMCrash.generateCustomLog(e, "UmengCustomException");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded so the share SDK can finish an authorisation flow that returned to this
        // activity.
        getUMShareAPI(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener umAuthListener) {
        // If the target platform's app is not installed, the user sees only a toast and
        // umAuthListener is never called.
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            UMShareAPI umShareAPI = getUMShareAPI(activity);
            UMShareConfig config = new UMShareConfig();
            // This config replaces the one on the shared API instance, so later calls through that
            // instance also require authorisation before fetching user info.
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI.setShareConfig(config);
            umShareAPI.getPlatformInfo(activity, platform, umAuthListener);//授权
        } else {
            ToastUtil.toast("未安装此应用");
        }
    }

    public static UMShareAPI getUMShareAPI(Activity activity) {
        return UMShareAPI.get(activity);
    }

    /**
     * The map supplies the event's attributes as string pairs.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
