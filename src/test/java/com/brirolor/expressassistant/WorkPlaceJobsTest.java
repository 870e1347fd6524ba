/*
 * Drives MainActivity and its work-place tab against the stub server. Each test logs in a fresh
 * account and plants SMS, voice and WeChat records with chosen statuses and submit times. It then
 * checks what the dashboard derives from them: today's and yesterday's counts, the notice shown
 * once per day, the red dots for failures and replies since query_time, and the screen each tile
 * starts. dashboard() waits until today's SMS count leaves 0, so each test that uses it first
 * plants an SMS within today.
 */
package com.brirolor.expressassistant;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AudioGroupCallActivity;
import com.brirolor.expressassistant.activity.AudioManagerActivity;
import com.brirolor.expressassistant.activity.ContactsActivity;
import com.brirolor.expressassistant.activity.MsgManagerActivity;
import com.brirolor.expressassistant.activity.MsgReplyActivity;
import com.brirolor.expressassistant.activity.RedbagActivity;
import com.brirolor.expressassistant.activity.SendMsgActivity;
import com.brirolor.expressassistant.activity.TimingManageActivity;
import com.brirolor.expressassistant.activity.WeiXinRecordActivity;
import com.brirolor.expressassistant.dialog.NoticeDialog;
import com.brirolor.expressassistant.fragment.MineFragment;
import com.brirolor.expressassistant.fragment.RechargeFragment;
import com.brirolor.expressassistant.fragment.WorkPlaceFragment;
import com.brirolor.expressassistant.utils.AppPrefsUtil;
import com.kernal.smartvisionocr.storage.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs and the work-place dashboard: counts, the daily notice, the red dots, the tiles. */
public class WorkPlaceJobsTest extends AppTestSupport {

    /**
     * In milliseconds: MINUTE is 60 000 and DAY is 86 400 000, used to place records a minute, ten
     * minutes, an hour or a day before now.
     */
    private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE;

