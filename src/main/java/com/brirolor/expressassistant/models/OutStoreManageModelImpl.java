/*
 * Queries one page of orders filtered by customer phone, delivery code, storetype, time range and
 * delivery. It hands an OutStoreManagePresenter the list together with today's in-store and
 * out-store counts and a total count. These counters come from the response envelope next to the
 * data and are bundled with the list into one OrderListResponseBean. Only the latest query is kept
 * in the inherited composite, and every response or error calls hideProgress before the presenter
 * callback.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.OrderListBean;
import com.brirolor.expressassistant.beans.OrderListResponseBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.OutStoreManagePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class OutStoreManageModelImpl extends BaseModelImpl implements BaseModel.OutStoreManageModel {
    /**
     * API proxy created in both constructors.
     */
    private ExpressApi serviceAccount;
    /**
     * Callback target, set only by the one-argument constructor.
     */
    private OutStoreManagePresenter outStoreManagePresenterImpl;
    /**
     * Latest order-list query; null until the first call.
     */
    private Subscription subscription;

    public OutStoreManageModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public OutStoreManageModelImpl(OutStoreManagePresenter outStoreManagePresenterImpl) {
        this.outStoreManagePresenterImpl = outStoreManagePresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getOrderList(String token, String customerphone, String delivery_code, String storetype, String starttime,
                             String endtime, String pageindex, String pagenum, String delivery) {
        // pageindex and pagenum are forwarded as strings; this class does no paging of its own.
        Observable<BaseJson<List<OrderListBean>>> observable = serviceAccount.queryOrders(token, customerphone, delivery_code, storetype
                , starttime, endtime, pageindex, pagenum, delivery);
        // Only the most recent order-list request is kept. The earlier one goes to composite.remove
        // first.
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

                    @Override
                    public void onError(Throwable e) {
                        // An error is printed, then the presenter gets hideProgress and onFailure.
                        e.printStackTrace();
                        outStoreManagePresenterImpl.hideProgress();
                        outStoreManagePresenterImpl.onFailure("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<OrderListBean>> orderlistResponse) {
                        // The three counters are read from the envelope before the code check, but
                        // they are used only when the code is 200.
                        int code = orderlistResponse.getCode();
                        String msg = orderlistResponse.getMsg();
                        String instore = orderlistResponse.getTodayinstore();
                        String outstore = orderlistResponse.getTodayoutstore();
                        String totalstore = orderlistResponse.getTotalstore();
                        outStoreManagePresenterImpl.hideProgress();
                        if (200 == code) {
                            List<OrderListBean> orderListBeans = orderlistResponse.getData();
                            // A new bean is built for each response, so the presenter gets the
                            // list and the three counters as one object. For example,
                            // todayinstore, todayoutstore and totalstore values of "5", "3" and
                            // "40" become instore, outstore and totalstore on the bean.
                            OrderListResponseBean orderListResponseBean = new OrderListResponseBean();
                            orderListResponseBean.setOrderListBeans(orderListBeans);
                            orderListResponseBean.setTotalstore(totalstore);
                            orderListResponseBean.setOutstore(outstore);
                            orderListResponseBean.setInstore(instore);
                            outStoreManagePresenterImpl.onSuccess(orderListResponseBean);
                        } else {
                            // On any code other than 200 only msg is passed on, and the counters
                            // are dropped.
                            outStoreManagePresenterImpl.onFailure(msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
