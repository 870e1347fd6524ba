/*
 * Resends voice records through ReMassVoiceModelImpl and reports to a TemplateSelectView. Loading
 * is shown first, and success or an error text comes back.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.ReMassVoiceModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Resends voice records.
 */
public class ReMassVoicePresenter extends BasePresenter<BaseView.TemplateSelectView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private ReMassVoiceModelImpl model = new ReMassVoiceModelImpl(this);

    public ReMassVoicePresenter(BaseView.TemplateSelectView view) {
        super(view);
    }

    /**
     * ids is one string that the caller has already built.
     */
    public void reMassVoice(String ids, String token) {
        view.showLoading();
        model.reMassVoice(ids, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onReMassVoiceSuccess() {
        view.showResendSuccess();
    }

    /**
     * A failure is shown as a warning.
     */
    public void onReMassVoiceFailed(String msg) {
        view.showWarning(msg);
    }
}
