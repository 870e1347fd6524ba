/*
 * Shows the template rules (activity_explain) that CreateTemplateActivity's 说明 link opens; the
 * toolbar's back arrow closes the screen.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;

//模板说明
public class ExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from the activity_explain layout; nothing is loaded or read from the
        // intent.
        setContentView(R.layout.activity_explain);
        Toolbar main_toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The title is blanked before the toolbar becomes the action bar. The up arrow enabled
        // below is wired to finish(), so it returns to the caller.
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
    }
}
