/*
 * Lists and deletes voice templates through AudioTemplateModelImpl and reports to an
 * AudioTemplateView. Both requests show loading first, and the model returns the list, a delete
 * success or an error text.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.models.AudioTemplateModelImpl;
import com.brirolor.expressassistant.view.BaseView;

import java.util.List;

/**
 * Lists and deletes the voice templates.
 */
public class AudioTemplatePresenter extends BasePresenter<BaseView.AudioTemplateView> {
    /**
     * Created after view is set, and shared by the list and delete requests.
     */
    private AudioTemplateModelImpl model = new AudioTemplateModelImpl(this);

    public AudioTemplatePresenter(BaseView.AudioTemplateView view) {
        super(view);
    }

    public void getAudioTemplateList(String token) {
        view.showLoading();
        model.getAudioTemplateList(token);
    }

    /**
     * ids travels as a single string, so the caller builds it before this call.
     */
    public void deleteAudioTemplate(String ids, String token) {
        view.showLoading();
        model.deleteAudioTemplate(ids, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * The list goes to the view exactly as the model passed it.
     */
    public void onTemplatesLoaded(List<AudioTemplateBean> audioTemplateBeans) {
        view.showTemplates(audioTemplateBeans);
    }

    /**
     * Errors from both listing and deleting end in showMessage, so the view cannot tell which
     * request failed from the callback alone.
     */
    public void onListError(String msg) {
        view.showMessage(msg);
    }

    public void onDeleteSuccess() {
        view.onDeleteSuccess();
    }

    public void onDeleteError(String msg) {
        view.showMessage(msg);
    }
}
