/*
 * One named date range for search filters. An empty or null dateFrom means no date limit.
 * getDateFullName renders the range for display, and selected holds a list-only tick state that
 * the picker screens set before returning an item.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 搜索用的一个日期区间，如“本月”2024-05-01~2024-05-31。dateFrom 为空表示“全部”（不限日期）。
 */
public class SearchDateItem implements Serializable {
    /**
     * 区间名称，如“全部”“今天”“本月”“自定义”
     */
    private String dateTypeName;
    /**
     * Decides isAll. An empty or null start makes the whole item mean "all", whatever dateTo
     * holds.
     */
    private String dateFrom;
    private String dateTo;
    /**
     * UI state only. It defaults to false and is not derived from the dates.
     */
    private boolean selected;

    /**
     * Leaves dateTypeName null, so getDateFullName on an "all" item built here returns null.
     */
    public SearchDateItem(String dateFrom, String dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public SearchDateItem(String dateTypeName, String dateFrom, String dateTo) {
        this.dateTypeName = dateTypeName;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public String getDateTypeName() {
        return dateTypeName;
    }

    public void setDateTypeName(String dateTypeName) {
        this.dateTypeName = dateTypeName;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * 不限日期
     */
    public boolean isAll() {
        // TextUtils.isEmpty treats null and "" alike, so both count as unbounded.
        return TextUtils.isEmpty(dateFrom);
    }

    /**
     * 区间的完整写法 "dateFrom~dateTo"；“全部”时为区间名称
     */
    public String getDateFullName() {
        if (isAll()) {
            return dateTypeName;
        }
        // A null end prints as empty. For example, from "2024-05-01" with a null end gives
        // "2024-05-01~".
        return dateFrom + "~" + (dateTo == null ? "" : dateTo);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
