/*
 * Converts between dp, sp and pixels using a context's display metrics, and reads screen size and
 * status bar height. The conversions round to the nearest whole unit and return 0 if the metrics
 * cannot be read.
 */
package com.quatevex.subscription.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtil
{

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		int result = 0;
		try
		{
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density
			// 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
			result = (int) (dpValue * scale + 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue)
	{
		int result = 0;
		try
		{
			final float scale = context.getResources().getDisplayMetrics().density;
			// 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3 dp.
			result = (int) (pxValue / scale + 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue)
	{
		int result = 0;
		try
		{
			// Uses scaledDensity, which includes the user's font size setting, instead of plain
			// density.
			final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
			result = (int) (pxValue / fontScale + 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue)
	{
		int result = 0;
		try
		{
			final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
			result = (int) (spValue * fontScale + 0.5f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Fills dm with the metrics of the window manager's default display.
		wm.getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		return widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context)
	{
		int heightPixels = 0;
		// A null context yields 0 instead of reading the display.
		if (context == null)
			return heightPixels;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		return heightPixels;
	}

	/**
	 * 用于获取状态栏的高度。 使用Resource对象获取
	 * @return 返回状态栏高度的像素值。
	 */
	public static int getStatusBarHeight(Context context)
	{
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; if it is not found, the id
		// is 0 and the method returns 0.
		int resourceId = context.getResources()
			.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = context.getResources()
				.getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
