/*
 * Composes a group notice from an approved SMS template (the "templateBean" extra, picked in
 * SendMsgActivity) to the numbers in the list: numbers passed in as "phones", typed in
 * PhoneImportActivity (result 1, "data" = comma-joined numbers) or scanned by the OCR camera
 * through PermissionAutoActivity (result 104, "scandata"). Each number gets a goods code, the
 * chosen letter plus the start number counted up along the list, unless the scan gave it one.
 * 立即发送 sends at once; a time picked under 定时发送 goes along as send_time, which the server
 * keeps as a timer. SMS (and WeChat with it) go through MsgSendGroupPresenter.sendMsgGroup,
 * WeChat alone through sendWeChatGroup. A voice template picked under 选择语音模板 (AudioTemplateActivity,
 * result 4) also places a voice call to the same numbers through AudioGroupCallPresenter.
 */
package com.brirolor.expressassistant.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.presenter.AudioGroupCallPresenter;
import com.brirolor.expressassistant.presenter.MsgSendGroupPresenter;
import com.brirolor.expressassistant.utils.AppConfigHelper;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.view.BaseView;
import com.galvarix.dream.frame.base.BaseActivity;
import com.galvarix.dream.frame.utils.UtilToast;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brirolor.expressassistant.utils.DateUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kernal.smartvision.ocr.PhoneBean;
import com.kernal.smartvision.ocr.PhoneListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群发短信/微信通知: 确定号码后发送
 */
public class SendMsgMainActivity extends BaseActivity implements BaseView.MsgSendGroupView, BaseView.GroupView, OnDateSetListener {

