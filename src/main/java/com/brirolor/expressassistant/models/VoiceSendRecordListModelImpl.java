/*
 * Requests one page of voice-send records, filtered by phone, time range and status, and passes
 * the list to a VoiceSendRecordPresenter. getVoiceSendRecordList forwards its string arguments to
 * ExpressApi.getVoiceRecordList and keeps a single subscription in the inherited composite. It
 * runs the request on the IO scheduler with a 15-second timeout and main-thread callbacks.
 * hideLoading always runs first; code 200 leads to onRecordsLoaded, and anything else to onError.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.VoiceListBean;
import com.brirolor.expressassistant.presenter.VoiceSendRecordPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VoiceSendRecordListModelImpl extends BaseModelImpl implements BaseModel.VoiceSendRecordListModel {

    /**
     * Set only through the one-argument constructor, and used by both callbacks of the page
     * request.
     */
    private VoiceSendRecordPresenter voiceSendRecordListPresenterImpl;
    private ExpressApi serviceAccount;

    private Subscription subscription;
    public VoiceSendRecordListModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public VoiceSendRecordListModelImpl(VoiceSendRecordPresenter voiceSendRecordListPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.voiceSendRecordListPresenterImpl = voiceSendRecordListPresenterImpl;
    }
    @Override // com.brirolor.expressassistant.models.BaseModel.VoiceSendRecordListModel
    public void getVoiceSendRecordList(String page_size,String phone,String page,String start_time,String end_time,String status, String token) {
        Observable<BaseJson<List<VoiceListBean>>> newsCall = serviceAccount.getVoiceRecordList(page_size,phone,page,start_time,end_time,status, token);
        // The previous page request's subscription goes to composite.remove before a new page is
        // requested.
        if (subscription != null) {
            composite.remove(subscription);
        }

        // A page that takes more than 15 seconds to arrive becomes an error through the timeout
        // and is reported with the fixed text in onError.
        subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<List<VoiceListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is printed, and it can be null. The presenter receives a fixed
                // text rather than this message.
                String errorMsg = e.getMessage();
                System.out.println("e.getMessage()=="+errorMsg);
                VoiceSendRecordListModelImpl.this.voiceSendRecordListPresenterImpl.hideLoading();
                VoiceSendRecordListModelImpl.this.voiceSendRecordListPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<List<VoiceListBean>> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                VoiceSendRecordListModelImpl.this.voiceSendRecordListPresenterImpl.hideLoading();
                // Success forwards getData() as is, with no empty or null check. A page with no
                // records therefore reaches onRecordsLoaded as whatever list the server returned,
                // not as an error.
                if (200 == code) {
                    List<VoiceListBean> signListBean = response.getData();
                    VoiceSendRecordListModelImpl.this.voiceSendRecordListPresenterImpl.onRecordsLoaded(signListBean);
                    return;
                }
                VoiceSendRecordListModelImpl.this.voiceSendRecordListPresenterImpl.onError(msg);
            }
        });
        composite.add(subscription);
    }
}
