/*
 * Queries one page of orders with the same nine filters and paging parameters as queryOrders. It
 * delivers only the order list to an OutStoreRecordManagePresenter. It implements
 * BaseModel.OutStoreManageModel, so it fits wherever that interface is expected while reporting to
 * its own presenter type. Each call replaces the previous query in the inherited composite, and
 * each response or error calls hideProgress first.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.OutStoreRecordManagePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class OutStoreRecordManageModelImpl extends BaseModelImpl implements BaseModel.OutStoreManageModel {
    /**
     * API proxy created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Callback target, set only by the one-argument constructor.
     */
    private OutStoreRecordManagePresenter outStoreRecordManagePresenterImpl;
    /**
     * Latest record query; null before the first call.
     */
    private Subscription subscription;

    public OutStoreRecordManageModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public OutStoreRecordManageModelImpl(OutStoreRecordManagePresenter outStoreRecordManagePresenterImpl) {
        this.outStoreRecordManagePresenterImpl = outStoreRecordManagePresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getOrderList(String token, String customerphone, String delivery_code, String storetype, String starttime,
                             String endtime, String pageindex, String pagenum, String delivery) {
        // Arguments go to queryOrders in the same order they arrive, with pageindex and pagenum as
        // strings.
        Observable<BaseJson<List<OrderListBean>>> observable = serviceAccount.queryOrders(token, customerphone, delivery_code, storetype
                , starttime, endtime, pageindex, pagenum, delivery);
        // Each call replaces the previous request after handing it to composite.remove.
        if (subscription != null) {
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

                    // Errors and timeouts hide the progress indicator and are reported
                    // to the presenter as a failure.
                    @Override
                    public void onError(Throwable e) {
                        outStoreRecordManagePresenterImpl.hideProgress();
                        outStoreRecordManagePresenterImpl.onFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<OrderListBean>> orderlistResponse) {
                        // Code 200 hands only getData to onSuccess, and any counters in the
                        // envelope are ignored. Any other code passes the server's msg to
                        // onFailure.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();
                        outStoreRecordManagePresenterImpl.hideProgress();
                        if (200 == code) {
                            List<OrderListBean> orderListBeans = orderlistResponse.getData();
                            outStoreRecordManagePresenterImpl.onSuccess(orderListBeans);
                        } else {
                            outStoreRecordManagePresenterImpl.onFailure(msg);
                        }
                    }
                });
        // Registered after subscribing, so this is the subscription the next call passes to
        // composite.remove.
        composite.add(subscription);
    }
}
