/*
 * Holds one node in a tree of business data authorization entries. Its string flags are turned
 * into yes/no answers by exact text matches in the boolean helpers. Each node may carry child
 * nodes in subList, and childHasForAll scans those children one level deep.
 */
package cn.selvolix.module_setting.bean;

import android.text.TextUtils;

import java.util.List;

public class AuthBizDataItem {

    private String dataId;
    private String dataName;
    private String customerName;
    private String authScope;

    private String ownStatus;//自己是否拥有某个业务数据(1拥有, 0未拥有)

    /**
     * Child nodes of this entry. The list may be null, and childHasForAll treats null the same as
     * an empty list.
     */
    private List<AuthBizDataItem> subList;

    private String isLeaf;//是否为叶节点((0 枝节点 ,1 叶子节点)

    private String subjectCate;
    private String subjectCode;

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getOwnStatus() {
        return ownStatus;
    }

    public void setOwnStatus(String ownStatus) {
        this.ownStatus = ownStatus;
    }

    public List<AuthBizDataItem> getSubList() {
        return subList;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataName() {
        return dataName;
    }
    public String  getCustomerName(){return customerName;}

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    /**
     * True only when authScope is exactly "0". A null or any other value gives false, because
     * TextUtils.equals compares null against "0" as unequal.
     */
    public boolean isForAll(){
        return TextUtils.equals(authScope, "0");
    }

    /**
     * Only "1" counts as owned, so a null ownStatus reads as not owned.
     */
    public boolean isOwn(){
        return TextUtils.equals(ownStatus, "1");
    }

    /**
     * Reads the isLeaf string field rather than a boolean. Only "1" makes this a leaf, so "0" or
     * null gives false.
     */
    public boolean isLeaf() {
        return TextUtils.equals(isLeaf, "1");
    }

    public String getSubjectCate() {
        return subjectCate;
    }
    public String getSubjectCode() {
        return subjectCode;
    }

    //子集中是否有一个拥有全部权限
    public boolean childHasForAll(){

        // A null child list and an empty one both give false before the loop starts.
        if(subList == null || subList.isEmpty()){
            return false;
        }

        // Only direct children are checked, and the loop stops at the first match. Grandchildren
        // inside a child's own subList are never visited.
        for(AuthBizDataItem item: subList){
            if(item.isForAll()){
                return true;
            }
        }

        return false;
    }

}
