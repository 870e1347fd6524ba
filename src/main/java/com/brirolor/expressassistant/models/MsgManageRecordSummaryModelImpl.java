/*
 * Loads SMS statistics for a token from ExpressApi.getSmsStatistics and gives the summary data to
 * a MsgManageRecordSummaryPresenter. The request runs on the IO scheduler with a 15 second timeout
 * and calls back on the Android main thread. It implements the same MsgManageSummaryModel
 * interface as MsgManageSummaryModelImpl, but this class sends the request.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MsgManageRecordSummaryPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MsgManageRecordSummaryModelImpl extends BaseModelImpl implements BaseModel.MsgManageSummaryModel {
    private ExpressApi serviceAccount;
    private MsgManageRecordSummaryPresenter msgManageRecordSummaryPresenterImpl;
    private Subscription subscription;

    public MsgManageRecordSummaryModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MsgManageRecordSummaryModelImpl(MsgManageRecordSummaryPresenter msgManageRecordSummaryPresenterImpl) {
        this.msgManageRecordSummaryPresenterImpl = msgManageRecordSummaryPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void msgSummary(String token) {
        Observable<BaseJson<MsgManageRecordSummaryData>> observable = this.serviceAccount.getSmsStatistics(token);
        // The previous statistics request is removed from composite before the new one is tracked.
        if (this.subscription != null) {
            composite.remove(this.subscription);
        }
        this.subscription = observable.timeout(15L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<MsgManageRecordSummaryData>>() {
            @Override
            public void onCompleted() {
            }

            // Errors, including the 15 second timeout, hide the loading state and are reported
            // to the presenter.
            @Override
            public void onError(Throwable throwable) {
                // The throwable is neither printed nor passed on, so only the fixed message
                // reaches the presenter.
                msgManageRecordSummaryPresenterImpl.hideLoading();
                msgManageRecordSummaryPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<MsgManageRecordSummaryData> orderlistResponse) {
                int code = orderlistResponse.getCode();
                String msg = orderlistResponse.getMsg();
                msgManageRecordSummaryPresenterImpl.hideLoading();
                // Only code 200 hands data to onSummaryLoaded; a body with code 500, for example,
                // sends its msg to onError.
                if (200 == code) {
                    MsgManageRecordSummaryData msgManageRecordSummaryData = orderlistResponse.getData();
                    msgManageRecordSummaryPresenterImpl.onSummaryLoaded(msgManageRecordSummaryData);
                } else {
                    msgManageRecordSummaryPresenterImpl.onError(msg);
                }
            }
        });
        composite.add(this.subscription);
    }
}
