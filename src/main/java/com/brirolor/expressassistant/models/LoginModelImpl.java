/*
 * Performs password sign-in: the phone and password are packed into a LoginPasswordInfo, its
 * fields are sent to ExpressApi.signIn, and the result goes to a LoginPresenter. The request runs
 * on the IO scheduler with a 15 second timeout, and callbacks arrive on the Android main thread. A
 * 200 code passes the returned DataResponse to onLoginSuccess; any other code, or a thrown error,
 * goes to onLoginError.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.DataResponse;
import com.brirolor.expressassistant.beans.LoginPasswordInfo;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.LoginPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LoginModelImpl extends BaseModelImpl implements BaseModel.LoginModel {
    private ExpressApi serviceAccount;
    private LoginPresenter loginPresenter;
    private Subscription subscription1;

    public LoginModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public LoginModelImpl(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void login(String phone, String code) {

    }

    @Override
    public void getCode(String phone, int type, String challenge, String validate, String seccode) {

    }

    @Override
    public void passwordLogin(String phone, String password) {
        // The bean only carries values here. Mobile and password are set on it, while reg_id and
        // token are read back without being set in this method, so they hold whatever a new
        // LoginPasswordInfo starts with.
        final LoginPasswordInfo loginPasswordInfo = new LoginPasswordInfo();
        loginPasswordInfo.setMobile(phone);
        loginPasswordInfo.setPassword(password);
        Observable<BaseJson<DataResponse>> observable = this.serviceAccount.signIn(loginPasswordInfo.getReg_id(), loginPasswordInfo.getMobile(), loginPasswordInfo.getPassword(), loginPasswordInfo.getToken());
        // Removes the previous sign-in from composite, so repeated calls leave one tracked
        // request.
        if (this.subscription1 != null) {
            composite.remove(this.subscription1);
        }
        this.subscription1 = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<DataResponse>>() {
            @Override
            public void onCompleted() {
            }

            // A failed sign-in is printed, then the presenter hides loading and shows the
            // error.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                loginPresenter.hideLoading();
                loginPresenter.onLoginError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<DataResponse> baseJson) {
                int code = baseJson.getCode();
                String msg = baseJson.getMsg();
                loginPresenter.hideLoading();
                // Only code 200 passes the DataResponse on; for any other code, the server's msg
                // goes to onLoginError.
                if (200 == code) {
                    DataResponse dataResponse = baseJson.getData();
                    loginPresenter.onLoginSuccess(dataResponse);
                } else {
                    loginPresenter.onLoginError(msg);
                }
            }
        });
        composite.add(this.subscription1);
    }
}
