/*
 * fillData hands back the same list it receives without using source, and goToDetailPage's only
 * step is an early return when AppUtil.doubleClick() is true.
 */
package com.quatevex.subscription.utils;

import com.calvorix.base.XActivity;
import com.calvorix.util.AppUtil;
import com.quatevex.subscription.modelex.FeedInfo;

import java.util.List;

public class PostUtils {
    
    public static List<FeedInfo> fillData(List<FeedInfo> feedInfos, int source) {
        return feedInfos;
    }

    public static void goToDetailPage(final XActivity mActivity, FeedInfo postsInfo) {
        if (AppUtil.doubleClick()) {
            return;
        }
    }
}
