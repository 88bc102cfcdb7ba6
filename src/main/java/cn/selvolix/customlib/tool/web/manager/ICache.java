/*
 * Cache contract: get gives an Observable of BaseData wrapping a cached value; put hands over a
 * value for a URL.
 */
package cn.selvolix.customlib.tool.web.manager;

import cn.selvolix.customlib.bean.BaseData;

import io.reactivex.Observable;

public interface ICache {
    <T> Observable<BaseData<T>> get(final String key, final int loadType, final Class<T> data);

    <T> void put(String url, T t);
}
