/*
 * Exercises the SMS, voice and WeChat send-record screens and the SMS reply screen under
 * Robolectric against the stub server. Before each test, login() makes a fresh account with an
 * approved SMS template. Records come from real mass-send calls made over OkHttp or from rows
 * added straight into server.state, and assertions read that state under its lock. The helpers
 * find each screen's first RecyclerView and scroll a row into place before returning it. They idle
 * the main looper after taps, dialog buttons and spinner choices, and forward activity results
 * between separately built activities with receiveResult. The class runs on a 480×2400 dp screen
 * configuration.
 */
package com.brirolor.expressassistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AudioManagerActivity;
import com.brirolor.expressassistant.activity.AudioTemplateActivity;
import com.brirolor.expressassistant.activity.MsgManagerActivity;
import com.brirolor.expressassistant.activity.MsgReplyActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.activity.WeiXinRecordActivity;
import com.brirolor.expressassistant.utils.AppPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS, voice and WeChat send records, and SMS replies. */
@Config(qualifiers = "w480dp-h2400dp")
public class SendRecordJobsTest extends AppTestSupport {
    /**
     * Static and pre-incremented, so the first test's account is "13900000001" and every later one
     * differs; phone(n) also embeds it, keeping customer numbers distinct between tests.
     */
    private static int users;
    private State.User user;
    private String token;
    /**
     * The SMS template id that every send() passes as sms_template_id.
     */
    private String tplId;

    /**
     * The account starts with 100 in both numeric balances; the resend tests read sms_amount and
     * voice_remain and expect a drop of one per resend.
     */
    @Before
    public void login() throws Exception {
        synchronized (server.state) {
            user = server.state.createAccount("1390000" + String.format("%04d", ++users), "123456", 100, 100);
            token = server.state.issueToken(user);
            State.SmsTemplate t = new State.SmsTemplate();
            // The chained assignment stores the new id both on the template and in tplId.
            t.id = tplId = server.state.newId(); t.user_id = user.id; t.title = "到件通知"; t.is_code = "1";
            t.content = "【驿站】您的快递已到，取件码{@}"; t.template_status = "1";
            server.state.smsTemplates.add(t);
        }
        TokenHelper.setToken(token);
    }

    /**
     * Two real sends plus one failed record dated today give 3 rows and today's counts 2 and 1.
     * The failed row is resent, which costs one SMS. Dialling a row opens ACTION_DIAL and must
     * mark it called on the server and turn its number blue.
     */
    @Test
    public void smsRecordsSummaryResendAndDial() throws Exception {
        send("/home/mass/massMsg", "phone", phone(1) + "," + phone(2), "delivery_code", "A1,A2");
        State.SmsRecord failed = smsRecord(phone(3), "-1", now());
        MsgManagerActivity screen = Robolectric.buildActivity(MsgManagerActivity.class).setup().get();
        waitFor(() -> rows(screen) == 3 && visibleTexts(screen).contains("今日失败：1"));
        assertTrue(visibleTexts(screen).containsAll(List.of("今日成功：2", "今日待发：0", phone(1), "发送失败")));

        // Select-all, then unticking phone(3), then select-all again leaves nothing ticked, which
        // the "请选择订单" toast proves.
        click(screen, R.id.txt_select_all);
        row(screen, indexOf(screen, phone(3))).findViewById(R.id.checkbox).performClick();
        click(screen, R.id.txt_select_all);
        click(screen, R.id.txt_again);
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        int sms;
        synchronized (server.state) {
            // Balance read before the resend so the drop of exactly one can be checked.
            sms = user.sms_amount;
        }
        row(screen, indexOf(screen, phone(3))).findViewById(R.id.checkbox).performClick();
        // The counter reads ticked over total: one of three rows.
        assertEquals("1/3", text(screen, R.id.select_num));
        click(screen, R.id.txt_again);
        confirm();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals("1", failed.send_status);
            assertEquals(sms - 1, user.sms_amount);
        }

