/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 gives 28.
 */
package com.pelrofen.exp.sdk.key;

import android.content.Context;

public class ScreenUtil
{
  public static int dp2px(Context context, float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }
}
