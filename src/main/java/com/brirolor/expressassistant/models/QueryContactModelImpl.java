/*
 * Fetches one page of contacts for a phone from the server and passes the list to a presenter.
 * queryContactList first removes any earlier handle from the inherited composite. It then
 * subscribes with a 15-second timeout on the IO scheduler and takes results on the Android main
 * thread. Code 200 sends the response's data list to the success callback, while other codes send
 * the server's msg. Transport errors send a fixed message string.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.ContactBean;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.presenter.ContactPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model that queries the contact list from the server API.
 */
public class QueryContactModelImpl extends BaseModelImpl implements BaseModel.QueryContactListModel {

    /**
     * API proxy created in both constructors and used by queryContactList.
     */
    private ExpressApi serviceAccount;
    /**
     * Only set by the one-argument constructor, and used by onNext and onError below.
     */
    private ContactPresenter queryContactListPresenterImpl;


    /**
     * A single handle, so each new query replaces the handle of the one before.
     */
    private Subscription subscription;


    /**
     * The default constructor for {@link QueryContactModelImpl} entities.
     */
    public QueryContactModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public QueryContactModelImpl(ContactPresenter queryContactListPresenterImpl) {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
        this.queryContactListPresenterImpl = queryContactListPresenterImpl;
    }

    @Override
    public void queryContactList(String token, String phone, String page,String pageNum) {
        // The page and pageNum values are strings and are passed on as given, so no paging range
        // is checked here.
        Observable<BaseJson<List<ContactBean>>> observable = serviceAccount.getPhoneList(token, phone, page,pageNum);

        // A handle from an earlier query is passed to composite.remove before being replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }
        // A response slower than 15 seconds becomes a TimeoutException in onError. Callbacks run
        // on the Android main thread, so the presenter can update the UI directly.
        subscription = observable.timeout(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseJson<List<ContactBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are printed, loading is hidden and the failure is passed to the presenter.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println( e.getMessage());
                        queryContactListPresenterImpl.hideLoading();
                        // A fixed string is sent instead of the exception text, so timeouts and
                        // other errors look the same to the presenter. The real message only goes
                        // to standard output.
                        queryContactListPresenterImpl.onQueryContactListFailed("数据或网络异常");
                    }

                    @Override
                    public void onNext(BaseJson<List<ContactBean>> msgStatusResponse) {
                        int code = msgStatusResponse.getCode();
                        String msg = msgStatusResponse.getMsg();

                        // Hidden before the code check, so loading ends for both outcomes.
                        queryContactListPresenterImpl.hideLoading();

                        if(200 == code) {
                            // The list is passed on without a null or empty check, so the
                            // presenter must handle both cases.
                            List<ContactBean> contactBeans = msgStatusResponse.getData();

                            queryContactListPresenterImpl.onQueryContactListSuccess(contactBeans);

                        } else {
                            queryContactListPresenterImpl.onQueryContactListFailed(msg);
                        }
                    }
                });
        // Adds the new handle to the inherited composite.
        composite.add(subscription);
    }

}
