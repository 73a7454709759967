// Stand-in for SmartRefreshLayout, which the UI base copied into
// com.quatevex.ui.uibase.widget.refreshlayout: dp to pixels with the system display metrics.
package com.quatevex.ui.uibase.widget.refreshlayout.util;

public class RefreshLayoutUtil {

    public static int dpToPx(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
