/*
 * Closes the scan screen when tapped.
 */
package com.pelrofen.exp.sdk.key;

import android.view.View;

/**
 * 关闭按钮：关闭扫描界面
 */
class TopCloseClickListener implements View.OnClickListener
{
  private ISBaseScanActivity activity;

  TopCloseClickListener(ISBaseScanActivity instance)
  {
    this.activity = instance;
  }

  @Override
  public final void onClick(View v)
  {
    // closing is set before closeActivity, so ActivityHandler's autofocus loop stops at its next
    // message instead of rescheduling.
    activity.closing = true;
    activity.closeActivity();
  }
}
