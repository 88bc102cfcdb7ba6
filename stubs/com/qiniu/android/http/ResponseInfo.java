/**
 * Stand-in for the Qiniu upload result (com.qiniu.android, served version does not match). Plain
 * stand-in: the status code, the key and the error text; isOK only for HTTP 200 with no error.
 */
package com.qiniu.android.http;

public class ResponseInfo {

    /** The request was not valid, e.g. the file to upload does not exist. */
    public static final int INVALID_ARGUMENT = -4;

    /** The upload could not be sent: no storage service is reachable. */
    public static final int NO_SERVICE = -1;

    public final int statusCode;

    public final String key;

    public final String error;

    public ResponseInfo(int statusCode, String key, String error) {
        this.statusCode = statusCode;
        this.key = key;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: statusCode:" + statusCode + ", key:" + key + ", error:" + error + "}";
    }
}
