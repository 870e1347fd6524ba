/*
 * Relays to the OCR CameraActivity and back. It copies the incoming intent with all its extras,
 * starts the camera with request code 104, and then hands whatever result code and data come back
 * straight to its own caller before finishing.
 */
package com.brirolor.expressassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kernal.smartvision.ocr.CameraActivity;

/**
 * 智能扫描：把收到的参数原样交给OCR扫描界面，扫描结果（104，scandata）原样返回给调用者
 */
public class PreviewActivityAuto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, CameraActivity.class);
        startActivityForResult(intent, 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
