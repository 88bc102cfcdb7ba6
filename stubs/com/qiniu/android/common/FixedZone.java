/**
 * Stand-in for the Qiniu fixed upload zone (com.qiniu.android, served version does not match).
 * Plain stand-in: a zone pinned to the given upload hosts.
 */
package com.qiniu.android.common;

public class FixedZone extends Zone {

    private final String[] mUpDomains;

    public FixedZone(String[] upDomains) {
        mUpDomains = upDomains == null ? new String[0] : upDomains.clone();
    }
}
