/*
 * Exercises the voice-template screens against the stub server. On AddAudioTemplateActivity it
 * records through a fake microphone and a fake AMR decoder, then saves the converted WAV as an
 * upload. On AudioTemplateActivity it checks status labels, playback from a downloaded local copy,
 * deleting ticked rows, picking an approved template and recovering from failed downloads.
 * template() plants templates and their audio directly in server.state under its lock, and results
 * are read back from the same state. The private fields recorder, mediaPlayer and loadingDialog
 * are read by reflection to reach objects the screens create.
 */
package com.brirolor.expressassistant;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AddAudioTemplateActivity;
import com.brirolor.expressassistant.activity.AudioTemplateActivity;
import com.brirolor.expressassistant.beans.AddAudioTemplateRefresh;
import com.brirolor.expressassistant.beans.AudioTemplateBean;
import com.brirolor.expressassistant.utils.AppPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice templates (record, upload, list, play, delete, pick). */
public class VoiceTemplateJobsTest extends AppTestSupport {

    /**
     * Logs in a fresh account with no templates, so each test's list starts empty.
     */
    private State.User login(String phone) {
        synchronized (server.state) {
            State.User u = server.state.createAccount(phone, "123456", 0, 10);
            TokenHelper.setToken(server.state.issueToken(u));
            return u;
        }
    }

    /**
     * Plants a template whose content_url points at an upload stored under /uploads/<id>.wav and
     * served as audio/x-wav. Even an empty byte array registers a downloadable file.
     */
    private State.VoiceTemplate template(State.User u, String title, String status, byte[] audio) {
        synchronized (server.state) {
            State.VoiceTemplate t = new State.VoiceTemplate();
            t.id = server.state.newId(); t.user_id = u.id; t.title = title; t.duration = "5"; t.template_status = status;
            State.Upload up = new State.Upload();
            up.type = "audio/x-wav"; up.bytes = audio;
            server.state.uploads.put("/uploads/" + t.id + ".wav", up);
            t.content_url = server.url() + "/uploads/" + t.id + ".wav";
            server.state.voiceTemplates.add(t);
            return t;
        }
    }

