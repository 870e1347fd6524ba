/*
 * The second close button; it behaves exactly as TopCloseClickListener does.
 */
package com.pelrofen.exp.sdk.key;

/**
 * 关闭按钮（横拿手机时在右下角）
 */
final class CloseClickListener extends TopCloseClickListener
{
  CloseClickListener(ISBaseScanActivity instance)
  {
    super(instance);
  }
}
