/*
 * Sends a sign-out request for a token and tells a SignOutPresenter whether it succeeded. signOut
 * first drops the previous subscription from the inherited composite. It then subscribes with a
 * 15-second timeout on the IO scheduler, delivers results on the main thread and registers the new
 * subscription. Success reaches the presenter without any data. Failures pass either a fixed text
 * (transport errors) or the server's msg (rejected requests).
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.SignOutResponse;
import com.brirolor.expressassistant.presenter.SignOutPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SignOutModelImpl extends BaseModelImpl implements BaseModel.SignOutModel {

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it null, while
     * onError and onNext both call it.
     */
    private SignOutPresenter signOutPresenterimpl;
    private ExpressApi serviceAccount;
    /**
     * Holds the latest sign-out request, so repeated calls keep a single entry for this operation
     * in composite.
     */
    private Subscription subscription1;

    public SignOutModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public SignOutModelImpl(SignOutPresenter signOutPresenterimpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.signOutPresenterimpl = signOutPresenterimpl;
    }

    @Override
    public void signOut(String token) {
        Observable<BaseJson<SignOutResponse>> newsCall = this.serviceAccount.signOut(token);
        // Any earlier sign-out subscription goes to composite.remove before subscription1 is replaced.
        if (subscription1 != null) {
            this.composite.remove(this.subscription1);
        }
        // If no response arrives within 15 seconds, the timeout raises an error that reaches
        // onError and is reported like any network failure.
        this.subscription1 = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<SignOutResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The stack trace goes to standard error; the presenter only receives hideLoading
                // and then a fixed message.
                e.printStackTrace();
                SignOutModelImpl.this.signOutPresenterimpl.hideLoading();
                SignOutModelImpl.this.signOutPresenterimpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<SignOutResponse> response) {
                int code = response.getCode();
                // The msg is read before the code check but is used only by the failure branch.
                // For example, code 401 with a server text sends that text to onError, while code
                // 200 calls onSignOutComplete with no arguments.
                String msg = response.getMsg();
                SignOutModelImpl.this.signOutPresenterimpl.hideLoading();
                if (200 == code) {
                    SignOutResponse forgetResponse = response.getData();
                    SignOutModelImpl.this.signOutPresenterimpl.onSignOutComplete();
                    return;
                }
                SignOutModelImpl.this.signOutPresenterimpl.onError(msg);
            }
        });
        // The new subscription goes to composite.add, so the next call hands this same object to
        // composite.remove.
        this.composite.add(this.subscription1);
    }
}
