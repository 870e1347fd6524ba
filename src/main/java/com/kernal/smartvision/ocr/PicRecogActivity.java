/*
 * Runs one recognition on an image path taken from the intent and shows the outcome as text. It
 * refreshes the engine's assets and initialises the engine; only if that returns 0 does it add
 * templates, select the import template, load the image and recognise. The engine is uninitialised
 * before onCreate returns.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.kernal.smartvisionocr.OcrEngine;
import com.kernal.smartvisionocr.storage.SmartVisionUtil;

/**
 * 识别相册中选取的图片（extra "recogImagePath"），显示识别到的号码或错误码
 */
public class PicRecogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView resultText = new TextView(this);
        setContentView(resultText);
        String recogImagePath = getIntent().getStringExtra("recogImagePath");
        SmartVisionUtil.updateAssets(this);
        OcrEngine ocrEngine = OcrEngine.getInstance(this);
        int response = ocrEngine.initEngine();
        // response holds the init code, or the recognition code once init succeeds, so the single
        // check below reports whichever step failed first.
        if (response == 0) {
            ocrEngine.addTemplateFile();
            ocrEngine.setCurrentTemplate(Devcode.importTempalgeID);
            ocrEngine.loadImageFile(recogImagePath, 0);
            response = ocrEngine.recognize();
        }
        if (response == 0) {
            resultText.setText("识别结果：" + ocrEngine.getResults(new int[2]));
        } else {
            resultText.setText("识别错误，错误码：" + response);
        }
        ocrEngine.uninitEngine();
    }
}
