// Stand-in for SmartRefreshLayout, which the UI base copied into
// com.quatevex.ui.uibase.widget.refreshlayout: dp to pixels with the system display metrics.
package com.quatevex.ui.uibase.widget.refreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
