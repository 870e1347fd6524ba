/*
 * A Dialog that stores its type at construction; on create it drops the title bar and, for the
 * progress type only, uses a ProgressBar as its content.
 */
package com.galvarix.dream.SweetAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 提示对话框. The progress type shows a spinning progress bar; the caller dismisses it.
 */
public class SweetAlertDialog extends Dialog {

    public static final int PROGRESS_TYPE = 5;

    private final int alertType;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertType == PROGRESS_TYPE) {
            setContentView(new ProgressBar(getContext()));
        }
    }
}
