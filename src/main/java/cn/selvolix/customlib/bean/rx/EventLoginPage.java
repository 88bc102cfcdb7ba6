/*
 * Carries a login page string, set by the constructor and replaceable later, plus an optional
 * mobile string set after creation, each with a getter and setter.
 */
package cn.selvolix.customlib.bean.rx;

public class EventLoginPage {

    private String mobile;
    private String mLoginPage;

    public EventLoginPage(String mLoginPage) {
        this.mLoginPage = mLoginPage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginPage() {
        return mLoginPage;
    }

    public void setLoginPage(String mLoginPage) {
        this.mLoginPage = mLoginPage;
    }
}
