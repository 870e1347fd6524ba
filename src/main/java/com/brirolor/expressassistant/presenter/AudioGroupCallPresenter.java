/*
 * Starts a voice group call through AudioGroupCallModelImpl and passes the outcome to a GroupView.
 * The ten request values go straight through to the model, and success or an error message comes
 * back through the callbacks below.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.AudioGroupCallModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Sends a voice group call to the given phones.
 */
public class AudioGroupCallPresenter extends BasePresenter<BaseView.GroupView> {
    /**
     * Created after view is set, with this presenter as the target for its callbacks.
     */
    private AudioGroupCallModelImpl model = new AudioGroupCallModelImpl(this);

    public AudioGroupCallPresenter(BaseView.GroupView view) {
        super(view);
    }

    /**
     * Hands all ten values over as text, unchanged and in the same order, so the flags and
     * template ids must already be in the form the request expects.
     */
    public void sendAudioGroupCall(String send_time, String voice_template_id, String is_phone, String phone, String uniqid, String is_wechat, String is_message, String delivery, String sms_template_id, String token) {
        view.showLoading();
        model.sendAudioGroupCall(send_time, voice_template_id, is_phone, phone, uniqid, is_wechat, is_message, delivery, sms_template_id, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onSendSuccess() {
        view.onSendSuccess();
    }

    /**
     * An error is shown as a plain message, not through a separate failure callback.
     */
    public void onError(String msg) {
        view.showMessage(msg);
    }
}
