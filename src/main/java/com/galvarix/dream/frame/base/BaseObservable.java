/*
 * Supplies RxJava 1 Transformers for subclasses to apply with compose. One adds an 8-second
 * timeout, subscribes on the io scheduler and delivers on the Android main thread. The other
 * delays emissions by 2 seconds.
 */
package com.galvarix.dream.frame.base;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseObservable {
    //超时8秒,并将Observable连接到合适的线程
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Times out after 8 seconds, subscribes on the io scheduler and delivers on the
                // main thread.
                return observable.timeout(8L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    //延时2秒执行观察器
    protected <T> Observable.Transformer<T, T> delaySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // There is no observeOn here, so delayed items arrive on delay's default
                // computation scheduler unless applySchedulers is composed after this.
                return observable.delay(2L, TimeUnit.SECONDS);
            }
        };
    }
}
