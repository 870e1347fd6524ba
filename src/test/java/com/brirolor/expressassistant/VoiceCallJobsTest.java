/*
 * Drives the group voice-call composer end to end against the stub server. Each test logs in a
 * fresh account that owns one approved template, opens the composer, and picks that template by
 * clicking the first row of the real template list and handing its result back. It then sends the
 * call. Immediate sends are checked through the server's voice records and scheduled ones through
 * its crons, which TimingManageActivity then lists, moves and cancels. Server state is read and
 * written inside synchronized blocks on server.state, because the app's requests change the same
 * objects the test inspects.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AudioGroupCallActivity;
import com.brirolor.expressassistant.activity.AudioTemplateActivity;
import com.brirolor.expressassistant.activity.TimingManageActivity;
import com.brirolor.expressassistant.beans.MeInofoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group voice calls (AudioGroupCallActivity) and the scheduled sends (TimingManageActivity). */
public class VoiceCallJobsTest extends AppTestSupport {

    /**
     * Issues the new account's token as the app's token and gives it a template titled 取件通知 with
     * status "1", the status the template list lets a user pick. Holding the lock keeps the
     * account and template from being seen half-built.
     */
    private State.User login(String phone) {
        synchronized (server.state) {
            State.User u = server.state.createAccount(phone, "123456", 0, 10);
            TokenHelper.setToken(server.state.issueToken(u));
            State.VoiceTemplate t = new State.VoiceTemplate();
            t.id = server.state.newId(); t.user_id = u.id; t.title = "取件通知"; t.duration = "5";
            t.content_url = server.url() + "/uploads/none.wav"; t.template_status = "1";
            server.state.voiceTemplates.add(t);
            return u;
        }
    }

    /** Opens the composer as the work place does. */
    private AudioGroupCallActivity composerWithTemplate() throws Exception {
        // Hands the overload below an intent with only a fresh meInofoBean extra and no component,
        // so the composer's class gets filled in.
        return composerWithTemplate(new Intent().putExtra("meInofoBean", new MeInofoBean()));
    }

    /** Opens the composer from the app's start: the work place's 语音群呼. */
    private AudioGroupCallActivity composerFromWorkPlace() throws Exception {
        // Clicks the 语音群呼 tile only after it is shown, then a 300 ms pause, then a waitFor whose
        // condition already holds.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.txt_phone_group) != null && main.findViewById(R.id.txt_phone_group).isShown());
        Thread.sleep(300);
        waitFor(() -> true);
        main.findViewById(R.id.txt_phone_group).performClick();
        // The captured intent keeps the work place's own extras and already names the composer, so
        // the overload below leaves its component alone.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioGroupCallActivity.class.getName(), intent.getComponent().getClassName());
        return composerWithTemplate(intent);
    }

    /** Opens the composer with the caller's extras and picks the approved template through the real list. */
    private AudioGroupCallActivity composerWithTemplate(Intent intent) throws Exception {
        // Hand-built intents have no component, so the composer's class is set here; one captured
        // from the work place is used as it is.
        if (intent.getComponent() == null) {
            intent.setClassName("com.brirolor.expressassistant", AudioGroupCallActivity.class.getName());
        }
        AudioGroupCallActivity composer = Robolectric.buildActivity(AudioGroupCallActivity.class, intent).setup().get();
        // Clicking the template field starts AudioTemplateActivity for a result, and the list is
        // built from that exact intent so it sees the same request.
        composer.findViewById(R.id.txt_template).performClick();
        Intent pick = shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(AudioTemplateActivity.class.getName(), pick.getComponent().getClassName());
        final AudioTemplateActivity list = Robolectric.buildActivity(AudioTemplateActivity.class, pick).setup().get();
        final RecyclerView rows = rows(list);
        // Waits for data and a laid-out row; without a child, getChildAt(0) returns null and the
        // click would throw.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // Clicking the approved row finishes the list, and its result is then delivered to the
        // composer as the answer to the pick intent, which is how the chosen title reaches
        // txt_template.
        assertTrue(list.isFinishing());
        shadowOf(composer).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("取件通知", ((TextView) composer.findViewById(R.id.txt_template)).getText().toString());
        return composer;
    }

    /** The list inside a screen's EasyRecyclerView (id recycle_view). */
    static RecyclerView rows(android.app.Activity activity) {
        // Takes the container's first child as the RecyclerView; the cast fails if that child is
        // anything else.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recycle_view)).getChildAt(0);
    }

    private static void type(AudioGroupCallActivity composer, String phones) {
        ((TextView) composer.findViewById(R.id.edt_phone)).setText(phones);
    }

