// Stand-in for the Baidu speech demo's IWakeupListener (com.baidu.aip.asrwakeup3.core), which no
// registry here serves: the wake-up engine's events.
package com.baidu.aip.asrwakeup3.core.wakeup;

public interface IWakeupListener {

    void onError(int errorCode, String errorMessage);
}
