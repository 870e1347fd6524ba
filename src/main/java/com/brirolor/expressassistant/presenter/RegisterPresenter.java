/*
 * Handles registration through RegisterModelImpl and a RefreshView in two steps: request a code,
 * then register with that code. Loading is shown before each request, and each step has its own
 * success and failure callbacks.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.models.RegisterModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Requests a register code and registers. The stored token goes with the registration.
 */
public class RegisterPresenter extends BasePresenter<BaseView.RefreshView> {
    /**
     * Created after view is set, and shared by both steps.
     */
    private RegisterModelImpl model = new RegisterModelImpl(this);

    public RegisterPresenter(BaseView.RefreshView view) {
        super(view);
    }

    public void getCode(String phone) {
        view.showLoading();
        model.getCode(phone);
    }

    /**
     * The stored token is read from TokenHelper at the moment of the call and added between
     * verifyCode and invitation.
     */
    public void register(String phone, String password, String verifyCode, String invitation) {
        view.showLoading();
        model.register(phone, password, verifyCode, TokenHelper.getToken(), invitation);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onGetCodeSuccess() {
        view.onSendSuccess();
    }

    /**
     * A failure to get the code carries a message to onError.
     */
    public void onGetCodeFailed(String msg) {
        view.onError(msg);
    }

    public void onRegisterSuccess() {
        view.onRegisterSuccess();
    }

    /**
     * A registration failure carries no text, so the view only learns that it failed.
     */
    public void onRegisterFailed() {
        view.onRegisterFail();
    }
}
