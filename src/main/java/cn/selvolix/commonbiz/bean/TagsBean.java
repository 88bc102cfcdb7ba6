/*
 * Serializable tag record. It carries the server fields id, name and colour key, plus a local
 * checked flag for multi-select lists.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 标签。color 是颜色名（blue、red、yellow、green、purple、cyan），界面按 LocalModelUtil 里的
 * 颜色表显示。checked 只是选择列表里的勾选状态，不是服务器数据。
 */
public class TagsBean implements Serializable {
    private String tagId;
    private String tagName;
    /**
     * Key into LocalModelUtil.tagsColorMap. The add/edit screen falls back to the first palette
     * colour when this key is null or unknown.
     */
    private String color;
    private boolean checked;

    public TagsBean() {
    }

    /**
     * Leaves color null and checked false, so a tag built here has no colour until one is set.
     */
    public TagsBean(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
