/*
 * Shows the activity_phone_manager layout after BaseActivity's own setup. It binds no views, sets
 * no listeners and holds no state of its own.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;

/**
 * 媒体组呼
 */
public class AudioGroupCallActivity_ extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_manager);
    }
}
