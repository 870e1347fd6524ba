/*
 * Submits a voice mass-send request through ExpressApi's sendVoiceMass and reports the result to
 * an AudioGroupCallPresenter. sendAudioGroupCall cancels the request it tracked before and
 * subscribes the new one on the IO scheduler with a 15-second timeout. It observes on the Android
 * main thread, so the presenter callbacks run there. dpUnsubscribe only delegates to
 * BaseModelImpl, which clears every subscription this model added.
 */
package com.brirolor.expressassistant.models;

import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.brirolor.expressassistant.api.ExpressApi;
import com.brirolor.expressassistant.beans.AudioGroupCallResponse;
import com.brirolor.expressassistant.presenter.AudioGroupCallPresenter;
import com.galvarix.dream.frame.base.BaseJson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioGroupCallModelImpl extends BaseModelImpl implements BaseModel.AudioGroupCallModel{
    private Subscription subscription;
    private ExpressApi serviceAccount;
    private AudioGroupCallPresenter audioGroupCallPresenterImpl;
    public AudioGroupCallModelImpl() {
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }
    /**
     * Both callbacks need the presenter, and the no-argument constructor leaves it null.
     */
    public AudioGroupCallModelImpl(AudioGroupCallPresenter audioGroupCallPresenterImpl) {
        this.audioGroupCallPresenterImpl = audioGroupCallPresenterImpl;
        serviceAccount = ApiServiceFactory.create(ExpressApi.class);
    }

    @Override
    public void dpUnsubscribe() {
        super.dpUnsubscribe();
    }

    @Override
    public void sendAudioGroupCall(String send_time, String voice_template_id, String is_phone, String phone, String uniqid, String is_wechat, String is_message, String delivery, String sms_template_id, String token) {
        // The ten strings are passed in the same order. Flags such as is_phone and is_wechat
        // travel as strings, not booleans.
        Observable<BaseJson<AudioGroupCallResponse>>o=serviceAccount.sendVoiceMass(send_time ,voice_template_id ,is_phone ,phone ,uniqid ,is_wechat ,is_message,delivery,sms_template_id,token);
        // Removing the earlier request from the composite unsubscribes it, so when sends overlap
        // only the latest one can report.
        if (subscription != null) {
            composite.remove(subscription);
        }
        subscription = o.timeout(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJson<AudioGroupCallResponse>>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Failures hide the loading indicator and are reported after a network
                    // error or timeout.
                    @Override
                    public void onError(Throwable e) {
                        audioGroupCallPresenterImpl.hideLoading();
                        // The exception's own text is shown here. An exception with no message is
                        // shown by its toString instead, which starts with the class name.
                        audioGroupCallPresenterImpl.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                    @Override
                    public void onNext(BaseJson<AudioGroupCallResponse> uploadAudioResponse) {
                        int code  = uploadAudioResponse.getCode();
                        String msg  = uploadAudioResponse.getMsg();
                        audioGroupCallPresenterImpl.hideLoading();
                        // Only code 200 triggers onSendSuccess. Other codes forward the server's
                        // msg.
                        if(code == 200){
                            audioGroupCallPresenterImpl.onSendSuccess();
                        }else{
                            audioGroupCallPresenterImpl.onError(msg);
                        }
                    }
                });
        composite.add(subscription);
    }
}
