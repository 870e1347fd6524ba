/*
 * Presenter contract in which subscribe starts its work and unsubscribe releases it.
 */
package com.galvarix.dream.frame.base;

/**
 * P层基类接口,subscribe()订阅,unsubscribe()取消订阅.
 */
public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
