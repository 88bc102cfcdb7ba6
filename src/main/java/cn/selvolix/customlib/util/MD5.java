package cn.selvolix.customlib.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具，结果为 32 位小写十六进制字符串。
 */
public class MD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the UTF-8 bytes of str, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e". A
     * null input returns "".
     */
    public static String getMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Fixed UTF-8 keeps the digest independent of the device charset, so Chinese text
            // hashes the same everywhere.
            byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            // 16 digest bytes give 32 hex characters.
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed and >> keeps the sign, so the mask is needed: byte 0xE1 (-31)
                // >> 4 is -2, and & 0x0f gives 14, 'e'.
                chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 静默登录签名：MD5(uUserId + timestamp + password)，三个值直接相连，无分隔符。
     * timestamp is the "yyyyMMddHHmmss" text sent beside the token; password is the stored
     * server-issued sPassword.
     */
    public static String getToken(String uUserId, String timestamp, String password) {
        // A null argument is joined as the text "null", not skipped.
        return getMD5(uUserId + timestamp + password);
    }
}
