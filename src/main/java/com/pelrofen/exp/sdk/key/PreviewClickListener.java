/*
 * A tap on the preview asks the camera for one autofocus; with no camera, the tap is ignored.
 */
package com.pelrofen.exp.sdk.key;

import android.view.View;

/**
 * 点击预览区域时对焦一次
 */
final class PreviewClickListener implements View.OnClickListener
{
  private ISBaseScanActivity activity;

  PreviewClickListener(ISBaseScanActivity instance)
  {
    this.activity = instance;
  }

  @Override
  public final void onClick(View v)
  {
    if (activity.camera == null)
    {
      return;
    }
    // A failed focus call is logged and swallowed.
    try
    {
      activity.camera.autoFocus(null);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
