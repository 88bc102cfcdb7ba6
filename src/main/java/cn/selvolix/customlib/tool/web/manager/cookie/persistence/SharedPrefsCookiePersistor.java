/*
 * Keeps cookies on disk for PersistentCookieJar. Each call to saveAll, removeAll or clear edits
 * the preferences through a single editor and commits it with apply. encode turns a Cookie into
 * nine JSON fields, and decode rebuilds it. loadAll decodes every entry in the file and drops any
 * that fail, so the jar's in-memory cache starts from whatever could be read back.
 */
package cn.selvolix.customlib.tool.web.manager.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selvolix.customlib.tool.web.manager.cookie.cache.SetCookieCache;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 把 cookie 保存在 SharedPreferences（"CookiePersistence"）中，应用重启后仍可读回。
 * Session cookies (without an expiry) are kept too, so the server's session survives a restart.
 * Each cookie is one entry, keyed like SetCookieCache, holding its fields as JSON.
 */
public class SharedPrefsCookiePersistor {

    private static final String SP_NAME = "CookiePersistence";

    private final SharedPreferences mSharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        // MODE_PRIVATE limits the file to this app.
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Entries that cannot be read back are skipped.
     */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // Every entry in the file is treated as a cookie. A non-string value becomes text through
        // String.valueOf, fails to parse and is skipped.
        for (Map.Entry<String, ?> entry : mSharedPreferences.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // Using the cache key means a newer cookie with the same name, domain, path, secure
            // and hostOnly flags overwrites its saved copy, and removeAll can find it again.
            editor.putString(SetCookieCache.key(cookie), encode(cookie));
        }
        // apply updates the in-memory preferences at once and writes to disk later, without
        // reporting a write failure.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.apply();
    }

    public void clear() {
        // This empties the whole preferences file, not only the cookie keys it knows of.
        mSharedPreferences.edit().clear().apply();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", cookie.name());
            jsonObject.put("value", cookie.value());
            jsonObject.put("domain", cookie.domain());
            jsonObject.put("path", cookie.path());
            jsonObject.put("secure", cookie.secure());
            jsonObject.put("httpOnly", cookie.httpOnly());
            jsonObject.put("hostOnly", cookie.hostOnly());
            jsonObject.put("persistent", cookie.persistent());
            jsonObject.put("expiresAt", cookie.expiresAt());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // When encoding fails, the saved text cannot be parsed back, so loadAll later skips
            // that entry.
            return "";
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            // A missing field or a value the builder rejects throws here, and decode then returns
            // null.
            Cookie.Builder builder = new Cookie.Builder()
                    .name(jsonObject.getString("name"))
                    .value(jsonObject.getString("value"))
                    .path(jsonObject.getString("path"));
            // hostOnly selects hostOnlyDomain, so the rebuilt cookie again matches only that exact
            // host and yields the same cache key as before.
            if (jsonObject.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(jsonObject.getString("domain"));
            } else {
                builder.domain(jsonObject.getString("domain"));
            }
            // Only a persistent cookie gets its stored expiry back. A session cookie is rebuilt
            // without one and so stays non-persistent.
            if (jsonObject.getBoolean("persistent")) {
                builder.expiresAt(jsonObject.getLong("expiresAt"));
            }
            if (jsonObject.getBoolean("secure")) {
                builder.secure();
            }
            if (jsonObject.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (Exception e) {
            // The failure is swallowed without a trace, so a corrupt entry silently drops out of
            // loadAll's result while staying in the file.
            return null;
        }
    }
}
