package cn.selvolix.customlib.tool.web.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 进度转发的基类：sendMessage 把 ProgressBean 交给 ResponseHandler，ResponseHandler 在它的
 * Looper 上调用 handleMessage，子类再从中调用 onProgress。
 */
public abstract class ProgressHandler {

    /**
     * Implementations pass the bean to a ResponseHandler, so onProgress runs on that handler's
     * looper, not on the transfer thread.
     */
    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);

    /**
     * Holds the ProgressHandler weakly, so a pending message does not keep it alive.
     */
    protected static class ResponseHandler extends Handler {

        private final WeakReference<ProgressHandler> mProgressHandler;

        public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
            // This looper decides which thread handleMessage, and so onProgress, runs on.
            super(looper);
            mProgressHandler = new WeakReference<>(progressHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the ProgressHandler has been collected; the message is then dropped
            // silently.
            ProgressHandler progressHandler = mProgressHandler.get();
            if (progressHandler != null) {
                progressHandler.handleMessage(msg);
            }
        }
    }
}
