/*
 * Shows the launch ad full screen by pushing AdFragment, then waits for ad events on EventBus. A
 * delayed handler message leaves after 2500 ms unless an AdShowEvent or AdClickEvent removes it
 * first. Show events report statistics and one exposure. Dismiss and skip leave at once. Clicks
 * report, then open a handler, a deep link or a landing page. Every exit goes through
 * startActivityPage, which saves the start time, finishes and fades out. The EventBus registration
 * and the handler both live from initView until onDestroy.
 */
package com.bridarex.login.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.business.advert.core.AdClickHandler;
import com.business.advert.core.AdCoreUtils;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.contract.LauncherAdContract;
import com.bridarex.login.presenter.LauncherAdPresenter;
import com.bridarex.login.ui.fragment.AdFragment;
import com.bridarex.media.presenter.AudioPresenter;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;
import com.quatevex.libszyadview.ad.event.AdClickEvent;
import com.quatevex.libszyadview.ad.event.AdDismissedEvent;
import com.quatevex.libszyadview.ad.event.AdShowEvent;
import com.quatevex.libszyadview.ad.event.AdSkipClickEvent;
import com.quatevex.libszyadview.ad.listener.ADClickListener;
import com.quatevex.ui.uibase.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 启动页广告
 */
public class LauncherAdAcitivty extends BaseActivity<LauncherAdPresenter> implements LauncherAdContract.View, IHandlerMessage {
    /**
     * Fallback delay in milliseconds before the launch page is left when no ad appears.
     */
    private final static int DELAYED_TIME = 2500;
    private CommonHandler<LauncherAdAcitivty> handler;

    private boolean isFirstStart;
    private boolean isLogin;
    private boolean hasShowFirstStart;
    /**
     * Both message codes lead to startActivityPage in handlerCallback.
     */
    private final int JUMP_MAIN_ACTIVITY = 6;
    private final int TO_MAIN_ACTIVITY = 7;
    /**
     * Cleared in onPause and set again at the end of each onResume, after that method has checked
     * it.
     */
    private boolean canJump;//广告页不再依赖倒计时跳转，非广告页正常跳转

    @Override
    protected LauncherAdPresenter initPresenter() {
        return new LauncherAdPresenter();
    }

