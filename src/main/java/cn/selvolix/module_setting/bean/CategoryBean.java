package cn.selvolix.module_setting.bean;

import cn.selvolix.commonbiz.bean.Category;

import java.io.Serializable;

/**
 * Response of GET "/setting/category": the one category asked for; category is null when the
 * payload has none.
 */
public class CategoryBean implements Serializable {

    /**
     * Java serialization of this bean also serializes the Category it holds.
     */
    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
