/*
 * Sends a new signature to AddSignModelImpl and passes the outcome to an ActionView. Loading is
 * shown before the request, and the model reports back through hideLoading, onSuccess and onError.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.AddSignModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Adds a signature of the user's own.
 */
public class AddSignPresenter extends BasePresenter<BaseView.ActionView> {
    /**
     * Built during construction after super(view) has set view, and given this presenter so that
     * its results come back through the callbacks below.
     */
    private AddSignModelImpl model = new AddSignModelImpl(this);

    public AddSignPresenter(BaseView.ActionView view) {
        super(view);
    }

    /**
     * Shows loading first. The only path in this class that hides it is hideLoading.
     */
    public void addSign(String signature, String token) {
        view.showLoading();
        model.addSign(signature, token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onSuccess() {
        view.onAddSuccess();
    }

    /**
     * The failure text reaches the view unchanged through onAddFailure.
     */
    public void onError(String msg) {
        view.onAddFailure(msg);
    }
}