    @Override
    protected int getLayoutResId() {
        // Returns 0. The visible content is the AdFragment pushed in initView.
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(android.view.View view, @Nullable Bundle savedInstanceState) {
        // Registering must happen before the ad fragment can post events, or the @Subscribe
        // methods below would miss them.
        EventBus.getDefault().register(this);
        pushFragmentToBackStack(AdFragment.class, "1");

        handler = new CommonHandler<>(this);
        // Fallback timer: if neither a show nor a click event arrives within 2500 ms, the activity
        // leaves on its own.
        handler.sendEmptyMessageDelayed(JUMP_MAIN_ACTIVITY, DELAYED_TIME);
    }

    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            case JUMP_MAIN_ACTIVITY:
            case TO_MAIN_ACTIVITY:
                startActivityPage();
                break;
            default:
                break;
        }
    }

    /**
     * 返回Activity再次启动
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil2.d("", "onPause   " + canJump);
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.d("", "onResume   " + canJump);
        // Reached only when canJump is still true from an earlier onResume, which makes adClosed
        // go straight to startActivityPage.
        if (canJump) {
            adClosed();
        }
        canJump = true;
    }

    private void adClosed() {
        if (canJump) {
            startActivityPage();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1090 is the request code used when a deep link is opened in adJumpLandPage, so coming
        // back from that app leaves this page.
        if (requestCode == 1090) {
            startActivityPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听自己退出按钮和手机按钮都需要回调
        switch (keyCode) {
            // Returning true consumes the back key, so the user cannot close the ad that way and
            // must wait, skip or tap.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReceiveAdShowEvent(AdShowEvent event) {
        LogUtil2.d("", "AdShowEvent   " + canJump);
        AudioPresenter.getInstance().preload(this).subscribe();
        // Once the ad is visible, the fallback timer is dropped, so the ad's own dismiss, skip or
        // click events decide when to leave.
        handler.removeMessages(JUMP_MAIN_ACTIVITY);
        StatisticsPro.uploadAds(StatisticsEvent.LAUNCH_AD_SHOW, event.getAdvertId(), event.getPlatform(), event.getAdsTitle(), "", "", event.getSkipType());
        StatisticsPro.uploadAds(StatisticsEvent.LAUNCH_AD_EXPOSURE, event.getAdvertId(), event.getPlatform(), event.getAdsTitle(), "", "", event.getSkipType());
        // Statistics are uploaded on every show event, but the exposure goes to AdCoreUtils only
        // the first time.
        if (!isExposed) {
            isExposed = true;
            AdCoreUtils.reportExposure(event.getAdDetailBean());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReceiveAdDismissedEvent(AdDismissedEvent event) {
        LogUtil2.d("", "AdDismissedEvent   " + canJump);
        startActivityPage();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReceiveAdSkipClickEvent(AdSkipClickEvent event) {
        LogUtil2.d("", "AdSkipClickEvent");
        StatisticsPro.uploadAds(StatisticsEvent.LAUNCH_AD_SKIP, event.getAdvertId(), event.getPlatform(), event.getAdsTitle(), "", "", event.getSkipType());
        startActivityPage();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReceiveAdClickEvent(AdClickEvent event) {
        LogUtil2.d("", "AdClickEvent   " + canJump + "  " + event);
        // Cancels the fallback timer so that the page does not finish while the click is being
        // handled.
        handler.removeMessages(JUMP_MAIN_ACTIVITY);
        StatisticsPro.uploadAds(StatisticsEvent.LAUNCH_AD_CLICK, event.getAdvertId(), event.getPlatform(), event.getAdsTitle(), "", "", event.getSkipType());
        // Three paths: platforms that need a click handler get one with a jump or timeout
        // listener; report-only platforms just report the click and stay here; all others report
        // and then navigate through adJumpLandPage.
        if (AdPlatformChecker.requiresClickHandler(event.getAdDetailBean())) {
            AdClickHandler.handleClick(event.getAdDetailBean(), event.getAdImageBean(), event.getCoordinateBean(), new ADClickListener() {
                @Override
                public void onADClickJump(Link link, String s) {
                    goToActionPage(link, s);
                }

                @Override
                public void onADClickTimeOut() {
                    startActivityPage();
                }
            });
        } else if (AdPlatformChecker.isClickReportOnly(event.getAdDetailBean())) {
            // Nothing here leaves the page, so only another event can end it.
            AdCoreUtils.reportClick(event.getAdDetailBean(), event.getCoordinateBean());

        } else {
            AdCoreUtils.reportClick(event.getAdDetailBean(), event.getCoordinateBean());
            adJumpLandPage(event.getAdDetailBean());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops any pending fallback message so it cannot fire after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void goToActionPage(Link link, String platform) {
        if (link != null) {
            link.setAdPlatform(platform);
        }
        // Uses request code 1001, which onActivityResult does not act on, since it checks only
        // 1090.
        LinkRouter.openLinkWithResult(link, this, 1001, true);
    }

    private boolean isExposed;

    /**
     * Chooses the click target in order: a null bean or interact leaves at once; a resolvable deep
     * link is opened next; otherwise a landing page of type "0" or a null one leaves, and any
     * other is opened. For example, isZtjy "1" opens the link and also caches
     * "order_point_source_id" as "100".
     */
    private void adJumpLandPage(AdDetailBean adDetailBean) {
        LogUtil2.d("", "adJump");
        if (adDetailBean == null) {
            startActivityPage();
            return;
        }
        AdInteractBean adInteractBean = adDetailBean.getInteract();
        if (adInteractBean == null) {
            startActivityPage();
            return;
        }

        //--先匹配deepLink
        String deepLink = adInteractBean.getDeepLink();
        if (!TextUtils.isEmpty(deepLink)) {
            // The action string is Intent.ACTION_VIEW, so the system picks an app that can show
            // the deep-link URI.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
            // Without a resolvable target, starting the intent would throw
            // ActivityNotFoundException, so the code falls through to the landing page.
            if (LinkRouter.isIntentResolvable(this, intent)) {
                startActivityForResult(intent, 1090);
                return;
            }
        }

        Link link = adInteractBean.getLandPage();
        if (link == null || "0".equals(link.getType())) {
            startActivityPage();
        } else {
            if (link.getArgs() != null) {
                // An open type already on the link wins, and only an empty one takes the ad's open
                // mode.
                if (TextUtils.isEmpty(link.getArgs().getOpenType())) {
                    link.getArgs().setOpenType(adInteractBean.getOpenMode());
                }
                link.getArgs().setIsOperate(adDetailBean.getIsOperate());
                link.getArgs().setIsZtjy(adDetailBean.getIsZtjy());
            }
            goToActionPage(link, adDetailBean.getIsZtjy());
            // A null isZtjy also passes this check, because "0".equals(null) is false.
            if (!"0".equals(adDetailBean.getIsZtjy())){
                AppParams.getInstance().getParamsCache().putString("order_point_source_id", "100");
            }
        }
    }

    private void startActivityPage() {
        // Saves the start time before finishing, and overridePendingTransition after finish gives
        // the fade on leaving.
        mPresenter.saveAppStartTime();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
