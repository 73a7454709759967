/*
 * Reports a view's width and height to a callback. On API 16 and above it posts a task, so the
 * size is read after pending layout. Below that it measures the view synchronously and reports the
 * measured size at once.
 */
package com.quatevex.zthcamera.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewSizeUtil {
    @SuppressLint("ObsoleteSdkInt")
    public static void getViewSize(final View view, final OnGetViewSizeListener onGetViewSizeListener) {
        if (Build.VERSION.SDK_INT >= 16) { // 判断SDK版本是不是4.1及以上
            view.post(new Runnable() { // 等视图布局完成后再读取宽高

                @Override
                public void run() {
                    onGetViewSizeListener.OnGetViewSize(view.getWidth(), view.getHeight());

                }
            });
        } else {
            // A size of 0 with UNSPECIFIED lets the view report its desired size, ignoring parent
            // limits, so this can differ from its laid-out size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            onGetViewSizeListener.OnGetViewSize(view.getMeasuredWidth(), view.getMeasuredHeight());

        }
    }

    /**
     * Called once per getViewSize call; on the posted path it runs later, on the view's UI thread.
     */
    public interface OnGetViewSizeListener {
        void OnGetViewSize(int width, int height);
    }
}
