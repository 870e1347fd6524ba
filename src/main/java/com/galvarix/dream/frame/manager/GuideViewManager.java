/*
 * Shows a one-time MaterialIntroView highlight over a given view, using a configuration from
 * getMIConfig with an 800 ms delay, dismissal on touch and fade animation.
 */
package com.galvarix.dream.frame.manager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.mobiwise.materialintro.MaterialIntroConfiguration;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.galvarix.dream.frame.R;

@Deprecated
public class GuideViewManager {

    public static final String GVM_QA_ASK = "com.bj.shanbang.ask";

    public static MaterialIntroConfiguration getMIConfig() {

        // A new configuration is built on every call, so a caller can change its copy without
        // affecting others.
        MaterialIntroConfiguration config = new MaterialIntroConfiguration();
        config.setDelayMillis(800L);
        config.setDismissOnTouch(true);
        config.setFadeAnimationEnabled(true);

        return config;
    }

    public static void showToastQaAsk(FragmentActivity context, View view) {

        // The library keys its record of shown intros by the usage id GVM_QA_ASK, so changing that
        // id makes the intro appear again.
        new MaterialIntroView
                .Builder(context)
                .setConfiguration(getMIConfig())
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .enableFadeAnimation(true)
                .setInfoText(context.getString(R.string.str_guide_ask))
                .setTarget(view)
                .setUsageId(GVM_QA_ASK)
                .dismissOnTouch(true)
                .show();
    }

}
