/*
 * Robolectric tests that drive the login, registration and password-reset screens against a stub
 * server whose shared state the tests seed and read back. Each test builds an activity, fills its
 * fields through type and presses buttons through click. It then uses waitFor to hold until an
 * effect shows, such as a toast, a finishing activity or a stored verify code. After that it
 * checks the next started activity, the token held by TokenHelper, saved preferences and the
 * server's records. Reads of server.state hold its lock, which other code touching the same maps
 * may also take while a test runs.
 */
package com.brirolor.expressassistant;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.activity.ForgetPwdActivity;
import com.brirolor.expressassistant.activity.LoginActivity;
import com.brirolor.expressassistant.activity.RegisterActivity;
import com.kernal.smartvisionocr.storage.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, its checks, register, reset password, and a stale token sending the app to login. */
public class LoginJobsTest extends AppTestSupport {

    /**
     * Replaces the text of the view with the given id; that view must be an EditText on this
     * activity, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view, then calls waitFor with a condition that is already true, so any settling
     * of the click's posted work comes from the helper itself and not from the condition.
     */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Returns the SMS code the stub server recorded for a phone, or null until one exists, which
     * lets waitFor poll it as a readiness signal.
     */
    private static String code(String phone) {
        synchronized (server.state) {
            State.VerifyCode code = server.state.verifyCodes.get(phone);
            return code == null ? null : code.code;
        }
    }

    /**
     * Matching credentials must end LoginActivity and open MainActivity. The token left behind
     * must map on the server to that very user object (assertSame, not equality), and it must be
     * saved in preferences next to the login phone.
     */
    @Test
    public void logIn() throws Exception {
        State.User user = server.state.createAccount("13800000001", "secret1", 0, 0);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = TokenHelper.getToken();
        synchronized (server.state) {
            assertSame(user, server.state.tokens.get(token));
        }
        assertEquals(token, PrefsHelper.getString(login, "token", null));
        assertEquals("13800000001", PrefsHelper.getString(login, "login_phone", null));
    }

    @Test
    public void aServerThatCannotBeReachedEndsTheLoadingWithAMessage() throws Exception {
        // Points the app at port 1 on loopback, where no server is expected to listen, so the
        // request fails instead of reaching the stub.
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.edt_phone, "13800000009");
            type(login, R.id.edt_pwd, "secret9");
            click(login, R.id.btn_login);
            waitFor(() -> "数据或网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the loading dialog must be closed, and the activity must stay open
            // for another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        } finally {
            // Puts back the stub server's URL even when an assertion fails, because later tests
            // read the same system property.
            System.setProperty("server.url", server.url());
        }
    }

    /**
     * Each press meets one missing or bad field in turn: an empty phone, a five-digit phone, then
     * a valid phone with no password. None of them may start an activity.
     */
    @Test
    public void loginChecksToastAndSendNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "12345");
        click(login, R.id.btn_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, "13800000002");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * A wrong password shows the server's error text and leaves the token as the empty string, so
     * no login state is kept.
     */
    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        server.state.createAccount("13800000003", "secret3", 0, 0);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000003");
        type(login, R.id.edt_pwd, "wrong");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", TokenHelper.getToken());
    }

    /**
     * Registration asks for a code and types back the one the server stored. It must then finish
     * into LoginActivity with the new password saved for that phone on the server.
     */
    @Test
    public void registerWithSmsCodeThenBackToLogin() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone, "13800000004");
        click(register, R.id.btn_sms_verify_code);
        // Waits for the server to hold the code before waiting for the toast, since the code typed
        // below is read from the server's record.
        waitFor(() -> code("13800000004") != null);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.edt_code, code("13800000004"));
        type(register, R.id.edt_pwd, "newpass");
        click(register, R.id.btn_register);
        waitFor(() -> register.isFinishing());

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            assertEquals("newpass", server.state.user("13800000004").password);
        }
    }

    /**
     * The forget-password link must start ForgetPwdActivity, and that same intent builds the reset
     * screen. There, the server's code plus two matching new passwords replace the old password.
     */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        server.state.createAccount("13800000005", "old", 0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_forget_pwd);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());

        final ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(reset, R.id.edt_phone, "13800000005");
        click(reset, R.id.txt_verify);
        waitFor(() -> code("13800000005") != null);
        type(reset, R.id.edt_code, code("13800000005"));
        type(reset, R.id.edt_pwd, "fresh");
        type(reset, R.id.edt_pwd_ok, "fresh");
        click(reset, R.id.btn_confirm);
        waitFor(() -> reset.isFinishing());

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            assertEquals("fresh", server.state.user("13800000005").password);
        }
    }

    /**
     * A token the server never issued makes MainActivity give up: it finishes, starts
     * LoginActivity and sets hasError.
     */
    @Test
    public void invalidTokenSendsMainToLogin() throws Exception {
        TokenHelper.setToken("stale");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.hasError);
    }
}
