/**
 * Stand-in for the Qiniu upload manager (com.qiniu.android, served version does not match). Plain
 * stand-in: there is no cloud storage to reach from this build, so every upload fails cleanly. The
 * handler gets a failed ResponseInfo (isOK false) and no response body, on the main thread, as
 * the real uploader delivers its results.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

public class UploadManager {

    private final Configuration mConfiguration;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Unlike Qiniu's uploader, this stub sends nothing and every upload fails.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        final ResponseInfo info;
        if (file == null || !file.isFile()) {
            info = new ResponseInfo(ResponseInfo.INVALID_ARGUMENT, key, "file not found: " + file);
        } else {
            info = new ResponseInfo(ResponseInfo.NO_SERVICE, key, "no upload service in this build");
        }
        if (handler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, null);
            }
        });
    }
}
