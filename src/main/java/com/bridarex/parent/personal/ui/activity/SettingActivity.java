/*
 * Settings screen that shows the current state of several options and opens a page or action for
 * each tapped row. initView sets the title, registers the page for path statistics and records a
 * page view. initData sets up the non-Wi-Fi playback toggle, the version text, the new-version
 * badge and the about row. onResume refreshes the cache size and the font label every time the
 * screen comes back to the front. Taps go through onViewClicker. Logout uses a confirm dialog,
 * then SettingPresenter, whose result returns through onLogoutUserSuccess or onLogoutUserFailure.
 * The cache size can also arrive later through CacheSizeListener, which posts the text to the UI
 * thread.
 */
package com.bridarex.parent.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.clean.SettingCleanActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.personal.presenter.SettingPresenter;
import com.bridarex.parent.personal.contract.SettingContract;
import com.bridarex.parent.personal.inter.OnCacheComputerResultListener;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.setting.ui.AccountSettingActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.utils.LogoutHelper;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.personal.msgtip.index.ui.activity.NewMsgTipActivity;
import com.bridarex.personal.setting.ui.activity.FontSettingActivity;
import com.bridarex.school.ui.activity.AlbumSettingActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.CacheManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.view.FontTextView;

/**
 * 设置
 */
public class SettingActivity extends BaseParentActivity<SettingPresenter> implements SettingContract.View {

    /**
     * Tag for the LogUtil.debug calls in the logout callbacks and the cache listener.
     */
    private static final String TAG = "SettingActivity";

    @Bind(R.id.rrl_notice)
    RoundRelativeLayout rrlNotice;
    @Bind(R.id.rrl_account)
    RoundRelativeLayout rrlAccount;
    @Bind(R.id.tb_media_play_switch)
    ToggleButton tbMediaPlaySwitch;
    @Bind(R.id.rrl_media_play_setting)
    RoundRelativeLayout rrlMediaPlaySetting;
    @Bind(R.id.iv_font)
    NormalImageView ivFont;
    @Bind(R.id.tv_font)
    FontTextView tvFont;
    @Bind(R.id.rrl_font_setting)
    RoundRelativeLayout rrlFontSetting;
    @Bind(R.id.rrl_album_setting)
    RoundRelativeLayout rrlAlbumSetting;
    @Bind(R.id.rll_album)
    RoundLinearLayout rllAlbum;
    @Bind(R.id.iv_cache_input)
    NormalImageView ivCacheInput;
    @Bind(R.id.tv_cache_num)
    FontTextView tvCacheNum;
    @Bind(R.id.rrl_cache)
    RoundRelativeLayout rrlCache;
    @Bind(R.id.rll_cache)
    RoundLinearLayout rllCache;
    @Bind(R.id.rll_mine_feedback)
    RoundLinearLayout rllMineFeedback;
    @Bind(R.id.rll_mine_function_intro)
    RoundLinearLayout rllMineFunctionIntro;
    @Bind(R.id.rll_mine_about)
    RoundLinearLayout rllMineAbout;
    @Bind(R.id.tv_check_label)
    FontTextView tvCheckLabel;
    @Bind(R.id.rtv_check_new)
    RoundTextView rtvCheckNew;
    @Bind(R.id.iv_version_input)
    NormalImageView ivVersionInput;
    @Bind(R.id.tv_version_num)
    FontTextView tvVersionNum;
    @Bind(R.id.rrl_version)
    RoundRelativeLayout rrlVersion;
    @Bind(R.id.rrl_mark)
    RoundRelativeLayout rrlMark;
    @Bind(R.id.exit_login)
    RoundTextView exitLogin;
    /**
     * The logout confirmation dialog. It is non-null from the moment it is shown until it is
     * confirmed or the activity is destroyed.
     */
    private BaseDialog mBaseDialog;
    /**
     * Filled on the first getClearCacheUtil call, which onResume makes through initFileCacheSize.
     * onDestroy uses it without a null check.
     */
    private CacheManager mClearCacheUtil;
    /**
     * Counts taps on the version row for the life of this activity and is never reset. From the
     * third tap on, each tap turns logging on.
     */
    private int checkVersioCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        setToolBarTitle("设置");
        // Registers this page under the SETTING key for path tracking, with two empty strings and
        // "4" as the remaining arguments.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SETTING, "", "", "4");
        //进入设置页的PV计数
        pvCount(1);
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    /**
     * Falls back to a new presenter when the base class has none. That fallback is not stored, so
     * each such call returns a different instance.
     */
    public SettingPresenter getSettingPresenter() {
        return getPresenter() == null ? initPresenter() : getPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setSettingViewData();
    }

