/*
 * Fetches voice-send statistics for a token and hands them to a VoiceSummaryPresenter.
 * getVoiceSendStatusSummary replaces the single stored subscription in the inherited composite. It
 * subscribes with a 15-second timeout on the IO scheduler and receives on the main thread. Results
 * go to onSummaryLoaded for code 200 and to onSummaryError otherwise. Transport failures use a
 * fixed text, while rejected requests use the server's msg.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.VoiceManageRecordSummaryData;
import com.brirolor.expressassistant.presenter.VoiceSummaryPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VoiceSendStatusSummaryModelImpl extends BaseModelImpl implements BaseModel.VoiceSendStatusSummaryModel {

    /**
     * Set only by the one-argument constructor; both callbacks below depend on it.
     */
    private VoiceSummaryPresenter voiceSendStatusSummaryPresenterImpl;
    private ExpressApi serviceAccount;

    private Subscription subscription;
    /**
     * Builds only the API service, so this instance has no presenter to report to.
     */
    public VoiceSendStatusSummaryModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public VoiceSendStatusSummaryModelImpl(VoiceSummaryPresenter voiceSendStatusSummaryPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.voiceSendStatusSummaryPresenterImpl = voiceSendStatusSummaryPresenterImpl;
    }
    @Override
    public void getVoiceSendStatusSummary(String token) {
        // The token is the only input, and it is passed to getVoiceStatistics unchanged.
        Observable<BaseJson<VoiceManageRecordSummaryData>> newsCall = serviceAccount.getVoiceStatistics(token);
        // Any earlier statistics request's subscription goes to composite.remove before the field is
        // replaced.
        if (subscription != null) {
            composite.remove(subscription);
        }

        // subscribeOn(Schedulers.io()) runs the request off the main thread, and observeOn brings
        // the callbacks back so the presenter may touch views. The timeout fails the request after
        // 15 seconds without a response.
        subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<VoiceManageRecordSummaryData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a transport failure the message is printed, then hideLoading runs and
                // onSummaryError reports the failure.
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                VoiceSendStatusSummaryModelImpl.this.voiceSendStatusSummaryPresenterImpl.hideLoading();
                VoiceSendStatusSummaryModelImpl.this.voiceSendStatusSummaryPresenterImpl.onSummaryError("数据或网络异常");

            }

            @Override
            public void onNext(BaseJson<VoiceManageRecordSummaryData> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                // hideLoading runs for every response, before the code check, so it precedes both
                // onSummaryLoaded and onSummaryError.
                VoiceSendStatusSummaryModelImpl.this.voiceSendStatusSummaryPresenterImpl.hideLoading();
                // For example, code 200 passes the VoiceManageRecordSummaryData from getData() to
                // onSummaryLoaded, while code 401 passes that response's msg to onSummaryError.
                if (200 == code) {
                    VoiceManageRecordSummaryData signListBean = response.getData();
                    VoiceSendStatusSummaryModelImpl.this.voiceSendStatusSummaryPresenterImpl.onSummaryLoaded(signListBean);
                    return;
                }
                VoiceSendStatusSummaryModelImpl.this.voiceSendStatusSummaryPresenterImpl.onSummaryError(msg);
            }
        });
        // Registering the new subscription lets the next call find it in composite under the same
        // reference.
        composite.add(subscription);
    }
}
