/*
 * Wraps a ResponseBody so that reading it through source() counts the bytes and posts percentage
 * updates to a ProgressResponseCallBack on the main thread. source() lazily builds one buffered
 * source around a ForwardingSource. That source tracks the transferred count, the last reported
 * percent and whether the end was seen. Content type and length come straight from the wrapped
 * body.
 */
package cn.selvolix.customlib.tool.web.response;

import android.os.Handler;
import android.os.Looper;

import cn.selvolix.customlib.tool.web.response.callback.ProgressResponseCallBack;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带下载进度的 ResponseBody：读取时统计已读字节，在主线程回调 onProgress。
 * Progress is a percentage from 0 to 100 and is reported when its whole-number part changes and
 * once more when the body has been read to the end. With an unknown length (-1) the percentage
 * stays 0 until the end, where it is 100.
 */
public class CustomResponseBody extends ResponseBody {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final ResponseBody mResponseBody;
    private final ProgressResponseCallBack mCallBack;
    private BufferedSource mBufferedSource;

    public CustomResponseBody(ResponseBody responseBody, ProgressResponseCallBack callBack) {
        mResponseBody = responseBody;
        mCallBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so every reader goes through the same counting
        // source and the counters are never reset.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long mTransferred = 0L;
            int mLastPercent = -1;
            boolean mFinished = false;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // Once the end-of-stream report has gone out, later reads pass through without
                // posting again.
                if (mFinished) {
                    return bytesRead;
                }
                long total = contentLength();
                boolean finished = bytesRead == -1;
                if (!finished) {
                    mTransferred += bytesRead;
                }
                // Example: with a total of 2000, reading 1500 bytes gives 1500*100/2000 = 75, and
                // 1999 bytes gives 99 through integer division. A total of 0 or -1 gives 0 until
                // the end.
                int percent = finished ? 100 : (total > 0 ? (int) (mTransferred * 100 / total) : 0);
                // Percent only grows, so it can change at most 101 times. That bounds the number
                // of posted updates to those changes plus the end report.
                if (finished || percent != mLastPercent) {
                    mLastPercent = percent;
                    mFinished = finished;
                    post(percent, mTransferred, total, finished);
                }
                return bytesRead;
            }
        };
    }

    /**
     * progress arrives as a float but always holds a whole number. Nothing is posted when no
     * callback was given.
     */
    private void post(final float progress, final long transferred, final long total, final boolean finished) {
        if (mCallBack == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onProgress(progress, transferred, total, finished);
            }
        });
    }
}
