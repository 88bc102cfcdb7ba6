/**
 * Stand-in for the Qiyu SDK unread-count listener (not served). Plain stand-in.
 */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
