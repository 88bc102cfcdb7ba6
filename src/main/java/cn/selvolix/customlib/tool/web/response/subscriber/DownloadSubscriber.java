/*
 * Receives a ResponseBody from an Rx stream, copies it to a file on the thread that delivers
 * onNext, and posts the outcome to a FileResponseCallBack on the main thread. onNext posts
 * onSuccess only after writeToFile returns normally. A write failure goes through onError, so
 * write failures and stream failures share one reporting path. onSubscribe and onComplete do
 * nothing, so this class never disposes the stream.
 */
package cn.selvolix.customlib.tool.web.response.subscriber;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.selvolix.customlib.tool.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.util.FileUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 文件下载的订阅者：在当前（io）线程把响应写入 FileUtil.getLocalFileDir() 下的
 * callBack.getFileName()，然后在主线程回调 onSuccess(url, file)；失败时回调
 * onExceptionCallBack(url, e)。
 * An HTTP error status is not passed on here, because ProgressInterceptor has already reported
 * it through onExceptionCallBack.
 */
public class DownloadSubscriber implements Observer<ResponseBody> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final String mUrl;
    private final FileResponseCallBack mCallBack;

    public DownloadSubscriber(Context context, String url, FileResponseCallBack callBack) {
        mContext = context;
        mUrl = url;
        mCallBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        final File file;
        try {
            file = writeToFile(body);
        } catch (final IOException e) {
            // Sending the IOException to onError reports it like a stream failure, and onSuccess
            // is then not posted.
            onError(e);
            return;
        }
        // This runs only after the file has been fully written and its streams closed, so the
        // callback always sees a complete file.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onSuccess(mUrl, file);
                }
            }
        });
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onExceptionCallBack(mUrl, e);
                }
            }
        });
    }

    @Override
    public void onComplete() {
    }

    /**
     * Writes the whole body, replacing a file of the same name; a partly written file is deleted.
     */
    private File writeToFile(ResponseBody body) throws IOException {
        // The callback must be non-null at this point because it supplies the file name.
        File file = new File(FileUtil.getLocalFileDir(), mCallBack.getFileName());
        File dir = file.getParentFile();
        // Missing parent folders are created. If mkdirs fails, the IOException reaches onError
        // before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // written stays false until the whole body has been copied and flushed, which lets the
        // finally block tell a complete file from a partial one.
        boolean written = false;
        try {
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            // The body is copied in 8 KB chunks, and read returns -1 only at the end of the body.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            written = true;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The body is closed whether or not the copy succeeded.
            body.close();
            // The partial file is deleted after its stream is closed, and the original exception
            // still propagates to onNext.
            if (!written) {
                file.delete();
            }
        }
        return file;
    }
}
