// Stand-in for the Baidu speech demo's IRecogListener (com.baidu.aip.asrwakeup3.core), which no
// registry here serves: the recognizer's events.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {

    /** Recognition ended with an error; the codes follow android.speech.SpeechRecognizer. */
    void onAsrFinishError(int errorCode, int subErrorCode, String descMessage);
}
