/*
 * Base activity for speech-recognition screens; subclasses pass a text resource id and whether
 * offline mode is on. onCreate builds a MyRecognizer whose MessageStatusRecogListener posts events
 * to the inherited handler, and it loads offline parameters when offline mode is on. start takes
 * the parameters from fetchParams, runs AutoCheck on them, and then starts recognition with the
 * same map. onCreate must run first, because start, cancel and onDestroy all use myRecognizer.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.uiasr.activity.ActivityUiRecog;
import com.baidu.aip.asrwakeup3.uiasr.params.OfflineRecogParams;

import java.util.Map;

/**
 * 识别界面基类
 */

public abstract class ActivityAbstractRecog extends ActivityUiRecog {

    protected boolean offlineEnabled;

    protected MyRecognizer myRecognizer;

    public ActivityAbstractRecog(int textId, boolean offlineEnabled) {
        super(textId);
        this.offlineEnabled = offlineEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(this, listener);
        if (offlineEnabled) {
            OfflineRecogParams.fetchOfflineParams();
        }
    }

    @Override
    protected void start() {
        Map<String, Object> params = fetchParams();
        AutoCheck myCheck = new AutoCheck(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what equal to 100 are treated as carrying an AutoCheck in
                // obj; all others are ignored.
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    // The error message is read while holding the AutoCheck's lock, and each
                    // report becomes one line appended to txtLog.
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        txtLog.append(message + "\n");
                    }
                }
            }

        }, offlineEnabled);
        // The check runs on the same parameter map that is passed to the recognizer, and its
        // findings arrive later through the handler above.
        myCheck.checkAsr(params);
        myRecognizer.start(params);
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void cancel() {
        myRecognizer.cancel();
    }


    @Override
    protected void onDestroy() {
        Log.i("ActivityAbstractRecog", "onDestory");
        // The recognizer is released before the superclass teardown.
        myRecognizer.release();
        super.onDestroy();

    }
}
