/*
 * Creates Retrofit instances that read JSON with a Gson using the yyyy-MM-dd HH:mm:ss date format
 * and return RxJava 2 observables. getRetrofit keeps one Retrofit per base URL, each bound to the
 * OkHttpManager default client built when it was first requested. sRetrofitBuilder instead hands
 * out one shared builder with no client, to which callers such as NetManager's downloads attach
 * their own.
 */
package cn.selvolix.customlib.tool.web.manager;

import cn.selvolix.customlib.support.CloudApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */
public class RetrofitFactory {
    /**
     * 带日期格式的 Gson
     */
    private static Gson mGsonDateFormat = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Retrofit.Builder builder;

    private RetrofitFactory() {

    }


    public static Retrofit getDefaultRetrofit() {
        // Returns the cached instance, so its OkHttp client is the one built on the first call for
        // this URL.
        return getRetrofit(CloudApi.BASE_URL);
    }

    private static Retrofit get(String server) {
        return new Retrofit.Builder()
                .baseUrl(server)
                .client(OkHttpManager.getInstance().getDefaultClient())
                .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit.Builder sRetrofitBuilder() {
        if (builder == null) {
            synchronized (RetrofitFactory.class) {
                if (builder == null) {
                    // The builder is shared and mutable: a client set by one caller stays set for
                    // the next caller until it is replaced.
                    builder = new Retrofit.Builder()
                            .baseUrl(CloudApi.BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create(mGsonDateFormat))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                }
            }
        }
        return builder;
    }

    private static Retrofit sRetrofit;

    private static HashMap<String, Retrofit> sRetrofitCacheMap = new HashMap<>();

    /**
     * 按 baseUrl 返回缓存的 Retrofit
     *
     * @param baseUrl
     * @return
     */

    public static Retrofit getRetrofit(String baseUrl) {
        // Two calls with the same URL string return the same Retrofit; URLs that differ only by a
        // trailing slash are separate keys.
        if (sRetrofitCacheMap.containsKey(baseUrl)) {
            return sRetrofitCacheMap.get(baseUrl);
        } else {
            Retrofit retrofit = get(baseUrl);
            sRetrofitCacheMap.put(baseUrl, retrofit);
            return retrofit;
        }
    }
}
