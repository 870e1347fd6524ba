/*
 * Runs SendMsgMainActivity under Robolectric at a fixed 360x640 dp size, opening it each time with
 * an intent from composer. composer stores an SMS template on the stub server and passes a
 * matching TemplateBean. The tests fill in numbers by importing, scanning or an extra, send, and
 * then check the SMS, WeChat, voice and timer records and the balances the server keeps.
 * importPhones drives PhoneImportActivity and hands its result back by hand. collect walks a view
 * tree to find the date picker's wheels and buttons. Each test gets its own account from logIn,
 * with sms_amount and voice_remain checked against a start of 10.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AudioTemplateActivity;
import com.brirolor.expressassistant.activity.PermissionAutoActivity;
import com.brirolor.expressassistant.activity.PhoneImportActivity;
import com.brirolor.expressassistant.activity.SendMsgMainActivity;
import com.brirolor.expressassistant.beans.TemplateBean;
import com.kernal.smartvision.ocr.PhoneBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static com.brirolor.expressassistant.TemplateJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS and WeChat group notice composer (SendMsgMainActivity). */
@Config(qualifiers = "w360dp-h640dp")
public class GroupSendJobsTest extends AppTestSupport {
    /**
     * Shared across the tests in this class so each gets its own account: the first is
     * 13700000001, the next 13700000002.
     */
    private static int users;
    private State.User user;

    @Before
    public void logIn() {
        synchronized (server.state) {
            // ++users runs before formatting, so numbering starts at 0001.
            user = server.state.createAccount("1370000" + String.format("%04d", ++users), "pwd123", 10, 10);
            TokenHelper.setToken(server.state.issueToken(user));
        }
    }

    /** An approved template with a goods code, as SendMsgActivity hands it on. */
    private Intent composer(String status) {
        // The bean carries the fields the composer reads: id, title, content, is_code and status.
        TemplateBean bean = new TemplateBean();
        synchronized (server.state) {
            State.SmsTemplate t = new State.SmsTemplate();
            t.id = server.state.newId(); t.user_id = user.id; t.title = "1_取件通知";
            // {@} marks where the goods code goes: with code 101 typed and two numbers, the
            // content becomes …A101… and …A102….
            t.content = "【顺丰快递】请凭货号{@}取件"; t.signature_name = "顺丰快递"; t.is_code = "1";
            // The status is passed in: "1" lets sends through, while "0" is refused by the server
            // in the last test.
            t.is_description = "0"; t.is_subscribe = "0"; t.delivery_code = "0"; t.template_status = status;
            server.state.smsTemplates.add(t);
            bean.setId(t.id); bean.setTitle(t.title); bean.setContent(t.content); bean.setIs_code(t.is_code);
            bean.setTemplate_status(status);
        }
        return new Intent().putExtra("templateBean", bean);
    }

