/*
 * Pairs an item with its pinyin key and a group letter that is fixed at construction. compareTo
 * orders items for a letter-indexed list.
 */
package cn.selvolix.commonbiz.widget.cn;

import java.io.Serializable;

/**
 * 一项数据和它名称的拼音。按拼音排序：首字母是 A~Z 的排在前面，其它（数字、符号等，首字母记为
 * '#'）排在最后；同一首字母内按整个拼音排。
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {

    /**
     * 排在所有字母之后的分组
     */
    public static final char DEFAULT_CHAR = '#';

    public final T data;
    /**
     * 名称的拼音，大写，不含声调，字之间不留空格，如“人民币”为 "RENMINBI"
     */
    final String pinyin;
    private final char firstChar;

    CNPinyin(T data, String pinyin) {
        this.data = data;
        // A null pinyin becomes "", which falls into the '#' group.
        this.pinyin = pinyin == null ? "" : pinyin;
        char c = this.pinyin.isEmpty() ? DEFAULT_CHAR : this.pinyin.charAt(0);
        // Any first character outside A–Z, such as a digit, symbol or an untransliterated Han
        // character, goes to '#'.
        this.firstChar = (c >= 'A' && c <= 'Z') ? c : DEFAULT_CHAR;
    }

    /**
     * 分组用的首字母，'A'~'Z' 或 '#'
     */
    public char getFirstChar() {
        return firstChar;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        // Example: 'B' against '#' returns -1, so B sorts first, and 'B' against 'D' returns -2.
        // Within one group the whole key decides, so "BEIJING" comes before "BOLIWEIYA".
        if (firstChar != o.firstChar) {
            if (firstChar == DEFAULT_CHAR) {
                return 1;
            }
            if (o.firstChar == DEFAULT_CHAR) {
                return -1;
            }
            return firstChar - o.firstChar;
        }
        return pinyin.compareTo(o.pinyin);
    }
}
