/*
 * Recognition screen showing the offline_recog text resource, with offline parameters fetched in
 * onCreate.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.brirolor.expressassistant.R;

public class ActivityOfflineRecog extends ActivityAbstractRecog {

    public ActivityOfflineRecog() {
        super(R.raw.offline_recog, true);
    }

}
