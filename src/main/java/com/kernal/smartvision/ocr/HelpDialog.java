/*
 * A dialog with no title whose only content is a padded TextView of usage steps; a tap on the text
 * or outside it closes the dialog.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 扫描帮助：首次进入扫描界面或点击说明时显示，点击任意处关闭
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(activity);
        // 16dp in pixels, truncated; at density 2.0 this is 32px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("使用说明\n\n"
                + "1. 将手机号对准扫描框，识别成功后手机会震动并提示音，号码加入下方列表；\n"
                + "2. 也可在输入框中直接输入11位手机号；\n"
                + "3. 点击字母可选择货号前缀，货号按顺序自动递增；\n"
                + "4. 点击号码可修改姓名、号码和货号，点击删除图标可删除；\n"
                + "5. 全部扫描完成后点击导入。");
        // Taps on the text close the dialog through this listener, and taps outside close it
        // through setCanceledOnTouchOutside, so any tap closes it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(textView);
        setCanceledOnTouchOutside(true);
    }
}
