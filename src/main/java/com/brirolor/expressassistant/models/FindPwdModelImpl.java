/*
 * Sends the two password-recovery requests through ExpressApi and reports each outcome to a
 * FindPwdPresenter: one asks for a verification code, the other resets the password with that
 * code. Each request runs on the IO scheduler with a 15 second timeout. Its callbacks run on the
 * Android main thread, so the presenter can touch views. Every callback hides loading first; a
 * server code of 200 then counts as success, and any other code forwards the server's message.
 * Each request has its own subscription field, so a new call replaces only the earlier call of the
 * same kind in composite.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.FindPwdResponse;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.FindPwdPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class FindPwdModelImpl extends BaseModelImpl implements BaseModel.ForgetPwdModel {
    private ExpressApi serviceAccount;
    /**
     * Receives every result; only the one-argument constructor sets it.
     */
    private FindPwdPresenter findPwdPresenterImpl;
    /**
     * Subscription of the latest code request, kept so that a repeat call can take it out of
     * composite before the new one is added.
     */
    private Subscription subscriptionGetForgetPwdCode;
    private Subscription getSubscriptionFindPwd;

    public FindPwdModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public FindPwdModelImpl(FindPwdPresenter findPwdPresenter) {
        this.findPwdPresenterImpl = findPwdPresenter;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }

    @Override
    public void getForgetPwdCode(String phone) {
        Observable<BaseJson<FindPwdResponse>> observable = this.serviceAccount.getForgetPwdCode(phone);
        // Null on the first call; after that, the earlier code request is removed before the new
        // subscription is added, so composite tracks one code request at a time.
        if (this.subscriptionGetForgetPwdCode != null) {
            composite.remove(this.subscriptionGetForgetPwdCode);
        }
        // If no item arrives within 15 seconds, timeout ends the stream with an error, and that
        // error reaches onError below just like a network failure.
        this.subscriptionGetForgetPwdCode = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<FindPwdResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are printed and reported to the presenter, which also hides its loading
                // indicator.
                e.printStackTrace();
                findPwdPresenterImpl.hideLoading();
                findPwdPresenterImpl.onCodeError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<FindPwdResponse> baseJson) {
                int code = baseJson.getCode();
                String msg = baseJson.getMsg();
                findPwdPresenterImpl.hideLoading();
                // A delivered response is not enough: a body with code 404, for example, goes to
                // onCodeError with the server's msg instead of onCodeSent.
                if (200 == code) {
                    FindPwdResponse dataResponse = baseJson.getData();
                    findPwdPresenterImpl.onCodeSent();
                } else {
                    findPwdPresenterImpl.onCodeError(msg);
                }
            }
        });
        composite.add(this.subscriptionGetForgetPwdCode);
    }

    @Override
    public void findPwd(String userName, String newPwd, String confirmPwd, String verifyCode) {
        Observable<BaseJson> observable = this.serviceAccount.resetPassword(userName, newPwd, confirmPwd, verifyCode);
        // Same remove-then-add pattern as the code request, but on its own field, so a pending
        // code request is left alone.
        if (this.getSubscriptionFindPwd != null) {
            composite.remove(this.getSubscriptionFindPwd);
        }
        this.getSubscriptionFindPwd = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                findPwdPresenterImpl.hideLoading();
                findPwdPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson baseJson) {
                int code = baseJson.getCode();
                String msg = baseJson.getMsg();
                findPwdPresenterImpl.hideLoading();
                if (200 == code) {
                    findPwdPresenterImpl.onFindPwdSuccess();
                } else {
                    findPwdPresenterImpl.onError(msg);
                }
            }
        });
        composite.add(this.getSubscriptionFindPwd);
    }
}
