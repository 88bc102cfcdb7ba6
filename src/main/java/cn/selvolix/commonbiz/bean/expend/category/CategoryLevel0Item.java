/*
 * Root header row of the expandable category list. Its children are first-level category items,
 * and it reports item type 0 and level 0 to the adapter.
 */
package cn.selvolix.commonbiz.bean.expend.category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 可展开类别列表的最上层（“收入类别”“支出类别”标题），下面挂一级类别 CategoryLevel1Item。
 */
public class CategoryLevel0Item extends AbstractExpandableItem<CategoryLevel1Item> implements MultiItemEntity {
    /**
     * Public and mutable. The adapter reads it directly as the header text.
     */
    public String title;

    public CategoryLevel0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // 与 PickMultiCategoryAdapter 里注册的标题行类型一致
        return 0;
    }

    /**
     * Level 0 marks this as the top of the expand/collapse hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
