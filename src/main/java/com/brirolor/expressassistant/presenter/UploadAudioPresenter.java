/*
 * Runs two independent steps through one model and one UploadAudioView. uploadAudio sends the
 * multipart parts, and addTemplate saves a template from a duration, url, title and token. Nothing
 * here chains the two steps, so addTemplate runs only when it is called. Each step has its own
 * success and error methods on the view.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.UploadAudioResponseData;
import com.brirolor.expressassistant.models.UploadAudioModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.Map;
import okhttp3.RequestBody;

/**
 * Uploads a recording, then saves it as a voice template.
 */
public class UploadAudioPresenter extends BasePresenter<BaseView.UploadAudioView> {
    private UploadAudioModelImpl model = new UploadAudioModelImpl(this);

    public UploadAudioPresenter(BaseView.UploadAudioView view) {
        super(view);
    }

    /**
     * The multipart map is passed on exactly as the caller built it; this method takes no separate
     * token.
     */
    public void uploadAudio(Map<String, RequestBody> params) {
        view.showLoading();
        model.uploadAudio(params);
    }

    public void addTemplate(String duration, String url, String title, String token) {
        view.showLoading();
        model.addTemplate(duration, url, title, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onUploadSuccess(UploadAudioResponseData data) {
        view.onUploadSuccess(data);
    }

    public void onError(String msg) {
        view.showError(msg);
    }

    public void onAddTemplateSuccess() {
        view.onCreateSuccess();
    }

    public void onAddTemplateError(String msg) {
        view.showMessage(msg);
    }
}
