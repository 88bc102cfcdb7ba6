package cn.selvolix.customlib.tool.web.manager.cookie;

import okhttp3.CookieJar;

/**
 * 可清空的 CookieJar
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * 清空内存中和已保存的全部 cookie
     */
    void clear();
}
