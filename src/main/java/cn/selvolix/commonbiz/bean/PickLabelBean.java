/*
 * Page response with one list of TagsBean entries in tags, which is null until set; it has only a
 * getter and setter.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 标签列表（GET /common/tag/list）
 */
public class PickLabelBean extends BasePageData {

    private ArrayList<TagsBean> tags;

    public ArrayList<TagsBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsBean> tags) {
        this.tags = tags;
    }
}
