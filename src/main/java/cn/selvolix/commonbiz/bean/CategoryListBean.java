/*
 * Wraps one list of Category entries on top of BasePageData; the list has no default, so it is
 * null until set.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 类别列表（GET /setting/categorys、/setting/categorys/forSelect）：一级类别，子类别在 subList 里。
 */
public class CategoryListBean extends BasePageData {

    private ArrayList<Category> categoryList;

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<Category> categoryList) {
        this.categoryList = categoryList;
    }
}
