/*
 * Serves cached responses as RxJava streams by delegating to CacheManager. get wraps
 * CacheManager.getData in an Observable that runs the lookup when subscribed. put runs an
 * Observable on an IO thread that calls toString on the value and emits it to a subscriber that
 * has no callbacks.
 */
package cn.selvolix.customlib.tool.web.manager;

import cn.selvolix.customlib.bean.BaseData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DiskCache implements ICache {
    private static DiskCache mDisCache;

    private DiskCache() {
    }

    /**
     * 单例模式构造
     */
    public static DiskCache getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mDisCache == null) {
            //双重判断
            synchronized (DiskCache.class) {
                if (mDisCache == null) {
                    mDisCache = new DiskCache();
                }
            }
        }
        return mDisCache;
    }

    /**
     * The lookup runs on whichever scheduler the caller subscribes on, since none is set here. A
     * cache miss still emits a BaseData with null return data, so each subscription sees exactly
     * one item and then completion.
     */
    @Override
    public <T> Observable<BaseData<T>> get(final String key, final int method, final Class<T> data) {
        return Observable.create(new ObservableOnSubscribe<BaseData<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseData<T>> subscriber)throws Exception {
                //在缓存 get 时处理 api 状态与缓存数据的逻辑
                T object = CacheManager.getInstance().getData(key, method, data);
                BaseData<T> baseData = new BaseData<T>();
                if (object == null) {
                    baseData.setReturnData(null);
                    subscriber.onNext(baseData);
                } else {
                    baseData.setReturnData(object);
                    subscriber.onNext(baseData);
                }
                subscriber.onComplete();
            }
        });
    }

    /**
     * No CacheManager method is called; the value is only emitted to a subscribe() call that has
     * no handlers.
     */
    @Override
    public <T> void put(final String url, final T t) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> subscriber)throws Exception {
                t.toString();
                subscriber.onNext(t);
                subscriber.onComplete();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

    }
}
