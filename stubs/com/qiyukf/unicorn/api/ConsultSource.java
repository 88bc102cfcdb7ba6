/**
 * Stand-in for the Qiyu SDK consult source (not served). Plain stand-in: the source the chat is
 * opened from, plus the group and staff the app routes to.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;

    public final String title;

    public final String custom;

    /** Nullable: the app passes its value through as given. */
    public Long groupId;

    public String vipStaffName;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
