/*
 * Loads the goods list for a token from ExpressApi.getGoodsList and delivers it to a
 * GoodListPresenter. The request runs on the IO scheduler, fails with an error if 15 seconds pass
 * without a response, and calls back on the Android main thread. Loading is hidden before any
 * outcome is reported, and a code of 200 is the only success.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.GoodListBean;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.GoodListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GoodListModelImpl extends BaseModelImpl implements BaseModel.GoodListModel {
    private ExpressApi serviceAccount;
    private GoodListPresenter goodListPresenterImpl;
    private Subscription subscription;

    public GoodListModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public GoodListModelImpl(GoodListPresenter goodListPresenterImpl) {
        this.goodListPresenterImpl = goodListPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void getGoodList(String token) {
        Observable<BaseJson<List<GoodListBean>>> observable = this.serviceAccount.getGoodsList(token);
        // On a repeat call the earlier request leaves composite first, so one goods request is
        // tracked at a time.
        if (this.subscription != null) {
            composite.remove(this.subscription);
        }
        this.subscription = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<GoodListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                String s = throwable.getMessage();
                // The raw message is only logged; whatever the cause, the presenter gets the fixed
                // text.
                System.out.println("e.getMessage()==" + s);

                goodListPresenterImpl.hideLoading();
                goodListPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<List<GoodListBean>> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                goodListPresenterImpl.hideLoading();
                if (200 == code) {
                    List<GoodListBean> goodListBeans = response.getData();
                    // The list is forwarded without a null or empty check.
                    goodListPresenterImpl.onGoodListLoaded(goodListBeans);
                } else {
                    goodListPresenterImpl.onError(msg);
                }
            }
        });
        composite.add(this.subscription);
    }


}
