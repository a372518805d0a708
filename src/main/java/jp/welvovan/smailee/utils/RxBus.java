package jp.welvovan.smailee.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * App-wide event bus: every event sent reaches the observers subscribed at that time.
 */
public class RxBus {
    private static final RxBus sInstance = new RxBus();
    private final PublishSubject<Object> mBus = PublishSubject.create();

    public static RxBus getInstance() {
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
