package cn.selvolix.module_tally.bean;

/**
 * Response of "/global/share/statementUrl": the web link of a party's statement.
 */
public class DuiZhangMenuListShareBean {

    /**
     * The link is kept as the server sends it; this class neither checks nor changes it.
     */
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