    @BindView(R.id.txt_content)
    TextView txt_content;//模板内容
    @BindView(R.id.img_scan)
    ImageView img_scan;//扫描号码
    @BindView(R.id.img_audio)
    ImageView img_audio;
    @BindView(R.id.txt_import)
    TextView txt_import;//导入号码
    @BindView(R.id.checkbox_wechat)
    CheckBox checkbox_wechat;
    @BindView(R.id.checkbox_msg)
    CheckBox checkbox_msg;
    @BindView(R.id.txt_letter_code)
    TextView txt_letter_code;//货号字母
    @BindView(R.id.edt_input_code)
    EditText edt_input_code;//起始货号
    @BindView(R.id.txt_clean)
    TextView txt_clean;//清空号码
    @BindView(R.id.txt_time)
    TextView txt_time;//定时发送
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.audio_type)
    TextView audio_type;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.delete_img)
    ImageView delete_img;
    @BindView(R.id.voice_img)
    ImageView voice_img;

    /**
     * Read from the "templateBean" extra. onCreate, the scan button and send all dereference it,
     * so the extra must be present.
     */
    TemplateBean templateBean;
    /**
     * Holds the number list. Its order sets the order of every comma-joined string sent, and each
     * row's position is the base for its counted goods code.
     */
    PhoneAdapter phoneAdapter;
    MsgSendGroupPresenter presenter;
    /**
     * A second presenter for the voice call, built with this same activity as its GroupView.
     */
    AudioGroupCallPresenter audioPresenter;
    AudioTemplateBean audioTemplateBean = null;
    /**
     * One player is created with the activity, reused for each preview, and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    LoadingDialog loadingDialog;
    TimePickerDialog timePicker;
    /**
     * Read once in onCreate. The scan hand-off and every send use this copy.
     */
    String token;
    /**
     * "" sends at once; otherwise the picked time as "yyyy-MM-dd HH:mm".
     */
    String sendTime = "";

    /**
     * The choices offered by the goods-code letter dialog.
     */
    static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg_main);
        ButterKnife.bind(this);
        templateBean = (TemplateBean) getIntent().getSerializableExtra("templateBean");
        token = TokenHelper.getToken();
        presenter = new MsgSendGroupPresenter(this);
        audioPresenter = new AudioGroupCallPresenter(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));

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

        txt_content.setText(templateBean.getContent());

        phoneAdapter = new PhoneAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(phoneAdapter);
        // Numbers passed in by the caller are listed first. A missing extra is ignored by
        // addPhones.
        addPhones(getIntent().getStringExtra("phones"));

        timePicker = DateUtil.newTimePicker(this, this);
    }

    /**
     * 把逗号分隔的号码加到列表
     */
    public void addPhones(String phones) {
        // A null or empty string changes nothing.
        if (TextUtils.isEmpty(phones)) return;
        List<PhoneBean> beans = new ArrayList<PhoneBean>();
        // Blank entries are skipped, so "13800000000, ,13900000000" adds two rows. Numbers are
        // neither format-checked nor de-duplicated here, so a repeated number gets two rows.
        for (String phone : phones.split(",")) {
            if (!TextUtils.isEmpty(phone.trim())) {
                PhoneBean bean = new PhoneBean();
                bean.setPhone(phone.trim());
                beans.add(bean);
            }
        }
        // Appends after the existing rows, so each import extends the list instead of replacing
        // it.
        phoneAdapter.addAll(beans);
    }

    /**
     * 货号: a scanned number keeps its own; the others get the letter plus the start number
     * counted up by position, e.g. A and 101 give A101, A102, ...; "" while no start number is set.
     */
    public String goodsCode(int position) {
        PhoneBean bean = phoneAdapter.getItem(position);
        // A code that came from the scanner takes priority over the counted one.
        if (!TextUtils.isEmpty(bean.getCode())) return bean.getCode();
        String start = edt_input_code.getText().toString().trim();
        if (TextUtils.isEmpty(start)) return "";
        // The code is recomputed on every call from the current letter and start number. With
        // letter B and start 7, position 2 gives "B9". Changing either one changes every
        // non-scanned code.
        return txt_letter_code.getText().toString() + (Long.parseLong(start) + position);
    }

    @OnClick({R.id.img_scan, R.id.txt_import, R.id.txt_letter_code, R.id.txt_clean, R.id.txt_time, R.id.btn_send,
            R.id.audio_type, R.id.delete_img, R.id.voice_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_import://导入号码
                // Request code 1. Its result is read from the "data" extra in onActivityResult.
                Intent intent = new Intent(this, PhoneImportActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_scan://扫描号码
                // The scan parameters go to PermissionAutoActivity through its static fields,
                // which are set just before it is started.
                PermissionAutoActivity.token = token;
                PermissionAutoActivity.letter = txt_letter_code.getText().toString();
                PermissionAutoActivity.templateId = templateBean.getId();
                PermissionAutoActivity.isRepeat = templateBean.getIs_description();
                PermissionAutoActivity.deliveryCode = templateBean.getDelivery_code();
                PermissionAutoActivity.isCode = templateBean.getIs_code();
                PermissionAutoActivity.source = "sendmsgmainactivity";
                // Hands the current list over with each row's present code, so the camera screen
                // starts from what is already listed.
                ArrayList<PhoneListBean> phoneListBeans = new ArrayList<PhoneListBean>();
                String start = edt_input_code.getText().toString().trim();
                long next = TextUtils.isEmpty(start) ? 1 : Long.parseLong(start);//the camera goes on after the listed codes
                for (int i = 0; i < phoneAdapter.getCount(); i++) {
                    String code = goodsCode(i);
                    phoneListBeans.add(new PhoneListBean(null, phoneAdapter.getItem(i).getPhone(), code));
                    // Strips the letters from each code and keeps next one above the highest
                    // number seen. With start 5 and three counted rows, the codes A5, A6 and A7
                    // give next = 8. A scanned "C20" would raise it to 21. With an empty list and
                    // no start number, next stays 1.
                    String digits = code.replaceAll("\\D", "");
                    if (!digits.isEmpty()) next = Math.max(next, Long.parseLong(digits) + 1);
                }
                PermissionAutoActivity.goodCode = String.valueOf(next);
                PermissionAutoActivity.phoneListBeans = phoneListBeans;
                // Request code 104. PreviewActivityAuto relays the camera's result unchanged, so
                // it comes back to onActivityResult under 104.
                PermissionAutoActivity.startForResult(this, 104, "PreviewActivityAuto",
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.txt_letter_code://选择货号字母
                new AlertDialog.Builder(this).setItems(letters, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_letter_code.setText(letters[which]);
                        // Rebinding makes every row pick up the new letter through goodsCode.
                        phoneAdapter.notifyDataSetChanged();
                    }
                }).show();
                break;
            case R.id.txt_clean://清空号码
                // Removes every row, scanned codes included. The letter, start number and send
                // time stay as they are.
                phoneAdapter.clear();
                break;
            case R.id.txt_time://定时发送
                timePicker.show(getSupportFragmentManager(), "send_time");
                break;
            case R.id.btn_send:
                send();
                break;
            case R.id.audio_type://选择语音模板
                startActivityForResult(new Intent(this, AudioTemplateActivity.class), 4);
                break;
            case R.id.voice_img://试听
                // Each tap toggles playback. A tap while playing pauses; the next tap resets the
                // player, so playback restarts from the beginning rather than resuming.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    String url = audioTemplateBean.getContent_url();
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(AppPrefsUtil.getString(this, url, url));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        // If setting or preparing the source fails, the trace is printed and
                        // nothing plays.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.delete_img://删除语音
                // Clearing the voice template means send places no voice call.
                showAudioTemplate(null);
                break;
        }
    }

    public void send() {
        // The checks run in order: at least one number, at least one channel, a start number when
        // required, then a token. The first failure shows a toast and returns.
        int count = phoneAdapter.getCount();
        if (count == 0) {
            UtilToast.showToast(this, getString(R.string.please_input_phone));
            return;
        }
        if (!checkbox_msg.isChecked() && !checkbox_wechat.isChecked()) {
            UtilToast.showToast(this, "请选择发送方式");
            return;
        }
        // A start number is required only when the template's is_code is "1". Otherwise an empty
        // start number gives empty codes for the non-scanned rows.
        if ("1".equals(templateBean.getIs_code()) && TextUtils.isEmpty(edt_input_code.getText().toString().trim())) {
            UtilToast.showToast(this, "请输入起始货号");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            UtilToast.showToast(this, R.string.please_login);
            return;
        }
        // One entry per number, in list order: the piece count, the number, its waybill, its goods code
        StringBuilder number = new StringBuilder();
        StringBuilder phone = new StringBuilder();
        StringBuilder delivery = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < count; i++) {
            PhoneBean bean = phoneAdapter.getItem(i);
            if (i > 0) {
                number.append(",");
                phone.append(",");
                delivery.append(",");
                codes.append(",");
            }
            // Every number counts as one piece.
            number.append("1");
            phone.append(bean.getPhone());
            // A missing order number becomes an empty slot, so all four strings keep the same
            // positions. Two rows where only the second has a waybill give ",W" next to "1,1".
            delivery.append(bean.getOrderNum() == null ? "" : bean.getOrderNum());
            codes.append(goodsCode(i));
        }
        String uniqid = AppConfigHelper.getInstance().getDeviceId();
        // isWechat is "1" when WeChat is ticked alongside SMS.
        String isWechat = checkbox_wechat.isChecked() ? "1" : "0";
        // With SMS ticked, one sendMsgGroup call covers both channels. Otherwise only WeChat is
        // ticked, and the loading dialog is shown here before sendWeChatGroup.
        if (checkbox_msg.isChecked()) {
            presenter.sendMsgGroup(sendTime, "1", number.toString(), phone.toString(), delivery.toString(),
                    templateBean.getId(), uniqid, isWechat, token, "0", codes.toString());
        } else {
            showLoading();
            presenter.sendWeChatGroup(sendTime, "0", number.toString(), phone.toString(), delivery.toString(),
                    templateBean.getId(), uniqid, isWechat, token, codes.toString());
        }
        // The voice call is placed in the same tap, to the same numbers and at the same sendTime.
        // It does not wait for the notice's reply.
        if (audioTemplateBean != null) {
            audioPresenter.sendAudioGroupCall(sendTime, audioTemplateBean.getId(), "1", phone.toString(), uniqid,
                    "0", "0", "", "", token);
        }
    }

    /**
     * 语音模板: its title with play and delete, or none
     */
    public void showAudioTemplate(AudioTemplateBean bean) {
        // Null clears the choice and hides the play and delete icons, so both states go through
        // this one method.
        audioTemplateBean = bean;
        audio_type.setText(bean == null ? "选择语音模板" : bean.getTitle());
        voice_img.setVisibility(bean == null ? View.GONE : View.VISIBLE);
        delete_img.setVisibility(bean == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent ignores every request. Requests 1 and 104 act on any result code once
        // data is present; request 4 also needs result code 4.
        if (data == null) return;
        if (requestCode == 1) {//导入的号码
            addPhones(data.getStringExtra("data"));
        } else if (requestCode == 4 && resultCode == 4) {//选择的语音模板
            showAudioTemplate((AudioTemplateBean) data.getSerializableExtra("audioTemplateBean"));
        } else if (requestCode == 104) {//扫描的号码
            // Scanned rows arrive with their own codes and waybills and are appended after the
            // existing rows.
            ArrayList<PhoneBean> scandata = data.getParcelableArrayListExtra("scandata");
            if (scandata != null) {
                phoneAdapter.addAll(scandata);
            }
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // A fresh formatter on each pick, to the minute, so seconds are dropped.
        sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millseconds));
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
     * Only the notices' reply closes the screen; the voice call's onSendSuccess does nothing.
     */
    @Override
    public void showSendSuccess() {
        UtilToast.showToast(this, getString(R.string.send_success));
        finish();
    }

    @Override
    public void showError(String msg) {
        UtilToast.showToast(this, msg);
    }

    /**
     * The voice call is the notices' companion: their reply closes the screen.
     */
    @Override
    public void onSendSuccess() {
    }

    @Override
    public void onResendSuccess() {
    }

    @Override
    public void showMessage(String msg) {
        UtilToast.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released last, and it must not be used after this point.
        loadingDialog.dismiss();
        mediaPlayer.release();
    }

    /**
     * 号码列表: goods code, number, delete
     */
    public class PhoneAdapter extends RecyclerArrayAdapter<PhoneBean> {

        public PhoneAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhoneHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, final int position) {
            // Each row's code comes from goodsCode(position), so it depends on where the row sits
            // in the list.
            final PhoneHolder phoneHolder = (PhoneHolder) holder;
            phoneHolder.txtPhone.setText(getItem(position).getPhone());
            phoneHolder.txtCode.setText(goodsCode(position));
            phoneHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bound one, because
                    // rows shift after deletions. A row that is no longer bound gives -1 and is
                    // skipped.
                    int pos = phoneHolder.getAdapterPosition();
                    if (pos < 0 || pos >= getCount()) return;
                    remove(pos);
                    // Redrawing the whole list renumbers the counted codes of every row below the
                    // removed one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class PhoneHolder extends BaseViewHolder<PhoneBean> {
        TextView txtCode, txtPhone;
        ImageView imgDelete;

        public PhoneHolder(ViewGroup parent) {
            super(parent, R.layout.item_phone);
            // The delete icon is the view with id txt_delete.
            txtCode = $(R.id.txt_code);
            txtPhone = $(R.id.txt_phone);
            imgDelete = $(R.id.txt_delete);
        }
    }
}