    /** An AMR-NB file: the "#!AMR\n" magic and 60 frames (1.2 s) of 12.2 kbit/s speech frames. */
    private static byte[] amr() throws Exception {
        // Each frame is one header byte plus 31 payload bytes filled with the frame's index. At 32
        // bytes per frame the file is 6 + 60 × 32 = 1926 bytes, and no two frames are equal.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 60; i++) {
            out.write(0x3C);
            byte[] speech = new byte[31];
            Arrays.fill(speech, (byte) i);
            out.write(speech);
        }
        return out.toByteArray();
    }

    /** Holds the record button for two seconds while "the microphone" writes AMR where MediaRecorder was told to. */
    private static void record(View button) throws Exception {
        // The recorder field is read after ACTION_DOWN, and the AMR bytes are written to the
        // output path its shadow reports, creating missing folders, before the release.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        MediaRecorder recorder = ReflectionHelpers.getField(button, "recorder");
        File amrFile = new File(shadowOf(recorder).getOutputPath());
        amrFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(amrFile)) {
            out.write(amr());
        }
        // Advances the main looper two seconds between press and release. The saved template still
        // shows 00:01 with duration "1", so the length follows the 1.2 s of audio, not how long
        // the button was held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void recordAndSaveVoiceTemplate() throws Exception {
        State.User u = login("13700000001");
        // the device's AMR-NB decoder: 160 16-bit samples per 20 ms frame
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AMR_NB,
                new ShadowMediaCodec.CodecConfig(64, 320, (in, out) -> {
                    // A non-empty input buffer is consumed whole and becomes 320 zero bytes; an
                    // empty one produces nothing. With one frame per buffer, 60 frames make 60 ×
                    // 320 = 19200 bytes, which with a 44-byte WAV header gives the length asserted
                    // below.
                    if (in.hasRemaining()) {
                        in.position(in.limit());
                        out.put(new byte[320]);
                    }
                }));
        // Every media source reports 1200 ms and no preparation delay, matching the 1.2 s the AMR
        // data holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        AudioTemplateActivity list = Robolectric.buildActivity(AudioTemplateActivity.class).setup().get();
        list.findViewById(R.id.txt_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AddAudioTemplateActivity add = Robolectric.buildActivity(AddAudioTemplateActivity.class, next).setup().get();

        record(add.findViewById(R.id.btn_record));
        // The add screen stores the converted file's path under wavdata_uri; "-1" is only the
        // fallback when nothing was stored.
        File wav = new File(AppPrefsUtil.getString(add, "wavdata_uri", "-1"));
        assertTrue(wav.getName().endsWith(".wav"));
        assertEquals(44 + 60 * 320, wav.length());
        assertEquals(View.VISIBLE, add.findViewById(R.id.voice_length_layout).getVisibility());
        assertEquals("00:01", ((TextView) add.findViewById(R.id.voice_length)).getText().toString());
        // Tapping the length bar plays the recording, and idling runs that work before the form is
        // filled in.
        add.findViewById(R.id.voice_length_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) add.findViewById(R.id.input_content)).setText("取件通知");
        // Saving uploads the WAV and creates the template. The list then reloads to one row marked
        // 待审核, and the server copy must match the local WAV byte for byte.
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        final RecyclerView rows = VoiceCallJobsTest.rows(list);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("取件通知", "待审核")));
        synchronized (server.state) {
            State.VoiceTemplate t = server.state.voiceTemplates.stream().filter(x -> u.id.equals(x.user_id)).findFirst().get();
            assertEquals("取件通知", t.title);
            assertEquals("1", t.duration);
            // Uploads are keyed by the URL's path, so content_url is reduced to its path to find
            // the bytes.
            byte[] uploaded = server.state.uploads.get(java.net.URI.create(t.content_url).getPath()).bytes;
            assertArrayEquals(Files.readAllBytes(wav.toPath()), uploaded);
        }
    }

    /**
     * Rows come in reverse order of creation: row 2 is the status "1" template, row 1 status "0",
     * and row 0 status "2", until a deletion shifts them.
     */
    @Test
    public void listShowsStatusPlaysDeletesAndPicks() throws Exception {
        State.User u = login("13700000002");
        byte[] audio = "RIFF-approved".getBytes("US-ASCII");
        State.VoiceTemplate approved = template(u, "取件通知", "1", audio);
        template(u, "到店提醒", "0", new byte[0]);
        State.VoiceTemplate refused = template(u, "旧模板", "2", new byte[0]);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // opened by the voice call composer, which asks for a template
        ActivityController<AudioTemplateActivity> screen = Robolectric.buildActivity(AudioTemplateActivity.class).setup();
        AudioTemplateActivity list = screen.get();
        final RecyclerView rows = VoiceCallJobsTest.rows(list);
        waitFor(() -> rows.getChildCount() == 3);
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("审核通过", "待审核", "审核未通过")));

        // newest first: 旧模板, 到店提醒, 取件通知
        rows.getChildAt(2).findViewById(R.id.txt_time).performClick();
        // Tapping the approved row's time downloads its audio and plays it with the list's own
        // mediaPlayer. The local copy's path is then stored in prefs under the remote URL; that
        // path sits under external storage and holds the served bytes unchanged.
        final MediaPlayer player = ReflectionHelpers.getField(list, "mediaPlayer");
        waitFor(() -> player.isPlaying());
        File local = new File(AppPrefsUtil.getString(list, approved.content_url, ""));
        assertArrayEquals(audio, Files.readAllBytes(local.toPath()));
        assertTrue(local.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));

        ((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // Deleting the ticked row 0 removes that template on the server and leaves two rows: the
        // pending one at 0 and the approved one at 1.
        list.findViewById(R.id.txt_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getChildCount() == 2);
        synchronized (server.state) {
            assertTrue(server.state.voiceTemplates.stream().noneMatch(t -> t.id.equals(refused.id)));
        }

        // a row re-bound from a pending one shows its box again
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.checkbox).getVisibility());
        // The pending row only toasts. The approved row finishes the list with result code 4 and
        // the chosen AudioTemplateBean under audioTemplateBean.
        rows.getChildAt(0).performClick();
        assertEquals("请检查模板，审核通过后才能使用", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        assertEquals(4, shadowOf(list).getResultCode());
        AudioTemplateBean picked = (AudioTemplateBean) shadowOf(list).getResultIntent().getSerializableExtra("audioTemplateBean");
        assertEquals(approved.id, picked.getId());
        assertTrue(list.isFinishing());
        // Destroying the screen must release its player, leaving it in END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * A template added above a ticked one reloads the list through AddAudioTemplateRefresh, and
     * the tick must not land on the new row 0. Delete then finds nothing ticked and toasts 请选择模板,
     * and the ticked template stays on the server.
     */
    @Test
    public void aTickDoesNotMoveToATemplateAddedAbove() throws Exception {
        State.User u = login("13700000005");
        State.VoiceTemplate ticked = template(u, "取件通知", "1", new byte[0]);
        AudioTemplateActivity list = Robolectric.buildActivity(AudioTemplateActivity.class).setup().get();
        final RecyclerView rows = VoiceCallJobsTest.rows(list);
        waitFor(() -> rows.getChildCount() == 1);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);

        // a template saved on the add screen comes first in the reloaded list
        template(u, "到店提醒", "1", new byte[0]);
        EventBus.getDefault().post(new AddAudioTemplateRefresh());
        waitFor(() -> rows.getChildCount() == 2);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        list.findViewById(R.id.txt_delete).performClick();
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.voiceTemplates.contains(ticked));
        }
    }

    @Test
    public void aFailedDownloadFreesTheScreenAndIsNotKept() throws Exception {
        State.User u = login("13700000004");
        State.VoiceTemplate missing = template(u, "取件通知", "1", new byte[0]);
        State.VoiceTemplate unreachable = template(u, "到店提醒", "1", new byte[0]);
        // One template's upload is removed and the other's URL is moved to port 1 on the loopback
        // address. For both, the loading dialog must show on the tap and close again after the
        // failure.
        synchronized (server.state) {
            server.state.uploads.remove(java.net.URI.create(missing.content_url).getPath());
            unreachable.content_url = "http://127.0.0.1:1/notice.wav";
        }
        AudioTemplateActivity list = Robolectric.buildActivity(AudioTemplateActivity.class).setup().get();
        final RecyclerView rows = VoiceCallJobsTest.rows(list);
        waitFor(() -> rows.getChildCount() == 2);
        final Dialog loading = ReflectionHelpers.getField(list, "loadingDialog");
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.txt_time).performClick();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        }
        // A failed download must store no local path under the missing template's URL.
        assertEquals("", AppPrefsUtil.getString(list, missing.content_url, ""));
    }

    @Test
    public void saveChecksNameAndRecording() throws Exception {
        login("13700000003");
        int uploads;
        synchronized (server.state) {
            uploads = server.state.uploads.size();
        }
        // an earlier form's recording is not this form's
        AppPrefsUtil.putString(RuntimeEnvironment.getApplication(), "wavdata_uri", new File(Environment.getExternalStorageDirectory(), "old.wav").getPath());
        // Opened while wavdata_uri still holds an earlier path, the form checks the name first
        // (请输入模板名称), then the recording (请录制语音). Neither attempt may add an upload.
        AddAudioTemplateActivity add = Robolectric.buildActivity(AddAudioTemplateActivity.class).setup().get();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) add.findViewById(R.id.input_content)).setText("取件通知");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请录制语音", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals(uploads, server.state.uploads.size());
        }
    }
}
