/*
 * Runs three independent operations on stored phone numbers through ExpressApi: editing one
 * entry's name, legality flag and remark, deleting a number, and inserting numbers. Each operation
 * has its own subscription field, so starting one kind never passes a pending request of another
 * kind to the inherited composite. Every callback calls hideProgress first, then that operation's
 * success or failure method on a PhoneInfoEditPresenter. Failures carry either the server's msg or
 * the exception message, and success callbacks take no data.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.PhoneInfoEditResponse;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.PhoneInfoEditPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PhoneInfoEditModelImpl extends BaseModelImpl implements BaseModel.PhoneInfoEditModel {
    /**
     * API proxy shared by all three operations and created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Receives every callback; only the one-argument constructor sets it.
     */
    private PhoneInfoEditPresenter phoneInfoEditPresenterImpl;
    /**
     * Latest edit request.
     */
    private Subscription subscriptionEditPhoneInfo;
    /**
     * Latest delete request.
     */
    private Subscription subscriptionDeletePhoneInfo;
    /**
     * Latest insert request.
     */
    private Subscription subscriptionInsertPhoneInfo;

    public PhoneInfoEditModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public PhoneInfoEditModelImpl(PhoneInfoEditPresenter phoneInfoEditPresenterImpl) {
        this.phoneInfoEditPresenterImpl = phoneInfoEditPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void editPhoneInfo(String phone, String name, String is_legal, String remark, String token) {

        // All five values are forwarded as strings, including is_legal; no validation happens
        // here.
        Observable<BaseJson<PhoneInfoEditResponse>> observable = serviceAccount.editPhone(phone, name
                , is_legal, remark, token);
        // A repeated edit hands only the earlier edit request to composite.remove.
        if (subscriptionEditPhoneInfo != null) {
            composite.remove(subscriptionEditPhoneInfo);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscriptionEditPhoneInfo = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<PhoneInfoEditResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneInfoEditPresenterImpl.hideProgress();
                        // The raw exception message is passed and may be null, since the presenter
                        // gets no fixed fallback text.
                        phoneInfoEditPresenterImpl.onEditFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseJson<PhoneInfoEditResponse> orderlistResponse) {
                        // Code 200 calls onEditSuccess without the response data; any other code
                        // passes the server's msg to onEditFailure.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        phoneInfoEditPresenterImpl.hideProgress();
                        if (200 == code) {
                            phoneInfoEditPresenterImpl.onEditSuccess();
                        } else {
                            phoneInfoEditPresenterImpl.onEditFailure(msg);
                        }
                    }
                });
        composite.add(subscriptionEditPhoneInfo);
    }

    @Override
    public void deletePhoneInfo(String phone, String token) {
        // A delete is identified only by the phone string and the token.
        Observable<BaseJson<PhoneInfoEditResponse>> observable = serviceAccount.deletePhone(phone, token);
        // A repeated delete hands only the earlier delete request to composite.remove.
        if (subscriptionDeletePhoneInfo != null) {
            composite.remove(subscriptionDeletePhoneInfo);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscriptionDeletePhoneInfo = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<PhoneInfoEditResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneInfoEditPresenterImpl.hideProgress();
                        // As with edit, the raw exception message, possibly null, is passed to
                        // onDeleteFailure.
                        phoneInfoEditPresenterImpl.onDeleteFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseJson<PhoneInfoEditResponse> orderlistResponse) {
                        // Code 200 calls onDeleteSuccess; any other code passes msg to
                        // onDeleteFailure.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        phoneInfoEditPresenterImpl.hideProgress();
                        if (200 == code) {
                            phoneInfoEditPresenterImpl.onDeleteSuccess();
                        } else {
                            phoneInfoEditPresenterImpl.onDeleteFailure(msg);
                        }
                    }
                });

        composite.add(subscriptionDeletePhoneInfo);
    }

    @Override
    public void insertPhoneInfo(String phones, String token) {
        // phones goes through as a single string. Unlike edit and delete, the reply is typed as
        // CommomResponse.
        Observable<BaseJson<CommomResponse>> observable = serviceAccount.insertPhone(phones, token);
        // A repeated insert hands only the earlier insert request to composite.remove.
        if (subscriptionInsertPhoneInfo != null) {
            composite.remove(subscriptionInsertPhoneInfo);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscriptionInsertPhoneInfo = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneInfoEditPresenterImpl.hideProgress();
                        // The raw exception message, possibly null, is passed to onInsertFailure.
                        phoneInfoEditPresenterImpl.onInsertFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseJson<CommomResponse> orderlistResponse) {
                        // Code 200 calls onInsertSuccess without data; any other code passes the
                        // server's msg to onInsertFailure.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        phoneInfoEditPresenterImpl.hideProgress();
                        if (200 == code) {
                            phoneInfoEditPresenterImpl.onInsertSuccess();
                        } else {
                            phoneInfoEditPresenterImpl.onInsertFailure(msg);
                        }
                    }
                });
        // Registered after subscribing, so this is the subscription the next insertPhoneInfo call
        // passes to composite.remove.
        composite.add(subscriptionInsertPhoneInfo);
    }
}
