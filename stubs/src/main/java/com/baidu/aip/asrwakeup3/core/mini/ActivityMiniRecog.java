// Stand-in for the Baidu speech demo's ActivityMiniRecog (com.baidu.aip.asrwakeup3.core), which no
// registry here serves: the smallest recognition screen; its button starts a recognition, whose
// events (here the error that no engine is present) show in the log.
package com.baidu.aip.asrwakeup3.core.mini;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.brirolor.expressassistant.R;

import java.util.HashMap;
import java.util.Map;

public class ActivityMiniRecog extends AppCompatActivity {

    private static final String DESC_TEXT = "精简版识别：点击“开始”识别一句话，识别的事件显示在下方。";

    private TextView txtLog;
    private MyRecognizer recognizer;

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
        recognizer = new MyRecognizer(this, new MessageStatusRecogListener(handler));
        Button btn = (Button) findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("accept-audio-volume", false);
                recognizer.start(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        recognizer.release();
        super.onDestroy();
    }
}
