// Stand-in for the Baidu speech demo's MyWakeup (com.baidu.aip.asrwakeup3.core), which no registry
// here serves. The wake-up engine (the Baidu speech SDK and its native library) is not here, so
// loading it fails: its listener gets an error event saying so, as the engine's events arrive, on
// the main thread after the caller's setup.
package com.baidu.aip.asrwakeup3.core.wakeup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

public class MyWakeup {

    private IWakeupListener listener;

    public MyWakeup(Context context, IWakeupListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MyWakeup.this.listener != null) {
                    MyWakeup.this.listener.onError(SpeechRecognizer.ERROR_CLIENT, "本机没有语音唤醒引擎，无法唤醒");
                }
            }
        });
    }

    public void setEventListener(IWakeupListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
