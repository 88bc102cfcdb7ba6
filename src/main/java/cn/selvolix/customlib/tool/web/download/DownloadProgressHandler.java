/*
 * Delivers download progress on the main thread. sendMessage wraps a ProgressBean in a message
 * tagged DOWNLOAD_PROGRESS and sends it through a handler bound to the main looper. handleMessage
 * turns each message with that tag into an onProgress call with bytes read, content length and the
 * done flag.
 */
package cn.selvolix.customlib.tool.web.download;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {
    private static final int DOWNLOAD_PROGRESS = 1;

    protected ProgressHandler.ResponseHandler mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        if (message.what == DOWNLOAD_PROGRESS) {
            ProgressBean mProgressBean = (ProgressBean) message.obj;
            onProgress(mProgressBean.getBytesRead(), mProgressBean.getContentLength(), mProgressBean.isDone());
        }
    }
}
