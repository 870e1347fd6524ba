/*
 * Drives the password reset through FindPwdModelImpl and a DialogView. A reset code is requested
 * first, then the new password is sent with that code. Loading is shown before each request, and
 * code errors are reported differently from reset errors.
 */
package com.brirolor.expressassistant.presenter;

import com.brirolor.expressassistant.models.FindPwdModelImpl;
import com.brirolor.expressassistant.view.BaseView;

/**
 * Requests a reset code and resets the password with it.
 */
public class FindPwdPresenter extends BasePresenter<BaseView.DialogView> {
    /**
     * Created after view is set, and shared by both requests.
     */
    private FindPwdModelImpl model = new FindPwdModelImpl(this);

    public FindPwdPresenter(BaseView.DialogView view) {
        super(view);
    }

    public void getForgetPwdCode(String phone) {
        view.showLoading();
        model.getForgetPwdCode(phone);
    }

    /**
     * pwd and pwdConfirm are both forwarded, and this class does not compare them.
     */
    public void findPwd(String phone, String pwd, String pwdConfirm, String code) {
        view.showLoading();
        model.findPwd(phone, pwd, pwdConfirm, code);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void onFindPwdSuccess() {
        view.onResetSuccess();
    }

    public void onCodeSent() {
        view.onSendCodeSuccess();
    }

    /**
     * Code errors appear as a toast, while reset errors go through onError to showMessage.
     */
    public void onCodeError(String msg) {
        view.showToast(msg);
    }

    public void onError(String msg) {
        view.showMessage(msg);
    }
}
