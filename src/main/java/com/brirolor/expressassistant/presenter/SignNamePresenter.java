package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.SignNameBean;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Receives the signature list of SignListModelImpl. SignNameView has no message callback, so an
 * error shows nothing.
 */
public class SignNamePresenter extends BasePresenter<BaseView.SignNameView> {

    public SignNamePresenter(BaseView.SignNameView view) {
        super(view);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onSignNamesLoaded(SignNameBean signNameBean) {
        view.showSignNames(signNameBean);
    }

    public void onError(String msg) {
    }
}
