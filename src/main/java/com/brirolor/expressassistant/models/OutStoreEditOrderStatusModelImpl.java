/*
 * Submits a status change for orders identified by ids, vids and wids with a storetype, and tells
 * an OutStoreEditOrderStatusPresenter only whether it succeeded. The reply is typed as an order
 * list, but its data is never read. A previous subscription is passed to composite.remove only
 * once it is already unsubscribed, and each new one is added after subscribing. Every callback
 * calls hideProgress first.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.OutStoreEditOrderStatusPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class OutStoreEditOrderStatusModelImpl extends BaseModelImpl implements BaseModel.OutStoreEditOrderStatusModel {
    /**
     * API proxy created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Callback target, set only by the one-argument constructor.
     */
    private OutStoreEditOrderStatusPresenter outStoreEditOrderStatusPresenterImpl;
    /**
     * Latest status-edit request. It is overwritten on every call, whether or not the earlier one
     * was passed to composite.remove.
     */
    private Subscription subscription;

    public OutStoreEditOrderStatusModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public OutStoreEditOrderStatusModelImpl(OutStoreEditOrderStatusPresenter outStoreEditOrderStatusPresenterImpl) {
        this.outStoreEditOrderStatusPresenterImpl = outStoreEditOrderStatusPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void editOrderStatus(String ids, String vids, String wids, String storetype, String token) {
        // All five values go through as strings; grouping several orders into ids, vids or wids is
        // left to the caller.
        Observable<BaseJson<List<OrderListBean>>> observable = serviceAccount.editOrderInfo(ids, vids, wids, storetype, token);
        // A new status edit replaces the previous request's subscription after handing it to
        // composite.remove once it has finished, so an edit still in flight is not cancelled.
        if (subscription != null && subscription.isUnsubscribed()) {
            composite.remove(subscription);
        }
        // 15秒超时，后台线程请求，主线程回调
        subscription = observable.timeout(15, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<List<OrderListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // On error the raw message is passed on, and it may be null. hideProgress
                        // is called first, as in onNext.
                        String s = e.getMessage();

                        System.out.println("e.getMessage()====" + s);
                        outStoreEditOrderStatusPresenterImpl.hideProgress();
                        outStoreEditOrderStatusPresenterImpl.onFailure(s);
                    }

                    @Override
                    public void onNext(BaseJson<List<OrderListBean>> orderlistResponse) {
                        // Code 200 calls onSuccess with no arguments; any other code hands the
                        // server's msg to onFailure.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();

                        outStoreEditOrderStatusPresenterImpl.hideProgress();
                        if (200 == code) {
                            outStoreEditOrderStatusPresenterImpl.onSuccess();
                        } else {
                            outStoreEditOrderStatusPresenterImpl.onFailure(msg);
                        }
                    }
                });
        // This runs even when the earlier subscription was still active and stayed in composite,
        // so several edits can be registered there at once.
        composite.add(subscription);
    }
}
