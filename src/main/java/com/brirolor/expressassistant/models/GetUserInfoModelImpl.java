/*
 * Requests account details for a token from ExpressApi.getUserInfo and reports them to a
 * UserInfoPresenter as a UserStoreSwitchBean. The call runs on the IO scheduler, times out after
 * 15 seconds and calls back on the Android main thread. A single subscription field lets a repeat
 * call drop the previous request from composite before adding the new one.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.UserStoreSwitchBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.UserInfoPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GetUserInfoModelImpl extends BaseModelImpl implements BaseModel.GetUserInfoModel {
    private ExpressApi serviceAccount;
    private UserInfoPresenter getUserInfoPresenterImpl;
    private Subscription subscription;

    public GetUserInfoModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public GetUserInfoModelImpl(UserInfoPresenter getUserInfoPresenterImpl) {
        this.getUserInfoPresenterImpl = getUserInfoPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getUserInfo(String token) {
        Observable<BaseJson<UserStoreSwitchBean>> observable = this.serviceAccount.getUserInfo(token);
        if (this.subscription != null) {
            composite.remove(this.subscription);
        }
        this.subscription = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<UserStoreSwitchBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the exception message goes to standard output, not the stack trace; it
                // prints null for an exception without a message. The presenter always gets the
                // fixed text instead.
                String s = throwable.getMessage();
                System.out.println("e.getMessage()==" + s);

                getUserInfoPresenterImpl.hideLoading();
                getUserInfoPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<UserStoreSwitchBean> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                // Data is read before the code check, so it is fetched even when the request
                // fails, but it is passed on only when the code is 200.
                UserStoreSwitchBean userStoreSwitchBean = response.getData();
                getUserInfoPresenterImpl.hideLoading();
                if (200 == code) {
                    getUserInfoPresenterImpl.onUserInfoLoaded(userStoreSwitchBean);
                } else {
                    getUserInfoPresenterImpl.onError(msg);
                }
            }
        });
        composite.add(this.subscription);
    }
}
