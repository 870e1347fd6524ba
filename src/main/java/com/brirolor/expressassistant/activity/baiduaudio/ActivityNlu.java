/*
 * Recognition screen using the offline_recog text resource with offline parameters enabled.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.brirolor.expressassistant.R;

public class ActivityNlu extends ActivityAbstractRecog {

    public ActivityNlu() {
        super(R.raw.offline_recog, true);
    }
}
