/*
 * Fetches the signature list for a token and reports the result to a SignNamePresenter.
 * getSignList builds the request through ExpressApi and keeps only the latest subscription in its
 * field. It registers that subscription in the composite inherited from BaseModelImpl. The request
 * runs on the IO scheduler and its callbacks arrive on the Android main thread, where hideLoading
 * runs before either onSignNamesLoaded or onError.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.SignNameBean;
import com.brirolor.expressassistant.presenter.SignNamePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SignListModelImpl extends BaseModelImpl implements BaseModel.SignListModel {

    /**
     * Receives every outcome. Only the one-argument constructor sets it, and both onError and
     * onNext below call into it.
     */
    private SignNamePresenter signListPresenterImpl;
    private ExpressApi serviceAccount;

    private Subscription subscription;

    /**
     * Creates only the API service, so signListPresenterImpl stays null on this path. The
     * callbacks in getSignList need the presenter-taking constructor.
     */
    public SignListModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public SignListModelImpl(SignNamePresenter signListPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.signListPresenterImpl = signListPresenterImpl;
    }
    @Override // com.brirolor.expressassistant.models.BaseModelImpl
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }
    @Override // com.brirolor.expressassistant.models.BaseModel.SignListModel
    public void getSignList(String token) {
        Observable<BaseJson<SignNameBean>> newsCall = this.serviceAccount.getSignature(token);
        // The earlier request's subscription goes to composite.remove before the field is overwritten,
        // because no other reference to it is kept here.
        if (subscription != null) {
            this.composite.remove(this.subscription);
        }
        // The 15-second timeout turns a late response into an error, which lands in onError below.
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // observeOn(mainThread) brings the callbacks back so the presenter can touch views.
        this.subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<SignNameBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                SignListModelImpl.this.signListPresenterImpl.hideLoading();
                SignListModelImpl.this.signListPresenterImpl.onError("获取数据失败");
            }

            @Override
            public void onNext(BaseJson<SignNameBean> response) {
                int code = response.getCode();
                SignListModelImpl.this.signListPresenterImpl.hideLoading();
                // Only code 200 counts as success. Any other code, for example 500, ends in
                // onError with the same fixed text used for transport failures; the server's msg
                // is never read in this class.
                if (200 == code) {
                    SignNameBean signListBean = response.getData();
                    SignListModelImpl.this.signListPresenterImpl.onSignNamesLoaded(signListBean);
                    return;
                }
                SignListModelImpl.this.signListPresenterImpl.onError("获取数据失败");
            }
        });
        // Added after subscribe returns, so the composite holds the very object the field now
        // references, and the next call can hand it to composite.remove.
        this.composite.add(this.subscription);
    }
}