    /**
     * Besides issuing the token, stores the phone under login_phone through PrefsHelper.
     */
    private static State.User logIn(String phone) {
        State.User user = server.state.createAccount(phone, "pw", 100, 100);
        TokenHelper.setToken(server.state.issueToken(user));
        PrefsHelper.saveString(RuntimeEnvironment.getApplication(), "login_phone", phone);
        return user;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the JVM's default time zone, the form
     * the records' time_submit holds; Locale.ROOT keeps the output from depending on the machine's
     * locale.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    /**
     * Like voice and wechat below, fills a record and adds it to its list under the lock. The
     * status is stored as given; in these tests "-1" is a failure and "1" went through.
     */
    private static void sms(State.User user, String status, long millis) {
        State.SmsRecord r = new State.SmsRecord();
        r.id = server.state.newId(); r.user_id = user.id; r.content = "取件通知"; r.delivery_code = "A1";
        r.receive_phones = "13700000000"; r.send_status = status; r.time_submit = time(millis);
        synchronized (server.state) {
            server.state.smsRecords.add(r);
        }
    }

    private static void voice(State.User user, String status, long millis) {
        State.VoiceRecord r = new State.VoiceRecord();
        r.id = server.state.newId(); r.user_id = user.id; r.receive_phones = "13700000000";
        r.send_status = status; r.time_submit = time(millis);
        synchronized (server.state) {
            server.state.voiceRecords.add(r);
        }
    }

    private static void wechat(State.User user, String status, long millis) {
        State.WechatRecord r = new State.WechatRecord();
        r.id = server.state.newId(); r.user_id = user.id; r.content = "取件通知"; r.receive_phones = "13700000000";
        r.status = status; r.time_submit = time(millis);
        synchronized (server.state) {
            server.state.wechatRecords.add(r);
        }
    }

    /**
     * Clicks, then runs a waitFor whose condition already holds before returning.
     */
    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the NoticeDialogs among all dialogs recorded as shown in the test, so the number
     * never goes down; a new MainActivity that shows no notice leaves it unchanged.
     */
    private static int noticeDialogs() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            n += dialog instanceof NoticeDialog ? 1 : 0;
        }
        return n;
    }

    /** A Main whose dashboard shows today's SMS count (the user has one SMS today). */
    private static View dashboard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = MineJobsTest.tab(main, WorkPlaceFragment.class);
        final Object place = MineJobsTest.fragment(main, WorkPlaceFragment.class);
        // Waits for the count to leave 短信：0 and for the fragment's meInfo to be set. Without an
        // SMS from today, the first condition never holds.
        waitFor(() -> !"短信：0".equals(text(home, R.id.txt_sms)) && ReflectionHelpers.getField(place, "meInfo") != null);
        return home;
    }

    /**
     * Each tab click shows its own fragment and hides the one shown before; the work place is the
     * one visible at start.
     */
    @Test
    public void threeTabs() throws Exception {
        logIn("13600000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        assertTrue(MineJobsTest.fragment(main, WorkPlaceFragment.class).isVisible());

        click(main.getWindow().getDecorView(), R.id.ll_recharge);
        assertTrue(MineJobsTest.fragment(main, RechargeFragment.class).isVisible());
        assertTrue(MineJobsTest.fragment(main, WorkPlaceFragment.class).isHidden());
        click(main.getWindow().getDecorView(), R.id.ll_me);
        assertTrue(MineJobsTest.fragment(main, MineFragment.class).isVisible());
        assertTrue(MineJobsTest.fragment(main, RechargeFragment.class).isHidden());
        click(main.getWindow().getDecorView(), R.id.ll_work_place);
        assertTrue(MineJobsTest.fragment(main, WorkPlaceFragment.class).isVisible());
        assertTrue(MineJobsTest.fragment(main, MineFragment.class).isHidden());
    }

    /**
     * Today has SMS with statuses "1" and "-1", one WeChat and one voice call, giving 短信：2, 微信：1
     * and 语音：1, so failed records count too. A day back there is one SMS and two calls, so the
     * yesterday switch shows 1, 0 and 2.
     */
    @Test
    public void todayAndYesterdayCounts() throws Exception {
        State.User user = logIn("13600000002");
        long now = System.currentTimeMillis();
        sms(user, "1", now - MINUTE);
        sms(user, "-1", now - MINUTE);
        wechat(user, "1", now - MINUTE);
        voice(user, "0", now - MINUTE);
        sms(user, "1", now - DAY);
        voice(user, "1", now - DAY);
        voice(user, "-1", now - DAY);

        View home = dashboard();
        assertEquals("短信：2", text(home, R.id.txt_sms));
        assertEquals("微信：1", text(home, R.id.txt_wechat));
        assertEquals("语音：1", text(home, R.id.txt_phone));
        click(home, R.id.txt_yesterday);
        assertEquals("短信：1", text(home, R.id.txt_sms));
        assertEquals("微信：0", text(home, R.id.txt_wechat));
        assertEquals("语音：2", text(home, R.id.txt_phone));
        click(home, R.id.txt_today);
        assertEquals("短信：2", text(home, R.id.txt_sms));
    }

    /**
     * The first dashboard shows the 欢迎使用 notice, and a second MainActivity adds none. With
     * pop_time set to a past day, a third dashboard adds another, making two.
     */
    @Test
    public void todaysNoticeShowsOncePerDay() throws Exception {
        State.User user = logIn("13600000003");
        sms(user, "1", System.currentTimeMillis() - MINUTE);

        dashboard();
        assertEquals(1, noticeDialogs());
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用", ((TextView) dialog.findViewById(R.id.tv_notice_title)).getText().toString());

        dashboard();
        assertEquals(1, noticeDialogs());

        AppPrefsUtil.putString(RuntimeEnvironment.getApplication(), "pop_time", "2000-01-01");
        dashboard();
        assertEquals(2, noticeDialogs());
    }

    /**
     * At start query_time gets filled in, and the ten-minute-old failed SMS shows no dot. Moving
     * query_time back and switching tabs away and back makes the dashboard look again.
     */
    @Test
    public void redDotsOnlyForTheirFlags() throws Exception {
        State.User user = logIn("13600000004");
        long now = System.currentTimeMillis();
        sms(user, "-1", now - 10 * MINUTE);
        voice(user, "1", now - 10 * MINUTE);
        wechat(user, "1", now - 10 * MINUTE);
        server.state.reply("13700000000", "收到");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = MineJobsTest.tab(main, WorkPlaceFragment.class);
        waitFor(() -> !PrefsHelper.getString(main, "query_time", "").isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.sms_failed_dot).getVisibility());

        // since an hour ago: the failed SMS, the reply and the notice are new, the voice call and WeChat went through
        PrefsHelper.saveString(main, "query_time", String.valueOf((now - 60 * MINUTE) / 1000));
        click(main.getWindow().getDecorView(), R.id.ll_me);
        click(main.getWindow().getDecorView(), R.id.ll_work_place);
        // Besides the SMS failure and reply dots, the main screen's txt_round must show.
        waitFor(() -> home.findViewById(R.id.sms_failed_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.sms_reply_dot).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.voice_failed_dot).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.wechat_failed_dot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_round).getVisibility());

        // Opening the SMS manager tile clears the failed-SMS dot.
        click(home, R.id.txt_manager);
        assertEquals(View.GONE, home.findViewById(R.id.sms_failed_dot).getVisibility());
    }

    /**
     * tiles and screens are paired by index, so a new tile needs its screen at the same position.
     * Each click must start exactly its paired activity, and ly_gaoshi must pass the user's
     * invitation_code as invitationCode.
     */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        State.User user = logIn("13600000005");
        sms(user, "1", System.currentTimeMillis() - MINUTE);
        View home = dashboard();
        int[] tiles = {R.id.txt_send, R.id.txt_manager, R.id.txt_reply, R.id.txt_phone_group, R.id.txt_phone_manager,
                R.id.txt_wechat_record, R.id.ly_gaoshi, R.id.time_layout, R.id.contact_layout};
        Class<?>[] screens = {SendMsgActivity.class, MsgManagerActivity.class, MsgReplyActivity.class,
                AudioGroupCallActivity.class, AudioManagerActivity.class, WeiXinRecordActivity.class,
                RedbagActivity.class, TimingManageActivity.class, ContactsActivity.class};
        // Drops activities started while the dashboard loaded, so each getNextStartedActivity
        // belongs to the tile just clicked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (tiles[i] == R.id.ly_gaoshi) {
                assertEquals(user.invitation_code, next.getStringExtra("invitationCode"));
            }
        }
        // After the loop no further activity may be pending, so no tile started more than one
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
