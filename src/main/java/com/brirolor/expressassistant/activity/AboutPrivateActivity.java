/*
 * Shows the privacy page: the about screen (the "url" extra in a WebView), titled 隐私政策.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.brirolor.expressassistant.R;

public class AboutPrivateActivity extends AboutUsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText("隐私政策");
    }
}
