/*
 * 语音群呼: the user picks an approved voice template (AudioTemplateActivity, result 4), types the
 * numbers (or gets them from the out-store records as "phones"), may choose a send time, and sends
 * through AudioGroupCallPresenter. An empty time sends at once; a chosen one makes a timed send.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.AudioGroupCallPresenter;
import com.brirolor.expressassistant.utils.AppConfigHelper;
import com.brirolor.expressassistant.view.BaseView;
import com.galvarix.dream.frame.base.BaseActivity;
import com.galvarix.dream.frame.utils.UtilToast;
import com.brirolor.expressassistant.utils.DateUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 媒体组呼
 */
public class AudioGroupCallActivity extends BaseActivity implements BaseView.GroupView,
        View.OnClickListener, OnDateSetListener {
    /**
     * These views are looked up by id in onCreate. The click and result callbacks below assume
     * onCreate has already run.
     */
    Toolbar main_toolbar;
    TextView txt_template;
    EditText edt_phone;
    TextView txt_time;
    Button btn_send;

    /**
     * The presenter is given this activity as its GroupView, so it reports back through
     * showLoading, hideLoading, onSendSuccess and showMessage below.
     */
    AudioGroupCallPresenter presenter;
    LoadingDialog loadingDialog;
    TimePickerDialog timePicker;
    /**
     * Stays null until AudioTemplateActivity returns a template. The send button refuses to send
     * while it is null.
     */
    AudioTemplateBean audioTemplateBean = null;
    /**
     * "" sends at once; otherwise "yyyy-MM-dd HH:mm".
     */
    String sendTime = "";
    /**
     * Formats the picker's milliseconds to the minute, so seconds are dropped: a pick at 14:05:37
     * is sent as "… 14:05".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_group_call);
        main_toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        txt_template = (TextView) findViewById(R.id.txt_template);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        txt_time = (TextView) findViewById(R.id.txt_time);
        btn_send = (Button) findViewById(R.id.btn_send);
        // All three clickable views share this activity's onClick, which dispatches on the view
        // id.
        txt_template.setOnClickListener(this);
        txt_time.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        presenter = new AudioGroupCallPresenter(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        // 出库记录里选中的号码
        if ("outstorerecordfragment".equals(getIntent().getStringExtra("from"))) {
            // Prefills the comma-separated numbers. The user can still edit them before sending,
            // and they go through the same checks as typed ones.
            edt_phone.setText(getIntent().getStringExtra("phones"));
        }

        main_toolbar.setTitle("");
        setSupportActionBar(main_toolbar);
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

        // Built once and reused on every tap on txt_time.
        timePicker = DateUtil.newTimePicker(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_template:
                Intent intent = new Intent();
                intent.setClass(this, AudioTemplateActivity.class);
                // Request code 4. onActivityResult accepts only result code 4 for it, so backing
                // out of the template list keeps the earlier choice.
                startActivityForResult(intent, 4);
                break;
            case R.id.txt_time:
                timePicker.show(getSupportFragmentManager(), "time");
                break;
            case R.id.btn_send:
                // The checks run in order: template, then a non-empty number field, then each
                // number's format. The first failure shows a toast and returns without calling the
                // presenter.
                if (audioTemplateBean == null) {
                    UtilToast.showToast(this, getString(R.string.please_select_template));
                    return;
                }
                String phones = edt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phones)) {
                    UtilToast.showToast(this, getString(R.string.please_input_phone));
                    return;
                }
                // Each comma-separated entry, trimmed, must be exactly 11 digits. For
                // "13800000000, 13900000000", both entries pass. An empty entry from ",," fails. A
                // trailing comma is dropped by split, so "13800000000," passes.
                for (String phone : phones.split(",")) {
                    if (!phone.trim().matches("\\d{11}")) {
                        UtilToast.showToast(this, getString(R.string.invalid_phone));
                        return;
                    }
                }
                // The numbers go out as typed: only the whole string is trimmed, so spaces after
                // commas are kept. An empty sendTime sends at once.
                presenter.sendAudioGroupCall(sendTime, audioTemplateBean.getId(), "1", phones,
                        AppConfigHelper.getInstance().getDeviceId(), "0", "0", "", "", TokenHelper.getToken());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 4 and data came back. Any
        // other result leaves the current template unchanged.
        if (requestCode == 4 && resultCode == 4 && data != null) {
            audioTemplateBean = (AudioTemplateBean) data.getSerializableExtra("audioTemplateBean");
            txt_template.setText(audioTemplateBean.getTitle());
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Each pick overwrites sendTime. This screen never sets it back to "", so once a time is
        // picked, every later send is timed.
        sendTime = dateFormat.format(new Date(millseconds));
        txt_time.setText(sendTime);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Shows the success toast and closes the screen.
     */
    @Override
    public void onSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
        finish();
    }

    /**
     * Left empty because this screen offers no resend action.
     */
    @Override
    public void onResendSuccess() {
    }

    @Override
    public void showMessage(String msg) {
        // Any message from the presenter is shown as a toast.
        UtilToast.showToast(this, msg);
    }
}
