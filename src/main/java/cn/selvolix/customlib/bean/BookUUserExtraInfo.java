/*
 * Serializable read-only record of two string codes, transfer status and activation status, each
 * with a getter.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class BookUUserExtraInfo  implements Serializable{
    private String transferStatus; //是否可以转让0-不允许转让 1 - 允许转让
    private String activeStatus;//是否激活

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getActiveStatus() {
        return activeStatus;
    }
}
