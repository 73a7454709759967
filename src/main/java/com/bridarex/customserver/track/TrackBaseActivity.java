package com.bridarex.customserver.track;

import android.os.Bundle;

import com.bridarex.customserver.TrackUtil;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.elraro.util.KBBApplication;
import com.elraro.zthome.libopenim.OpenImManager;

/**
 * Base activity that reports page visits and stay time through YWTrackUtil.
 */
public class TrackBaseActivity extends FragmentActivity {
    /**
     * Title and URL are held per instance, so each visit reports the title and URL of its own
     * screen.
     */
    private static final String TAG = "TrackBaseActivity";

    private String mTitle;
    private String mURL;

    //页面进入和离开的时间
    private long mEnterTime;
    private long mLeaveTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前页面的title和URL
        setYWTrackTitleAndUrl(TrackUtil.getTrackTitle(getClass().getSimpleName()), null);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void setYWTrackTitleAndUrl(String title, String url){
        mTitle = title;
        mURL = url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enter time is recorded only while the feature switch is on and the IM kit exists, so
        // onPause checks the same condition before reporting.
        if(KBBApplication.getInstance().isOpenFun("jz026000") && OpenImManager.getIMKit() != null) {
        mEnterTime = System.currentTimeMillis();
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread and reads the fields then, not at the moment
                // onResume ran.
                YWTrackUtil.addTrack(mTitle, mURL, (IWxCallback) null);
            }
        });
    }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(KBBApplication.getInstance().isOpenFun("jz026000") && OpenImManager.getIMKit() != null) {
            mLeaveTime = System.currentTimeMillis();
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    // Stay time is leave minus enter, e.g. 15000 - 12000 = 3000 ms for a
                    // three-second visit.
                    YWTrackUtil.reportTrackTime(mLeaveTime - mEnterTime, (IWxCallback) null);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
