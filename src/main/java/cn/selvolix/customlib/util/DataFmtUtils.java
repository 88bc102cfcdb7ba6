/*
 * String helpers for splitting text, masking phone numbers and converting between "+code" and
 * "(+code)number" forms.
 */
package cn.selvolix.customlib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataFmtUtils {
    /**
     * splitReg is a regex. A null str or a bad pattern gives an empty list, and a successful split
     * returns a fixed-size list.
     */
    public static List<String> stringToList(String str, String splitReg) {
        try {
            return Arrays.asList(str.split(splitReg));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Copies element by element, and a null array throws on arr.length.
     */
    public static ArrayList<String> arrToArrList(String[] arr) {
        ArrayList<String> resource = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            resource.add(arr[i]);
        }
        return resource;
    }

    /**
     * "13812345678" gives "138****5678", masking the four digits before the last four. Input of
     * eight characters or fewer comes back unchanged, and null is caught and returned as null.
     */
    public static String formatMobileHide(String mobile) {
        try {
            if (mobile.length() > 8) {
                int len = mobile.length();
                mobile = mobile.substring(0, len - 8) + "****" + mobile.substring(len - 4);
            }
        } catch (Exception e) {

        }
        return mobile;
    }

    /**
     * 11位手机号拆分为3，4，4
     */
    public static String mobileUtils(String m) {
        if (m != null && m.length() == 11) {
            return m.substring(0, 3) + " " + m.substring(3, 7) + " " + m.substring(7);
        }
        return m;
    }

    /**
     * 带+86的手机号分段显示
     */
    public static String fmt86mobile(String mobile) {
        if (mobile != null && mobile.contains("+86")) {
            try {
                // Assumes "(+86)" leads the string: "(+86)13812345678" becomes
                // "(+86)138 1234 5678". Shorter input is returned unchanged.
                mobile = mobile.substring(0, 5) + mobile.substring(5, 8) + " " + mobile.substring(8, 12) + " " + mobile.substring(12);
            } catch (Exception e) {
            }
        }
        return mobile;
    }

    /**
     * 国际区号处理("+852" + mobile)
     */
    public static String formatInterMobile(String preMobile, String mobile) {
        // "+852" splits into "" and "852", so the second part is used, while "852" splits into one
        // part. Both give "(+852)" followed by the mobile.
        String[] split = preMobile.split("\\+");
        String s = "(+" + (split.length == 1 ? split[0] : split[1]) + ")" + mobile;
        return s;
    }

    /**
     * (+852)+mobile
     */
    public static String[] formatInterMobile(String preMobile) {
        // Reverses the method above: "(+852)12345678" gives "+852" and "12345678". Input without
        // ")" throws on split[1].
        String[] strings = new String[2];
        String[] split = preMobile.split("\\)");
        strings[0] = split[0].replace("(", "");
        strings[1] = split[1];
        return strings;
    }

}
