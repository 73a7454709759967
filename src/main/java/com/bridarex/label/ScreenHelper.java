/*
 * Converts between dp, sp and pixels and reports screen size, density, diagonal inches and status
 * bar dimensions on Android. Static methods read metrics through the passed context on each call,
 * except dp2px and sp2px, which cache the first density they see in static fields. A lazily
 * created singleton keeps its own copy of the default display's metrics, normalized so width is
 * the short edge and height the long one.
 */
package com.bridarex.label;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕辅助类
 */
public class ScreenHelper {

    private static ScreenHelper instance;

    /**
     * Filled on the first dp2px or sp2px call and never refreshed, so later calls ignore their
     * context; reset() does not clear them.
     */
    private static float density = 0;
    private static float scaledDensity = 0;

    private static Object lock = new Object();
    /**
     * 显示指标信息（dpi、density、像素..）
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * 屏幕宽高（短边、长边），默认 480x960
     */
    private int[] screenSize = new int[]{480, 960};

    /**
     * A null context leaves metrics empty and screenSize at 480x960.
     */
    private ScreenHelper(Context context) {
        initMetrics(context);
    }

    public static void reset() {
        instance = null;
    }

    public static ScreenHelper getInstance(Context context) {
        // Only the first context is used; later calls return the same instance whatever context
        // they pass.
        synchronized (lock) {
            if (instance == null) {
                instance = new ScreenHelper(context);
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private void initMetrics(Context context) {
        if (context == null) {
            return;
        }
        // Density and dpi come from getMetrics; only the pixel sizes are then replaced from
        // getSize.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        Point point = new Point();
        display.getSize(point);
        // The short edge always comes first, so a 1920x1080 landscape display is stored as
        // 1080x1920. The metrics returned by getMetrics and getDisplayMetrics are normalized the
        // same way.
        final boolean portrait = point.x < point.y;
        int standardWidth = portrait ? point.x : point.y;
        int standardHeight = portrait ? point.y : point.x;
        this.metrics.widthPixels = standardWidth;
        this.metrics.heightPixels = standardHeight;
        screenSize[0] = standardWidth;
        screenSize[1] = standardHeight;
    }

    public DisplayMetrics getMetrics() {
        return this.metrics;
    }

    public float getDensity() {
        return this.metrics.density;
    }

    public int getDensityDpi() {
        return this.metrics.densityDpi;
    }

    public DisplayMetrics getDisplayMetrics() {
        return this.metrics;
    }

    public int[] getScreenSize() {
        return screenSize;
    }

    /**
     * @return 获取屏幕宽度，px
     */
    public static int getScreenWidth(Context context) {
        // Read from the context's resources, so this is not the singleton's short-edge value.
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * @return 获取屏幕宽度，dp
     */
    public static int getScreenWidthDp(Context c) {
        int widthDp = -1;
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        float dpHeight = dm.widthPixels;

        // The cast truncates: 1080 px at density 2.75 gives 392.7, returned as 392.
        widthDp = (int) (dpHeight / density);
        return widthDp;
    }

    /**
     * @return 获取屏幕高度，px
     */
    public static int getScreenHeight(Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics dmetrics = getDisplayMetrics(context);
        int isMobile = 0;
        // Only API levels 11 and 12 subtract the status bar height; every other level returns the
        // full metric height.
        if (currentapiVersion > Build.VERSION_CODES.GINGERBREAD_MR1
                && currentapiVersion < Build.VERSION_CODES.HONEYCOMB_MR2) {
            isMobile = dmetrics.heightPixels - getStatusBarHeight(context);
        } else {
            isMobile = dmetrics.heightPixels;
        }
        return isMobile;
    }

    /**
     * 说明：获取屏幕宽、高 返回为int数组,width in array[0],height in array[1]
     */
    public static int[] getScreenSizePair(Context context) {
        int[] result = new int[2];
        result[0] = getScreenWidth(context);
        result[1] = getScreenHeight(context);
        return result;
    }

    public static DisplayMetrics getDisplayMetrics(Context c) {
        return c.getResources().getDisplayMetrics();
    }

    public static float getDensityOf(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75 is
     * 27.5, returned as 28.
     */
    public static int dp2px(Context context, float dpValue) {
        if (density > 0) {
            return (int) (dpValue * density + 0.5f);
        } else {
            density = getDensityOf(context);
            return (int) (dpValue * density + 0.5f);
        }
    }

    public static int sp2px(Context context, float spValue) {
        if (scaledDensity > 0) {
            return (int) (spValue * scaledDensity + 0.5f);
        } else {
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * scaledDensity + 0.5f);
        }
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = getDensityOf(context);
        // Example: 100 px at density 3 is 33.33, rounded to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void fixViewHeight(Context context, View view) {
        // 获取屏幕的宽度
        int width = getScreenWidth(context);
        // 宽度按屏幕宽精确测量，高度不限
        int wSpecSize = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hSpace = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Width is fixed to the screen width and height left unbounded, so the measured height is
        // the view's natural height at that width; the view must already have layout params.
        view.measure(wSpecSize, hSpace);
        // 获取控件测量后的高度
        int hSpecSize = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = hSpecSize;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * 获取状态栏边缘忽略区域的高度
     */
    public static int getStatusBarEdgeIgnoreHeight(Context context) {
        return getSystemDimen(context, "status_bar_edge_ignore");
    }

    private static int getSystemDimen(Context context, String fieldName) {
        int result = 0;
        try {
            // Reads the dimen id by reflection from the platform's internal R class; any failure
            // is printed and yields 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int statusBarHeight = Integer.parseInt(clazz.getField(fieldName).get(object).toString());
            result = context.getResources().getDimensionPixelSize(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 英寸（约数）
    public static int getScreenInches(Context context) {
        return (int) Math.round(getDiagonalInches(context));
    }

    /**
     * 屏幕英寸数，限制在 6~10 之间
     */
    public static int getClampedScreenInches(Context context) {
        // Example: 4.59 inches rounds to 5 and is raised to 6; 11.4 rounds to 11 and is lowered to
        // 10.
        int result = getScreenInches(context);
        if (result < 6) {
            result = 6;
        }
        if (result > 10) {
            result = 10;
        }
        return result;
    }

    public static double getDiagonalInches(Context context) {
        DisplayMetrics dm = ScreenHelper.getDisplayMetrics(context);
        // The pixel diagonal divided by density times 160 gives inches: 1080x1920 at density 3 is
        // about 2202.9 / 480 = 4.59.
        return Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2)) / (dm.density * 160);
    }

    /**
     * 说明：将标准分辨率的dpValue转换为当前分辨率的px值
     */
    public static float dpiToPx(float dpValue, Context context) {
        float px = 0;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float result is not rounded: at 480 dpi the factor is 3, so 10 becomes 30.0; pxToDpi
        // divides by the same factor.
        px = (dpValue) * (displayMetrics.densityDpi / 160f);
        return px;
    }

    /**
     * 将当前分辨率的pxValue转换为标准分辨率的px值
     */
    public static float pxToDpi(float px, Context context) {
        float dpv = 0;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        dpv = px / (displayMetrics.densityDpi / 160f);
        return dpv;
    }

}
