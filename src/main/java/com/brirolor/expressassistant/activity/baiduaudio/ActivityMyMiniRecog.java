/*
 * Inherits ActivityMiniRecog as is, adding no fields, methods or overrides.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.baidu.aip.asrwakeup3.core.mini.ActivityMiniRecog;

public class ActivityMyMiniRecog extends ActivityMiniRecog {

}
