/*
 * Bundles string status fields with a BookInfo and a BookUUserExtraInfo record. activeStatus,
 * showTryAgain and bookUUserExtraInfo have getters only, so no method shown here assigns them.
 */
package cn.selvolix.customlib.bean;

public class OpenDefaultBean {

    private String openBook;

    private String activeStatus;

    /**
     * Despite its name, this field holds a BookInfo, and getUserInfo returns that BookInfo.
     */
    private BookInfo userInfo;

    private String showExpireType;

    private String showTryAgain;

    private BookUUserExtraInfo bookUUserExtraInfo;

    public String getOpenBook() {
        return openBook;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setOpenBook(String openBook) {
        this.openBook = openBook;
    }

    public BookInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BookInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getShowExpireType() {
        return showExpireType;
    }

    public String getShowTryAgain() {
        return showTryAgain;
    }

    public void setShowExpireType(String showExpireType) {
        this.showExpireType = showExpireType;
    }

    public BookUUserExtraInfo getBookUUserExtraInfo() {
        return bookUUserExtraInfo;
    }
}
