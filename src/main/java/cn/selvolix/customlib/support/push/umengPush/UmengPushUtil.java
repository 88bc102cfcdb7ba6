/*
 * Wraps the Umeng PushAgent singleton. umengInit configures it at app start, registers the device,
 * and installs the click and message handlers. The static helpers fetch the same agent later to
 * record app starts, manage tags and bind an alias. A successful registration stores the device
 * token through PushContract.P. The pull-up setting comes from the strategy chosen by the manifest
 * channel, so if no earlier call set the factory's cached strategy, this call fixes it. Tag and
 * alias calls pass empty callbacks, so their success or failure is never observed.
 */
package cn.selvolix.customlib.support.push.umengPush;

import android.content.Context;
import android.util.Log;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.util.AppUtil;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

/**
 * 友盟推送初始化及相关功能操作类。
 */
public class UmengPushUtil {
    private final static String TAG = UmengPushUtil.class.getCanonicalName();

    /**
     * 友盟消息推送初始化协议
     *
     */
    public static void umengInit(BaseApp baseApp) {
        // Passing the application context keeps the agent from holding a reference to any
        // activity.
        PushAgent mPushAgent = PushAgent.getInstance(baseApp.getApplicationContext());
        mPushAgent.setResourcePackageName(AppUtil.getPackageName(baseApp.getApplicationContext()));
        // Limits this app's entries in the notification bar to 10.
        mPushAgent.setDisplayNotificationNumber(10);
        //按各个应用商店的策略设置通知栏和MainActivity同步
        mPushAgent.setPullUpEnable(AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(baseApp)).getPullUpEnable());
        //umeng reg test
        mPushAgent.setPushCheck(AppUtil.isDebug());
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d(TAG, "注册成功：-------->  " + "deviceToken:" + deviceToken);
                PushContract.P.putDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged and no retry is scheduled here, so no new token is
                // stored.
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        //消息处理 -- 包括纯文本消息和透传消息
        mPushAgent.setNotificationClickHandler(new CustomUmengNotificationClickHandler());

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 纯文本消息回调
             * @param context
             * @param uMessage
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Calling super first keeps the SDK's default notification handling before the raw
                // payload is logged.
                super.dealWithNotificationMessage(context, uMessage);
                Log.d(TAG, "notification receiver:" + uMessage.getRaw().toString());
            }

            /**
             * 透传消息回调
             * @param context
             * @param uMessage
             */
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                Log.d(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        });

    }

    /**
     * 初始化友盟SDK后 一定要在每个Activity中添加
     */
    public static void onAppStart(Context context) {
        // Records the start only once the "protocol" entry has been initialised in the cache, so
        // no push call is made before then.
        if (CacheManager.getInstance().spIsInit("protocol")) {
            PushAgent.getInstance(context).onAppStart();
        }
    }


    /**
     * 多tag添加
     *
     * @param tags tag标签值
     */
    public static void addTags(String... tags) {
        // Tags are added asynchronously through the agent's tag manager. The empty callback
        // discards the result, so callers cannot tell whether the tags were saved.
        PushAgent.getInstance(BaseApp.getContext()).getTagManager().addTags(
                new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    }
                }, tags);
    }

    /**
     * 多tag删除
     *
     * @param tags 要删除的tag
     */
    public static void deleteTags(String... tags) {
        // As in addTags, the removal result is dropped by the empty callback.
        PushAgent.getInstance(BaseApp.getContext()).getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }
        }, tags);
    }

    /**
     * 绑定alias标签
     *
     * @param aliasId 别名值
     */
    public static void setAlias(String aliasId) {
        // Pairs aliasId with the fixed alias type "uUid", so that same type identifies the alias
        // in any later alias operation.
        PushAgent.getInstance(BaseApp.getContext()).setAlias(aliasId, "uUid", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }
}
