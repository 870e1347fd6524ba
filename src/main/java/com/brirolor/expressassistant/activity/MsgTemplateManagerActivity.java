/*
 * Only inflates R.layout.activity_phone_temp on create; it binds no views, starts no presenter and
 * loads no data, so the layout's widgets have no behavior attached here.
 */
package com.brirolor.expressassistant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brirolor.expressassistant.R;
import com.galvarix.dream.frame.base.BaseActivity;

//短信模板管理
public class MsgTemplateManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_temp);
    }
}
