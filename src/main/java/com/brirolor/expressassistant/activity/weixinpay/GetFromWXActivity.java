/*
 * Activity that creates a WeChat API object for the app id and keeps the launching intent's
 * extras, then calls init once both fields are set. onNewIntent replaces the extras whenever an
 * intent is delivered to the existing instance.
 */
package com.brirolor.expressassistant.activity.weixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GetFromWXActivity extends Activity {

    private IWXAPI wxApi;
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        extras = getIntent().getExtras();

        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, extras would keep the values from the first launch intent when the
        // activity is reused.
        extras = intent.getExtras();
    }

    private void init() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

        }
    }
}
