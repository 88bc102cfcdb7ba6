/*
 * Holds one middle-level row of an expandable category list, with Category entries as its
 * expandable children. The row keeps its title, subject code and id, and a selection flag. It
 * reports 1 as both its item type and its level.
 */
package cn.selvolix.commonbiz.bean.expend.category;

import cn.selvolix.commonbiz.bean.Category;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CategoryLevel1Item extends AbstractExpandableItem<Category> implements MultiItemEntity {
    private String subjectCode;
    private String subjectId;
    public String title;
    /**
     * Only stored and returned here; nothing in this class sets it from the children.
     */
    private boolean selected;//标记当前是否被选中
    public CategoryLevel1Item(String title) {
        this.title = title;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int getItemType() {
        // A multi-type adapter uses this value to pick the layout for this row.
        return 1;
    }

    @Override
    public int getLevel() {
        // The level places this row under a level-0 parent in the expandable hierarchy.
        return 1;
    }
}
