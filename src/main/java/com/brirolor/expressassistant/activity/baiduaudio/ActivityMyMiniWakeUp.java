/*
 * Inherits ActivityMiniWakeUp as is, adding no fields, methods or overrides.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.baidu.aip.asrwakeup3.core.mini.ActivityMiniWakeUp;

public class ActivityMyMiniWakeUp extends ActivityMiniWakeUp {

}
