/*
 * The same flash toggle as TopFlashToggleListener, for the second button, keeping its own separate
 * on/off flag.
 */
package com.pelrofen.exp.sdk.key;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 闪光灯按钮（横拿手机时在右上角）
 */
final class BottomFlashToggleListener extends TopFlashToggleListener
{
  BottomFlashToggleListener(ISBaseScanActivity instance, ImageView flash, Bitmap offIcon, Bitmap onIcon)
  {
    super(instance, flash, offIcon, onIcon);
  }
}
