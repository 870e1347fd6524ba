/*
 * Shows the pay_explain layout under a titled toolbar that serves as the action bar, and its back
 * arrow closes the screen.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;

public class PayExplainActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_explain);
        // Binding must follow setContentView, because main_toolbar is found in the inflated layout
        // and would otherwise stay null.
        ButterKnife.bind(this);
        main_toolbar.setTitle("资费说明");
        // toolbar代替actionbar
        setSupportActionBar(main_toolbar);
        main_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        // The up arrow and title are enabled only when the toolbar was actually installed as the
        // action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

}
