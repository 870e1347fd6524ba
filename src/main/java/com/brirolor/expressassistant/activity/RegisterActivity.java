/*
 * Runs the registration screen, which collects a phone number, SMS code, password and optional
 * invitation code. It checks that the required fields are not empty, then passes them to
 * RegisterPresenter. The presenter reports results back through the RefreshView callbacks, which
 * show toasts and open LoginActivity on success. The SMS button starts a 60-second countdown that
 * locks the button and shows the seconds left, then unlocks it when the countdown ends. onCreate
 * must bind the views and create the presenter and timer before any click is handled, and
 * onDestroy cancels the timer.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.presenter.RegisterPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.galvarix.dream.frame.utils.UtilToast;

public class RegisterActivity extends BaseActivity implements BaseView.RefreshView {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_invitation)
    EditText edt_invitation;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.btn_sms_verify_code)
    TextView btn_sms_verify_code;//验证码

    /**
     * Holds the last phone text read by either button branch; it is overwritten on every click.
     */
    String phone;
    /**
     * Created with this activity as its view, so replies arrive through onSendSuccess, onError,
     * onRegisterSuccess and onRegisterFail.
     */
    RegisterPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        presenter=new RegisterPresenter(this);
        // Runs 60,000 ms in total with a tick every 1,000 ms; integer division in onTick turns,
        // for example, 59,999 ms left into "59".
        verifyCodeTimer = new VerifyCodeTimer(1000*60, 1000);
    }
    /**
     * Stays null until onCreate runs and is set back to null in onDestroy, so any use must come
     * after onCreate.
     */
    VerifyCodeTimer verifyCodeTimer=null;
    /**
     * A single handler serves both buttons and picks the action by view id.
     */
    @OnClick({R.id.btn_register, R.id.btn_sms_verify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register://注册
                // Like the other three fields, the phone text is trimmed, so a value made only of
                // spaces fails the empty check.
                phone = edt_phone.getText().toString().trim();
                String verify_code = edt_code.getText().toString().trim();
                String password = edt_pwd.getText().toString().trim();//注册密码
                String invitation = edt_invitation.getText().toString().trim();//邀请码
                // Fields are checked in the order phone, code, password; the first empty one shows
                // its toast and stops the request. The invitation code is never checked, so it may
                // be empty.
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.showToast(RegisterActivity.this, getString(R.string.please_input_phone));
                    return;
                }
                if (TextUtils.isEmpty(verify_code)) {
                    UtilToast.showToast(RegisterActivity.this, getString(R.string.please_input_validate));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    UtilToast.showToast(RegisterActivity.this, getString(R.string.please_input_pwd));
                    return;
                }
                registerUser(phone, password, verify_code, invitation);

                break;
            case R.id.btn_sms_verify_code://获取验证码
                // The grey colour and the countdown start only after the phone check passes, so
                // they do not run when the phone field is empty and no code is sent.
                phone = edt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.showToast(RegisterActivity.this, getString(R.string.please_input_phone));
                    return;
                }
                btn_sms_verify_code.setTextColor(getResources().getColor(R.color.cmbkb_category_vertival_line));
                verifyCodeTimer.start();
                sendSmsCode(phone);
                break;
        }
    }

    public void sendSmsCode(String phone) {
        presenter.getCode(phone);
    }

    public void registerUser(String phone, String password, String verify_code, String invitation){
       presenter.register(phone,password,verify_code,invitation);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void onSendSuccess() {
        UtilToast.showToast(RegisterActivity.this, getString(R.string.send_success));
    }

    @Override
    public void onError(String msg) {
        UtilToast.showToast(RegisterActivity.this, msg);
    }

    @Override
    public void onRegisterSuccess() {
        // Opens the login screen and finishes this one, so pressing back does not return to the
        // filled-in form.
        UtilToast.showToast(RegisterActivity.this, R.string.register_success);
        Intent intentlogin = new Intent();
        intentlogin.setClass(RegisterActivity.this, LoginActivity.class);
        startActivity(intentlogin);
        finish();
    }

    @Override
    public void onRegisterFail() {
        UtilToast.showToast(RegisterActivity.this,getString(R.string.register_fail));
    }

    /**
     * As an inner class, it reaches the activity's bound button directly.
     */
    private class VerifyCodeTimer extends CountDownTimer{
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, including the first one right after start, so the button stays
            // unclickable for the whole countdown.
            btn_sms_verify_code.setClickable(false);
            btn_sms_verify_code.setText("重新获取"+millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            btn_sms_verify_code.setText("重新获取");
            btn_sms_verify_code.setClickable(true);
            // Restores the white colour that the click handler replaced with grey.
            btn_sms_verify_code.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the screen is destroyed.
        if (verifyCodeTimer!=null){
            verifyCodeTimer.cancel();
            verifyCodeTimer=null;
        }
    }
}
