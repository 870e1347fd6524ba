/*
 * A dialog with no title that shows a loading message passed in at construction. The layout is set
 * up in onCreate, and only then is the message written into it.
 */
package com.brirolor.expressassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brirolor.expressassistant.R;

/**
 * 加载中对话框: a spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView. Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // A touch outside does not close the dialog. The back key still cancels it, because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
    }
}
