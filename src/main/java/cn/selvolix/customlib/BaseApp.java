/*
 * Application subclass that starts process-wide services at launch and exposes them through static
 * accessors. onCreate stores the instance and context, then initializes MMKV and the crash handler
 * in every process. Only in the main process does it go on to set WebView paths, the handler, base
 * URLs, debug sync, logger, router, lock libraries, an activity stack and the lifecycle observer.
 * Privacy-dependent SDKs start only after the agreement is recorded, and Umeng setup runs last in
 * every process. Preferences with selected names are redirected to MMKV with a one-time import,
 * and Qiniu upload managers are built lazily.
 */
package cn.selvolix.customlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import cn.selvolix.customlib.helper.AppCompatOrCrashHandler;
import cn.selvolix.customlib.helper.CrashHandler;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DebugModelUtil;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.UmengUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.lock.fingerprint.utils.FingerContext;
import com.lib.lock.gesture.content.SPManager;
import com.lib.lock.gesture.utils.ContextUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.Stack;

/**
 * @desc AppContext
 */
public class BaseApp extends MultiDexApplication implements Configuration.Provider {
    private static final String TAG = "BaseApp";

    private static BaseApp mApp;
    /**
     * 全局Context
     */
    private static Context sContext;
    /**
     * Activities created and not yet destroyed, in creation order; initActivityList creates it
     * only in the main process, so in other processes it stays null and getActivityStack returns
     * null.
     */
    protected Stack<Activity> mList;
    /**
     * Built in onCreate on the main thread of the main process only, so getHandler returns null in
     * any other process.
     */
    private static Handler mHandler;
    /**
     * Read fresh from CacheManager on each call rather than cached; onCreate, initUmeng and
     * webViewSetPath all gate work on it.
     */
    public static boolean isAgreePrivacy() {
        return CacheManager.getInstance().spIsInit("protocol");      //是否同意隐私协议
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext because installing secondary dex files needs the
        // base context, and it runs before onCreate so their classes can load there.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        sContext = getApplicationContext();
        // Initialized before anything else because the getSharedPreferences override below serves
        // selected names from MMKV, which must be initialized before first use.
        MMKV.initialize(this);
        // Installed in every process and before the main-process check, so crashes during the rest
        // of startup are also caught.
        onCrashInstall();
        // isMainProcess receives the privacy flag as well as the context; everything in this block
        // is skipped in secondary processes.
        if (AppUtil.isMainProcess(sContext,isAgreePrivacy())) {
            webViewSetPath(this);
            mHandler = new Handler();

            DebugModelUtil.initBaseUrl();
            AppUtil.syncIsDebug(sContext);
            // initJLibrary is private and called only here, so if consent is given after startup
            // that library is not initialized in this process until the next onCreate.
            if (BaseApp.isAgreePrivacy()){
                initJLibrary();
            }
            initActivityList();
            initLogger();
            initRouter();
            initScreenSave();
            // Observing ProcessLifecycleOwner makes the uploads follow the app as a whole rather
            // than each activity.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycle());
        }
        // Outside the main-process block, so Umeng pre-init runs in every process.
        initUmeng();
    }