    /** Types the numbers into PhoneImportActivity and hands its result back to the composer. */
    private static PhoneImportActivity importPhones(SendMsgMainActivity activity, String typed) {
        // The import button starts PhoneImportActivity, which is then built from that same request
        // intent.
        click(activity.findViewById(R.id.txt_import));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneImportActivity.class.getName(), request.getComponent().getClassName());
        PhoneImportActivity phoneImport = Robolectric.buildActivity(PhoneImportActivity.class, request).setup().get();
        ((EditText) phoneImport.findViewById(R.id.edt_input)).setText(typed);
        click(phoneImport.findViewById(R.id.btn_confirm));
        // Only an accepted input finishes the import screen, so only then is its result handed
        // back to the composer; on invalid input the screen stays open for the caller to inspect.
        if (phoneImport.isFinishing()) {
            shadowOf(activity).receiveResult(request, shadowOf(phoneImport).getResultCode(), shadowOf(phoneImport).getResultIntent());
        }
        return phoneImport;
    }

    /**
     * Depth-first and pre-order: a view is added before its children, so matches come in layout
     * order, and the first NumberPicker found is taken as the year wheel.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void sendSmsAndWechatNowToImportedNumbers() throws Exception {
        final SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class, composer("1")).setup().get();
        assertTrue(visibleTexts(activity).contains("【顺丰快递】请凭货号{@}取件"));
        // Two numbers, so two SMS and two WeChat records are expected.
        importPhones(activity, "13800000001,13800000002");
        ((EditText) activity.findViewById(R.id.edt_input_code)).setText("101");
        // WeChat is ticked on top of SMS; the timer test clicks the SMS box to turn SMS off.
        click(activity.findViewById(R.id.checkbox_wechat));
        click(activity.findViewById(R.id.btn_send));

        // A successful send finishes the activity.
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            List<String> sms = new ArrayList<>();
            for (State.SmsRecord r : server.state.smsRecords) {
                if (user.id.equals(r.user_id)) sms.add(r.receive_phones + " " + r.content);
            }
            // Code 101 gives A101 to the first number and A102 to the second, one record each.
            assertEquals("[13800000001 【顺丰快递】请凭货号A101取件, 13800000002 【顺丰快递】请凭货号A102取件]", sms.toString());
            assertEquals(2, server.state.wechatRecords.stream().filter(r -> user.id.equals(r.user_id)).count());
            // One unit per SMS: 10 - 2 = 8.
            assertEquals(8, user.sms_amount);
        }
    }

    @Test
    public void wechatAtAChosenTimeMakesATimer() throws Exception {
        final SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class, composer("1")).setup().get();
        importPhones(activity, "13800000003");
        ((EditText) activity.findViewById(R.id.edt_input_code)).setText("1");
        click(activity.findViewById(R.id.checkbox_msg));
        // SMS off and WeChat on, which the timer records as is_message "0" and is_wechat "1".
        click(activity.findViewById(R.id.checkbox_wechat));

        click(activity.findViewById(R.id.txt_time));
        // Idling commits the picker fragment so it can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("send_time");
        List<View> wheels = new ArrayList<>();
        collect(picker.getView(), NumberPicker.class, wheels);
        NumberPicker year = (NumberPicker) wheels.get(0);
        // One year ahead keeps the chosen time in the future.
        year.setValue(year.getValue() + 1);
        List<View> texts = new ArrayList<>();
        collect(picker.getView(), TextView.class, texts);
        // Finds the confirm button by its text among all TextViews in the picker.
        for (View v : texts) {
            if (activity.getString(R.string.picker_sure).equals(((TextView) v).getText().toString())) click(v);
        }
        String time = ((TextView) activity.findViewById(R.id.txt_time)).getText().toString();
        // The chosen time is shown as yyyy-MM-dd HH:mm.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(activity.findViewById(R.id.btn_send));

        waitFor(() -> activity.isFinishing());
        synchronized (server.state) {
            // A timed send makes a timer holding the numbers; nothing goes out now, so there are
            // no WeChat records and the balance stays at 10.
            State.Cron cron = server.state.crons.stream().filter(c -> user.id.equals(c.user_id)).findFirst().get();
            assertEquals("13800000003", cron.phones);
            assertEquals("1", cron.is_wechat);
            assertEquals("0", cron.is_message);
            assertTrue(server.state.wechatRecords.stream().noneMatch(r -> user.id.equals(r.user_id)));
            assertEquals(10, user.sms_amount);
        }
    }

    @Test
    public void scannedNumbersKeepTheirGoodsCodes() throws Exception {
        final SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class, composer("1")).setup().get();
        ((EditText) activity.findViewById(R.id.edt_input_code)).setText("5");
        click(activity.findViewById(R.id.img_scan));
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionAutoActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner screen is told its caller through a static field.
        assertEquals("sendmsgmainactivity", PermissionAutoActivity.source);

        ArrayList<PhoneBean> scanned = new ArrayList<>();
        PhoneBean bean = new PhoneBean();
        bean.setPhone("13800000005");
        bean.setCode("B7");
        scanned.add(bean);
        // Delivered with result code 104 and a scandata list of one number with its code.
        shadowOf(activity).receiveResult(scan, 104, new Intent().putParcelableArrayListExtra("scandata", scanned));
        waitFor(() -> visibleTexts(activity).contains("13800000005") && visibleTexts(activity).contains("B7"));
        click(activity.findViewById(R.id.btn_send));

        waitFor(() -> activity.isFinishing());
        synchronized (server.state) {
            State.SmsRecord r = server.state.smsRecords.stream().filter(x -> user.id.equals(x.user_id)).findFirst().get();
            assertEquals("【顺丰快递】请凭货号B7取件", r.content);
        }
    }

    @Test
    public void aVoiceTemplateIsShownPlayedDroppedAndCalledBesideTheNotices() throws Exception {
        synchronized (server.state) {
            State.VoiceTemplate t = new State.VoiceTemplate();
            t.id = server.state.newId(); t.user_id = user.id; t.title = "取件语音"; t.duration = "5";
            t.content_url = server.url() + "/uploads/none.wav"; t.template_status = "1";
            server.state.voiceTemplates.add(t);
        }
        // Any media source reports a 5000 ms duration, so the player can prepare without a real
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        final SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class,
                composer("1").putExtra("phones", "13800000006,13800000007")).setup().get();
        // The voice template is picked twice: the first pass also plays it and removes it, and the
        // second leaves it attached for the send.
        for (int pick = 0; pick < 2; pick++) {
            click(activity.findViewById(R.id.audio_type));
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            final AudioTemplateActivity list = Robolectric.buildActivity(AudioTemplateActivity.class, request).setup().get();
            final RecyclerView rows = VoiceCallJobsTest.rows(list);
            // Waits until the template list has loaded its rows from the server.
            waitFor(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).performClick();
            shadowOf(activity).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            assertTrue(visibleTexts(activity).contains("取件语音"));
            if (pick == 0) {
                click(activity.findViewById(R.id.voice_img));
                // The private mediaPlayer field is read by reflection to check that playback
                // started.
                assertTrue(((MediaPlayer) ReflectionHelpers.getField(activity, "mediaPlayer")).isPlaying());
                click(activity.findViewById(R.id.delete_img));
                // Removing the template brings back the placeholder text and hides the play icon.
                assertTrue(visibleTexts(activity).contains("选择语音模板"));
                assertFalse(activity.findViewById(R.id.voice_img).isShown());
            }
        }
        ((EditText) activity.findViewById(R.id.edt_input_code)).setText("31");
        click(activity.findViewById(R.id.btn_send));

        // Voice calls are checked under the lock until both of them are recorded.
        waitFor(() -> {
            synchronized (server.state) {
                return server.state.voiceRecords.stream().filter(r -> user.id.equals(r.user_id)).count() == 2;
            }
        });
        waitFor(() -> activity.isFinishing());
        synchronized (server.state) {
            assertEquals(2, server.state.smsRecords.stream().filter(r -> user.id.equals(r.user_id)
                    && r.content.matches(".*A3[12].*")).count());
            // One voice unit per number: 10 - 2 = 8.
            assertEquals(8, user.voice_remain);
        }
    }

    @Test
    public void noNumbersIsRefused() throws Exception {
        SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class, composer("1")).setup().get();
        // With no numbers, send is refused on the device with a toast, and the activity stays
        // open.
        click(activity.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void malformedNumberIsRefused() throws Exception {
        SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class, composer("1")).setup().get();
        // The second number has 10 digits, so the import screen refuses the input and stays open.
        PhoneImportActivity phoneImport = importPhones(activity, "13800000001,1380000000");
        assertFalse(phoneImport.isFinishing());
        assertEquals(activity.getString(R.string.input_invalid_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unapprovedTemplateIsRefusedByTheServer() throws Exception {
        final SendMsgMainActivity activity = Robolectric.buildActivity(SendMsgMainActivity.class,
                composer("0").putExtra("phones", "13800000004")).setup().get();
        ((EditText) activity.findViewById(R.id.edt_input_code)).setText("1");
        click(activity.findViewById(R.id.btn_send));

        // The server refuses the unapproved template, its message appears as a toast, the activity
        // stays open and no SMS is recorded.
        waitFor(() -> "短信模板未通过审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        synchronized (server.state) {
            assertTrue(server.state.smsRecords.stream().noneMatch(r -> user.id.equals(r.user_id)));
        }
    }
}