    private void setSettingViewData() {
        // Shows the stored non-Wi-Fi playback preference. The listener is attached only after this
        // initial state is set, so setting it does not reach setNonWifiPlayEnabled through this
        // listener.
        if (MediaWifiPolicy.isNonWifiPlayEnabled()) {
            tbMediaPlaySwitch.setToggleOn();
        } else {
            tbMediaPlaySwitch.setToggleOff();
        }
        tbMediaPlaySwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Every user toggle writes straight to MediaWifiPolicy; this screen has no
                // separate save step.
                MediaWifiPolicy.setNonWifiPlayEnabled(on);
            }
        });
        // The version name gets a "V" prefix, so a version name of 2.3.0 shows as V2.3.0.
        tvVersionNum.setText("V" + AppUtils.getVersionName(getContext()));
        // The badge shows only when the cached "new_version" flag is true. If the key is absent,
        // the default of false hides it.
        if (AppParams.getInstance().getParamsCache().getValue("new_version", Boolean.class, false)) {
            rtvCheckNew.setVisibility(View.VISIBLE);
        } else {
            rtvCheckNew.setVisibility(View.GONE);
        }
        // The about row is visible only if the model "jz010006" is present. Otherwise it is
        // removed from the layout entirely.
        if (ModelInfoManager.getInstance().hasModel("jz010006")) {
            rllMineAbout.setVisibility(View.VISIBLE);
        } else {
            rllMineAbout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps font_mode to a label: 0 gives normal, 1 large and 2 the largest size. A missing key
     * reads as 0. Any other value leaves the label unchanged. Because onResume calls this, the
     * label picks up a change made in FontSettingActivity.
     */
    private void setFontSettings() {
        Integer mode = AppParams.getInstance().getParamsCache().readValue("font_mode", Integer.class, 0);
        if (mode == 0) {
            tvFont.setText(getResources().getString(R.string.setting_font_normal));
        } else if (1 == mode.intValue()) {
            tvFont.setText(getResources().getString(R.string.setting_font_large));
        } else if (2 == mode.intValue()) {
            tvFont.setText(getResources().getString(R.string.setting_font_biglarge));
        }
    }

    /**
     * The id list matches the rows given listeners in bind. rrl_mark is listed here but has no
     * case in the switch below.
     */
    @OnClick({   R.id.rll_cache, R.id.rrl_notice, R.id.rrl_account, R.id.rrl_font_setting, R.id.rrl_album_setting, R.id.rll_mine_feedback, R.id.rll_mine_function_intro, R.id.rll_mine_about, R.id.rrl_version, R.id.rrl_mark, R.id.exit_login})
    public void onViewClicker(View view) {
        // An extra guard on top of the binder's debouncing: a tap judged to be a double click is
        // ignored before any navigation happens.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rll_cache:
                EventTracker.onEvent("03_09_03_intoWipeCache");
                IntentBuilder.createFromActivity(getActivity(), SettingCleanActivity.class).start();
                break;
            case R.id.rrl_notice:
                EventTracker.onEvent("03_09_09_messageNotification");
                NewMsgTipActivity.start(getActivity());
                break;
            case R.id.rrl_account:
                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
            case R.id.rrl_font_setting:
                startActivity(new Intent(getActivity(), FontSettingActivity.class));
                break;
            case R.id.rrl_album_setting:
                startActivity(new Intent(getActivity(), AlbumSettingActivity.class));
                break;
            case R.id.rll_mine_feedback:
                userFeedBack();
                break;
            case R.id.rll_mine_function_intro:
                // Builds the function-intro page address by appending "/version/index.html" to the
                // configured web base URL. The page opens in the bridge web activity with the
                // R.string.function_intro_mine text.
                String webUrl = HostConfig.getInstance().getWebUrl();
                DSParamBean versionBean = new DSParamBean(webUrl + "/version/index.html", getResources().getString(R.string.function_intro_mine), "", false);
                DSBridgeWebApiActivity.start(getActivity(), versionBean);
                break;
            case R.id.rll_mine_about:
                EventTracker.onEvent("03_09_05_intoAbout");
                String url = H5UrlBuilder.getAboutUrl();
                DSParamBean aboutBean = new DSParamBean(url, getString(R.string.about_mine), "", false);
                DSBridgeWebApiActivity.start(getActivity(), aboutBean);
                break;
            case R.id.rrl_version:
                // The count goes up before the update check, so the third tap enables logging in
                // the same call.
                checkVersioCount++;

                String url1 = HostConfig.getInstance().getServerUrl();
                String channel = DeviceUtil.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL");
                // Logs the channel metadata and the server URL through android.util.Log under the
                // tag "autotest". Because it bypasses LogUtil, this line is written whether or not
                // LogUtil is enabled.
                Log.i("autotest", channel+"|"+url1);

                // Starts an update check on every tap, with all three flags passed exactly as
                // given here.
                AppUpdateManager.getInstance().startUpdate(getActivity(), true, true, false);
                // Example: taps one and two only check for updates; tap three and every later tap
                // also call LogUtil.setEnabled(true).
                if(checkVersioCount>=3){
                    LogUtil.setEnabled(true);
                }
                break;
            case R.id.exit_login:
                userLogout();
                break;
        }
    }

    /**
     * 用户反馈
     */
    private void userFeedBack() {
    }

    private void userLogout() {
        // A new dialog is built only when none is showing, so quick repeated taps cannot stack two
        // confirmations.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            EventTracker.onEvent("03_09_07_logout");
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity());
            builder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_22))
                    .setCancelable(true)
                    .setMessage((CharSequence) getString(R.string.logoff_hint))
                    .setShowTitle(false)
                    .setWidthScale(0.75f)
                    .setMessageTextSize(15)
                    .setCanceledOnTouchOutside(true)
                    .setMessageColor(R.color.font_2)
                    .setNegativeTextColor(R.color.font_9)
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On confirm: show the toast, close the dialog and clear the field so
                            // the next tap builds a fresh dialog. After that comes the progress
                            // indicator and the presenter request.
                            if (mBaseDialog != null) {
                                SBApplication.getInstance();
                                ToastUtils.showGlobalToast(Core.getContext().getString(R.string.logoff_account_number));
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            // The progress indicator stays up until onLogoutUserSuccess or
                            // onLogoutUserFailure hides it.
                            showProgressDialog();
                            getSettingPresenter().logoutUser();
                        }
                    });
            // Keeps the shown dialog so the isShowing check above and onDestroy can reach it.
            mBaseDialog = builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the size shown reflects any clearing done in
        // SettingCleanActivity.
        initFileCacheSize();
        setFontSettings();
    }


    /**
     * Caches the CacheManager singleton. It registers a new CacheSizeListener on every call, and
     * initFileCacheSize calls it up to twice per refresh.
     */
    private CacheManager getClearCacheUtil() {
        if (mClearCacheUtil == null) {
            mClearCacheUtil = CacheManager.getInstance();
        }
        mClearCacheUtil.setOnCacheComputerResultListener(new CacheSizeListener());
        return mClearCacheUtil;
    }

    /**
     * 计算文件缓存
     */
    private void initFileCacheSize() {
        // When getTotalCacheSize returns -999, the setting_jisuan placeholder shows until
        // CacheSizeListener delivers a value. Otherwise the size is formatted at once.
        if (-999 == getClearCacheUtil().getTotalCacheSize()) {
            tvCacheNum.setText(R.string.setting_jisuan);
        } else {
            String cacheSize;
            cacheSize = CommonUtils.formatFileSize(getClearCacheUtil().getTotalCacheSize());
            tvCacheNum.setText(cacheSize);
        }
    }

    /**
     * PV计数统计
     */
    public void pvCount(int position) {
        // Records this page's stay time and path id together with the given position; initView
        // passes 1.
        PersonalStatistics.recordPageStaySixth(position, getStayTime(), getPathId());
    }

    @Override
    public void onLogoutUserSuccess() {
        LogUtil.debug(TAG, " -> : onLogoutUserSuccess(): ");
        hideProgressDialog();
        EventTracker.onEvent("03_09_08_intoLogin");
        // LogoutHelper.logout runs before LoginActivity is started.
        LogoutHelper.logout();
        IntentBuilder.createFromActivity(getActivity(), LoginActivity.class).start();
    }

    @Override
    public void onLogoutUserFailure(int errorCode, String errorMsg) {
        // Hides the progress indicator and shows the server's message. The user stays on this
        // screen and can tap logout again.
        LogUtil.debug(TAG, " -> : onLogoutUserFailure(): errorCode = " + errorCode + "errorMsg = " + errorMsg);
        hideProgressDialog();
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so a late cache result cannot reach this activity's views after it
        // is destroyed.
        mClearCacheUtil.setOnCacheComputerResultListener(null);
        // Dismisses an open confirmation dialog so it does not outlive the activity window.
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 缓存计算回调监听接口.
     */
    private class CacheSizeListener implements OnCacheComputerResultListener {
        /**
         * Adds up the three sizes before formatting: 1024 + 2048 + 0 gives 3072 bytes passed to
         * formatFileSize. The text is posted with runOnUiThread, so tvCacheNum is always updated
         * on the main thread, whichever thread delivers the callback.
         */
        @Override
        public void onCacheResult(final long imageCacheSize, final long videoCacheSize, final long chatCacheSize) {
            final String number = CommonUtils.formatFileSize(imageCacheSize + videoCacheSize + chatCacheSize);
            LogUtil.debug(TAG, " DefaultCacheComputerResultListenerImpl -> : onCacheResult(): imageCacheSize = " + imageCacheSize + " videoCacheSize = " + videoCacheSize + " chatCacheSize = " + chatCacheSize + " number = " + number);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCacheNum.setText(number);
                }
            });
        }
    }


}
