/*
 * Switches the torch on or off on each tap and shows the matching icon. The state lives in this
 * listener's lightOn, not in the camera, and it starts off.
 */
package com.pelrofen.exp.sdk.key;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 闪光灯按钮：每点一次开或关闪光灯，并换上对应的图标
 */
class TopFlashToggleListener implements View.OnClickListener
{
  private ISBaseScanActivity activity;
  private ImageView flashView;
  private Bitmap offIcon;
  private Bitmap onIcon;
  private boolean lightOn = false;

  TopFlashToggleListener(ISBaseScanActivity instance, ImageView flash, Bitmap offIcon, Bitmap onIcon)
  {
    this.activity = instance;
    this.flashView = flash;
    this.offIcon = offIcon;
    this.onIcon = onIcon;
  }

  @Override
  public final void onClick(View v)
  {
    if (lightOn)
    {
      ISBaseScanActivity.turnLightOff(activity.camera);
      flashView.setImageBitmap(offIcon);
    } else
    {
      ISBaseScanActivity.turnLightOn(activity.camera);
      flashView.setImageBitmap(onIcon);
    }
    // The flag is flipped after the branch, so the next tap takes the other branch and the icon
    // shows the last request.
    lightOn = !lightOn;
  }
}
