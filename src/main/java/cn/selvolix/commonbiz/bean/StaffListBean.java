/*
 * Page of staff results: BasePageData supplies the paging part, and userList carries the Staff
 * rows of that page.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class StaffListBean extends BasePageData {

    private ArrayList<Staff> userList;

    public ArrayList<Staff> getUserList() {
        return userList;
    }
    public void setUserList(ArrayList<Staff> userList) {
        this.userList = userList;
    }


}
