/*
 * Shows a full-screen ad on a hot start and closes itself when the ad ends. initView registers on
 * EventBus, sets the ad space id on the click handler and pushes AdFragment. Dismiss, skip and
 * click events and a low countdown tick each call startNextActivity, which only finishes this
 * activity. canJump and isPause are updated by onPause and onResume and decide whether a resume or
 * a tick may close the screen, and the EventBus registration is released in onDestroy.
 */
package com.bridarex.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.business.advert.core.AdClickHandler;
import com.bridarex.R;
import com.bridarex.login.contract.HotStartContract;
import com.bridarex.login.listener.OnAdvListener;
import com.bridarex.login.presenter.HotStartPresenter;
import com.bridarex.login.ui.fragment.AdFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.common.listener.JumpListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.event.AdClickEvent;
import com.quatevex.szyad.event.AdDismissedEvent;
import com.quatevex.szyad.event.AdSkipClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotStartActivity extends BaseParentActivity<HotStartPresenter> implements HotStartContract.View, OnAdvListener, JumpListener {

    private final int JUMP_MAIN_ACTIVITY = 22;

    private static final int DELAYED_TIME = 2500;
    /**
     * Ad space id used by the click handler and when opening an interactive ad.
     */
    final int space_id = 1001;

    private boolean canJump;
    private boolean isExposed;
    private boolean isPause;


    private AdClickHandler adJump = new AdClickHandler();

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        adJump.setSpaceId(space_id);

        initGlobalParams();

        pushFragmentToBackStack(AdFragment.class, HotStartActivity.class.getSimpleName());
    }

    //禁止按返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the ad cannot be left with it; other keys get the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        canJump = false;
        // isPause is cleared again on resume, so onADTick only skips ticks while paused.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // A resume closes the screen through adClosed only if canJump is still true, then sets
        // canJump to true; onPause clears it.
        if (canJump) adClosed();
        canJump = true;
    }


    /**
     * Starts this screen on top of the given activity.
     */
    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, HotStartActivity.class);
        fromActivity.startActivity(intent);

    }


    /**
     * 广告关闭了
     */
    private void adClosed() {
        // A call while canJump is false only sets it; a call with canJump true finishes the
        // screen.
        if (canJump) {
            startNextActivity();
        } else {
            canJump = true;
        }
    }

    private void initGlobalParams() {

    }

    /**
     * 绑定presenter
     */
    @Override
    protected HotStartPresenter initPresenter() {
        return new HotStartPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tablescreenad;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void startNextActivity() {
        finish();
    }

    @Override
    public void haveAd(boolean haveAd) {
    }

    @Subscribe
    public void onReceiveAdDismissedEvent(AdDismissedEvent event) {
        LogUtil.error("parent_ad", "AdDismissedEvent");
        startNextActivity();
    }

    /**
     * 点击跳过按钮之后的调用
     */
    @Subscribe
    public void onReceiveAdSkipClickEvent(AdSkipClickEvent event) {
        LogUtil.error("parent_ad", "AdSkipClickEvent");
        startNextActivity();
    }


    @Subscribe
    public void onReceiveAdClickEvent(AdClickEvent event) {

        LogUtil.error("parent_ad", "AdClickEvent");
        // Platform 8 ads close this screen and open the target through the click handler, with
        // this activity as the jump listener. Platform 10 and 17 ads are ignored. Any other ad
        // closes the screen and opens the interactive page for space_id.
        if (AdTypeChecker.isPlatform8(event.getAdvBean())) {
            startNextActivity();
            adJump.jumpToAd(HotStartActivity.this, null, event.getAdvBean(), event.getCoordinateBean(), HotStartActivity.this);
        } else if (!AdTypeChecker.isPlatform10(event.getAdvBean()) && !AdTypeChecker.isPlatform17(event.getAdvBean())) {
            startNextActivity();
            AdClickHandler.openInteract(HotStartActivity.this, event.getAdvBean(), space_id, this);
        }
    }

    @Override
    public void onADTick(long l) {
        // A tick of 500 or less closes the screen: 400 does, 600 does not.
        if (!isPause && l <= 500) {
            startNextActivity();
        }
    }

    @Override
    public void jumpResult(boolean isJump) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void hideBottomUIMenu() {
        try {
            // Below API 19 the immersive flags do not exist, so only hide and fullscreen are applied. From 19
            // on, the navigation bar is made translucent and hidden with sticky immersion.
            if (Build.VERSION.SDK_INT < 19) { // lower api
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

            }
        } catch (Exception e) {
            // Failures while setting the window flags are only printed.
            e.printStackTrace();
        }
    }
}
