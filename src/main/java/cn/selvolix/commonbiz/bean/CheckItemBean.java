/*
 * One entry for the document header layout: a type and text with an optional size, or a tag list
 * for label rows. It is not Serializable, so it stays inside the screen that builds it.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;

import java.util.ArrayList;

/**
 * 单据详情页头部（BizCheckTitleLayout）的一项；type 取 BizCheckTitleLayout 的 TYPE_* 常量。
 */
public class CheckItemBean {
    /**
     * Set only by the constructors and there are no setters, so an item is fixed once built.
     */
    private int type;
    private CharSequence text;
    /**
     * 标题字号（dp），只对 TYPE_TITLE 有用；0 表示沿用默认字号
     */
    private int textSize;
    /**
     * 标签，只对 TYPE_LABEL 有用
     */
    private ArrayList<TagsBean> list;

    public CheckItemBean(int type, CharSequence text) {
        this.type = type;
        this.text = text;
    }

    public CheckItemBean(int type, CharSequence text, int textSize) {
        this.type = type;
        this.text = text;
        this.textSize = textSize;
    }

    /**
     * 标签项；list 为 null 时按没有标签处理
     */
    public CheckItemBean(ArrayList<TagsBean> list) {
        this.type = BizCheckTitleLayout.TYPE_LABEL;
        this.list = list == null ? new ArrayList<TagsBean>() : list;
    }

    public int getType() {
        return type;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public ArrayList<TagsBean> getList() {
        // Text items leave list null, so this returns a new empty list on each such call; callers
        // can iterate safely, but anything added to that returned list is lost.
        return list == null ? new ArrayList<TagsBean>() : list;
    }
}
