/*
 * Read-only result with a numeric validity flag and an avatar; no setters exist.
 */
package cn.selvolix.commonbiz.bean;

public class ValidBean {

    private int isValid;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public int getIsValid() {
        return isValid;
    }
}
