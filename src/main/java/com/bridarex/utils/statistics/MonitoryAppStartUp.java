/*
 * IntentService that, once started, polls on its worker thread whether the app's activity is on
 * top, and calls SchoolFunPresenter.recordStart on the first check that finds it in front and on
 * each later switch from background to front. onHandleIntent never returns.
 */
package com.bridarex.utils.statistics;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.quatevex.common.utils.AppUtils;

/**
 *  @des 轮询应用前后台状态，每隔30s检查一次
 */
public class MonitoryAppStartUp extends IntentService {

    public final static String TAG = "MonitoryAppStartUp";

    /**
     * State codes: RUNNING is 0 and means the app's activity is on top, BACK is 1 and means it is
     * not.
     */
    private static int RUNNING = 0;
    private static int BACK = RUNNING + 1;

    private long lastTime;
    private long lastStateTime;

    private int currentState = RUNNING;

    /**
     * Starts as BACK so the first check that finds the app on top counts as a change and records a
     * start.
     */
    private int lastState = BACK;

    private SchoolFunPresenter mFunModelPresenter = new SchoolFunPresenter(null);

    public MonitoryAppStartUp() {
        super(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        while (true) {
            //启动前台界面判断阀值
            if ((System.currentTimeMillis() - lastTime) >= 30 * 1000){
                lastTime = System.currentTimeMillis();
                currentState = AppUtils.isAppTopActivity( SBApplication.getInstance()) ? RUNNING : BACK;
                if (currentState != lastState && System.currentTimeMillis() - lastStateTime >= 10 * 1000){
                    if (currentState == RUNNING){
                        Log.d("TAG","间隔2S");
                        if (mFunModelPresenter == null) {
                            mFunModelPresenter = new SchoolFunPresenter(null);
                        }
                        mFunModelPresenter.recordStart();
                    }
                    lastStateTime = System.currentTimeMillis();
                    lastState = currentState;
                }
            }
        }
    }
}
