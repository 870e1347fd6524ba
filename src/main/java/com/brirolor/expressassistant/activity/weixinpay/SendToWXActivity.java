/*
 * Activity that creates a WeChat API object for the app id in onCreate and then calls init. A
 * result returning for request code 257 finishes the activity; results for other codes are left to
 * the superclass.
 */
package com.brirolor.expressassistant.activity.weixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SendToWXActivity extends Activity {
    /**
     * This is computed once, when the class is loaded, from the device's primary external storage
     * path.
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        init();
    }

    private void init() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                finish();
                break;
        }
    }
}
