/*
 * Loads one page of red package data for a token and passes it to a presenter. queryRedPackageList
 * removes any earlier handle from the inherited composite and subscribes with a 15-second timeout
 * on the IO scheduler. It delivers results on the Android main thread and then registers the new
 * handle. Code 200 passes the RedPackageResponse data to the success callback, other codes pass
 * the server's msg, and errors pass a fixed string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.RedPackageListPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that queries the red package list from the server API.
 */
public class RedPackageListModelImpl extends BaseModelImpl implements BaseModel.RedPackageListModel {

    private ExpressApi serviceAccount;
    /**
     * Set only by the one-argument constructor and called from both callbacks.
     */
    private RedPackageListPresenter queryRedPackageListPresenterImpl;

    /**
     * A single handle, so loading another page replaces the previous page's handle.
     */
    private Subscription subscription;

    /**
     * The default constructor for {@link RedPackageListModelImpl} entities.
     */
    public RedPackageListModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public RedPackageListModelImpl(RedPackageListPresenter queryRedPackageListPresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.queryRedPackageListPresenterImpl = queryRedPackageListPresenterImpl;

    }

    @Override
    public void queryRedPackageList(String token, String pageIndex, String pageNum) {
        // pageIndex and pageNum are strings passed on as given, so no paging range is checked
        // here.
        Observable<BaseJson<RedPackageResponse>> observable = serviceAccount.getRedPackageList(token, pageIndex, pageNum);

        // An earlier query handle is passed to composite.remove before the field is replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // After 15 seconds without a response, onError receives a TimeoutException. Results are
        // observed on the Android main thread.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<RedPackageResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        String s = e.getMessage();
                        // The exception text goes only to standard output. The presenter gets the
                        // fixed string below.
                        System.out.println("e.getMessage()=="+s);
                        queryRedPackageListPresenterImpl.hideLoading();

                        queryRedPackageListPresenterImpl.onQueryRedPackageListFailed("数据或网络异常");


                    }

                    @Override
                    public void onNext(BaseJson<RedPackageResponse> response) {
                        int code = response.getCode();
                        String msg = response.getMsg();

                        queryRedPackageListPresenterImpl.hideLoading();

                        if(200 == code) {
                            // The data object holds the totals and the list, and it is passed on
                            // without a null check.
                            RedPackageResponse redPackageResponse = response.getData();

                            queryRedPackageListPresenterImpl.onQueryRedPackageListSuccess(redPackageResponse);

                        } else {
                            queryRedPackageListPresenterImpl.onQueryRedPackageListFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }

}
