/*
 * Saves an SMS template through CreateTemplateModelImpl and reports to an ErrorView. Loading is
 * shown before the request, and the model answers with success or an error text.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.CreateTemplateModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Creates an SMS template, or edits it when id is not empty.
 */
public class CreateTemplatePresenter extends BasePresenter<BaseView.ErrorView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private CreateTemplateModelImpl model = new CreateTemplateModelImpl(this);

    public CreateTemplatePresenter(BaseView.ErrorView view) {
        super(view);
    }

    /**
     * All nine values pass through unchanged. The flag fields are text, so the caller picks their
     * values.
     */
    public void createTemplate(String id, String content, String title, String signature_name, String is_description, String is_code, String is_subscribe, String delivery_code, String token) {
        view.showLoading();
        model.createTemplate(id, content, title, signature_name, is_description, is_code, is_subscribe, delivery_code, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * Creating and editing both end in onSaveSuccess, because this class has one success path for
     * both.
     */
    public void onCreateSuccess() {
        view.onSaveSuccess();
    }

    /**
     * The error text is shown as a message.
     */
    public void onError(String msg) {
        view.showMessage(msg);
    }
}
