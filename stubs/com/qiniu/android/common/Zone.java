/**
 * Stand-in for the Qiniu upload zone (com.qiniu.android; the served 7.5.2 does not match the
 * app's API). Plain stand-in: the base of the zones the app picks from.
 */
package com.qiniu.android.common;

public abstract class Zone {
}
