/*
 * Fetches notice data for a token from ExpressApi.getTwoDayNotice and hands it to a
 * TwoDayNoticePresenter. The request runs on the IO scheduler and its callbacks on the Android
 * main thread. Unlike the sibling models, this chain has no timeout step, so onError fires only
 * when the request observable itself fails. A code of 200 delivers the data; any other code
 * forwards the server's message.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.GetTwoDayNoticeData;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.TwoDayNoticePresenter;
import com.galvarix.dream.frame.base.BaseJson;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GetTwoDayNoticeModelImpl extends BaseModelImpl implements BaseModel.GetTwoDayNoticeModel {
    private ExpressApi serviceAccount;
    private TwoDayNoticePresenter getTwoDayNoticePresenter;
    private Subscription subscriptionGetTwoDayNotice;

    public GetTwoDayNoticeModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public GetTwoDayNoticeModelImpl(TwoDayNoticePresenter getTwoDayNoticePresenter) {
        this.getTwoDayNoticePresenter = getTwoDayNoticePresenter;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }

    @Override
    public void getTwoDayNotice(String token) {
        Observable<BaseJson<GetTwoDayNoticeData>> observable = this.serviceAccount.getTwoDayNotice(token);
        // Keeps composite to one notice request at a time by removing the previous one before the
        // new subscription is added at the end.
        if (this.subscriptionGetTwoDayNotice != null) {
            composite.remove(this.subscriptionGetTwoDayNotice);
        }
        // The subscriber is declared on raw BaseJson, so getData below returns Object and needs a
        // cast.
        this.subscriptionGetTwoDayNotice = observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getTwoDayNoticePresenter.hideLoading();
                getTwoDayNoticePresenter.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson baseJson) {
                int code = baseJson.getCode();
                String msg = baseJson.getMsg();
                // hideLoading is called before every response is handled, including successful ones.
                getTwoDayNoticePresenter.hideLoading();
                if (200 == code) {
                    // The cast matches the observable's declared type
                    // BaseJson<GetTwoDayNoticeData>, which is what this subscriber receives.
                    GetTwoDayNoticeData dataResponse = (GetTwoDayNoticeData) baseJson.getData();
                    getTwoDayNoticePresenter.onNoticeLoaded(dataResponse);
                } else {
                    getTwoDayNoticePresenter.onError(msg);
                }
            }
        });
        composite.add(this.subscriptionGetTwoDayNotice);
    }
}
