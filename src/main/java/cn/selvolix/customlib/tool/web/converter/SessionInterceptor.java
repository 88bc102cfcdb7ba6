/*
 * OkHttp interceptor that forces each request past the cache to the network and logs its headers.
 * It then logs every Set-Cookie header of the response, along with the cookie stored in UserInfo.
 */
package cn.selvolix.customlib.tool.web.converter;

import android.util.Log;

import cn.selvolix.customlib.bean.UserInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 会话拦截器：强制走网络，并打印服务器返回的cookie
 *
 */
public class SessionInterceptor implements Interceptor {
    /**
     * 这里获得的cookie是List，服务器返回的cookie
     */

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();

        Log.e("Session request 本地", request.headers().toString());
        // Exceptions from proceed are not caught here; only the cookie handling below is guarded.
        Response response = chain.proceed(request);
        try {
            //返回包中的 cookie session可能会改变
            List<String> cookie = response.headers().values("Set-Cookie");
            if (cookie != null && !cookie.isEmpty()) {
                //服务器返回的cookie，逐条打印
                for (String s : cookie) {
                    Log.e("ss", s);
                }
                String sessionId = cookie.get(0);
                // Keeps the text before the first semicolon. A cookie without one throws
                // StringIndexOutOfBoundsException, which the catch logs, and the response is still
                // returned.
                sessionId = sessionId.substring(0, sessionId.indexOf(";"));

                Log.e("Session response 返回", UserInfo.getInstance().getCookie());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
