package com.galvarix.dream.frame.manager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.mobiwise.materialintro.a_2;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.galvarix.dream.frame.R;

@Deprecated
public class GuideViewManager {

    /**
     * Identifier passed to the intro view for the ask guide.
     */
    public static final String GVM_QA_ASK = "com.bj.shanbang.ask";

    /**
     * Shared settings for every intro view; a fresh config object is built on each call.
     */
    public static a_2 getMIConfig() {

        a_2 config = new a_2();
        config.a(800L);
        config.b(true);
        config.a(true);

        return config;
    }

    /**
     * Shows the ask guide focused at the center of the given view, with the guide text taken from
     * str_guide_ask.
     */
    public static void showToastQaAsk(FragmentActivity context, View view) {

        new MaterialIntroView
                .a(context)
                .a(getMIConfig())
                .a(FocusGravity.CENTER)
                .a(Focus.MINIMUM)
                .a(true)
                .a(context.getString(R.string.str_guide_ask))
                .a(view)
                .b(GVM_QA_ASK)
                .b(true)
                .b();
    }

}
