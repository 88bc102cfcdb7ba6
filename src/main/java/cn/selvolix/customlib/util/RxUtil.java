package cn.selvolix.customlib.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * Small RxJava helpers.
 */
public class RxUtil {

    /**
     * Counts down once a second: emits time, time-1, ... 0 and then completes. Values arrive on
     * the main thread.
     */
    public static Observable<Integer> countdown(int time) {
        return countdown(time, 1);
    }

    /**
     * Emits time, time-1, ... 0, one value every periodSeconds (the first at once), then
     * completes. Values arrive on the main thread.
     */
    public static Observable<Integer> countdown(final int time, int periodSeconds) {
        // A negative time counts as 0: a single 0 is emitted and the stream completes.
        final int count = Math.max(time, 0);
        // An initial delay of 0 emits the first value at once.
        return Observable.interval(0, periodSeconds, TimeUnit.SECONDS)
                .take(count + 1L)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) {
                        // Ticks count up from 0, so the first value is count.
                        return count - tick.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
