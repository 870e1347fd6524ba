/*
 * Updates an order's status through ExpressApi's updateOrderStatus and reports the outcome to an
 * EditOrderStatusPresenter. editOrderStatus runs the request on the IO scheduler with a 15-second
 * timeout and handles the reply on the Android main thread. The class extends BaseModelImpl, so
 * its requests sit in the shared composite that dpUnsubscribe clears, but it implements none of
 * the BaseModel interfaces.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.EditOrderStatusPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditOrderStatusModelImpl extends BaseModelImpl {
    private Subscription subscription;
    private ExpressApi serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    private EditOrderStatusPresenter editOrderStatusPresenterImpl;
    public EditOrderStatusModelImpl() {
    }

    /**
     * Only this constructor sets the presenter, which both callbacks call.
     */
    public EditOrderStatusModelImpl(EditOrderStatusPresenter editOrderStatusPresenterImpl) {
        this.editOrderStatusPresenterImpl = editOrderStatusPresenterImpl;
    }

    public void editOrderStatus(String token,String id,String status,String type) {
        Observable<BaseJson<CommomResponse>> o = serviceAccount.updateOrderStatus(token,id,status,type);
        // The previous subscription is dropped from the composite only once it is already
        // unsubscribed. A request that is still running stays there, so two quick calls can each
        // reach the presenter.
        if (subscription != null && subscription.isUnsubscribed()) {
            composite.remove(subscription);
        }
        subscription = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<CommomResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = e.getMessage();
                        // The raw exception text goes only to standard output, while the presenter
                        // gets a fixed message.
                        System.out.println("e.getMessage()==" + msg);
                        // Both paths call hideLoading before reporting.
                        editOrderStatusPresenterImpl.hideLoading();
                        editOrderStatusPresenterImpl.onError("数据或网络异常");

                    }

                    @Override
                    public void onNext(BaseJson<CommomResponse> response) {
                        int code = response.getCode();
                        String msg = response.getMsg();
                        editOrderStatusPresenterImpl.hideLoading();
                        // Code 200 calls onStatusSuccess. Other codes pass the server's msg to
                        // onError.
                        if (code == 200) {
                            editOrderStatusPresenterImpl.onStatusSuccess();
                        } else {
                            editOrderStatusPresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscription);
    }


    public void editOrderStatusSuccess() {
    }

    public void editOrderStatusFailure(String msg) {
    }

    public void hideProgress() {
    }


}
