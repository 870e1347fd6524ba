// Stand-in for the Baidu speech demo's ActivityCommon (com.baidu.aip.asrwakeup3.uiasr), which no
// registry here serves: a screen that shows its description (a raw text resource) in txtLog and
// appends there the messages its handler receives from the engines' listeners.
package com.baidu.aip.asrwakeup3.uiasr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.brirolor.expressassistant.R;

import java.util.Scanner;

public class ActivityCommon extends AppCompatActivity {

    protected TextView txtLog;
    protected Button btn;
    protected Handler handler;

    private final int textId;
    private final int layout;

    public ActivityCommon(int textId, int layout) {
        this.textId = textId;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        txtLog = (TextView) findViewById(R.id.txtLog);
        btn = (Button) findViewById(R.id.btn);
        Scanner scanner = new Scanner(getResources().openRawResource(textId), "UTF-8").useDelimiter("\\A");
        txtLog.setText(scanner.hasNext() ? scanner.next() + "\n" : "");
        scanner.close();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
    }

    protected void handleMsg(Message msg) {
        if (msg.obj != null) {
            txtLog.append(msg.obj + "\n");
        }
    }
}
