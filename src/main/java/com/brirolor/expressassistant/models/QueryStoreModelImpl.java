/*
 * Loads the list of store totals for a token and passes it to a presenter. queryStore removes any
 * earlier handle from the inherited composite and subscribes with a 15-second timeout on the IO
 * scheduler. It delivers results on the Android main thread and then registers the new handle.
 * Code 200 passes the data list to onQueryStoreSuccess, other codes pass the server's msg, and
 * errors pass a fixed string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.StoreTotalListBean;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.StorePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that queries the store totals from the server API.
 */
public class QueryStoreModelImpl extends BaseModelImpl implements BaseModel.QueryStoreModel {

    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor and called by both callbacks.
     */
    private StorePresenter queryStorePresenterImpl;

    /**
     * A single handle, replaced each time queryStore runs.
     */
    private Subscription subscription;


    /**
     * The default constructor for {@link QueryStoreModelImpl} entities.
     */
    public QueryStoreModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public QueryStoreModelImpl(StorePresenter queryStorePresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.queryStorePresenterImpl = queryStorePresenterImpl;
    }

    @Override
    public void queryStore(String token) {
        // The token is the only argument sent.
        Observable<BaseJson<List<StoreTotalListBean>>> observable = serviceAccount.getStoreList(token);

        // An earlier query handle is passed to composite.remove before being replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // After 15 seconds without a response, onError receives a TimeoutException. Callbacks run
        // on the Android main thread.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<List<StoreTotalListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        String s = e.getMessage();
                        // The exception text is only printed to standard output. The presenter
                        // gets a fixed string instead.
                        System.out.println("e.getMessage()=="+s);
                        queryStorePresenterImpl.hideLoading();

                        queryStorePresenterImpl.onQueryStoreFailed("数据或网络异常");


                    }

                    @Override
                    public void onNext(BaseJson<List<StoreTotalListBean>> response) {
                        int code = response.getCode();
                        String msg = response.getMsg();

                        queryStorePresenterImpl.hideLoading();

                        if(200 == code) {
                            // The list goes to the presenter as received, so a null or empty list
                            // is the presenter's to handle.
                            List<StoreTotalListBean> storeTotalListBeans = response.getData();

                            queryStorePresenterImpl.onQueryStoreSuccess(storeTotalListBeans);

                        } else {
                            queryStorePresenterImpl.onQueryStoreFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }



}
