/**
 * Stand-in for the Qiniu automatic upload zone (com.qiniu.android, served version does not match).
 * Plain stand-in: a zone whose hosts would be looked up from the upload token.
 */
package com.qiniu.android.common;

public class AutoZone extends Zone {
}
