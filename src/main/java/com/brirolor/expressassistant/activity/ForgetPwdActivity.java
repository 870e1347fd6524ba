/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, and
 * submits a new password with that code. Both taps go to one onClick handler, which checks the
 * fields and then calls FindPwdPresenter. The presenter replies through the BaseView.DialogView
 * callbacks in this class: loading show and hide, send-code success, reset success, and messages.
 * Views are injected by ButterKnife, so binding has to happen after the layout is set and before
 * any view is used. A nested countdown locks the verify label for 60 seconds after each code
 * request.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.presenter.FindPwdPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.galvarix.dream.frame.utils.UtilToast;

public class ForgetPwdActivity extends BaseActivity implements BaseView.DialogView{
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.txt_verify)
    TextView txt_verify;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_pwd_ok)
    EditText edt_pwd_ok;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private LoadingDialog loadingDialog;
    private FindPwdPresenter presenter;
    /**
     * Created once in onCreate and reused for every code request.
     */
    VerifyCountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Must follow setContentView, because the binder looks up each required view in the
        // inflated layout and fails if one is missing.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(ForgetPwdActivity.this,getString(R.string.connectioning));
        // 60000 ms total with a 1000 ms interval gives about sixty one-second label updates before
        // onFinish re-enables the label.
        countDownTimer = new VerifyCountDownTimer(60000, 1000);
        presenter = new FindPwdPresenter(this);
        main_toolbar.setTitle("");
        toolbar_title.setText("重置密码");
        setSupportActionBar(main_toolbar);
        // The navigation icon simply closes the screen.
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_confirm, R.id.txt_verify})
    public void onClick(View view){
        int id = view.getId();
        switch (id){
            case R.id.txt_verify:
                // Trimmed, so a phone field holding only spaces counts as empty and no request is
                // sent.
                String phone = edt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.please_input_phone);
                    return;
                } else {
                    // The countdown starts before the presenter request, whatever its result, so
                    // the label stays locked for the full minute. The grey colour set here is only
                    // restored to white in onFinish.
                    countDownTimer.start();
                    txt_verify.setTextColor(getResources().getColor(R.color.cmbkb_category_vertival_line));
                    presenter.getForgetPwdCode(phone);
                }
                break;
            case R.id.btn_confirm:
                String userName = edt_phone.getText().toString().trim();
                String pwd = edt_pwd.getText().toString().trim();
                String pwd_ok = edt_pwd_ok.getText().toString().trim();
                String code = edt_code.getText().toString().trim();
                // Checks run in order: phone, code, password, confirmation, then equality. The
                // first failure shows its toast and stops. The mismatch branch falls through to
                // break, so nothing is submitted.
                if (TextUtils.isEmpty(userName)) {
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.please_input_phone);
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.please_input_validate);
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.please_input_pwd);
                    return;
                }else if(TextUtils.isEmpty(pwd_ok)){
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.please_input_pwd);
                    return;
                }else if (!pwd.equals(pwd_ok)) {
                    UtilToast.showToast(ForgetPwdActivity.this, R.string.pwd_isnot_same);
                } else {
                    // The phone number is passed as the user name, along with both password
                    // entries and the code.
                    presenter.findPwd(userName,pwd,pwd_ok,code);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleResult(Object result) {

    }

    @Override
    public void onResetSuccess() {
        UtilToast.showToast(ForgetPwdActivity.this, R.string.find_pwd_success);
        Intent intentLogin = new Intent();
        intentLogin.setClass(ForgetPwdActivity.this, LoginActivity.class);
        startActivity(intentLogin);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(ForgetPwdActivity.this,msg);
    }

    @Override
    public void onSendCodeSuccess() {
        UtilToast.showToast(ForgetPwdActivity.this, R.string.send_success);
    }

    @Override
    public void showToast(String message) {
        UtilToast.showToast(ForgetPwdActivity.this,message);
    }

    //获取验证码
    private class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_verify.setClickable(false);
            txt_verify.setText("重新获取" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            txt_verify.setText("重新获取");
            txt_verify.setClickable(true);
            txt_verify.setTextColor(getResources().getColor(R.color.white));
        }

    }
}
