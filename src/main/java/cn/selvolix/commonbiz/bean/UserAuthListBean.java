/*
 * Page of permission results: BasePageData gives the paging, and userAuth holds the UserAuthItem
 * modules of that page.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class UserAuthListBean extends BasePageData {

    private ArrayList<UserAuthItem> userAuth;

    public ArrayList<UserAuthItem> getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(ArrayList<UserAuthItem> userAuth) {
        this.userAuth = userAuth;
    }
}
