/*
 * Robolectric tests of the Mine tab, each starting from an account created on the stub server with
 * a token already issued, so MainActivity opens logged in. mineTab opens the tab and waits until
 * the phone field is filled, which marks the account reply as shown. fragment finds a tab's
 * fragment by type, and clickAndNext taps a view and returns the activity start that tap caused.
 * Tests then check texts on screen, started intents, the pages web views load, and what the server
 * recorded.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.AboutPrivateActivity;
import com.brirolor.expressassistant.activity.AboutUsActivity;
import com.brirolor.expressassistant.activity.CallUsActivity;
import com.brirolor.expressassistant.activity.FeedBackActivity;
import com.brirolor.expressassistant.activity.LoginActivity;
import com.brirolor.expressassistant.activity.NotificationActivity;
import com.brirolor.expressassistant.dialog.NoticeDialog;
import com.brirolor.expressassistant.fragment.MineFragment;
import com.brirolor.expressassistant.fragment.WorkPlaceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: my account, sign out, notices, feedback, contact / about / privacy / QQ. */
public class MineJobsTest extends AppTestSupport {

    /**
     * Creates the account with balances of 120 and 30, which myAccount reads back as the SMS and
     * voice counts. It also stores a fresh server token so that no login screen is needed.
     */
    private static State.User logIn(String phone) {
        State.User user = server.state.createAccount(phone, "pw", 120, 30);
        TokenHelper.setToken(server.state.issueToken(user));
        return user;
    }

    /** Main with the Mine tab shown and its `me` reply on screen. */
    private static View mineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> true);
        final View mine = fragment(main, MineFragment.class).getView();
        // Polls until the phone text is non-empty, since the fragment fills it only once its
        // account reply is on screen.
        waitFor(() -> ((TextView) mine.findViewById(R.id.txt_phone)).getText().length() > 0);
        return mine;
    }

    static View tab(MainActivity main, Class<? extends Fragment> type) {
        return fragment(main, type).getView();
    }

    /**
     * Returns the first added fragment of the given type, looking only at MainActivity's top-level
     * fragments. When none matches, it fails the test with an AssertionError naming the type
     * instead of returning null.
     */
    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Returns the next intent recorded on the application's shadow, or null if the tap started
     * nothing.
     */
    private static Intent clickAndNext(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        waitFor(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The Mine page must carry the seeded values: the phone, the invitation code the server
     * assigned, the 120 SMS and 30 voice balance set in logIn, and the version text.
     */
    @Test
    public void myAccount() throws Exception {
        State.User user = logIn("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = visibleTexts(mineTab(main));
        assertTrue(texts.contains("13900000001"));
        assertTrue(texts.contains("邀请码：" + user.invitation_code));
        assertTrue(texts.contains("短信余额：120条"));
        assertTrue(texts.contains("语音余额：30次"));
        assertTrue(texts.contains("系统版本  1.0"));
    }

    @Test
    public void signOut() throws Exception {
        logIn("13900000002");
        String token = TokenHelper.getToken();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // Drops the activity starts recorded so far on the application shadow before signing out.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.findViewById(R.id.txt_login_out).performClick();
        // Sign-out counts only once MainActivity finishes. After that the local token must be
        // empty and the old token gone from the server's token map.
        waitFor(main::isFinishing);

        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TokenHelper.getToken());
        synchronized (server.state) {
            assertFalse(server.state.tokens.containsKey(token));
        }
    }

    /**
     * The notice list must show the welcome notice from the server. Its more link must open a
     * NoticeDialog with that title and a time shaped as four digits, slash, two, slash, two,
     * space, then two digits, colon, two digits.
     */
    @Test
    public void systemNotices() throws Exception {
        logIn("13900000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = clickAndNext(mineTab(main), R.id.txt_gg);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());

        final NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        waitFor(() -> visibleTexts(notices).contains("欢迎使用"));
        notices.findViewById(R.id.txt_more).performClick();
        waitFor(() -> true);
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("欢迎使用", ((TextView) dialog.findViewById(R.id.tv_notice_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_notice_time)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * Feedback can be opened from both the WorkPlace tab and the Mine tab. The message sent by the
     * Mine route must reach the server as a single entry tagged with this user's id.
     */
    @Test
    public void feedbackFromWorkPlaceAndMine() throws Exception {
        State.User user = logIn("13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent fromWorkPlace = clickAndNext(tab(main, WorkPlaceFragment.class), R.id.feed_layout);
        assertEquals(FeedBackActivity.class.getName(), fromWorkPlace.getComponent().getClassName());
        Intent intent = clickAndNext(mineTab(main), R.id.txt_feed);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_input)).setText("取件码能否加大字号");
        feedback.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(1, server.state.feedback.size());
            assertEquals(user.id, server.state.feedback.get(0).user_id);
            assertEquals("取件码能否加大字号", server.state.feedback.get(0).content);
        }
    }

    @Test
    public void contactAboutPrivacyAndQq() throws Exception {
        State.User user = logIn("13900000005");
        synchronized (server.state) {
            // Sets the QQ number on the server user before MainActivity loads, so the account
            // reply carries it and the QQ link can use it.
            user.qq = "800123";
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);

        Intent contact = clickAndNext(mine, R.id.txt_contact);
        CallUsActivity callUs = Robolectric.buildActivity(CallUsActivity.class, contact).setup().get();
        WebView page = (WebView) callUs.findViewById(R.id.web_view);
        // The contact page must load the server's contact address and send the current token as a
        // header named token.
        assertEquals(server.url() + "/lxwm.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(TokenHelper.getToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("token"));

        Intent about = clickAndNext(mine, R.id.txt_about);
        // The about link passes its page address in the url extra, and AboutUsActivity loads that
        // same address.
        assertEquals(server.url() + "/about.html", about.getStringExtra("url"));
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals(server.url() + "/about.html",
                shadowOf((WebView) aboutUs.findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent privacy = clickAndNext(mine, R.id.about_private);
        AboutPrivateActivity aboutPrivate = Robolectric.buildActivity(AboutPrivateActivity.class, privacy).setup().get();
        // The privacy screen shows its own title but loads the same about page address.
        assertTrue(visibleTexts(aboutPrivate).contains("隐私政策"));
        assertEquals(server.url() + "/about.html",
                shadowOf((WebView) aboutPrivate.findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent qq = clickAndNext(mine, R.id.txt_qq);
        // The QQ link is a view intent whose data is a chat address ending in the uin set above,
        // 800123.
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123", qq.getDataString());
    }
}
