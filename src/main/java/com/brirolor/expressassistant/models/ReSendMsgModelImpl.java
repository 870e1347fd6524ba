/*
 * Asks the server to resend text messages for a set of ids and reports the result to a presenter.
 * reMassMsg removes any earlier handle from the inherited composite and subscribes with a
 * 15-second timeout on the IO scheduler. It observes on the Android main thread and registers the
 * new handle. Code 200 calls the success callback, which takes no argument. Other codes pass the
 * server's msg, and errors pass a fixed string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.ReMassMsgResponse;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.ReSendMsgPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that asks the server API to resend text messages.
 */
public class ReSendMsgModelImpl extends BaseModelImpl implements BaseModel.ReSendMsgModel {

    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor. The callbacks rely on it being set.
     */
    private ReSendMsgPresenter reSendMsgPresenterImpl;


    /**
     * A single handle, replaced on each call to reMassMsg.
     */
    private Subscription subscription;

    /**
     * The default constructor for {@link ReSendMsgModelImpl} entities.
     */
    public ReSendMsgModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public ReSendMsgModelImpl(ReSendMsgPresenter reSendMsgPresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.reSendMsgPresenterImpl = reSendMsgPresenterImpl;
    }

    @Override
    public void reMassMsg(String ids, String token) {

        // Sends the ids to resendSmsMass unchanged. Nothing here checks the ids or the token.
        Observable<BaseJson<ReMassMsgResponse>> observable = serviceAccount.resendSmsMass(ids, token);

        // An earlier handle is passed to composite.remove before being replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // A response slower than 15 seconds becomes a TimeoutException in onError. Callbacks run
        // on the Android main thread.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<ReMassMsgResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors hide loading and are reported through the failure callback.
                    @Override
                    public void onError(Throwable e) {
                        reSendMsgPresenterImpl.hideLoading();
                        reSendMsgPresenterImpl.onReMassMsgFailed("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<ReMassMsgResponse> reMassMsgResponse) {
                        int code = reMassMsgResponse.getCode();
                        String msg = reMassMsgResponse.getMsg();

                        reSendMsgPresenterImpl.hideLoading();

                        // Code 200 calls onReMassMsgSuccess. Any other code passes the server's
                        // msg to onReMassMsgFailed.
                        if(200 == code) {
                            ReMassMsgResponse data = reMassMsgResponse.getData();
                            reSendMsgPresenterImpl.onReMassMsgSuccess();


                        } else {
                            reSendMsgPresenterImpl.onReMassMsgFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }



}
