/*
 * Collects a phone number and password, checks them on the device, and passes valid input to a
 * LoginPresenter that was given this activity as its LoginView. The presenter's callbacks drive
 * the rest. showLoading and hideLoading toggle one LoadingDialog, and onFailure toasts the
 * message. onSuccess takes the token from the response, hands it to TokenHelper, and passes it and
 * the phone to PrefsHelper under the keys "token" and "login_phone". It then opens MainActivity and closes
 * this screen. The phone field is the shared state: each login tap sets it so that onSuccess can
 * use the number that was submitted.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.MainActivity;
import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.DataResponse;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.presenter.LoginPresenter;
import com.galvarix.dream.frame.utils.UtilRegex;
import com.galvarix.dream.frame.utils.UtilToast;

public class LoginActivity extends BaseActivity implements BaseView.LoginView {
    @BindView(R.id.btn_login)
    TextView btn_login;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_pwd)
    EditText edt_pwd;

    @BindView(R.id.txt_register)
    TextView txt_register;

    @BindView(R.id.txt_forget_pwd)
    TextView txt_forget_pwd;

    private LoadingDialog loadingDialog;
    private LoginPresenter presenter;

    /**
     * Set on every login tap, before validation, and read later by onSuccess. It keeps the trimmed
     * text even when validation then fails.
     */
    String phone = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);

        presenter = new LoginPresenter(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading));
    }

    @OnClick({R.id.btn_login,
            R.id.txt_register,
            R.id.txt_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //点击登录按钮
                phone = edt_phone.getText().toString().trim();
                String pwd = edt_pwd.getText().toString().trim();
                // Checks run in order and stop at the first failure, so only one toast shows: an
                // empty phone, then a number that UtilRegex.checkMobile rejects, then an empty
                // password. Both values were trimmed first, so a box holding only spaces counts as
                // empty.
                if(TextUtils.isEmpty(phone)){
                    UtilToast.showToast(this,R.string.please_input_phone);
                }else if(!UtilRegex.checkMobile(phone)){
                    UtilToast.showToast(this,R.string.invalid_phone);
                }else if(TextUtils.isEmpty(pwd)){
                    UtilToast.showToast(this,R.string.please_input_pwd);
                }else{
                    login(phone,pwd);
                }
                break;
            case R.id.txt_register:
                //注册
                Intent intentRegister = new Intent();
                intentRegister.setClass(this,RegisterActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.txt_forget_pwd:
                //忘记密码
                Intent intentForgetPwd = new Intent();
                intentForgetPwd.setClass(this,ForgetPwdActivity.class);
                startActivity(intentForgetPwd);
                break;
        }
    }

    public void login(String name, String pwd) {
        presenter.login(name, pwd);
    }

    @Override
    public void showLoading() {
        // The null check only matters before onCreate has run; after it the dialog is always set.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if anything other than a DataResponse arrives. A null
        // response skips storing the token but still navigates to MainActivity.
        DataResponse dataResponse = (DataResponse) data;
        if (dataResponse != null) {
            String token = dataResponse.getToken();

            //存入内存
            TokenHelper.setToken(token);

            com.kernal.smartvisionocr.storage.PrefsHelper.saveString(this, "token", token);

            // Uses the phone field captured on the last login tap, not the current text of the
            // phone box.
            com.kernal.smartvisionocr.storage.PrefsHelper.saveString(this, "login_phone", phone);

        }
        Intent intentMain = new Intent();
        intentMain.setClass(this, MainActivity.class);
        startActivity(intentMain);
        // finish() removes this activity from the task, so pressing Back from MainActivity does
        // not return to the login form.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachModel();
    }

    @Override
    public void onFailure(String failureMsg) {
        UtilToast.showToast(this,failureMsg);
    }
}
