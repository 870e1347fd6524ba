/*
 * Recognition screen using online_recog with offline disabled, so fetchOfflineParams is skipped.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.brirolor.expressassistant.R;

public class ActivityOnlineRecog extends ActivityAbstractRecog {

    public ActivityOnlineRecog() {
        super(R.raw.online_recog, false);
    }
}