        String dialled = ((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getText().toString();
        row(screen, 0).findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + dialled, dial.getDataString());
        waitFor(() -> "1".equals(smsOf(dialled).is_call));
        assertEquals(screen.getResources().getColor(R.color.blue), ((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getCurrentTextColor());
    }

    /**
     * Group-calling a ticked SMS row opens the voice template picker, which must answer with
     * result code 1001. After a confirm, exactly one voice record for phone(2) with that template
     * exists.
     */
    @Test
    public void smsRecordsVoiceCallTheCheckedCustomers() throws Exception {
        String voiceTpl = voiceTemplate();
        send("/home/mass/massMsg", "phone", phone(1) + "," + phone(2), "delivery_code", "A1,A2");
        MsgManagerActivity screen = Robolectric.buildActivity(MsgManagerActivity.class).setup().get();
        waitFor(() -> rows(screen) == 2);
        row(screen, indexOf(screen, phone(2))).findViewById(R.id.checkbox).performClick();
        click(screen, R.id.txt_group_call);
        pickVoiceTemplate(screen, 1001);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(voiceTpl, voiceOf(phone(2)).template_id);
            assertEquals(1, server.state.voiceRecords.stream().filter(r -> r.user_id.equals(user.id)).count());
        }
    }

    /**
     * Walks a voice record screen through playback, resend, an SMS to the ticked customer and
     * dialling. Destroying the screen must leave its player released.
     */
    @Test
    public void voiceRecordsPlayResendSmsAndDial() throws Exception {
        String voiceTpl = voiceTemplate();
        send("/home/mass/massVoice", "voice_template_id", voiceTpl, "is_phone", "1", "phone", phone(1) + "," + phone(2));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is collected, so the test can check that playback
        // started and that destroy released it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<AudioManagerActivity> controller = Robolectric.buildActivity(AudioManagerActivity.class).setup();
        AudioManagerActivity screen = controller.get();
        waitFor(() -> rows(screen) == 2 && visibleTexts(screen).contains("今日成功：2"));

        // play: the recording is downloaded once, then played
        State.VoiceRecord first = voiceOf(((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getText().toString());
        // The app saves the recording under external storage with the URL's last path segment as
        // the file name; the test rebuilds that path to read it back.
        File dest = new File(Environment.getExternalStorageDirectory(), first.content_url.substring(first.content_url.lastIndexOf('/') + 1));
        // Robolectric's player only prepares sources it knows; this registers a 3000 ms clip with
        // no preparation delay at the download path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dest.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(screen, 0).findViewById(R.id.down_icon).performClick();
        row(screen, 0).findViewById(R.id.txt_record).performClick();
        waitFor(() -> players.get(0).isPlaying());
        // The downloaded file must hold exactly the four bytes stored in voiceTemplate().
        assertArrayEquals(new byte[]{'R', 'I', 'F', 'F'}, Files.readAllBytes(dest.toPath()));

        // resend the checked record
        row(screen, 1).findViewById(R.id.checkbox).performClick();
        State.VoiceRecord second = voiceOf(((TextView) row(screen, 1).findViewById(R.id.txt_phone)).getText().toString());
        int remain;
        synchronized (server.state) {
            // Marks the ticked record failed on the server so that resending it visibly changes
            // its status back to "1".
            second.send_status = "-1";
            remain = user.voice_remain;
        }
        click(screen, R.id.txt_again);
        confirm();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals("1", second.send_status);
            assertEquals(remain - 1, user.voice_remain);
        }

        // SMS the checked customer with a template picked on the template screen
        ShadowToast.reset();
        // On this screen group call opens the SMS template screen; a tap on its first template
        // returns the choice.
        click(screen, R.id.txt_group_call);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SendMsgActivity.class, pick).setup().get();
        waitFor(() -> rows(picker) > 0);
        row(picker, 0).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        confirm();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(1, server.state.smsRecords.stream().filter(r -> r.user_id.equals(user.id)).count());
            // The new SMS goes to the phone of the ticked voice record.
            assertEquals(second.receive_phones, server.state.smsRecords.get(server.state.smsRecords.size() - 1).receive_phones);
        }

        // dial one: it is marked called
        row(screen, 0).findViewById(R.id.call_phone).performClick();
        assertEquals("tel:" + first.receive_phones, shadowOf(screen).getNextStartedActivity().getDataString());
        waitFor(() -> "1".equals(first.is_call));
        controller.pause().stop().destroy();
        // END is the state a ShadowMediaPlayer reaches after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /**
     * One recording URL returns nothing from the stub, the other points at loopback port 1. For
     * each, the download dialog must show and then close, and no preference entry may be saved
     * under the failed URL.
     */
    @Test
    public void aFailedVoiceRecordingDownloadFreesTheScreenAndIsNotKept() throws Exception {
        send("/home/mass/massVoice", "voice_template_id", voiceTemplate(), "is_phone", "1", "phone", phone(1) + "," + phone(2));
        String missing = server.url() + "/uploads/missing.wav";
        synchronized (server.state) {
            voiceOf(phone(1)).content_url = missing;
            voiceOf(phone(2)).content_url = "http://127.0.0.1:1/notice.wav";
        }
        AudioManagerActivity screen = Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
        waitFor(() -> rows(screen) == 2);
        // The dialog is read from the activity's private downloadDialog field because it is not
        // reachable through the view tree.
        final Dialog loading = ReflectionHelpers.getField(screen, "downloadDialog");
        for (int i = 0; i < 2; i++) {
            row(screen, i).findViewById(R.id.down_icon).performClick();
            row(screen, i).findViewById(R.id.txt_record).performClick();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        }
        assertEquals("", AppPrefsUtil.getString(screen, missing, ""));
    }

    /**
     * Dials a pending record so its row turns blue, then filters to the successful record only.
     * The reused row must show "成功" in black, not the previous record's state.
     */
    @Test
    public void aVoiceRecordRowShowsItsOwnStatusAndCallWhenReboundToAnother() throws Exception {
        send("/home/mass/massVoice", "voice_template_id", voiceTemplate(), "is_phone", "1", "phone", phone(1) + "," + phone(2));
        AudioManagerActivity screen = Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
        waitFor(() -> rows(screen) == 2);
        String first = ((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getText().toString();
        String other = first.equals(phone(1)) ? phone(2) : phone(1);
        synchronized (server.state) {
            // Status "0" makes the first record show "待确认" after the next query.
            voiceOf(first).send_status = "0";
        }
        click(screen, R.id.btn_query);
        waitFor(() -> rows(screen) == 2 && visibleTexts(screen).contains("待确认"));
        row(screen, 0).findViewById(R.id.call_phone).performClick();
        assertEquals(screen.getResources().getColor(R.color.blue), ((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getCurrentTextColor());

        // only the successful record is left, drawn in the row that showed the dialled pending one
        choose(screen, 1);
        click(screen, R.id.btn_query);
        waitFor(() -> rows(screen) == 1 && visibleTexts(screen).contains(other));
        assertEquals("成功", ((TextView) row(screen, 0).findViewById(R.id.txt_success)).getText().toString());
        assertEquals(screen.getResources().getColor(R.color.black), ((TextView) row(screen, 0).findViewById(R.id.txt_phone)).getCurrentTextColor());
    }

    /**
     * Seeds two sent WeChat records and one failed one. The failed row is resent with no confirm
     * dialog. Group call then takes a confirm, a voice template picked with result code 1003 and a
     * second confirm, and must create one voice record for phone(3), the still-ticked row.
     */
    @Test
    public void wechatRecordsSummaryResendVoiceCallAndDial() throws Exception {
        String voiceTpl = voiceTemplate();
        send("/home/mass/massWechat", "phone", phone(1) + "," + phone(2), "delivery_code", "B1,B2", "is_wechat", "1");
        State.WechatRecord failed = wechatRecord(phone(3), "-1", now());
        WeiXinRecordActivity screen = Robolectric.buildActivity(WeiXinRecordActivity.class).setup().get();
        waitFor(() -> rows(screen) == 3 && visibleTexts(screen).contains("今日成功：2"));
        assertTrue(visibleTexts(screen).containsAll(List.of("今日失败：1", "失败", "成功", phone(3))));

        int failedRow = indexOf(screen, phone(3));
        row(screen, failedRow).findViewById(R.id.checkbox).performClick();
        click(screen, R.id.txt_again);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals("1", failed.status);
        }

        ShadowToast.reset();
        click(screen, R.id.txt_group_call);
        confirm();
        pickVoiceTemplate(screen, 1003);
        confirm();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(1, server.state.voiceRecords.stream().filter(r -> r.user_id.equals(user.id)).count());
            assertEquals(phone(3), server.state.voiceRecords.get(server.state.voiceRecords.size() - 1).receive_phones);
        }

        row(screen, failedRow).findViewById(R.id.call_phone).performClick();
        assertEquals("tel:" + phone(3), shadowOf(screen).getNextStartedActivity().getDataString());
        waitFor(() -> "1".equals(failed.is_call));
        assertEquals(screen.getResources().getColor(R.color.blue),
                ((TextView) row(screen, failedRow).findViewById(R.id.txt_phone)).getCurrentTextColor());
    }

    /**
     * Two replies to sent messages must show the total "共2条", the reply texts and a delivery code;
     * the call button dials the replying number.
     */
    @Test
    public void smsRepliesListCountAndCallBack() throws Exception {
        send("/home/mass/massMsg", "phone", phone(1) + "," + phone(2), "delivery_code", "C1,C2");
        synchronized (server.state) {
            server.state.reply(phone(1), "明天来取");
            server.state.reply(phone(2), "放门口");
        }
        MsgReplyActivity screen = Robolectric.buildActivity(MsgReplyActivity.class).setup().get();
        waitFor(() -> visibleTexts(screen).contains("共2条"));
        assertTrue(visibleTexts(screen).containsAll(List.of("明天来取", "放门口", "C1", phone(2))));
        int at = indexOf(screen, phone(1));
        row(screen, at).findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone(1), dial.getDataString());
    }

    /**
     * Twelve sent records plus two dated ones make 14. The first page holds 10 and a pull-up loads
     * the other 4. The 5–6 January 2024 range keeps only the two dated rows. Status choice 3 then
     * narrows to the "0" row, and choice 0 with a phone filter to the "-1" row.
     */
    @Test
    public void smsRecordFiltersAndPaging() throws Exception {
        String[] phones = new String[12];
        for (int i = 0; i < 12; i++) {
            phones[i] = phone(10 + i);
        }
        send("/home/mass/massMsg", "phone", String.join(",", phones));
        smsRecord(phone(1), "-1", "2024-01-05 09:30:00");
        smsRecord(phone(2), "0", "2024-01-06 10:00:00");
        MsgManagerActivity screen = Robolectric.buildActivity(MsgManagerActivity.class).setup().get();
        waitFor(() -> rows(screen) == 10);
        pullUp(screen, R.id.refreshLayout);
        waitFor(() -> rows(screen) == 14);
        assertEquals("0/14", text(screen, R.id.select_num));

        // DatePicker months are zero-based, so 0 is January.
        pickDate(screen, R.id.txt_start_date, 2024, 0, 5);
        pickDate(screen, R.id.txt_end_date, 2024, 0, 6);
        click(screen, R.id.btn_query);
        waitFor(() -> rows(screen) == 2);
        // The list shows times to the minute, so "09:30:00" is displayed as "09:30".
        assertTrue(visibleTexts(screen).containsAll(List.of("2024-01-05 09:30", "发送失败", "待发送")));

        choose(screen, 3);
        click(screen, R.id.btn_query);
        waitFor(() -> rows(screen) == 1 && visibleTexts(screen).contains(phone(2)));

        choose(screen, 0);
        ((TextView) screen.findViewById(R.id.edt_phone)).setText(phone(1));
        click(screen, R.id.btn_query);
        waitFor(() -> rows(screen) == 1 && visibleTexts(screen).contains(phone(1)));
    }

    /**
     * On the voice screen status choice 2 keeps only the failed phone(2) record. On the WeChat
     * screen choice 1 drops the failed phone(3) row out of three.
     */
    @Test
    public void voiceAndWechatStatusFilters() throws Exception {
        String voiceTpl = voiceTemplate();
        send("/home/mass/massVoice", "voice_template_id", voiceTpl, "is_phone", "1", "phone", phone(1) + "," + phone(2));
        send("/home/mass/massWechat", "phone", phone(1) + "," + phone(2), "is_wechat", "1");
        synchronized (server.state) {
            for (State.VoiceRecord r : server.state.voiceRecords) {
                if (r.receive_phones.equals(phone(2))) {
                    r.send_status = "-1";
                }
            }
        }
        wechatRecord(phone(3), "-1", now());

        AudioManagerActivity voice = Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
        waitFor(() -> rows(voice) == 2);
        choose(voice, 2);
        click(voice, R.id.btn_query);
        waitFor(() -> rows(voice) == 1 && visibleTexts(voice).contains(phone(2)));

        WeiXinRecordActivity wechat = Robolectric.buildActivity(WeiXinRecordActivity.class).setup().get();
        waitFor(() -> rows(wechat) == 3);
        choose(wechat, 1);
        click(wechat, R.id.btn_query);
        waitFor(() -> rows(wechat) == 2);
        assertFalse(visibleTexts(wechat).contains(phone(3)));
    }

    /**
     * Filtering by phone(2) gives one reply. Pulling up finds no more, so the loading dialog
     * closes and the count stays at one. A 2024 date range matches no reply.
     */
    @Test
    public void smsReplyFiltersAndLoadMore() throws Exception {
        send("/home/mass/massMsg", "phone", phone(1) + "," + phone(2));
        synchronized (server.state) {
            server.state.reply(phone(1), "明天来取");
            server.state.reply(phone(2), "放门口");
        }
        MsgReplyActivity screen = Robolectric.buildActivity(MsgReplyActivity.class).setup().get();
        waitFor(() -> visibleTexts(screen).contains("共2条"));
        ((TextView) screen.findViewById(R.id.edt_phone)).setText(phone(2));
        click(screen, R.id.btn_query);
        waitFor(() -> visibleTexts(screen).contains("共1条"));
        pullUp(screen, R.id.swipeview);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(1, rows(screen));
        assertTrue(visibleTexts(screen).contains("共1条"));

        pickDate(screen, R.id.txt_start_date, 2024, 0, 5);
        pickDate(screen, R.id.txt_end_date, 2024, 0, 6);
        click(screen, R.id.btn_query);
        waitFor(() -> visibleTexts(screen).contains("共0条"));
    }

    // ---- helpers

    private String phone(int n) {
        // Customer numbers embed the current user counter: users 1 and n 3 give "15" + "001" +
        // "000003" = "15001000003".
        return String.format("15%03d%06d", users, n);
    }

    private static String now() {
        // Same "yyyy-MM-dd HH:mm:ss" form as the dated records below, in the local time zone, so
        // these rows count as today's.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A send made through the server's mass endpoint, as the send screens make it. */
    private void send(String path, String... fields) throws Exception {
        // Token and template id go in every form; the varargs are read as name/value pairs, so an
        // odd count throws ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("sms_template_id", tplId);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // try-with-resources closes the response; the assertion message is the whole body, so a
        // rejected send shows the server's answer.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(form.build()).build()).execute()) {
            String body = r.body().string();
            assertTrue(body, body.contains("\"code\":200"));
        }
    }

    /**
     * Builds a record by hand with any status and time. The returned object is the server's own
     * entry, so tests can later read fields such as send_status from it.
     */
    private State.SmsRecord smsRecord(String phone, String status, String time) {
        State.SmsRecord r = new State.SmsRecord();
        synchronized (server.state) {
            r.id = server.state.newId(); r.user_id = user.id; r.receive_phones = phone; r.send_status = status;
            r.time_submit = time; r.content = "【驿站】您的快递已到"; r.delivery_code = "";
            server.state.smsRecords.add(r);
        }
        return r;
    }

    /**
     * WeChat records keep their outcome in status, not send_status.
     */
    private State.WechatRecord wechatRecord(String phone, String status, String time) {
        State.WechatRecord r = new State.WechatRecord();
        synchronized (server.state) {
            r.id = server.state.newId(); r.user_id = user.id; r.receive_phones = phone; r.status = status;
            r.time_submit = time; r.content = "【驿站】您的快递已到";
            server.state.wechatRecords.add(r);
        }
        return r;
    }

    /** An approved voice template whose recording the server holds. */
    private String voiceTemplate() {
        // The upload holds four bytes of audio/x-wav under a fresh path, and the template's
        // content_url is the absolute URL to it. Template status "1" is the approved state the
        // picker offers.
        synchronized (server.state) {
            State.Upload up = new State.Upload();
            up.type = "audio/x-wav"; up.bytes = new byte[]{'R', 'I', 'F', 'F'};
            String path = "/uploads/" + server.state.newId() + "_notice.wav";
            server.state.uploads.put(path, up);
            State.VoiceTemplate t = new State.VoiceTemplate();
            t.id = server.state.newId(); t.user_id = user.id; t.title = "取件提醒"; t.duration = "3";
            t.content_url = server.url() + path; t.template_status = "1";
            server.state.voiceTemplates.add(t);
            return t.id;
        }
    }

    private State.SmsRecord smsOf(String phone) {
        synchronized (server.state) {
            // Returns the first of this user's records for the phone; get() throws
            // NoSuchElementException when none exists.
            return server.state.smsRecords.stream().filter(r -> r.user_id.equals(user.id) && r.receive_phones.equals(phone)).findFirst().get();
        }
    }

    private State.VoiceRecord voiceOf(String phone) {
        synchronized (server.state) {
            return server.state.voiceRecords.stream().filter(r -> r.user_id.equals(user.id) && r.receive_phones.equals(phone)).findFirst().get();
        }
    }

    /** Opens the voice template screen the record screen started, taps the template and hands its result back. */
    private void pickVoiceTemplate(Activity screen, int resultCode) throws Exception {
        // Takes the intent the record screen just started, so it must be called right after the
        // tap that opens the picker.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioTemplateActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AudioTemplateActivity.class, pick).setup().get();
        waitFor(() -> rows(picker) > 0);
        row(picker, 0).performClick();
        // The picker answers 1001 for the SMS record screen and 1003 for the WeChat record screen,
        // as the callers pass.
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work the button started run before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void choose(Activity screen, int position) {
        ((Spinner) screen.findViewById(R.id.txt_status)).setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the date dialog through the field's click, sets the date and confirms it; month is
     * zero-based.
     */
    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen's record list (the first RecyclerView in it). */
    private static RecyclerView list(Activity screen) {
        // Depth-first, parent before children; the first RecyclerView found is taken as the record
        // list.
        return find(screen.getWindow().getDecorView());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(Activity screen) {
        RecyclerView.Adapter adapter = list(screen).getAdapter();
        // Counts zero while the list has no adapter yet, so waits can poll before the first load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        // A holder exists only for laid-out rows, so the row is scrolled into view and the looper
        // idled first; otherwise the holder lookup yields null and this throws.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans by number because row order depends on how the server sorts records; an absent number
     * fails the test with the phone in the message.
     */
    private static int indexOf(Activity screen, String phone) {
        for (int i = 0; i < rows(screen); i++) {
            if (phone.equals(((TextView) row(screen, i).findViewById(R.id.txt_phone)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + phone);
    }

    /** Pulls the list up past its end, as a finger would, so the refresh layout loads more. */
    private static void pullUp(Activity screen, int layoutId) {
        View layout = screen.findViewById(layoutId);
        // A drag from 20 px above the bottom of the layout, moving up 50 px and then 200 px, with
        // events 20 ms apart; each event is recycled after dispatch.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 20f;
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y - 50, y - 200, y - 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
