/*
 * Holds one OkHttpClient.Builder and one ParamsInterceptor.Builder for the whole app, set up once
 * with TrustManager settings, a persistent cookie jar, retry on connection failure and 20-second
 * connect, write and read timeouts. getDefaultClient adds app type, version code and channel query
 * parameters, then builds a client whose only interceptor is the params interceptor.
 * addResponseInterceptor instead leaves a single progress interceptor on the builder. Every client
 * comes from the same builder, so each one takes the interceptor list as it stands when build()
 * runs.
 */
package cn.selvolix.customlib.tool.web.manager;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.tool.web.converter.ParamsInterceptor;
import cn.selvolix.customlib.tool.web.converter.ProgressInterceptor;
import cn.selvolix.customlib.tool.web.manager.cookie.ClearableCookieJar;
import cn.selvolix.customlib.tool.web.manager.cookie.PersistentCookieJar;
import cn.selvolix.customlib.tool.web.manager.cookie.cache.SetCookieCache;
import cn.selvolix.customlib.tool.web.manager.cookie.persistence.SharedPrefsCookiePersistor;
import cn.selvolix.customlib.tool.web.response.callback.ProgressResponseCallBack;
import cn.selvolix.customlib.util.AppUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Okhttp 单例
 */
public class OkHttpManager {
    /**
     * 缓存参数拦截器
     */
    ParamsInterceptor.Builder paramsBuilder;

    /**
     * Okhttp 构造器
     */
    private OkHttpClient.Builder httpClientBuilder;
    /**
     * 超时时间（秒）
     */
    private static final long DEFAULT_TIMEOUT = 20;
    /**
     * Cookie 管理
     */
    private ClearableCookieJar mCookieJar;
    /**
     * 单例
     */
    private static OkHttpManager mOkHttpManager;

    private OkHttpManager() {
        httpClientBuilder = new OkHttpClient.Builder();
        paramsBuilder = new ParamsInterceptor.Builder();
        defaultSetting(httpClientBuilder);
    }

    /**
     * 默认参数设置
     *
     * @param httpClientBuilder
     */
    private void defaultSetting(OkHttpClient.Builder httpClientBuilder) {
        // TrustManager configures the builder's TLS handling; the cookie jar combines an in-memory
        // SetCookieCache with SharedPrefsCookiePersistor on the application context.
        TrustManager.getInstance().setTrust(httpClientBuilder);
        mCookieJar = new PersistentCookieJar(new SetCookieCache(), new
                SharedPrefsCookiePersistor(BaseApp.getContext()));
        httpClientBuilder.cookieJar(mCookieJar);
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    public void clearCookie() {
        // Clients already built hold this same jar object, so they also see the cleared cookies.
        mCookieJar.clear();
    }

    /**
     * 获取Okhttp 单例
     */
    public static OkHttpManager getInstance() {
        if (mOkHttpManager == null) {
            synchronized (OkHttpManager.class) {
                if (mOkHttpManager == null) {
                    mOkHttpManager = new OkHttpManager();
                }
            }
        }
        return mOkHttpManager;
    }

    /**
     * 获取通用的客户端
     */
    public OkHttpClient getDefaultClient() {
        // These query parameters go into the same paramsBuilder that NetManager.addHeader writes
        // headers into.
        paramsBuilder.addQueryParam("appType", "android")
                .addQueryParam("versionCode", AppUtil.getVersionCode(BaseApp.getContext()) + "")
                .addQueryParam("channel", AppUtil.getMetaDataChannel(BaseApp.getContext()));
        /**
         * 清空拦截器
         */
        ParamsInterceptor paramsInterceptor = paramsBuilder.build();
        // Clearing first keeps a ProgressInterceptor left by addResponseInterceptor out of the
        // default client.
        httpClientBuilder.interceptors().clear();
        /**
         * 使用默认拦截清空拦截器之后。
         */
        OkHttpClient okHttpClient = httpClientBuilder.addInterceptor(paramsInterceptor).build();
        return okHttpClient;
    }

    /**
     * Returns the shared builder itself with only the progress interceptor. The caller's build()
     * therefore yields a client without the params interceptor, and the builder stays that way
     * until the next clear.
     */
    public OkHttpClient.Builder addResponseInterceptor(final ProgressResponseCallBack responseCallBack) {
        httpClientBuilder.interceptors().clear();
        httpClientBuilder.addInterceptor(new ProgressInterceptor(responseCallBack));
        return httpClientBuilder;
    }

    public OkHttpClient.Builder addResponseInterceptor(ProgressInterceptor progressInterceptor) {
        httpClientBuilder.interceptors().clear();
        httpClientBuilder.addInterceptor(progressInterceptor);
        return httpClientBuilder;
    }


    /**
     * Hands out the shared builder, not a copy; any change made through it affects every later
     * build.
     */
    public OkHttpClient.Builder getHttpClientBuilder() {
        return httpClientBuilder;
    }

    public ParamsInterceptor.Builder getParamsBuilder() {
        return paramsBuilder;
    }


    public void clearInterceptors() {
        getHttpClientBuilder().interceptors().clear();
    }


}
