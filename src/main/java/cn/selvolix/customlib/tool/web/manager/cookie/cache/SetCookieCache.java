package cn.selvolix.customlib.tool.web.manager.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的 cookie 集合：同名、同域、同路径（及同 secure / hostOnly）的 cookie 只保留最新的一个。
 */
public class SetCookieCache implements Iterable<Cookie> {

    /**
     * Keyed by key(cookie). Replacing an existing key keeps its first insertion position.
     */
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    /**
     * A cookie replaces the one with the same identity, so a newer value or expiry wins.
     */
    public void addAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(key(cookie), cookie);
        }
    }

    public void removeAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.remove(key(cookie));
        }
    }

    public void clear() {
        mCookies.clear();
    }

    /**
     * Iterates over a copy, so the cache may be changed while iterating.
     */
    @Override
    public Iterator<Cookie> iterator() {
        return new ArrayList<>(mCookies.values()).iterator();
    }

    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
                + (cookie.hostOnly() ? "|hostOnly" : "");
    }
}
