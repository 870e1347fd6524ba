/*
 * Uses ActivityListMain's behavior unchanged and adds no members of its own.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import com.baidu.aip.asrwakeup3.uiasr.activity.ActivityListMain;

public class ActivityMain extends ActivityListMain {
}
