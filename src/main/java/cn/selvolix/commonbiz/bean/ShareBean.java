/*
 * Holds the share link returned for a document.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 单据分享链接（GET /global/share）
 */
public class ShareBean implements Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
