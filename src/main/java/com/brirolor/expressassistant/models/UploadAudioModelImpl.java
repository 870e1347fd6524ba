/*
 * Uploads audio as a set of multipart parts and registers a voice template, reporting both to an
 * UploadAudioPresenter. uploadAudio sends the given part map and returns UploadAudioResponseData
 * through onUploadSuccess. addTemplate posts duration, url, title and token and reports through
 * onAddTemplateSuccess or onAddTemplateError. The two calls keep separate subscription fields in
 * the inherited composite, and nothing in this class chains one to the other. Both run with a
 * 15-second timeout on the IO scheduler and call hideLoading before any other presenter method.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.AddTemplateResponse;
import com.brirolor.expressassistant.beans.UploadAudioResponseData;
import com.brirolor.expressassistant.presenter.UploadAudioPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadAudioModelImpl extends BaseModelImpl implements BaseModel.UploadAudioModel {

    /**
     * Set only by the one-argument constructor; all four callbacks in this class call into it.
     */
    private UploadAudioPresenter uploaAudioPresenterImpl;
    private ExpressApi serviceAccount;
    /**
     * subscription tracks the upload and subscriptionAddTemplate tracks the template request, so
     * starting one never passes the other to composite.remove.
     */
    private Subscription subscription,subscriptionAddTemplate;

    public UploadAudioModelImpl() {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
    }

    public UploadAudioModelImpl(UploadAudioPresenter uploaAudioPresenterImpl) {
        this.serviceAccount =  ApiServiceFactory.create(ExpressApi.class);
        this.uploaAudioPresenterImpl = uploaAudioPresenterImpl;
    }

    @Override
    public void uploadAudio(Map<String, RequestBody> params) {
        Observable<BaseJson<UploadAudioResponseData>> newsCall = this.serviceAccount.uploadAudio(params);
        // The earlier upload's subscription goes to composite.remove before the field is replaced.
        if (this.subscription != null) {
            this.composite.remove(this.subscription);
        }
        // The 15-second timeout counts until the response arrives, so an upload that takes longer
        // to send and answer ends in onError with the fixed text.
        this.subscription = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<UploadAudioResponseData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // In this class the exception is neither printed nor logged; hideLoading and the
                // fixed text are all that happen.
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.hideLoading();
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.onError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<UploadAudioResponseData> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.hideLoading();
                // Only code 200 passes the response data to onUploadSuccess. Any other code sends
                // msg to onError, the same method used for network failures, so the presenter sees
                // both kinds of failure through one path.
                if (200 == code) {
                    UploadAudioResponseData accoutResponse = response.getData();
                    UploadAudioModelImpl.this.uploaAudioPresenterImpl.onUploadSuccess(accoutResponse);
                    return;
                }
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.onError(msg);
            }
        });
        this.composite.add(this.subscription);
    }

    @Override
    public void addTemplate(String duration,String url,String title, String token) {
        // Values go to addVoiceTemplate as strings in the order duration, url, title, token.
        // duration is not parsed or checked here.
        Observable<BaseJson<AddTemplateResponse>> newsCall = this.serviceAccount.addVoiceTemplate(duration,url,title,token);
        if (this.subscriptionAddTemplate != null) {
            this.composite.remove(this.subscriptionAddTemplate);
        }
        this.subscriptionAddTemplate = newsCall.timeout(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseJson<AddTemplateResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.hideLoading();
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.onAddTemplateError("数据或网络异常");
            }

            @Override
            public void onNext(BaseJson<AddTemplateResponse> response) {
                int code = response.getCode();
                String msg = response.getMsg();
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.hideLoading();
                // Code 200 calls onAddTemplateSuccess without the AddTemplateResponse body; other
                // codes pass the server msg to onAddTemplateError.
                if (200 == code) {
                    UploadAudioModelImpl.this.uploaAudioPresenterImpl.onAddTemplateSuccess();
                    return;
                }
                UploadAudioModelImpl.this.uploaAudioPresenterImpl.onAddTemplateError(msg);
            }
        });
        this.composite.add(this.subscriptionAddTemplate);
    }
}
