/*
 * Fetches WeChat send statistics for a token and passes them to a WechatSummaryPresenter.
 * getWechatStat swaps the stored subscription in the inherited composite for a new one. That
 * subscription runs the request on the IO scheduler with a 15-second timeout and delivers results
 * on the main thread. hideLoading always runs first. Code 200 then calls onStatLoaded with the
 * data, and any other outcome calls onStatError.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.WechatRecordSummaryData;
import com.brirolor.expressassistant.presenter.WechatSummaryPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WechatRecordSummaryModelImpl extends BaseModelImpl implements BaseModel.WechatRecordSummaryModel {

    /**
     * Set only by the one-argument constructor, which the callbacks below rely on.
     */
    private WechatSummaryPresenter wechatRecordSummaryPresenterImpl;
    private ExpressApi serviceAccount;

    private Subscription subscription;
    public WechatRecordSummaryModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public WechatRecordSummaryModelImpl(WechatSummaryPresenter wechatRecordSummaryPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.wechatRecordSummaryPresenterImpl = wechatRecordSummaryPresenterImpl;
    }
    @Override // com.brirolor.expressassistant.models.BaseModel.WechatRecordSummaryModel
    public void getWechatStat(String token) {
        // The token is the sole input and is passed to getWechatStatistics unchanged.
        Observable<BaseJson<WechatRecordSummaryData>> newsCall = serviceAccount.getWechatStatistics(token);
        // Any earlier statistics request's subscription goes to composite.remove before the field is
        // replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }

        // The timeout turns a response slower than 15 seconds into an error, and observeOn moves
        // both callbacks onto the main thread.
        subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<WechatRecordSummaryData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The message is printed to standard output and may be null. The presenter gets a
                // fixed text instead.
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                WechatRecordSummaryModelImpl.this.wechatRecordSummaryPresenterImpl.hideLoading();
                WechatRecordSummaryModelImpl.this.wechatRecordSummaryPresenterImpl.onStatError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<WechatRecordSummaryData> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                WechatRecordSummaryModelImpl.this.wechatRecordSummaryPresenterImpl.hideLoading();
                // Code 200 passes the WechatRecordSummaryData from getData() to onStatLoaded
                // without a null check. Any other code, e.g. 401, passes the response's msg to
                // onStatError.
                if (200 == code) {
                    WechatRecordSummaryData signListBean = response.getData();
                    WechatRecordSummaryModelImpl.this.wechatRecordSummaryPresenterImpl.onStatLoaded(signListBean);
                    return;
                }
                WechatRecordSummaryModelImpl.this.wechatRecordSummaryPresenterImpl.onStatError(msg);
            }
        });
        // Added last, so the next getWechatStat call removes exactly this subscription from
        // composite.
        composite.add(subscription);
    }
}
