// Stand-in for the Baidu speech demo's RecogWakeupListener (com.baidu.aip.asrwakeup3.core), which
// no registry here serves: passes the wake-up engine's events to a screen's handler as messages.
package com.baidu.aip.asrwakeup3.core.wakeup;

import android.os.Handler;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;

public class RecogWakeupListener implements IWakeupListener {

    private final Handler handler;

    public RecogWakeupListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        String message = "唤醒错误：" + errorCode + "; 错误消息：" + errorMessage;
        handler.sendMessage(handler.obtainMessage(IStatus.STATUS_WAKEUP_EXIT, message));
    }
}
