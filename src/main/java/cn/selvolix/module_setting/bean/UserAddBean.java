/*
 * Wraps a single Staff user behind a getter and a setter.
 */
package cn.selvolix.module_setting.bean;

import cn.selvolix.commonbiz.bean.Staff;

public class UserAddBean {

    private Staff user;

    public Staff getUser() {
        return user;
    }

    public void setUser(Staff user) {
        this.user = user;
    }
}
