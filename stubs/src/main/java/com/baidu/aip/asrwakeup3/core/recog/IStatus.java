// Stand-in for the Baidu speech demo's IStatus (com.baidu.aip.asrwakeup3.core), which no registry
// here serves: the message codes the engines' listeners send to the screen's handler.
package com.baidu.aip.asrwakeup3.core.recog;

public interface IStatus {
    int STATUS_NONE = 2;
    int STATUS_FINISHED = 6;
    int STATUS_WAITING_READY = 8001;
    int STATUS_WAKEUP_EXIT = 7003;
}
