/*
 * Deprecated view contract for presenters that covers context and string access, loading state,
 * and the retry, network-error, empty and no-more screens. T is the presenter type passed to
 * setPresenter.
 */
package com.galvarix.dream.frame.base;

import android.content.Context;
import android.support.annotation.StringRes;

@Deprecated
public interface BaseView<T> {

    void setPresenter(T presenter);

    Context getContext();

    String getStr(@StringRes int resId);

    String getStr(@StringRes int resId, Object... formatArgs);

    void onShowLoading();

    void onHideLoading();

    //重试事件回调
    void onRetryAgain();

    //网络异常界面
    void onNetErrorView();

    //数据空界面
    void onDataEmptyView();

    //没有更多数据界面
    void onNoMoreView();
}
