/*
 * A plain holder for a named, coded entry. chinese() returns name, so the name alone decides its
 * pinyin group and sort order.
 */
package cn.selvolix.commonbiz.widget.cn;

/**
 * 按拼音首字母分组显示的一项：国家/地区区号（name + code），或币种（name + code + currencyId +
 * symbol）。选择后整个对象经 "data" 返回。
 */
public class Contact implements CN {
    public String name;
    /**
     * 区号（如 "+86"）或币种代码（如 "CNY"）
     */
    public String code;
    /**
     * currencyId and symbol are set only by the four-argument constructor and stay null for
     * area-code entries.
     */
    public String currencyId;
    public String symbol;

    /**
     * Leaves every field null.
     */
    public Contact() {
    }

    public Contact(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public Contact(String name, String code, String currencyId, String symbol) {
        this.name = name;
        this.code = code;
        this.currencyId = currencyId;
        this.symbol = symbol;
    }

    /**
     * A null name gives pinyin "" and places the entry in the '#' group.
     */
    @Override
    public String chinese() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
