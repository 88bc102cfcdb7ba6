/*
 * Wraps one BaseTallyCheckTitleBean in borrow through a getter and setter; declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BorrowCheckBean implements Serializable {

    private BaseTallyCheckTitleBean borrow;

    public BaseTallyCheckTitleBean getBorrow() {
        return borrow;
    }

    public void setBorrow(BaseTallyCheckTitleBean borrow) {
        this.borrow = borrow;
    }
}
