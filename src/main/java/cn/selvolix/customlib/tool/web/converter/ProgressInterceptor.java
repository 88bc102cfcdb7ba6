/*
 * OkHttp interceptor that wraps each successful response body in CustomResponseBody so the given
 * listener can follow its reading. It reports HTTP error codes and I/O failures to the listener
 * through the BaseApp handler. On either failure it also calls clearInterceptors on the
 * OkHttpManager singleton.
 */
package cn.selvolix.customlib.tool.web.converter;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.tool.web.manager.OkHttpManager;
import cn.selvolix.customlib.tool.web.response.CustomResponseBody;
import cn.selvolix.customlib.tool.web.response.callback.ProgressResponseCallBack;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 监听 网络返回拦截器
 *
 */
public class ProgressInterceptor implements Interceptor {
    private ProgressResponseCallBack mProgressListener;

    public ProgressInterceptor(ProgressResponseCallBack progressListener) {
        this.mProgressListener = progressListener;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // Any IOException from the rest of the chain lands in the catch below.
            final Response finalOriginalResponse = chain.proceed(request);
            Logger.i("\nmethod = " + request.method() + "\nrequest =" + request.url() + "---" + finalOriginalResponse.isSuccessful());
            if (finalOriginalResponse.isSuccessful()) {
                return finalOriginalResponse.newBuilder()
                        .body(new CustomResponseBody(finalOriginalResponse.body(), mProgressListener))
                        .build();

            } else {

                if (mProgressListener != null) {
                    // The listener is called through the handler rather than on the thread running
                    // the chain.
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The HTTP status code, for example 404, becomes the text of a
                            // RuntimeException.
                            mProgressListener.onExceptionCallBack(chain.request(), new RuntimeException("" + finalOriginalResponse.code()));
                        }
                    });
                }
                // Here it runs at once; in the IOException path it runs inside the posted task,
                // and not at all when the listener is null.
                OkHttpManager.getInstance().clearInterceptors();
                return finalOriginalResponse;

            }
        } catch (final IOException e) {
            e.printStackTrace();
            if (mProgressListener != null) {
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressListener.onExceptionCallBack(chain.request(), e);
                        OkHttpManager.getInstance().clearInterceptors();
                    }
                });
            }
            // Rethrows the original IOException so callers of proceed see the real failure.
            throw e;
        }
    }
}
