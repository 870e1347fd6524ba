/*
 * Fetches profile data for a token from ExpressApi.getMeInfo and passes it to a MeInfoPresenter as
 * a MeInofoBean. The request runs on the IO scheduler with a 15 second timeout and calls back on
 * the Android main thread. Both kinds of failure go to onMeInfoError: a thrown error with a fixed
 * message, and a non-200 code with the server's msg.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MeInofoBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MeInfoPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MeInfoModelImpl extends BaseModelImpl implements BaseModel.MeInfoModel {
    private ExpressApi serviceAccount;
    private MeInfoPresenter meInfoPresenterImpl;
    private Subscription subscription;

    public MeInfoModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MeInfoModelImpl(MeInfoPresenter meInfoPresenterImpl) {
        this.meInfoPresenterImpl = meInfoPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getMeInfo(String token) {
        Observable<BaseJson<MeInofoBean>> observable = this.serviceAccount.getMeInfo(token);
        // Composite keeps one profile request at a time: the previous one is removed before the
        // new one is added.
        if (this.subscription != null) {
            composite.remove(this.subscription);
        }
        this.subscription = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<MeInofoBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                String s = throwable.getMessage();
                System.out.println("e.getMessage()==" + s);

                meInfoPresenterImpl.hideLoading();
                meInfoPresenterImpl.onMeInfoError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<MeInofoBean> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                // Loading is hidden before the branch, so the presenter sees it cleared on success
                // and on a server error alike.
                meInfoPresenterImpl.hideLoading();
                if (200 == code) {
                    MeInofoBean meInofoBean = response.getData();
                    meInfoPresenterImpl.onMeInfoSuccess(meInofoBean);
                } else {
                    meInfoPresenterImpl.onMeInfoError(msg);
                }
            }
        });
        composite.add(this.subscription);
    }
}
