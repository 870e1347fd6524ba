/*
 * A dialog with no title that shows one notice. onCreate fills the title, a formatted time and the
 * content from the NoticeListBean, and the OK button dismisses it.
 */
package com.brirolor.expressassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.beans.NoticeListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公告对话框: the notice's title, time and content, closed with its button.
 */
public class NoticeDialog extends Dialog {

    private final NoticeListBean notice;

    public NoticeDialog(Context context, NoticeListBean notice) {
        super(context);
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views are filled after this line because findViewById needs the layout in place.
        // time_submit is seconds as text, so "000" is appended before parseLong: "1234" becomes
        // 1234000 ms, which is then formatted as yyyy/MM/dd HH:mm in the device time zone.
        // time_submit must be numeric, because null or other text makes parseLong throw
        // NumberFormatException.
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(notice.getTitle());
        ((TextView) findViewById(R.id.tv_notice_time)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(Long.parseLong(notice.getTime_submit() + "000"))));
        ((TextView) findViewById(R.id.tv_notice_content)).setText(notice.getContent());
        // The button is the only place in this class that calls dismiss.
        findViewById(R.id.btn_notice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
