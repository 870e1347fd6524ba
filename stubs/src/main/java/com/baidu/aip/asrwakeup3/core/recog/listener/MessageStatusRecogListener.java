// Stand-in for the Baidu speech demo's MessageStatusRecogListener (com.baidu.aip.asrwakeup3.core),
// which no registry here serves: passes the recognizer's events to a screen's handler as messages.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;

public class MessageStatusRecogListener implements IRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage) {
        String message = "识别错误, 错误码：" + errorCode + " ," + subErrorCode + " ; " + descMessage;
        handler.sendMessage(handler.obtainMessage(IStatus.STATUS_FINISHED, message));
    }
}
