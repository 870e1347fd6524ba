// Stand-in for SocialHelper (net.arvin.socialhelper), which no registry here serves. Sharing goes
// through the WeChat and QQ apps and their sign-in/share services, which are not here, so every
// share reports through the caller's callback that the app is not installed.
package net.arvin.socialhelper;

import android.app.Activity;
import android.content.Intent;

import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;

public class SocialHelper {

    public void shareWX(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        callback.socialError("未安装微信");
    }

    public void shareQQ(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        callback.socialError("未安装QQ");
    }

    /** Hands a QQ result to the running share; none runs here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Releases the running shares; none runs here. */
    public void clear() {
    }
}