    private void initScreenSave() {
        FingerContext.init(this);
        ContextUtils.init(this);
        // Pattern data is loaded on the shared pool so onCreate does not wait for it.
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SPManager.getInstance()
                        .initPattern();
            }
        });
    }

    private void initUmeng() {
        // Logging follows AppUtil.isDebug, which is separate from this class's isDebug.
        UMConfigure.setLogEnabled(AppUtil.isDebug());

        // Pre-init runs on the pool regardless of consent; only the full init below needs the
        // agreement.
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UmengUtil.umengPreInit(BaseApp.this);
            }
        });

        // Without consent initialization stops after pre-init; the two full inits below must keep
        // their order.
        if (!BaseApp.isAgreePrivacy()){
           return;
        }

        /*
         * 以下为队列式接入, 要求在其初始化时初始化基础组件sdk, 初始化顺序为:
         * 运营组件化配置快速接入, 友盟推送
         * */
        // 对应: 友盟+运营组件化配置快速接入
       UmengUtil.umengInit(this);

        // 对应: 友盟推送
        UmengPushUtil.umengInit(this);

    }


    private static UploadManager mUploadManager;
    private static UploadManager mUploadSpeedManager;

    /**
     * Built on first call with a fixed zone of one upload host and reused on later calls.
     */
    public static UploadManager getUploadManager() {
        if (mUploadManager == null) {
            FixedZone zone = new FixedZone(new String[]{
                    "up-z0.qiniup.com"
            });
            com.qiniu.android.storage.Configuration configuration = new com.qiniu.android.storage.Configuration.Builder()
                    .zone(zone)
                    .buildV2();
            mUploadManager = new UploadManager(configuration);
        }
        return mUploadManager;
    }

    /**
     * Built on first call with accelerated uploading and automatic zone selection, kept separate
     * from the fixed-zone manager.
     */
    public static UploadManager getSpeedUploadManager() {
        if (mUploadSpeedManager == null) {
            com.qiniu.android.storage.Configuration configuration = new com.qiniu.android.storage.Configuration.Builder()
                    .accelerateUploading(true)
                    .zone(new AutoZone())
                    .buildV2();
            mUploadSpeedManager = new UploadManager(configuration);
        }
        return mUploadSpeedManager;
    }

    private void initJLibrary() {
        ImeiHelper.initJLibrary(this);
    }

    private void initActivityList() {
        // Stack extends Vector, so the add and remove calls in the callbacks are synchronized.
        mList = new Stack<Activity>();
        //注册activity生命周期回调接口
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes by equality, so a destroyed activity leaves the stack whether or not it
                // was on top.
                mList.remove(activity);
            }
        });
    }

    private void initLogger() {
        // isLoggable returns false for every priority and tag, so this adapter prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    public Stack<Activity> getActivityStack() {
        return mList;
    }

    private void initRouter() {
        // isDebug returns the constant false, so router logging and debug mode are not opened;
        // ARouter.init runs in every case.
        if (BaseApp.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }


    /**
     * @return 应用是否为Debug模式
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * Returns the instance stored in onCreate, or null before onCreate has run.
     */
    public synchronized static BaseApp getInstance() {
        return mApp;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * webview设置缓存和数据保存目录，避免出现webview崩溃
     *
     * @param context
     */
    public static void webViewSetPath(Context context) {
        AppCompatOrCrashHandler.INSTANCE.webViewSetPath(context,isAgreePrivacy());

    }

    protected void onCrashInstall() {
        // CrashHandler receives this application; the method is protected so a subclass can
        // replace how the handler is installed.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * Retrieve and hold the contents of the preferences file 'name', returning
     * a SharedPreferences through which you can retrieve and modify its
     * values. Selected preference files are served from MMKV; their old
     * SharedPreferences contents are imported once on first access.
     *
     * @param name The desired preferences file.
     * @param mode Operating mode. Use 0 for the default operation,
     *             MODE_PRIVATE.
     * @return Returns the SharedPreferences instance that can be used
     * to retrieve and modify the preference values.
     * @see #MODE_PRIVATE
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Matching is by prefix, so a name such as "sp_buried_point_x" is redirected too; a null
        // name falls through to the platform implementation.
        if (name != null && (name.startsWith("tigerPro")
                || name.startsWith(SpUtil.Key.NAME_USER_INFO)
                || name.startsWith(SpUtil.Key.NAME_MODEL_VERSION)
                || name.startsWith("common_sharedPreferences")
                || name.startsWith(SpUtil.Key.NAME_COMMON_DATA)
                || name.startsWith("sp_buried_point"))) {
            boolean migrated = SpUtil.getMigratedSharedPreferences(name);
            // Each name gets its own MMKV instance, with the fixed prefix plus the name as its ID,
            // for example "tigerPro" becomes "SharedPreferences_Migrated_tigerPro"; the mode value
            // is passed on unchanged.
            MMKV mmkv = MMKV.mmkvWithID("SharedPreferences_Migrated_" + name, mode);
            if (!migrated) {
                // The import comes before the flag is set: if the import throws, the flag stays
                // unset and the import is tried again on the next call.
                SharedPreferences sp = super.getSharedPreferences(name, mode);
                mmkv.importFromSharedPreferences(sp);
                SpUtil.setMigratedSharedPreferences(name);
            }
            // MMKV implements SharedPreferences, so callers get the same interface whichever
            // branch is taken.
            return mmkv;
        }
        return super.getSharedPreferences(name, mode);
    }


    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mList.clear();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager reads this through Configuration.Provider, so its work runs on the same
        // shared thread pool as the other background tasks here.
        return new Configuration.Builder()
                .setExecutor(ExecutorManager.getThreadPoolExecutor())
                        .build();
    }

    /**
     * 属性配置
     */
    public void initModuleData(Application application) {

    }

    public void initModuleApp(Application application) {

    }
}
