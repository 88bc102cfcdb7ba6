package cn.selvolix.customlib.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus on an RxJava 2 subject. Events are plain objects: Integer codes (see
 * RxBusBean for their numbers), RxBusBean, or the event classes in bean.rx. Subscribers receive
 * an event on the thread that sent it.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object> mBus;

    /**
     * Latest sticky event per class; a new sticky subscriber gets it first.
     */
    private final Map<Class<?>, Object> mStickyEventMap;

    private RxBus() {
        // Serialized so send may be called from several threads at once. PublishSubject keeps no
        // past events, so subscribers see only events sent after they subscribe.
        mBus = PublishSubject.create().toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void send(Object event) {
        // RxJava 2 rejects null, so send(null) throws NullPointerException.
        mBus.onNext(event);
    }

    /**
     * Events of the given type only (an int sent with send(3) arrives as Integer).
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Stores the event as the latest of its class, then sends it like send.
     */
    public void sendSticky(Object event) {
        // Keyed by the exact runtime class: a subclass event is not found by toObservableSticky on
        // its superclass, and a null event throws here.
        mStickyEventMap.put(event.getClass(), event);
        send(event);
    }

    /**
     * Like toObservable, but a stored sticky event of this type is delivered first.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Observable<T> observable = mBus.ofType(eventType);
        // Read when this method runs, not at subscribe time; a sticky sent in between is missed by
        // the replay.
        Object event = mStickyEventMap.get(eventType);
        if (event != null) {
            return observable.startWith(eventType.cast(event));
        }
        return observable;
    }

    public void removeStickyEvent(Class<?> eventType) {
        // Until removed, every later sticky subscriber receives the stored event again.
        mStickyEventMap.remove(eventType);
    }

    /**
     * Disposes each subscription that is still live; null entries are skipped.
     */
    public void unRegister(Disposable... disposables) {
        // Covers an explicit null array; no arguments at all gives an empty array and does
        // nothing.
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
