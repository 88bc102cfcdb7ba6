/*
 * Builds CNPinyin items from each item's chinese() text. toPinyin trims the text and
 * transliterates it only when it contains Han characters. It then drops all whitespace and
 * uppercases the result. A single ICU transliterator is created lazily, shared, and used only
 * inside the synchronized transliterate.
 */
package cn.selvolix.commonbiz.widget.cn;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 把名称转成拼音，用来按 A~Z 分组和排序。
 * 没有可用的拼音库，汉字转拼音用系统 ICU 的 android.icu.text.Transliterator（"Han-Latin"，
 * Android 10 起才有）；更早的系统上汉字取不到拼音，归到 '#' 组，字母和数字照常处理。
 * 转换较慢，调用方在子线程里做。
 */
public class CNPinyinFactory {

    /**
     * A compound ICU rule: Han-Latin gives pinyin with tone marks, then Latin-ASCII reduces those
     * to plain letters.
     */
    private static final String TRANSLITERATOR_ID = "Han-Latin; Latin-ASCII";

    /**
     * Typed as Object. The ICU class is named only inside transliterate, after the API level
     * check.
     */
    private static Object sTransliterator;

    private CNPinyinFactory() {
    }

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        // A null list gives an empty list. A null element becomes a CNPinyin with null data and ""
        // pinyin, grouped under '#'.
        if (list == null) {
            return result;
        }
        for (T t : list) {
            result.add(createCNPinyin(t));
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        return new CNPinyin<>(t, toPinyin(t == null ? null : t.chinese()));
    }

    /**
     * 名称的大写拼音，去掉空白；如“中国大陆”为 "ZHONGGUODALU"，"USD" 仍为 "USD"
     */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String latin = text.trim();
        // Pure Latin or digit text skips ICU. When transliterate returns null the Han text is kept
        // as is. For example, a name written in Han characters stays unchanged below API 29 and
        // lands in '#'.
        if (containsHan(latin)) {
            String transliterated = transliterate(latin);
            if (transliterated != null) {
                latin = transliterated;
            }
        }
        StringBuilder sb = new StringBuilder(latin.length());
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        // Locale.ROOT avoids locale-specific case rules such as the Turkish dotted I.
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    private static boolean containsHan(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    private static synchronized String transliterate(String text) {
        // Below API 29 this returns null without touching ICU.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            if (sTransliterator == null) {
                sTransliterator = android.icu.text.Transliterator.getInstance(TRANSLITERATOR_ID);
            }
            return ((android.icu.text.Transliterator) sTransliterator).transliterate(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
