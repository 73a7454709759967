package com.bridarex.raisingchild.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.utils.cache.CacheUtils;
import com.calvorix.base.XActivity;
import com.google.gson.reflect.TypeToken;

/**
 * The parenting home page's presenter: the home feed requests of ParentingPresenter, answered to
 * the given reading view, plus the last first page of the feed kept on the device so the page can
 * show it before the network answers. The cache key ends with the user's base key, as the topic
 * cache's does, so each user reads only their own feed.
 */
public class ParentingHomePresenter extends ParentingPresenter {

    private static final String LOCAL_HOME_FEED = "local_parenting_home_feed";

    private boolean isRefresh;

    public ParentingHomePresenter(XActivity activity, final ParentingContract.ParentingHomeReadingView view) {
        super(activity);
        setParentingHomeReadingView(new ParentingContract.ParentingHomeReadingView() {
            @Override
            public void onParentingHomeFeed(int code, String msg, ParentingFeedInfo feedInfo) {
                // Only a successful first page replaces the kept feed.
                if (isRefresh && 10000 == code && feedInfo != null) {
                    saveLocalFeed(feedInfo);
                }
                if (view != null) {
                    view.onParentingHomeFeed(code, msg, feedInfo);
                }
            }
        });
    }

    @Override
    public void getParentingHomeFeed(boolean isRefresh, int request_type, int device_type, String idfv, String ua, int space_id, int orientation, String extData) {
        this.isRefresh = isRefresh;
        super.getParentingHomeFeed(isRefresh, request_type, device_type, idfv, ua, space_id, orientation, extData);
    }

    /**
     * The kept first page, or null when none was saved. Reads a file: call it off the main thread.
     */
    public ParentingFeedInfo getLocalFeed() {
        return (ParentingFeedInfo) CacheUtils.readObjectFile(LOCAL_HOME_FEED + SBApplication.getUserManager().generalBaseKey(),
                new TypeToken<ParentingFeedInfo>() {
                }.getType());
    }

    private void saveLocalFeed(ParentingFeedInfo feedInfo) {
        CacheUtils.writeObjectFile(LOCAL_HOME_FEED + SBApplication.getUserManager().generalBaseKey(), feedInfo);
    }
}
