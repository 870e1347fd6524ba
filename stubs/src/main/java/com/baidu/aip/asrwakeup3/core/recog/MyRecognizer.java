// Stand-in for the Baidu speech demo's MyRecognizer (com.baidu.aip.asrwakeup3.core), which no
// registry here serves. The recognition engine (the Baidu speech SDK and its native library) is not
// here, so every start takes its parameters and ends with an error event saying so.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import org.json.JSONObject;

import java.util.Map;

public class MyRecognizer {

    private static final String TAG = "MyRecognizer";

    private final IRecogListener listener;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        Log.i(TAG, "识别参数：" + new JSONObject(params));
        listener.onAsrFinishError(SpeechRecognizer.ERROR_CLIENT, 0, "本机没有语音识别引擎，无法识别");
    }

    /** Cancels the running recognition; none runs here. */
    public void cancel() {
    }

    /** Releases the engine; none was loaded here. */
    public void release() {
    }
}
