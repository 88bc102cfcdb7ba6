/*
 * Represents one category (a subject) as row data for a multi-type list. It holds server fields
 * such as code, type, status and leaf flag, plus helper fields for selection and tab state. A
 * Category can hold child categories in subList and point back to the CategoryLevel1Item it
 * belongs to. Boolean helpers turn the "1"/"0" strings and fixed subject codes into yes/no checks.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel1Item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable,MultiItemEntity {
    private String corpId;
    private String subjectName;// 科目名称
    private String pSubjectName;// 父科目名称
    private String rpType;
    private String subjectCode; // 科目编号
    private String pSubjectCode; // 父科目编号
    private String subjectType;// 科目类型（1：应收账款 2:应付账款 3:存货 4:销项税 5:进项税 6:期间费用）
    private String subjectId;
    private String status;// 状态（0：删除，1：可用）
    private String stick;// 置顶（0：否，1：是）
    private String pid;// 父科目ID
    private String depts;// 部门ID，逗号间隔
    private String deptNames;// 部门名字列表，逗号间隔
    private String isReimburse;// 是否报销科目(当是部门时才有意义)（1：是 0：否）
    private String subjectCate;
    private String authScopeNames;
    private String authScope;
    private String isLeaf;// 是否叶子（1：是，0：否）


    //辅助判断字段
    private List<Category> subList;
    /**
     * Back link to the level-one item; it stays null until setParent is called.
     */
    private CategoryLevel1Item parent;
    private boolean isSelected;
    private int tabIndex;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Category() {

    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Sets only the name and id; every other field stays null, so isCanPick and isStick return
     * false.
     */
    public Category(String subjectName, String subjectId) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * True only when stick is exactly "1"; null counts as not pinned.
     */
    public boolean isStick() {
        return TextUtils.equals("1", stick);
    }

    public String getCorpId() {
        return corpId;
    }


    public String getSubjectName() {
        return subjectName;
    }

    public String getpSubjectName() {
        return pSubjectName;
    }

    public String getRpType() {
        return rpType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getpSubjectCode() {
        return pSubjectCode;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getStatus() {
        return status;
    }

    public String getStick() {
        return stick;
    }

    public String getPid() {
        return pid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isParent() {
        return isParent;
    }

    private boolean isParent;

    /**
     * When subList is null, a fresh empty list is returned but not stored, so items added to it
     * are lost; use setSubList to attach children.
     */
    public List<Category> getSubList() {
        if (null == subList) {
            return new ArrayList<>();
        }
        return subList;
    }

    /**
     * Exact string match of subjectCode against "6601"; a child code that merely starts with it
     * gives false.
     */
    public boolean isXiaoShouFeiYong() {
        return TextUtils.equals("6601", subjectCode);
    }

    public void setSubList(List<Category> subList) {
        this.subList = subList;
    }

    /**
     * Same exact match, against "6602".
     */
    public boolean isGuanLiFeiYong() {
        return TextUtils.equals("6602", subjectCode);
    }

    /**
     * Same exact match, against "6603".
     */
    public boolean isCaiWuFeiYong() {
        return TextUtils.equals("6603", subjectCode);
    }

    public String getSubjectCate() {
        return subjectCate;
    }

    public void setSubjectCate(String subjectCate) {
        this.subjectCate = subjectCate;
    }

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    public void setAuthScopeNames(String authScopeNames) {
        this.authScopeNames = authScopeNames;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * Only leaves (isLeaf exactly "1") can be picked; a null or "0" isLeaf gives false.
     */
    public boolean isCanPick() {
        return TextUtils.equals("1", isLeaf);
    }

    public void setParent(CategoryLevel1Item level1Item) {
        this.parent = level1Item;
    }

    public CategoryLevel1Item getParent() {
        return parent;
    }


    /**
     * Always 2, so every Category reports the same view type, which a multi-item adapter uses to
     * choose the row layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
