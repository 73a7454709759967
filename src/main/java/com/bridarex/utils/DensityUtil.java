/*
 * Converts between dp, sp and pixels using a Context's display metrics, and reads the screen size
 * and status bar height in pixels.
 */
package com.bridarex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtil {

  /**
   * 根据手机的分辨率从 dip(像素) 的单位 转成为 px(像素)
   */
  public static int dip2px(Context context, float dpValue) {
    int px = 0;
    try {
      final float scale = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
      // 28 px. Any exception leaves the result 0.
      px = (int) (dpValue * scale + 0.5f);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return px;
  }

  /**
   * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素)
   */
  public static int px2dip(Context context, float pxValue) {
    int px = 0;
    try {
      final float scale = context.getResources().getDisplayMetrics().density;
      // The inverse uses the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
      // truncates to 10 dp.
      px = (int) (pxValue / scale + 0.5f);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return px;
  }


  /**
   * 根据手机的分辨率从 px(像素) 的单位 转成为 sp(像素)
   */
  public static int px2sp(Context context, float pxValue) {
    int px = 0;
    try {
      // scaledDensity also carries the user's font size setting, so sp and dp results differ when
      // that setting is not the default.
      final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
      px = (int) (pxValue / fontScale + 0.5f);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return px;
  }

  /**
   * 根据手机的分辨率从 sp(像素) 的单位 转成为 px(像素)
   */
  public static int sp2px(Context context, float spValue) {
    int px = 0;
    try {
      final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
      px = (int) (spValue * fontScale + 0.5f);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return px;
  }

  public static int getScreenWidth(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    // A null context yields 0 here, unlike getScreenWidth.
    if(context == null)
      return 0;
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.heightPixels;
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the platform dimension by name; the result stays 0 when the resource is not found.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
