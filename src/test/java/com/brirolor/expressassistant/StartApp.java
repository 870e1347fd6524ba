package com.brirolor.expressassistant;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the app's launcher activity under Robolectric, as Android would,
 * against the stand-in server, follows the screens it opens by itself and prints the one that
 * shows with its visible texts. Not part of the test run: `mvn -B test -Dtest=StartApp`.
 */
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            final Activity shown = activity;
            waitFor(() -> shown.isFinishing() || shadowOf(shown).peekNextStartedActivity() != null
                    || visibleTexts(shown).size() > 0);
            Thread.sleep(500);
            waitFor(() -> true);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("=== screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text);
        }
    }
}
