// Stand-in for the Baidu speech demo's ActivityUiRecog (com.baidu.aip.asrwakeup3.uiasr), which no
// registry here serves: a recognition screen whose button starts and stops the subclass's
// recognition; the parameters are those the demo's settings saved in the default preferences.
package com.baidu.aip.asrwakeup3.uiasr.activity;

import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.brirolor.expressassistant.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityUiRecog extends ActivityCommon implements IStatus {

    protected int status = STATUS_NONE;

    public ActivityUiRecog(int textId) {
        super(textId, R.layout.common_without_setting);
    }

    protected abstract void start();

    protected abstract void stop();

    protected abstract void cancel();

    protected Map<String, Object> fetchParams() {
        return new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(this).getAll());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == STATUS_NONE) {
                    start();
                    status = STATUS_WAITING_READY;
                    btn.setText("停止");
                } else {
                    stop();
                    cancel();
                    status = STATUS_NONE;
                    btn.setText("开始");
                }
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == STATUS_FINISHED) {
            status = STATUS_NONE;
            btn.setText("开始");
        }
    }
}
