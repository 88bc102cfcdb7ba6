/**
 * Stand-in for the Umeng shared mini-program card (com.umeng.socialize, not served). Plain
 * stand-in: the fallback web URL, the card's title, thumbnail and description, the page path and
 * the mini program's id.
 */
package com.umeng.socialize.media;

public class UMMin {

    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
