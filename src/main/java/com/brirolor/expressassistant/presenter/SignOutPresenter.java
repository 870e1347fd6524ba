/*
 * Signs the user out through SignOutModelImpl and reports to a SelectView. Loading is shown before
 * the request.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.SignOutModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Signs out.
 */
public class SignOutPresenter extends BasePresenter<BaseView.SelectView> {
    /**
     * Created after view is set, with this presenter as its callback target.
     */
    private SignOutModelImpl model = new SignOutModelImpl(this);

    public SignOutPresenter(BaseView.SelectView view) {
        super(view);
    }

    public void signOut(String token) {
        view.showLoading();
        model.signOut(token);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onSignOutComplete() {
        view.onSignOutSuccess();
    }

    /**
     * Every error is passed to onTokenError, whatever its cause.
     */
    public void onError(String msg) {
        view.onTokenError(msg);
    }
}