    /**
     * Walks the tree depth first, so index 0 is the first NumberPicker met in child order; a leaf
     * that is not a picker adds nothing.
     */
    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> found = new ArrayList<>();
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Moves the picker some years on and presses its 确定. */
    private static void pickYearsOn(DialogFragment picker, int years) {
        // Treats the first wheel found as the year, adds the count to it, then clicks every
        // touchable TextView that reads 确定.
        View root = picker.getView();
        NumberPicker year = wheels(root).get(0);
        year.setValue(year.getValue() + years);
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Sends at once from the out-store records path, where the phones extra fills the numbers and
     * the time is left untouched. Two numbers must give two voice records and leave voice_remain
     * at 8.
     */
    @Test
    public void sendGroupVoiceCallNow() throws Exception {
        State.User u = login("13900000001");
        // from the out-store records, with the picked customers' numbers
        AudioGroupCallActivity composer = composerWithTemplate(new Intent().putExtra("from", "outstorerecordfragment")
                .putExtra("phones", "13800000001,13800000002").putExtra("meInofoBean", new MeInofoBean()));
        composer.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(composer.isFinishing());
        synchronized (server.state) {
            assertEquals(2, server.state.voiceRecords.stream().filter(r -> u.id.equals(r.user_id)).count());
            assertEquals(8, u.voice_remain);
        }
    }

    /**
     * Schedules a call one year ahead from the work place, then follows the cron through the
     * timing screen: it is listed, moved two years on, and cancelled.
     */
    @Test
    public void scheduledVoiceCallIsListedRescheduledAndCancelled() throws Exception {
        State.User u = login("13900000002");
        AudioGroupCallActivity composer = composerFromWorkPlace();
        type(composer, "13800000001,13800000002");
        composer.findViewById(R.id.txt_time).performClick();
        // Idling lets the DialogFragment tagged "time" attach and build its view before
        // pickYearsOn reads it; the same holds for tag "0" below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pickYearsOn((DialogFragment) composer.getSupportFragmentManager().findFragmentByTag("time"), 1);
        // Once a time is picked the field no longer reads 立即发送, so the send is scheduled: a cron
        // is expected, and no voice record.
        assertNotEquals("立即发送", ((TextView) composer.findViewById(R.id.txt_time)).getText().toString());
        composer.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        final State.Cron cron;
        synchronized (server.state) {
            assertEquals(0, server.state.voiceRecords.stream().filter(r -> u.id.equals(r.user_id)).count());
            cron = server.state.crons.stream().filter(c -> u.id.equals(c.user_id)).findFirst().get();
        }
        // send_time parses as a long, and the same cron object must later hold a larger value once
        // the date moves two years on.
        String firstTime = cron.send_time;

        TimingManageActivity timers = Robolectric.buildActivity(TimingManageActivity.class).setup().get();
        final RecyclerView rows = rows(timers);
        waitFor(() -> rows.getChildCount() == 1);
        List<String> texts = visibleTexts(timers);
        assertTrue(texts.toString(), texts.contains("语音定时") && texts.contains("取件通知") && texts.contains("共2个号码"));

        rows.getChildAt(0).findViewById(R.id.txt_start_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pickYearsOn((DialogFragment) timers.getSupportFragmentManager().findFragmentByTag("0"), 2);
        // Polls under the lock until the app's reschedule has reached the server.
        waitFor(() -> {
            synchronized (server.state) {
                return Long.parseLong(cron.send_time) > Long.parseLong(firstTime);
            }
        });

        // Cancelling opens an AlertDialog; pressing its positive button must empty the list and
        // remove the user's cron.
        rows.getChildAt(0).findViewById(R.id.txt_cancel).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        synchronized (server.state) {
            assertTrue(server.state.crons.stream().noneMatch(c -> u.id.equals(c.user_id)));
        }
    }

    /**
     * Every check runs on the click itself, with no wait. No template gives 请选择模板 even with a
     * valid number, an empty field gives 请输入手机号, and a seven-digit entry gives 手机号格式不正确. No
     * attempt may create a record or a cron.
     */
    @Test
    public void composerChecksTemplateAndNumbers() throws Exception {
        State.User u = login("13900000003");
        AudioGroupCallActivity composer = Robolectric.buildActivity(AudioGroupCallActivity.class).setup().get();
        type(composer, "13800000001");
        composer.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());

        composer = composerWithTemplate();
        type(composer, "");
        composer.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(composer, "13800000001,1380000");
        composer.findViewById(R.id.btn_send).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.voiceRecords.stream().noneMatch(r -> u.id.equals(r.user_id)));
            assertTrue(server.state.crons.stream().noneMatch(c -> u.id.equals(c.user_id)));
        }
    }
}
