/*
 * Holds a static, process-wide template index that starts at the first template.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;

/**
 * 识别结果界面；记住当前选中的模板，供扫描界面再次打开时使用
 */
public class ShowResultActivity extends Activity {
    public static int selectedTemplateTypePosition = 0;
}
