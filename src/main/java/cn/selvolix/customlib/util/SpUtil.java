/*
 * Reads and writes string settings in private SharedPreferences files taken from the application
 * context, and records migration flags in a separate MMKV store. Most helpers use the file named
 * by Key.NAME_TIGER_PRO. The user and user-book variants append the current user id to that name,
 * plus the book id when a book is selected, so each account and book gets its own file. Readers
 * return an empty string for a missing key, and the print-style flags count as on only when the
 * stored value is "1".
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;

import com.tencent.mmkv.MMKV;

/**
 * 封装了SharedPreferences
 */
public class SpUtil {


    public static SharedPreferences getSp(String name) {
        // BaseApp's context must be set before any call; MODE_PRIVATE keeps the file readable only
        // by this app.
        return BaseApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putKeyValue(String name, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        getSp(name).edit().putString(key, value).apply();
    }


    public static void putKeyValue(String key, String value) {
        putKeyValue(Key.NAME_TIGER_PRO, key, value);
    }

    public static void putUserKeyValue(String key, String value) {
        // For user id 42 the file is "tigerPro42", the same name getUserValue reads from.
        putKeyValue(Key.NAME_TIGER_PRO + UserInfo.getInstance().getUUserId(), key, value);
    }

    public static void putUserBookKeyValue(String key, String value) {
        UserInfo userInfo = UserInfo.getInstance();
        BookInfo bookInfo = userInfo.getBook();
        // With user 42 and book 7 the file is "tigerPro427"; with no book it falls back to
        // "tigerPro42", the same file putUserKeyValue writes.
        putKeyValue(Key.NAME_TIGER_PRO + userInfo.getUUserId() + (bookInfo != null ? bookInfo.getBookId() : ""), key, value);
    }

    public static String getUserBookValue(String key) {
        UserInfo userInfo = UserInfo.getInstance();
        BookInfo bookInfo = userInfo.getBook();
        // Builds the file name exactly as putUserBookKeyValue does, so reads find what was
        // written.
        return getValue(Key.NAME_TIGER_PRO + "" + userInfo.getUUserId() + (bookInfo != null ? bookInfo.getBookId() : ""), key);
    }

    public static String getUserValue(String key) {
        UserInfo userInfo = UserInfo.getInstance();
        return getValue(Key.NAME_TIGER_PRO + userInfo.getUUserId(), key);
    }

    public static String getValue(String name, String key) {
        SharedPreferences sp = BaseApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, so callers can compare the result without a
        // null check.
        return sp.getString(key, "");
    }

    public static String getValue(String key) {
        return getValue(Key.NAME_TIGER_PRO, key);
    }


    /**
     * 从MMKV(migratedSp)中读取指定项是否已迁移
     *
     * @param name 存储指定的变量名
     * @return 是否已迁移
     */
    public static boolean getMigratedSharedPreferences(String name) {
        MMKV kv = MMKV.mmkvWithID("migratedSp");
        // A name that was never encoded reads as false, meaning not yet migrated.
        return kv.decodeBool(name, false);
    }

    /**
     * 将数据名称记录在MMKV(migratedSp)中，以便以后检查
     *
     * @param name 迁移完成后存储的变量名
     */
    public static void setMigratedSharedPreferences(String name) {
        MMKV kv = MMKV.mmkvWithID("migratedSp");
        // Writes true into the same migratedSp instance that getMigratedSharedPreferences reads;
        // nothing in this class sets a flag back to false.
        kv.encode(name, true);

    }

    public static Boolean isOpenPrintStyle() {
        // Any stored value other than "1", including the empty default, means off.
        return "1".equals(getValue(Key.PRINT_STYLE));
    }

    public static void setOpenPrintStyle() {
        putKeyValue(Key.PRINT_STYLE, "1");
    }

    public static Boolean isOpenPrintStylePreview(String printStyleCode) {
        UserInfo userInfo = UserInfo.getInstance();
        // The key, not the file, carries the user and the style: user 42 with code "A1" reads key
        // "print_style_preview42A1" in the default tigerPro file.
        return "1".equals(getValue("" + Key.PRINT_STYLE_PREVIEW + userInfo.getUUserId() + printStyleCode));
    }

    public static void setOpenPrintStylePreview(String printStyleCode, String value) {
        UserInfo userInfo = UserInfo.getInstance();
        // Stores the value as given; only "1" later reads as open.
        putKeyValue("" + Key.PRINT_STYLE_PREVIEW + userInfo.getUUserId() + printStyleCode, value);
    }

    /**
     * Names used as SharedPreferences file names or as keys inside them; among the methods above,
     * only NAME_TIGER_PRO serves as a file name and the print-style constants serve as keys.
     */
    public static class Key {

        /**
         * File name of the default store and prefix of the per-user and per-book files.
         */
        public final static String NAME_TIGER_PRO = "tigerPro";
        public final static String PRINT_STYLE = "print_style";
        public final static String PRINT_STYLE_PREVIEW = "print_style_preview";


        public static String QIYU_LAST_BINDER_ID = "qiyuId";

        /**
         * 通用数据的存储
         */
        public static String NAME_COMMON_DATA = "sp_common_data";


        /**
         * 系统广告的存储
         */
        public static String GUILD_ADVERTISE_JPG = "guildAdvertiseJPG";
        public static String GUILD_ADVERTISE_NAME = "guildAdvertiseName";
        public static String GUILD_ADVERTISE_URL = "guildAdvertiseUrl";


        /**
         * 模块数据的版本
         */
        public static String NAME_MODEL_VERSION = "sp_model_version";

        /**
         * 用户数据的存储
         */
        public static String NAME_USER_INFO = "sp_user_info";

        //能否使用微信号登录的标识
        public static String isMobileLogin = "isMobileLogin";
        //微信号的存储
        public static String WXNumber = "WXNumber";

        /**
         * 系统升级时间
         */
        public static String upDateLastTime = "lastTime";
        public static String refuseDate = "refuseDate";

        /**
         * 评论
         */
        public static String ToExpireTime = "ToExpireTime";
        public static String isCommend = "isCommend";
        public static String loadDate = "loadDate";
        /*** 免费会员权限弹框***/
        public static String UserProbationPeriodVipPopup = "UserProbationPeriodVipPopup";
        /**
         * 用来判断是新手引导还是新版本更新功能介绍
         */
        public static String IS_NEW_HANDS_GUID = "isNewHandsGuid";
        public static String IS_KF_GUID = "isKFGuid";
        public static String isCloseNewHands = "isCloseNewHands";
        /**
         * 广告\\轮播 弹窗记录
         */
        public static String IS_ADVERTISE_GUID = "isAdvertiseGuid";
        //首次进入app的标识
        public final static String KEY_IS_FIRST_IN = "isFirstIn";
        //是否已登录
        public final static String KEY_HAS_LOGIN_IN = "hasLogin";
        /**
         * 上次启动时的版本号
         */
        public final static String KEY_LAST_VERSION_CODE = "last_version_code";
        /**
         * 上次启动时的版本名
         */
        public final static String KEY_LAST_VERSION_INFO = "last_version_info";

        public static String KEY_TRANSFER_STATUS_NEVER = "key_transfer_status_never";
        public static String KEY_TRANSFER_STATUS_NEVER_DATE = "key_transfer_status_never_date";
        /**
         * 是否需要显示getui推送notification弹窗
         */
        public static String notifyDialog = "notifyDialog";
        public static String isShowNewHandsComment = "isShowNewHandsComment";
        /**
         * 设备的IMEI
         */
        public static final String IMEI = "sp_imei";
        /**
         * 登录的时候用户选择的是通过id还是mobile
         */
        public static String loginName_id = "loginName_id";
        public static String loginName_mobile = "loginName_mobile";
        /**
         * 是否开启推送
         */

        public final static String SP_NOTIFY = "sp_notify";

        /**
         * 设备的deviceToken
         */
        public static final String DEVICE_TOKEN = "deviceToken";

        public final static String SP_BURIED_POINT = "sp_buried_point";

        //上一次话题刷新的时间
        public static String TOPIC_LAST_TIME = "TopicLastTime";

        /**
         * 个推 push CID
         */
        public final static String GE_TUI_PUSH_CID = "pushCid";

        public final static String TIGER_FREE_CID = "tiger_free_cid";
        /**
         * 推送cid
         */
        public final static String SP_FREE_CID = "sp_free_cid";

        /**
         * 推送cid获取成功与否状态
         */
        public final static String SP_FREE_CID_STATUS = "sp_free_cid_status";

        public final static String TIGER_CID = "tiger_cid";

        /**
         * 推送cid
         */
        public final static String SP_CID = "sp_cid";

        /**
         * 推送cid获取成功与否状态
         */
        public final static String SP_CID_STATUS = "sp_cid_status";

        /**
         * 下一次显示评价提醒的时间
         */
        public final static String KEY_SHOW_EVALUATION_TIME = "showEvaluationTime";

        /**
         * Computed once when Key is first loaded, which calls BaseApp.getContext(); because the
         * version code is part of the key, a new app version reads a fresh key and does not find a
         * value saved under the old one.
         */
        public final static String LOGIN_AGREE_POLICY = "sp_login_agree_policy_" + AppUtil.getVersionCode(BaseApp.getContext());

    }

}
