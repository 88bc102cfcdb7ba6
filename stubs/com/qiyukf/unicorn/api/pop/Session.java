/**
 * Stand-in for a Qiyu SDK chat session (not served). Plain stand-in: the last message text of a
 * session.
 */
package com.qiyukf.unicorn.api.pop;

public interface Session {

    String getContent();
}
