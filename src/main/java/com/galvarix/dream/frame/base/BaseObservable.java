package com.galvarix.dream.frame.base;

import java.util.concurrent.TimeUnit;

import rx.android.b.a;
import rx.b_2;

public class BaseObservable {
    //超时8秒,并将Observable连接到合适的线程
    protected <T> b_2.c<T, T> applySchedulers() {
        return new b_2.c<T, T>() {
            @Override
            public b_2<T> call(b_2<T> observable) {
                // Times out after 8 seconds, subscribes on the rx.e.a.b() scheduler and delivers
                // through a.a().
                return observable.b(8L, TimeUnit.SECONDS).b(rx.e.a.b()).a(a.a());
            }
        };
    }

    //延时2秒执行观察器
    protected <T> b_2.c<T, T> delaySchedulers() {
        return new b_2.c<T, T>() {
            @Override
            public b_2<T> call(b_2<T> observable) {
                // Waits 2 seconds; no scheduler is set here, so it must be combined with
                // applySchedulers if threads matter.
                return observable.a(2L, TimeUnit.SECONDS);
            }
        };
    }
}
