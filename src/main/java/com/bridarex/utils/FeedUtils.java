package com.bridarex.utils;

import android.content.Context;

import com.bridarex.community.ui.activity.PostDetailActivity;
import com.bridarex.modelex.FeedInfo;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed lists' helpers over modelex.FeedInfo, as subscription PostUtils does over its own
 * FeedInfo: a fetched page goes to the adapter as it came (each item keeps the dynamicType the
 * answer holds), and a tapped feed opens its post detail page with the "feedInfo" extra, as
 * JumpRulePro opens it from a link.
 */
public class FeedUtils {

    public static List<FeedInfo> setType(List<FeedInfo> feedInfos, int source) {
        return feedInfos == null ? new ArrayList<FeedInfo>() : feedInfos;
    }

    public static List<FeedInfo> adjustFeeds(List<FeedInfo> feedInfos, int source) {
        return setType(feedInfos, source);
    }

    public static List<FeedInfo> convertFeeds(List<FeedInfo> feedInfos, int source) {
        return setType(feedInfos, source);
    }

    public static List<FeedInfo> processFeeds(List<FeedInfo> feedInfos, int source) {
        return setType(feedInfos, source);
    }

    public static void openDetail(Context context, FeedInfo feedInfo) {
        // A repeated tap opens nothing, as in PostUtils.goToDetailPage.
        if (context == null || feedInfo == null || AppUtil.doubleClick()) {
            return;
        }
        ActMSG.where(context, PostDetailActivity.class).put("feedInfo", feedInfo).start();
    }

    public static void openFeedDetail(Context context, FeedInfo feedInfo) {
        openDetail(context, feedInfo);
    }

    public static void goToDetail(Context context, FeedInfo feedInfo) {
        openDetail(context, feedInfo);
    }
}
