/*
 * Public-field holder for a user id string and a share URL string.
 */
package cn.selvolix.module_setting.bean;

public class InviteUrlBean {

    /**
     * uUserId : 794
     */

    public String uUserId;
    public String shareUrl;
}
