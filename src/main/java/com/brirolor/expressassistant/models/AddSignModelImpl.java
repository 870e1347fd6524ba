/*
 * Sends a request to add a signature through ExpressApi and reports the outcome to an
 * AddSignPresenter. addSign builds the request observable and cancels any earlier request it still
 * tracks. It then runs the new one on the IO scheduler with a 15-second timeout and handles the
 * reply on the Android main thread. The subscription is kept both in a field and in the inherited
 * composite, so dpUnsubscribe from BaseModelImpl can cancel it.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.AddSignPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSignModelImpl extends BaseModelImpl implements BaseModel.AddSignModel{
    private AddSignPresenter addSignPresenterImpl ;
    private ExpressApi serviceAccount;
    private Subscription subscription;
    public AddSignModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }
    /**
     * Only this constructor sets the presenter, and the callbacks below call it with no null
     * check, so addSign needs an instance built here.
     */
    public AddSignModelImpl(AddSignPresenter addSignPresenterImpl) {
        this.addSignPresenterImpl = addSignPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }
    @Override
    public void addSign(String signature, String token) {
        Observable<BaseJson<CommomResponse>> o = serviceAccount.addSignature(signature ,token);
        // CompositeSubscription.remove also unsubscribes, so a second addSign call cancels a first
        // one that is still waiting, and only the newest reply reaches the presenter.
        if (subscription != null) {
            composite.remove(subscription);
        }
        subscription = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {

                    }
                    // Errors, timeouts included, hide the loading state and are passed on to the
                    // presenter's onError.
                    @Override
                    public void onError(Throwable e) {
                        addSignPresenterImpl.hideLoading();
                        addSignPresenterImpl.onError("数据或网络异常");
                    }
                    @Override
                    public void onNext(BaseJson<CommomResponse> commonResponse) {
                        int code  = commonResponse.getCode();
                        String msg  = commonResponse.getMsg();
                        addSignPresenterImpl.hideLoading();
                        // A reply with code 200 counts as success. Any other code, for example
                        // 401, sends the server's msg to onError.
                        if(code == 200){
                            addSignPresenterImpl.onSuccess();
                        }else{
                            addSignPresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
