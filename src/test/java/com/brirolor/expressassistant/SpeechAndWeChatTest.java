/*
 * Runs two Robolectric scenarios. In the first, a WeChat refresh broadcast should make the app
 * send exactly one register broadcast carrying its app id. In the second, the speech-recognition
 * list screen opens the online recognizer, and pressing its button writes the engine's error into
 * the log view.
 */
package com.brirolor.expressassistant;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.expressassistant.activity.baiduaudio.ActivityMain;
import com.brirolor.expressassistant.activity.baiduaudio.ActivityOnlineRecog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speech-recognition screens and WeChat's register broadcast. */
public class SpeechAndWeChatTest extends AppTestSupport {

    @Test
    public void theRefreshBroadcastRegistersTheAppIdWithWeChat() throws Exception {
        // WeChat is installed (a package with the signature the SDK trusts)
        Field trusted = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The expected signature sits in a private static field of the SDK, so it is read by
        // reflection; the fake WeChat package then carries whatever value the SDK checks against.
        trusted.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) trusted.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The condition holds at once, so this call only gives pending work a turn before the sent
        // broadcasts are read.
        waitFor(() -> true);

        List<String> registered = new ArrayList<>();
        // Robolectric records every broadcast the application sent; only register actions are
        // kept, so other broadcasts don't disturb the comparison.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
                registered.add(sent.getStringExtra("_mmessage_content"));
            }
        }
        // Comparing the list's text pins the count too: a second registration would print as "[x,
        // y]" and fail.
        assertEquals("[weixin://registerapp?appid=YOUR_WX_APP_ID]", registered.toString());
    }

    @Test
    public void aRecognitionScreenOpensFromTheListAndShowsTheEnginesError() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The list is taken as the first child of the content frame, so this cast fails if the
        // screen wraps its list in another layout.
        ListView screens = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Stays -1 when no entry matches; with duplicate names the last match wins.
        int position = -1;
        for (int i = 0; i < screens.getAdapter().getCount(); i++) {
            if ("ActivityOnlineRecog".equals(screens.getAdapter().getItem(i))) {
                position = i;
            }
        }
        screens.performItemClick(null, position, position);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityOnlineRecog.class.getName(), opened.getComponent().getClassName());

        // The captured intent is handed on, so the recognizer gets whatever extras the list screen
        // put on it.
        ActivityOnlineRecog recog = Robolectric.buildActivity(ActivityOnlineRecog.class, opened).setup().get();
        recog.findViewById(R.id.btn).performClick();
        waitFor(() -> true);
        String log = ((TextView) recog.findViewById(R.id.txtLog)).getText().toString();
        // Passing the log as the message prints the whole log when the expected error text is
        // missing.
        assertTrue(log, log.contains("识别错误, 错误码：5 ,0 ; 本机没有语音识别引擎，无法识别"));
    }
}
