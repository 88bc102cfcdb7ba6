/*
 * Reusable transformers, applied with compose, that set which threads an Observable chain
 * subscribes and emits on. Both start the upstream work on the IO pool, and they differ only in
 * where downstream observers receive items.
 */
package cn.selvolix.customlib.tool.web.converter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulers {

    /**
     * 订阅与回调都在 io 线程；CommonSubscriber switches to the main thread itself before calling
     * the callbacks.
     */
    public static <T> ObservableTransformer<T, T> io_io() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Items arrive on an IO worker, so the observer must not touch views directly.
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    /**
     * 在 io 线程订阅，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Delivery moves to the Android main looper, so observers may update views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
