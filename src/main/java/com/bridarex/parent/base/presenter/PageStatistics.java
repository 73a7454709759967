/*
 * Sends page lifecycle and page-view events to several analytics libraries, choosing the path by
 * the page object's type. Activities get resume and pause reports from EguanMonitorAgent and
 * EventTracker. Fragments get EventTracker page start and end. Every page start and stay-duration
 * call also hands a YWTrackUtil report to WXThreadPoolMgr.doAsyncRun, and failures inside that
 * task are printed, not thrown. isSupportStatistics is only written to the log.
 */
package com.bridarex.parent.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.eguan.monitor.EguanMonitorAgent;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.parent.base.inter.IStatistics;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.LogUtil;

public class PageStatistics implements IStatistics {

    private static final String TAG = PageStatistics.class.getSimpleName();

    /**
     * activty 的onResume和onPause调用方法
     * @param page activity的实例或者fragment的实例
     */
    @Override
    public void onResume(Object page) {
        LogUtil.info(TAG,"onResume:" + page);
        // Any page that is not an Activity, fragments included, is only logged here.
        if(page instanceof Activity) { //统计activity
            Activity activity = (Activity) page;
            //数据统计
            EguanMonitorAgent.getInstance().onResume((Context) activity);
            //EventTracker
            EventTracker.onResume(activity);
        }
    }

    @Override
    public void onPause(Object page) {
        LogUtil.info(TAG,"onPause:" + page);
        if(page instanceof Activity) { //统计activity
            Activity activity = (Activity) page;
            //数据统计
            EguanMonitorAgent.getInstance().onPause(activity);
            //EventTracker
            EventTracker.onPause(activity);
        }
    }

    @Override
    public void onPageStart(Object page, boolean isSupportStatistics, final String pageName) {
        LogUtil.info(TAG,"进入页面:" + pageName + ";是否需要统计：" + isSupportStatistics);
        // An Activity page skips EventTracker here but still gets the YWTrackUtil track below.
        if (page instanceof Fragment) {    //fragment走页面统计
            //EventTracker
            EventTracker.onPageStart(pageName);
        }

        //百川统计页面
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            public void run() {
                // Example: the name com.x.HomeActivity yields HomeActivity. A name without a dot
                // is used whole, since lastIndexOf gives -1 and substring starts at 0. A null name
                // throws inside this try and is only printed.
                try {
                    // The page name is the full class name; the track names are kept by simple class name.
                    YWTrackUtil.addTrack(TrackUtil.getTrackTitle(pageName.substring(pageName.lastIndexOf('.') + 1)), null, (IWxCallback)null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void reportStayDuration(Object page, boolean isSupportStatistics, final String pageName, final long duration) {
        LogUtil.info(TAG,"离开页面:" + pageName + ";停留时长:" + duration + ";是否需要统计：" + isSupportStatistics);
        if (page instanceof Fragment) {    //fragment走页面统计
            //EventTracker
            EventTracker.onPageEnd(pageName);
        }
        //百川统计页面
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            public void run() {
                try {
                    // Only the duration is sent. pageName reaches nothing beyond the log and
                    // EventTracker.
                    YWTrackUtil.reportTrackTime(duration, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
