/*
 * Wake-up screen built on the common layout without settings. onCreate creates a MyWakeup whose
 * RecogWakeupListener posts to the inherited handler, and onDestroy releases it before the
 * superclass teardown. The no-argument constructor shows normal_wakeup, and the int constructor
 * lets subclasses supply their own text resource.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import android.os.Bundle;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.wakeup.IWakeupListener;
import com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup;
import com.baidu.aip.asrwakeup3.core.wakeup.RecogWakeupListener;
import com.baidu.aip.asrwakeup3.uiasr.activity.ActivityCommon;
import com.brirolor.expressassistant.R;

public class ActivityWakeUp extends ActivityCommon implements IStatus {

    protected MyWakeup myWakeup;
    private int wakeupMode = 2;

    public ActivityWakeUp(int textId) {
        super(textId, R.layout.common_without_setting);
    }

    public ActivityWakeUp() {
        this(R.raw.normal_wakeup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWakeupListener listener = new RecogWakeupListener(handler);
        myWakeup = new MyWakeup(this, listener);
    }


    @Override
    protected void onDestroy() {
        myWakeup.release();
        super.onDestroy();
    }

}
