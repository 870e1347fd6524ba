/*
 * Adds speech recognition after a wake-up event to the wake-up screen. onCreate creates a
 * recognizer that reports through the shared handler and gives myWakeup a new RecogWakeupListener
 * on that handler. handleMsg first lets the superclass handle each message, and then restarts
 * recognition when what equals 7001.
 */
package com.brirolor.expressassistant.activity.baiduaudio;

import android.os.Bundle;
import android.os.Message;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.wakeup.IWakeupListener;
import com.baidu.aip.asrwakeup3.core.wakeup.RecogWakeupListener;
import com.brirolor.expressassistant.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityWakeUpRecog extends ActivityWakeUp implements IStatus {

    protected MyRecognizer recognizer;
    private int wakeupTime = 1500;

    public ActivityWakeUpRecog() {
        super(R.raw.recog_wakeup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IRecogListener listener = new MessageStatusRecogListener(handler);
        recognizer = new MyRecognizer(this, listener);
        IWakeupListener wakeListener = new RecogWakeupListener(handler);
        myWakeup.setEventListener(wakeListener);
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == 7001) {
            Map<String, Object> params = new LinkedHashMap<String, Object>();
            params.put("accept-audio-volume", false); // 是否回传音量方面的信息
            params.put("vad", "dnn"); // 自动VAD语音活动检测
            params.put("pid", 1536); // 模型
            // The start point is moved back by wakeupTime so that audio spoken around the wake-up
            // is included; for example, at current 10000 ms with wakeupTime 1500 the value is
            // 8500.
            if (wakeupTime > 0) {
                long current = System.currentTimeMillis();
                params.put("audio.mills", current - wakeupTime); // 语音唤醒的时刻
            }
            // Any running session is cancelled first, so repeated wake-ups restart recognition
            // cleanly instead of stacking starts.
            recognizer.cancel();
            recognizer.start(params);
        }
    }



    @Override
    protected void onDestroy() {
        // The recognizer is released here; super.onDestroy then releases myWakeup.
        recognizer.release();
        super.onDestroy();
    }


}
