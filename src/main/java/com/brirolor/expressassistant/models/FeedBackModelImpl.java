/*
 * Submits user feedback through ExpressApi's submitFeedback and reports to a FeedBackPresenter.
 * feedBack cancels any earlier submission it tracks, runs the new one on the IO scheduler with a
 * 15-second timeout, and handles the reply on the Android main thread. The subscription also goes
 * into the inherited composite that dpUnsubscribe clears.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.FeedBackPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackModelImpl extends BaseModelImpl implements BaseModel.FeedBackModel {
    private Subscription subscription;
    private FeedBackPresenter feedBackPresenterImpl;
    private ExpressApi serviceAccount;

    public FeedBackModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    /**
     * Only this constructor sets the presenter, which both callbacks use.
     */
    public FeedBackModelImpl(FeedBackPresenter feedBackPresenterImpl) {
        this.feedBackPresenterImpl = feedBackPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }
    @Override
    public void feedBack(String content, String token) {
        Observable<BaseJson<CommomResponse>> o = serviceAccount.submitFeedback(content, token);
        // Because remove also unsubscribes, submitting twice before a reply cancels the first
        // request's callbacks, so only one outcome is reported.
        if (subscription != null) {
            composite.remove(subscription);
        }
        subscription = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = e.getMessage();
                        // Only standard output sees the exception text. The presenter receives a
                        // fixed message.
                        System.out.println("e.getMessage()==" + msg);
                        feedBackPresenterImpl.hideLoading();
                        feedBackPresenterImpl.onError("数据或网络异常");

                    }

                    @Override
                    public void onNext(BaseJson<CommomResponse> response) {
                        int code = response.getCode();
                        String msg = response.getMsg();
                        feedBackPresenterImpl.hideLoading();
                        // Code 200 calls onFeedBackSuccess. Any other code passes the server's msg
                        // to onError.
                        if (code == 200) {
                            feedBackPresenterImpl.onFeedBackSuccess();
                        } else {
                            feedBackPresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
