/*
 * Lets the user record a voice clip, play it back and save it on the server as a named audio
 * template. Each of the two record buttons converts its finished AMR file to WAV in the same
 * directory. An UpdateAudioTemplateBean event then loads the WAV path stored under the wavdata_uri
 * preference into the shared MediaPlayer and shows its length. Saving takes two calls through
 * UploadAudioPresenter: the WAV is uploaded, then onUploadSuccess sends the returned path, the
 * duration and the name to create the template. The presenter reports back through the loading,
 * error and success methods of the view interface.
 */
package com.brirolor.expressassistant.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.dialog.LoadingDialog;
import com.brirolor.expressassistant.account.TokenHelper;
import com.galvarix.dream.frame.base.BaseActivity;
import com.brirolor.expressassistant.beans.AddAudioTemplateRefresh;
import com.brirolor.expressassistant.beans.UpdateAudioTemplateBean;
import com.brirolor.expressassistant.beans.UploadAudioResponseData;
import com.brirolor.expressassistant.presenter.UploadAudioPresenter;
import com.brirolor.expressassistant.view.BaseView;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.brirolor.expressassistant.voicemanager.AmrFileDecoder;
import com.brirolor.expressassistant.voicemanager.RecordVoiceButton;
import com.galvarix.dream.frame.utils.UtilToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAudioTemplateActivity extends BaseActivity implements BaseView.UploadAudioView {

    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    /**
     * Both record buttons are found by hand in onCreate, not bound together with the annotated
     * views.
     */
    RecordVoiceButton reRecordButton;
    RecordVoiceButton recordButton;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.voice_length_layout)
    RelativeLayout voice_length_layout;
    @BindView(R.id.voice_length)
    TextView voice_length;
    @BindView(R.id.input_content)
    EditText input_content;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.img_audio)
    ImageView animatinIv;

    private UploadAudioPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Created once in onCreate, reset and reloaded on each UpdateAudioTemplateBean event, and
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Whole seconds as text. It is set only when a recording loads, stays null until then, and is
     * sent with the template in onUploadSuccess.
     */
    String audioDuration = null;
    String recordSource = null;
    /**
     * True only while a tap on voice_length_layout has paused playback; it decides whether the
     * next tap pauses or resumes.
     */
    boolean paused = false;
    AnimationDrawable animationDrawable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_voice);
        ButterKnife.bind(this);
        // A new form starts with nothing recorded, so an earlier recording is not uploaded again.
        AppPrefsUtil.putString(this, "wavdata_uri", "-1");
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reRecordButton = (RecordVoiceButton) findViewById(R.id.txt_chonglu);
        recordButton = (RecordVoiceButton) findViewById(R.id.btn_record);
        reRecordButton.setEnrecordVoiceListener(new RecordVoiceButton.EnRecordVoiceListener() {
            @Override
            public void onFinishRecord(long second, String Min, String path) {
                // The path must contain a slash. For example, "/a/b/rec.amr" gives the directory
                // "/a/b", where the WAV is written.
                String audioDir = path.substring(0, path.lastIndexOf("/"));
                convertAmrToWav(path, audioDir);
                recordSource = "txt_chonglu";
            }
        });
        recordButton.setEnrecordVoiceListener(new RecordVoiceButton.EnRecordVoiceListener() {
            @Override
            public void onFinishRecord(long second, String Min, String path) {
                String audioDir = path.substring(0, path.lastIndexOf("/"));
                convertAmrToWav(path, audioDir);
                recordSource = "btn_record";
            }
        });
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
        presenter = new UploadAudioPresenter(this);
        mediaPlayer = new MediaPlayer();
        main_toolbar.setTitle("");
        toolbar_title.setText("录语音");
        setSupportActionBar(main_toolbar);
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // The ImageView's background must be an AnimationDrawable, or this cast fails at startup.
        animationDrawable = (AnimationDrawable) animatinIv.getBackground();
    }

    public void convertAmrToWav(String amrPath, String wavDir) {
        AmrFileDecoder decoder = new AmrFileDecoder();
        try {
            // A read failure is only printed, so no WAV may be produced and the save check falls
            // back to whatever the preference holds.
            decoder.amrToWav(new FileInputStream(new File(amrPath)), wavDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.voice_length_layout, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_length_layout:
                animatinIv.setVisibility(View.VISIBLE);
                boolean isPlaying = mediaPlayer.isPlaying();
                // Pauses only when audio is playing and not already paused. Every other case
                // starts playback, so the first tap after loading a clip plays it and a second tap
                // pauses it.
                if (!paused & isPlaying) {
                    paused = true;
                    mediaPlayer.pause();
                    animationDrawable.stop();
                } else {
                    paused = false;
                    mediaPlayer.start();
                    animationDrawable.start();
                }
                voice_length.setCompoundDrawablePadding(4);
                // This is registered again on each tap. At the end of playback it stops the
                // animation and hides the icon, and the next tap shows the icon again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animationDrawable.stop();
                        animatinIv.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.btn_save:
                String input_content_text = input_content.getText().toString();
                if (TextUtils.isEmpty(input_content_text)) {
                    UtilToast.showToast(this, getString(R.string.input_template_name));
                    return;
                }
                // "-1" is the default when no WAV path has been stored, and it is treated as
                // "nothing recorded yet".
                String dataUri = AppPrefsUtil.getString(this, "wavdata_uri", "-1");
                if ("-1".equals(dataUri)) {
                    UtilToast.showToast(this, getString(R.string.please_record_audio));
                    return;
                }
                File mFile = new File(dataUri);
                RequestBody fileBody = RequestBody.create(MediaType.parse("audio/x-wav"), mFile);
                Map<String, RequestBody> requestBodyMap = new HashMap<>();
                String token = TokenHelper.getToken();
                requestBodyMap.put("token", RequestBody.create(null, token));
                // Putting the filename into the map key makes the multipart part header carry
                // filename="<name>" after name="audio" when the key is used as the part name.
                requestBodyMap.put("audio\";filename=\"" + mFile.getName(), fileBody);
                // Only the upload starts here. The template itself is created later, in
                // onUploadSuccess.
                presenter.uploadAudio(requestBodyMap);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stop is called only while playing, and release always comes last, because the player
        // cannot be used after release.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAudioTemplateBean event) {
        String dataUri = AppPrefsUtil.getString(this, "wavdata_uri", "-1");
        try {
            // Reset clears the previous clip so that a new recording can be set as the data source
            // on the same player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(dataUri);
            mediaPlayer.prepare();
            // Integer division drops the milliseconds. For example, 12,400 ms shows "00:12" and
            // 65,000 ms shows "01:05".
            int duration = mediaPlayer.getDuration() / 1000;
            audioDuration = String.valueOf(duration);

            //我在这里直接将将毫秒转换成整数的秒。也就是如果时长超过1秒，就会显示大于1的数字。一秒以内都会按0显示
            voice_length.setText(String.format(Locale.US, "%02d:%02d", duration / 60, duration % 60));
        } catch (Exception e) {
            e.printStackTrace();
            audioDuration = null;
            AppPrefsUtil.putString(this, "wavdata_uri", "-1");
            voice_length_layout.setVisibility(View.GONE);
            return;
        }
        // The play layout is shown only after the clip has loaded.
        voice_length_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The dialog is recreated if it is ever missing, so repeated uploads always have one to
        // show.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_data));
            loadingDialog.show();
        }
    }

    @Override
    public void onDataReceived(Object object) {
    }

    @Override
    public void onUploadSuccess(UploadAudioResponseData data) {
        // The second step of saving: the server's path for the uploaded WAV becomes the template's
        // audio reference.
        String resultPath = data.getResultPath().toString();
        System.out.print("data.getData()===" + resultPath);
        String token = TokenHelper.getToken();
        String input_content_text = input_content.getText().toString();
        // The name is checked again because it may have been cleared while the upload was running.
        if (TextUtils.isEmpty(input_content_text)) {
            UtilToast.showToast(this, getString(R.string.input_template_name));
            return;
        }
        presenter.addTemplate(audioDuration, resultPath, input_content_text, token);
    }

    @Override
    public void showError(String message) {
        UtilToast.showToast(this, message);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreateSuccess() {
        UtilToast.showToast(this, getString(R.string.create_success));
        // Other screens listening for AddAudioTemplateRefresh can reload their lists before this
        // one closes.
        EventBus.getDefault().post(new AddAudioTemplateRefresh());
        finish();
    }

    @Override
    public void showMessage(String data) {
        UtilToast.showToast(this, data);
    }
}
