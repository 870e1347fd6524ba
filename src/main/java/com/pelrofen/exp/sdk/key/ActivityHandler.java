package com.pelrofen.exp.sdk.key;

import android.os.Handler;
import android.os.Message;

/**
 * Autofocus loop of the scan screen: message 100 focuses the camera once and comes back after a
 * while. It stops when the camera is gone (onPause); onResume and the first frame start it again.
 */
final class ActivityHandler extends Handler
{
  private ISBaseScanActivity activity;

  ActivityHandler(ISBaseScanActivity instance)
  {
    this.activity = instance;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what != 100 || activity.camera == null || activity.closing)
    {
      return;
    }
    try
    {
      activity.camera.autoFocus(null);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    sendEmptyMessageDelayed(100, 2000);
  }
}
