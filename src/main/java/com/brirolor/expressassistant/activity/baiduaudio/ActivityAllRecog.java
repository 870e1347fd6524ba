/*
 * Recognition screen using the all_recog text resource with offline parameters enabled.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.brirolor.expressassistant.R;

public class ActivityAllRecog extends ActivityAbstractRecog {

    public ActivityAllRecog() {
        super(R.raw.all_recog, true);
    }
}
