/*
 * Takes a new express signature from the user and returns it to SignListActivity under "signname"
 * with result code 1; SignListActivity then posts it through AddSignPresenter.
 */
package com.brirolor.expressassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;

//添加签名
public class SignAddActivity extends BaseActivity {

    /**
     * Found in onCreate; the confirm button reads it.
     */
    EditText edt_input;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_add);
        edt_input = (EditText) findViewById(R.id.edt_input);
        Toolbar main_toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        main_toolbar.setTitle("");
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

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is trimmed, so leading and trailing spaces are not part of the returned
                // signature.
                intent.putExtra("signname", edt_input.getText().toString().trim());
                // The caller checks for result code 1. The back arrow finishes without a result,
                // so the caller then sees RESULT_CANCELED.
                setResult(1, intent);
                finish();
            }
        });
    }
}
