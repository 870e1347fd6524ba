/*
 * Lets the user enter one or more phone numbers, checks that every comma-separated piece is
 * exactly 11 characters long, and hands the raw text back to the calling activity as a result.
 * Butter Knife injects the views in onCreate before the toolbar is configured. The generated
 * binder routes clicks on both the input field and the confirm button into onClick, where only the
 * confirm button does anything.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;
import com.galvarix.dream.frame.utils.UtilToast;

public class PhoneImportActivity extends BaseActivity {
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        ButterKnife.bind(this);

        // The toolbar's own title is blanked so that only the toolbar_title text shows; the
        // navigation icon just closes the screen without setting a result.
        main_toolbar.setTitle("");
        toolbar_title.setText("导入号码");
        setSupportActionBar(main_toolbar);

        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @OnClick({
            R.id.edt_input,
            R.id.btn_confirm
    })
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on edt_input also arrive here but match no case, so they are ignored.
        switch (id) {
            case R.id.btn_confirm:
                String phoneStr = edt_input.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    UtilToast.showToast(this, getString(R.string.please_input_phone));
                    return;
                }
                // Several numbers are separated by commas; each must have 11 digits
                if (phoneStr.contains(",")) {
                    // String.split drops trailing empty pieces, so "12345678901," yields one valid
                    // piece, while "12345678901,,123" contains an empty piece of length 0 and
                    // fails; only length is compared, so any 11 characters pass.
                    String phones[] = phoneStr.split(",");
                    int phoneCount = phones.length;
                    if (phoneCount == 0) {
                        UtilToast.showToast(this, getString(R.string.input_invalid_phone));
                        return;
                    }
                    for (int i = 0; i < phoneCount; i++) {
                        String phone = phones[i];
                        if (phone.length() != 11) {
                            UtilToast.showToast(this, getString(R.string.input_invalid_phone));
                            return;
                        }
                    }
                } else {
                    int phoneLength = phoneStr.length();
                    if (phoneLength != 11) {
                        UtilToast.showToast(this, getString(R.string.input_invalid_phone));
                        return;
                    }
                }

                // The unchanged input string, commas included, is returned under the key "data"
                // with result code 1, so the caller gets the text exactly as typed.
                Intent intent = new Intent();
                intent.setClass(this, SendMsgMainActivity.class);
                intent.putExtra("data", phoneStr);
                setResult(1, intent);
                finish();
                break;
        }
    }
}
