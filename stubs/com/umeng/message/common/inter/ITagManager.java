/**
 * Stand-in for the Umeng push tag result type (com.umeng.message, served version does not match).
 * Plain stand-in.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    /** Result of a tag request; there is none here, since no request reaches a server. */
    class Result {
    }
}
