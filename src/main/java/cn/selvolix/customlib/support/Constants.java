package cn.selvolix.customlib.support;

/**
 * Values shared by the login, registration and payment code.
 */
public class Constants {

    /**
     * smsMode of /global/smsCode: the code is sent as a text message.
     */
    public static final String SMS_MODE_SMS = "sms";

    /**
     * smsMode of /global/smsCode: the code is read out in a phone call.
     */
    public static final String SMS_MODE_VOICE = "voice";

    /**
     * Password length bounds, both inclusive (the same 6..15 BizDataUtil checks).
     */
    public static final int PASS_WORD_MIN_LEN = 6;
    /**
     * For example, passwords of 6 or 15 characters pass, and passwords of 5 or 16 fail.
     */
    public static final int PASS_WORD_MAX_LEN = 15;

    /**
     * Longest nickname accepted.
     */
    public static final int TEXT_NAME_MAX_LEN = 20;

    /**
     * The values are compared as plain strings, so case and spelling must match exactly.
     */
    public static class Config {
        /**
         * UserInfo.loginMethod after a QQ / WeChat login; auto-login repeats that login.
         */
        public static final String LOGIN_QQ = "qq";
        public static final String LOGIN_WX = "wx";

        /**
         * payType of an order paid with Alipay; any other payType is paid with WeChat.
         */
        public static final String ALIPAY = "alipay";
    }
}
