/*
 * Holds an unread count stored as a String, exposed by a getter with no setter.
 */
package cn.selvolix.module_tally.bean.home;

import java.io.Serializable;

public class UnReadMsgBean implements Serializable{
    private String unReadNum;

    public String getUnReadNum() {
        return unReadNum;
    }
}
