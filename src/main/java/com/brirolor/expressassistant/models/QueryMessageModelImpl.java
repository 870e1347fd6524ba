/*
 * Queries messages for a token and a time value and passes the server's result to a presenter.
 * queryMessage first removes any earlier handle from the inherited composite. It then subscribes
 * with a 15-second timeout on the IO scheduler, receives the response on the Android main thread
 * and registers the new handle. Code 200 sends the result to the success callback, other codes
 * send the server's msg, and errors send a fixed string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.ResultBean;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.MessagePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that queries messages from the server API.
 */
public class QueryMessageModelImpl extends BaseModelImpl implements BaseModel.QueryMessageModel {

    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor. The callbacks below call it without a null check.
     */
    private MessagePresenter queryMessagePresenterImpl;


    /**
     * A single handle, replaced on each new query.
     */
    private Subscription subscription;


    /**
     * The default constructor for {@link QueryMessageModelImpl} entities.
     */
    public QueryMessageModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public QueryMessageModelImpl(MessagePresenter queryMessagePresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.queryMessagePresenterImpl = queryMessagePresenterImpl;
    }

    @Override
    public void queryMessage(String token, String current_time) {
        // current_time is passed to the API unchanged. Its format is not checked here.
        Observable<BaseJson<ResultBean>> observable = serviceAccount.queryMessage(token, current_time);

        // An earlier query handle is passed to composite.remove before the field is replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // A 15-second timeout sends a TimeoutException to onError. Results are observed on the
        // Android main thread.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<ResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Prints the error, then ends loading and reports the failure to the
                    // presenter.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println( e.getMessage());
                        queryMessagePresenterImpl.hideLoading();
                        queryMessagePresenterImpl.onQueryMessageFailed("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<ResultBean> msgStatusResponse) {
                        int code = msgStatusResponse.getCode();
                        String msg = msgStatusResponse.getMsg();

                        queryMessagePresenterImpl.hideLoading();

                        if(200 == code) {
                            // Reads the payload through getResult, not getData as the contact and
                            // store queries do. The value is passed on without a null check.
                            ResultBean resultBean = msgStatusResponse.getResult();

                            queryMessagePresenterImpl.onQueryMessageSuccess(resultBean);

                        } else {
                            queryMessagePresenterImpl.onQueryMessageFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }

}
