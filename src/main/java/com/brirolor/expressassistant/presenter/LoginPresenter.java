/*
 * Connects the login view to LoginModelImpl: login shows loading and passes phone and password to
 * the model, and the result callbacks forward straight to the view. Neither callback clears the
 * loading state, so hideLoading has to be called on its own.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.beans.DataResponse;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.models.LoginModelImpl;

public class LoginPresenter extends BasePresenter<BaseView.LoginView>{
    /**
     * Field initializers run after the superclass constructor returns, so the model is built with
     * this presenter only after super(view) has run.
     */
    private LoginModelImpl model = new LoginModelImpl(this);

    public LoginPresenter(BaseView.LoginView view) {
        super(view);
    }

    /**
     * Hands the owned model to the inherited doUnsubscribe, the only place this presenter lets go
     * of it.
     */
    public void detachModel(){
        doUnsubscribe(model);
    }

    public void login(String phone,String password){
        view.showLoading();
        model.passwordLogin(phone,password);
    }

    public void onLoginSuccess(DataResponse dataResponse){
        view.onSuccess(dataResponse);
    }

    public void onLoginError(String failureMsg){
        view.onFailure(failureMsg);
    }

    public void hideLoading() {
        view.hideLoading();
    }
}
