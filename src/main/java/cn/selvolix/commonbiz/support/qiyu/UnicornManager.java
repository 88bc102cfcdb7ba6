/*
 * Wraps the customer-service SDK behind static helpers that share one options object. config must
 * run first: it builds the options (notification entrance, bot link handling, event factory) and
 * passes them to the SDK together with the app key. setUiCustomization later writes into that same
 * object, so it depends on config having run. inToUnicorn reconciles the bound user, applies the
 * UI options, sends the current user's profile and opens the chat screen once the SDK reports that
 * it is initialised.
 */
package cn.selvolix.commonbiz.support.qiyu;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.commonbiz.support.qiyu.event.DemoRequestPermissionEvent;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.GlideImageLoaderUtil;
import cn.selvolix.customlib.util.IntentUtils;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.UmengUtil;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnicornManager {
    public static final String TAG = "UnicornManager";
    private static final String APP_KEY = "YOUR_QIYU_APP_KEY";
    /**
     * The same instance is passed to Unicorn.config. setUiCustomization replaces its
     * uiCustomization field instead of building a new options object.
     */
    protected static YSFOptions mYsfOptions;

    public static void config(Context context) {
        mYsfOptions = options();
        Unicorn.config(context, APP_KEY, mYsfOptions, new GlideImageLoaderUtil(context));
    }

    private static YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // Tapping a chat notification opens EntranceActivity, which relays the tap through RxBus.
        options.statusBarNotificationConfig.notificationEntrance = EntranceActivity.class;
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_share_launcher;
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String s) {
                // The bot's link is opened through the app's own HTML intent, and returning true
                // reports the click as handled.
                context.startActivity(IntentUtils.getHtmlIntent(s));
                return true;
            }
        };
        options.sdkEvents = configSdkEvent();
        return options;
    }

    private static SDKEvents configSdkEvent() {
        SDKEvents sdkEvents = new SDKEvents();
        sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                Logger.t(TAG).d("eventType==>" + eventType);
                // Only event type 5, a permission request, gets a handler here; every other type
                // returns null.
                switch (eventType) {
                    case 5: //请求动态权限
                        return new DemoRequestPermissionEvent(BaseApp.getContext());
                }
                return null;
            }
        };
        return sdkEvents;
    }

    public static void initSdk() {
        Unicorn.initSdk();
    }

    /**
     * Requires config to have run first, because setUiCustomization writes into mYsfOptions.
     * groupId and vipStaffName go into the consult source that routes the session.
     */
    public static void inToUnicorn(Context context, Long groupId, String avatarUrl, String vipStaffName) {
        String lastUserId = SpUtil.getValue(SpUtil.Key.QIYU_LAST_BINDER_ID);
        // If a different user was bound last time, the SDK user info is cleared before the current
        // user is bound. An empty stored id means there was no earlier binding, so this step is
        // skipped.
        if (!TextUtils.isEmpty(lastUserId) && !TextUtils.equals(lastUserId, UserInfo.getInstance().getUUserId())) {
            Logger.t(TAG).d("userId 不一致 ==> lastUserId =" + lastUserId +
                    ": userId=" + UserInfo.getInstance().getUUserId());
            //清除上次userId
            Unicorn.setUserInfo(null);
        }
        setUiCustomization(avatarUrl);
        Unicorn.setUserInfo(getUnicornUserInfo(), new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {

            }

            @Override
            public void onSuccess(Void aVoid) {
                // The bound id is stored only on success, so after a failed bind the next call
                // still compares against the older stored id.
                SpUtil.putKeyValue(SpUtil.Key.QIYU_LAST_BINDER_ID, UserInfo.getInstance().getUUserId());
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                // Failures are sent to the error reporter together with the SDK code.
                UmengUtil.reportError("UnicornManager==>inToUnicorn result = " + code);
            }
        });
        //设置分组ID
        ConsultSource source = new ConsultSource(null, null, null);
        source.vipStaffName = vipStaffName;
        source.groupId = groupId;
        // The chat screen opens only after SDK initialisation; otherwise a retry toast is shown,
        // even though the user info has already been sent.
        if (Unicorn.isInit())
            Unicorn.openServiceActivity(context, "账王客服", source);
        else ToastUtil.toast("初始化中,请稍后再试");
    }

    public static void setUiCustomization(String rightAvatar) {
        mYsfOptions.uiCustomization = uiCustomization(rightAvatar);
    }

    private static UICustomization uiCustomization(String rightAvatar) {
        UICustomization customization = new UICustomization();
        customization.hideKeyboardOnEnterConsult = true;
        // The input text colour is read from the app context's resources, not from the context
        // passed to inToUnicorn.
        customization.inputTextColor = BaseApp.getContext().getResources().getColor(R.color.black);
        customization.rightAvatar = rightAvatar;
        return customization;
    }

    public static YSFUserInfo getUnicornUserInfo() {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserInfo.getInstance().getUUserId();

        // The display name is the nickname followed by the user id in full-width parentheses, for
        // example nickname Tom with id 42 gives Tom（42）.
        userInfo.data = userInfoData(UserInfo.getInstance().getNickname() + "（" + UserInfo.getInstance().getUUserId() + "）",
                UserInfo.getInstance().getUserInfo().getMobile(),
                UserInfo.getInstance().getUserInfo().getFigureUrl());
        Logger.t(TAG).d("YSFUserInfo==>" + new Gson().toJson(userInfo));
        return userInfo;
    }

    private static String userInfoData(String realName, String mobile, String avatar) {
        JSONArray array = new JSONArray();
        // The result is a one-element array such as [{"key":"real_name","value":"Tom（42）"}]; the
        // index -1 and the null label and href leave those fields out.
        array.put(userInfoDataItem("real_name", realName, false, -1, null, null));
        Logger.t(TAG).d("userInfoData==>" + array.toString());
        return array.toString();
    }

    /**
     * Optional fields are added only when they are set: hidden only when true, index only when
     * non-negative, and label and href only when non-empty. If a JSONException occurs, it is
     * printed and the partly filled object is still returned.
     */
    private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String hrefStr) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("value", value);
            if (hidden) {
                object.put("hidden", true);
            }
            if (index >= 0) {
                object.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                object.put("label", label);
            }
            if (!TextUtils.isEmpty(hrefStr)) {
                object.put("href", hrefStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static void addUnreadCountChangeListener(final UnreadCountChangeListener listener) {
        // Delegates to the SDK with the flag set to true.
        Unicorn.addUnreadCountChangeListener(listener, true);
    }

    public static List<Session> getSessionList() {
        return POPManager.getSessionList();
    }

    public static void clearCache() {
        Unicorn.clearCache();
    }

    protected static void logout() {
        Unicorn.logout();
    }
}
