/*
 * Requests a verify code for a phone and registers an account through the server, reporting each
 * outcome to a presenter. getCode and register each keep their own handle, so a code request never
 * replaces a registration. Both pass any earlier handle of their kind to the inherited composite's
 * remove. Both subscribe with a 15-second timeout on the IO scheduler and take results on the
 * Android main thread. Code 200 means success. getCode passes the server's msg on failure, and
 * register reports failure without a message.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.GetVerifyCodeReponse;
import com.brirolor.expressassistant.beans.RegisterReponse;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.RegisterPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that requests verify codes and registers accounts through the server API.
 */
public class RegisterModelImpl extends BaseModelImpl implements BaseModel.RegisterModel {

    /**
     * API proxy created in both constructors and used by getCode and register.
     */
    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor. All callbacks below call it without a null check.
     */
    private RegisterPresenter registerPresenter;

    /**
     * Separate handles, so a pending code request and a pending registration can exist side by
     * side.
     */
    private Subscription subscriptionGetCode,subscriptionRegister;


    /**
     * The default constructor for {@link RegisterModelImpl} entities.
     */
    public RegisterModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public RegisterModelImpl(RegisterPresenter registerPresenter) {
        this.registerPresenter = registerPresenter;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getCode(String phone) {

        // The phone is sent to getVerifyCode as given, with no format check here.
        Observable<BaseJson<GetVerifyCodeReponse>> observableGetCode = serviceAccount.getVerifyCode(phone);

        // An earlier code request handle is passed to composite.remove before being replaced.
        if (subscriptionGetCode != null) {
            composite.remove(subscriptionGetCode);
        }
        // A 15-second timeout sends a TimeoutException to onError. Callbacks run on the Android
        // main thread.
        subscriptionGetCode = observableGetCode.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<GetVerifyCodeReponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors, timeouts included, hide loading and report a failed code request.
                    @Override
                    public void onError(Throwable e) {
                        registerPresenter.hideLoading();
                        // A fixed string is passed instead of the exception text, so every
                        // transport error looks the same to the presenter.
                        registerPresenter.onGetCodeFailed("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<GetVerifyCodeReponse> getVerifyCodeReponseBaseJson) {
                        int code = getVerifyCodeReponseBaseJson.getCode();
                        String msg = getVerifyCodeReponseBaseJson.getMsg();

                        registerPresenter.hideLoading();

                        // Code 200 calls onGetCodeSuccess, which takes no argument. Any other code
                        // passes the server's msg to onGetCodeFailed.
                        if(200 == code) {
                            GetVerifyCodeReponse data = getVerifyCodeReponseBaseJson.getData();

                            registerPresenter.onGetCodeSuccess();

                        } else {
                            registerPresenter.onGetCodeFailed(msg);
                        }
                    }
                });
        // Adds the code request handle to the inherited composite.
        composite.add(subscriptionGetCode);
    }

    @Override
    public void register(String phone, String pwd, String verify_code,String token,String invitation_code) {

        // All five values go to signUp unchanged. Nothing here checks pwd, verify_code or
        // invitation_code.
        Observable<BaseJson<RegisterReponse>> observableRegister = serviceAccount.signUp(phone, pwd, verify_code,token,invitation_code);

        // An earlier register handle is passed to composite.remove before the field is overwritten.
        if (subscriptionRegister != null) {
            composite.remove(subscriptionRegister);
        }
        // Same 15-second timeout and thread switching as getCode.
        subscriptionRegister = observableRegister.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<RegisterReponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // As with getCode, errors hide loading and report a failed registration.
                    @Override
                    public void onError(Throwable e) {
                        registerPresenter.hideLoading();
                        // onRegisterFailed takes no argument, so the presenter cannot tell a
                        // transport error from a code the server rejected.
                        registerPresenter.onRegisterFailed();
                    }

                    @Override
                    public void onNext(BaseJson<RegisterReponse> registerReponseBaseJson) {
                        int code = registerReponseBaseJson.getCode();
                        String msg = registerReponseBaseJson.getMsg();

                        // Hidden before the code check, so loading ends for both outcomes.
                        registerPresenter.hideLoading();

                        // Code 200 calls onRegisterSuccess. Any other code calls onRegisterFailed
                        // with nothing passed along.
                        if(200 == code) {
                            RegisterReponse data = registerReponseBaseJson.getData();

                            registerPresenter.onRegisterSuccess();

                        } else {
                            registerPresenter.onRegisterFailed();
                        }
                    }
                });
    }

}
