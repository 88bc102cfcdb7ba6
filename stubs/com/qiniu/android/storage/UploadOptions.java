/**
 * Stand-in for the Qiniu per-upload options (com.qiniu.android, served version does not match).
 * Plain stand-in: the app passes none.
 */
package com.qiniu.android.storage;

public class UploadOptions {
}
