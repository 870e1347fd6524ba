/*
 * Asks the server to resend voice messages for a set of ids and reports the result to a presenter.
 * reMassVoice removes any earlier handle from the inherited composite and subscribes with a
 * 15-second timeout on the IO scheduler. It observes on the Android main thread and registers the
 * new handle. Code 200 calls a success callback that takes no argument. Other codes pass the
 * server's msg, and errors pass a fixed message string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.ReMassVoiceResponse;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.ReMassVoicePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that asks the server API to resend voice messages.
 */
public class ReMassVoiceModelImpl extends BaseModelImpl implements BaseModel.ReMassVoiceModel {

    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor. Both callbacks use it without a null check.
     */
    private ReMassVoicePresenter reMassVoicePresenterImpl;


    /**
     * A single handle, so a second resend replaces the first one's handle.
     */
    private Subscription subscription;

    /**
     * The default constructor for {@link ReMassVoiceModelImpl} entities.
     */
    public ReMassVoiceModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public ReMassVoiceModelImpl(ReMassVoicePresenter reMassVoicePresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.reMassVoicePresenterImpl = reMassVoicePresenterImpl;
    }

    @Override
    public void reMassVoice(String ids, String token) {

        // The ids string is sent to resendVoiceMass as given, with no parsing or checks here.
        Observable<BaseJson<ReMassVoiceResponse>> observable = serviceAccount.resendVoiceMass(ids, token);

        // An earlier resend handle is passed to composite.remove before the field is replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // Same 15-second timeout and thread switching as the other models. A timeout ends in
        // onError.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<ReMassVoiceResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        reMassVoicePresenterImpl.hideLoading();
                        // The exception is neither printed nor passed on, so the presenter gets
                        // only the fixed string.
                        reMassVoicePresenterImpl.onReMassVoiceFailed("网络或数据错误");

                    }

                    @Override
                    public void onNext(BaseJson<ReMassVoiceResponse> reMassMsgResponse) {
                        int code = reMassMsgResponse.getCode();
                        String msg = reMassMsgResponse.getMsg();

                        reMassVoicePresenterImpl.hideLoading();

                        // Only code 200 counts as success. Any other code sends the server's msg
                        // to onReMassVoiceFailed.
                        if(200 == code) {
                            ReMassVoiceResponse data = reMassMsgResponse.getData();
                            reMassVoicePresenterImpl.onReMassVoiceSuccess();


                        } else {
                            reMassVoicePresenterImpl.onReMassVoiceFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }
}
