/*
 * Shows a message in a full-width, centered dialog that uses a full-screen theme. The constructor
 * sets the layout before calling initView, because initView looks up tv_text in that layout and
 * changes the window attributes.
 */
package com.kernal.smartvision.ocr;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.kernal.smartvision.R;

public class CustomCreatHorizAlertDialog extends Dialog {

    public CustomCreatHorizAlertDialog(Context context, String msg) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.alertdialog_creat_horiz);
        initView(msg);
    }

    private void initView(String msg) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        // The back key and taps outside the dialog both dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        TextView tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText(msg);
    }
}
