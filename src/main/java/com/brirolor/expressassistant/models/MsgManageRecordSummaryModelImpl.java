package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.beans.MsgManageRecordSummaryData;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.presenter.MsgManageRecordSummaryPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.b_2;
import rx.h;
import rx.i;

/**
 * Model for the SMS statistics summary. It keeps a single subscription that each call replaces.
 */
public class MsgManageRecordSummaryModelImpl extends BaseModelImpl implements BaseModel.MsgManageSummaryModel {
    private ExpressApi serviceAccount;
    private MsgManageRecordSummaryPresenter msgManageRecordSummaryPresenterImpl;
    private i subscription;

    public MsgManageRecordSummaryModelImpl() {
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    public MsgManageRecordSummaryModelImpl(MsgManageRecordSummaryPresenter msgManageRecordSummaryPresenterImpl) {
        this.msgManageRecordSummaryPresenterImpl = msgManageRecordSummaryPresenterImpl;
        this.serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void msgSummary(String token) {
        b_2<BaseJson<MsgManageRecordSummaryData>> observable = this.serviceAccount.getSmsStatistics(token);
        // Removes the previous summary request before a new one starts, so only one result
        // arrives.
        if (this.subscription != null) {
            composite.b(this.subscription);
        }
        this.subscription = observable.b(15L, TimeUnit.SECONDS).b(rx.e.a.b()).a(rx.android.b.a.a()).b(new h<BaseJson<MsgManageRecordSummaryData>>() {
            @Override
            public void onCompleted() {
            }

            // Errors, including the 15 second timeout, are dropped silently. The presenter gets no
            // callback and stays in its loading state.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(BaseJson<MsgManageRecordSummaryData> orderlistResponse) {
                int code = orderlistResponse.getCode();
                String msg = orderlistResponse.getMsg();
                msgManageRecordSummaryPresenterImpl.hideLoading();
                // Only code 200 delivers the summary data. Other codes report the server message
                // through onError.
                if (200 == code) {
                    MsgManageRecordSummaryData msgManageRecordSummaryData = orderlistResponse.getData();
                    msgManageRecordSummaryPresenterImpl.onSummaryLoaded(msgManageRecordSummaryData);
                } else {
                    msgManageRecordSummaryPresenterImpl.onError(msg);
                }
            }
        });
        composite.a(this.subscription);
    }
}
