/*
 * Sends a payment request for goods_id with a pay type and red_packet_id. It gives a
 * PaymentPresenter either the untyped response data or a failure message. Only the latest request
 * is kept in the inherited composite, and each response or error calls hideProgress before the
 * presenter callback.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.PaymentPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PaymentModelImpl extends BaseModelImpl implements BaseModel.PaymentModel {
    /**
     * API proxy created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Callback target, set only by the one-argument constructor.
     */
    private PaymentPresenter paymentPresenterImpl;
    /**
     * Latest payment request; null until the first call.
     */
    private Subscription subscription;

    public PaymentModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public PaymentModelImpl(PaymentPresenter paymentPresenterImpl) {
        this.paymentPresenterImpl = paymentPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void payment(String goods_id, String token, String pay_type, String red_packet_id) {
        // The data is declared as Object, so it reaches the presenter without any conversion here,
        // and the presenter must interpret it.
        Observable<BaseJson<Object>> observable = serviceAccount.pay(goods_id, token, pay_type, red_packet_id);
        // Only the latest payment request is tracked. The previous one is handed to composite.remove
        // first.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscription = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's own message is passed on. It can be null, and a
                        // 15-second timeout also arrives here.
                        paymentPresenterImpl.hideProgress();
                        paymentPresenterImpl.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseJson<Object> response) {
                        int code = response.getCode();
                        String err_msg = response.getMsg();
                        paymentPresenterImpl.hideProgress();
                        // Code 200 passes getData to onSuccess; any other code passes the server's
                        // msg to onFailure.
                        if (200 == code) {
                            Object paymentResponse = response.getData();
                            paymentPresenterImpl.onSuccess(paymentResponse);
                        } else {
                            paymentPresenterImpl.onFailure(err_msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
