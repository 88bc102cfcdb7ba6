package cn.selvolix.customlib.tool.web.manager.cookie;

import cn.selvolix.customlib.tool.web.manager.cookie.cache.SetCookieCache;
import cn.selvolix.customlib.tool.web.manager.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化的 CookieJar：服务器通过 Set-Cookie 下发的 cookie 存在内存和 SharedPreferences 中，
 * 之后每个匹配的请求都会带上；启动时从 SharedPreferences 读回。
 * Expired cookies are dropped when a request next looks for cookies, so a server that expires a
 * cookie (for example on logout) removes it here too.
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private final SetCookieCache mCache;
    private final SharedPrefsCookiePersistor mPersistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        mCache = cache;
        mPersistor = persistor;
        // The store is read only here; after construction, requests are answered from the cache
        // alone.
        mCache.addAll(mPersistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCache.addAll(cookies);
        mPersistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : mCache) {
            // Strictly less than now, so a cookie expiring at exactly this millisecond still
            // counts as live.
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        // Skips the remove and the preferences write when nothing expired, which is the usual
        // case.
        if (!expired.isEmpty()) {
            mCache.removeAll(expired);
            mPersistor.removeAll(expired);
        }
        return matching;
    }

    @Override
    public synchronized void clear() {
        mCache.clear();
        mPersistor.clear();
    }
}
