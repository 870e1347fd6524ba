// Stand-in for the Baidu speech demo's ActivityMiniWakeUp (com.baidu.aip.asrwakeup3.core), which no
// registry here serves: the smallest wake-up screen; the wake-up engine's events (here the error
// that no engine is present) show in the log.
package com.baidu.aip.asrwakeup3.core.mini;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup;
import com.baidu.aip.asrwakeup3.core.wakeup.RecogWakeupListener;
import com.brirolor.expressassistant.R;

public class ActivityMiniWakeUp extends AppCompatActivity {

    private static final String DESC_TEXT = "精简版唤醒：说出唤醒词唤醒，唤醒的事件显示在下方。";

    private TextView txtLog;
    private MyWakeup myWakeup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_without_setting);
        txtLog = (TextView) findViewById(R.id.txtLog);
        txtLog.setText(DESC_TEXT + "\n");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                txtLog.append(msg.obj + "\n");
            }
        };
        myWakeup = new MyWakeup(this, new RecogWakeupListener(handler));
    }

    @Override
    protected void onDestroy() {
        myWakeup.release();
        super.onDestroy();
    }
}
