/*
 * Settings screen that shows the cache size, app version and WeChat binding state, hides rows the
 * account lacks, and routes row taps to sub-fragments, activities or presenter calls.
 * onViewCreated runs initView, which creates the two presenters and registers this fragment as
 * their view before anything loads, so their results come back through the interface callbacks
 * here. A static self reference lets the static onGetCacheComplete post a formatted size to the
 * live instance's handler. Logout, WeChat bind/unbind and update checks each show loading first
 * and hide it in the matching callback.
 */
package com.bridarex.personal.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.UpdateManager;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.growup.GrowupRecommandRepo;
import com.bridarex.chat.clean.SettingCleanActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.community.ui.fragment.TopicListFragment;
import com.bridarex.homework.outbox.OutboxManager;
import com.quatevex.common.utils.AppUtils;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.WeChatInfo;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.pay.bean.LogoutBiz;
import com.bridarex.pay.mtop.MtopClient;
import com.bridarex.personal.ui.activity.AboutUsActivity;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.Command.CommandChain;
import com.bridarex.utils.Command.CommandItem;
import com.bridarex.utils.Command.FeedbackCommand;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.CacheManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.bridarex.model.NewUrlConfig;
import com.quatevex.ui.uibase.manager.AppActivityManager;

public class SettingFragment extends BaseFragment implements UserContract.LogoutView,UserContract.UserWxInfoView,
        FunModelContract.UpdateView {
    /**
     * ButterKnife fills these fields through the view binder and nulls them on unbind, so they
     * stay non-private.
     */
    @Bind(R.id.rrl_notice)
    RoundRelativeLayout rrlNotice;

    @Bind(R.id.rrl_album_setting)
    RoundRelativeLayout rrlAlbumSetting;
    @Bind(R.id.rrl_band)
    RoundRelativeLayout rrlBand;

    @Bind(R.id.rll_change_pwd)
    RoundLinearLayout rrlPwd;
    @Bind(R.id.rll_mine_feedback)
    RoundLinearLayout rrlFeedback;
    @Bind(R.id.tv_cache_num)
    FontTextView tvCacheNum;
    @Bind(R.id.tv_version_num)
    FontTextView tvVersionNum;
    @Bind(R.id.rrl_cache)
    RoundRelativeLayout rrlCache;
    @Bind(R.id.rll_mine_about)
    RoundLinearLayout rrlAbout;
    @Bind(R.id.rrl_version)
    RoundRelativeLayout rrlVersion;
    @Bind(R.id.rtv_check_new)
    RoundTextView rtvCheckNew;

    @Bind(R.id.rrl_mark)
    RoundRelativeLayout rrlMark;
    @Bind(R.id.wx_name_tv)
    FontTextView tvWxName;
    @Bind(R.id.wx_bind_title_tv)
    FontTextView tvWxNameTitle;

    /**
     * Logout confirmation dialog; kept so a second tap while it shows opens no other, and
     * dismissed in onDestroyView.
     */
    private BaseDialog mBaseDialog;
    /**
     * Latest instance whose view was set up, read by the static onGetCacheComplete; cleared in
     * onDestroyView only while it still points at that instance.
     */
    private static SettingFragment self = null;
    private UserPresenter mUserPresenter;
    private FunModelPresenter funModelPresenter;
    /**
     * Built once on first use and then reused, so its text keeps the phone number and nickname
     * from that moment.
     */
    private ConfirmDialog mUnBindDialog;

    /**
     * Last WeChat info from the presenter; a non-empty unionid marks the account as bound and
     * decides whether a tap binds or unbinds.
     */
    private WeChatInfo mWeChatInfo;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout's root layout_* attributes; attachment is
        // left to the fragment machinery.
        return inflater.inflate(R.layout.fragment_setting, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set after initView, so onGetCacheComplete only reaches an instance whose views are
        // already set up.
        self = this;
    }

    /**
     * Each of the three rows is shown only when AppContext reports its function code; otherwise it
     * is GONE and takes no space.
     */
    private void filterFunction(){
        if(AppContext.getInstance().hasFunction("jz010001")){
            rrlPwd.setVisibility(View.VISIBLE);
        }else{
            rrlPwd.setVisibility(View.GONE);
        }
        if(AppContext.getInstance().hasFunction("jz010005")){
            rrlFeedback.setVisibility(View.VISIBLE);
        }else{
            rrlFeedback.setVisibility(View.GONE);
        }
        if(AppContext.getInstance().hasFunction("jz010006")){
            rrlAbout.setVisibility(View.VISIBLE);
        }else{
            rrlAbout.setVisibility(View.GONE);
        }

    }

    private void initView(View view) {
        setHeaderTitle("设置");
        mTitleHeaderBar.setVisibility(View.VISIBLE);
        // The version shows with a leading V, e.g. 2.3.0 becomes V2.3.0.
        tvVersionNum.setText("V" + ClickUtils.getVersion(mActivity));
        funModelPresenter = new FunModelPresenter( mActivity);
        mUserPresenter = new UserPresenter(mActivity);
        // Views are registered before initData calls loadUserWxInfo, so the answer has a receiver.
        mUserPresenter.setLogoutView((UserContract.LogoutView) this);
        mUserPresenter.setUserWxInfoView((UserContract.UserWxInfoView) this);
        funModelPresenter.setUpdateView(this);
        filterFunction();
        // A missing new_version key counts as false, so the new-version badge stays hidden.
        if (AppParams.getInstance().getParamsCache().getValue("new_version", Boolean.class, false)) {
            rtvCheckNew.setVisibility(View.VISIBLE);
        } else {
            rtvCheckNew.setVisibility(View.GONE);
        }
        initclean();
        initData();
    }

    private void initData() {
        if(mUserPresenter != null){
            mUserPresenter.loadUserWxInfo();
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; obj
     * carries the formatted size, and the null check covers a view unbound before delivery.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (tvCacheNum !=  null) {
                tvCacheNum.setText((String) msg.obj);
            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cache text on every return, e.g. after leaving the cache-cleaning screen.
        initclean();
    }

    @OnClick(R.id.exit_login)
    public void clickLoginoutBtn() {
        // Logout always goes through the confirmation dialog first.
        showNoticeDialog();
    }

    @OnClick(R.id.rrl_notice)
    public void clickNotice() {
        // Fast repeat taps are ignored; the target fragment is pushed with no arguments.
        if (!ClickUtils.isFastClick()) {
            EventTracker.onEvent("03_09_09_messageNotification");
            mActivity.pushFragmentToBackStack(PushNoticeSettingFragment.class, null);
        }
    }

    @OnClick(R.id.rrl_album_setting)
    public void clickAlbumSetting() {
        if (!ClickUtils.isFastClick()) {
            mActivity.pushFragmentToBackStack(AlbumSettingFragment.class, null);
        }
    }

    @OnClick(R.id.rrl_band)
    public void clickBand() {
        if (!ClickUtils.isFastClick()) {
            mActivity.pushFragmentToBackStack(ModifyPhoneFragment.class,null);
        }
    }

    @Override
    public void onDestroyView() {
        // The identity check keeps a newer instance's registration from being wiped by an older
        // one being destroyed.
        if(this == self) {
            self = null;
        }
        if (mBaseDialog !=null){
            // Dismissing here keeps a shown dialog from outliving the fragment's view.
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (mUserPresenter != null) {
            // Detaches the WeChat view so a late reply does not reach fields already nulled by
            // unbind.
            mUserPresenter.setUserWxInfoView((UserContract.UserWxInfoView) null);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.rll_change_pwd)
    public void clickPwd() {
        if (!ClickUtils.isFastClick()) {
            EventTracker.onEvent("03_09_02_intoChangePassword");
            mActivity.pushFragmentToBackStack(PersonalModifyPwdFragment.class, null);
        }
    }

    private void initclean() {
        // -999 means the cache size is still being calculated
        if (-999 == CacheManager.getInstance().getTotalCacheSize()) {
            tvCacheNum.setText(R.string.setting_jisuan);
        } else {
            // Otherwise the total is formatted by CommonUtils.formatFileSize; the total is read
            // again here rather than reused.
            String cahceSize = CommonUtils.formatFileSize(CacheManager.getInstance().getTotalCacheSize());
            tvCacheNum.setText(cahceSize);
        }
    }


    @OnClick(R.id.rll_mine_feedback)
    public void clickFeedback() {
        if (!ClickUtils.isFastClick()) {
            NewUrlConfig.TopicSuggest topicSuggest = AppContext.getInstance().getUrlConfig().getTopicSuggest();
            // An empty or "0" topic id falls to the command chain; e.g. "0" runs FeedbackCommand.
            if(topicSuggest != null && !TextUtils.isEmpty(topicSuggest.getTopicId()) && !"0".equals(topicSuggest.getTopicId())){
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setTopicId(topicSuggest.getTopicId());
                topicInfo.setFollowState(-1000);
                topicInfo.setTopicTitle(getString(R.string.feedback));
                // The TopicInfo carries the configured id, a fixed follow state and the feedback
                // title into the topic list.
                mActivity.pushFragmentToBackStack(TopicListFragment.class,topicInfo);
            }else{
                // A one-item chain runs FeedbackCommand, with mActivity as its context.
                CommandChain chain = new CommandChain();
                FeedbackCommand suggestcommand = new FeedbackCommand(mActivity,chain,null);
                chain.add(new CommandItem(suggestcommand));
                chain.execute();
            }
        }
    }

    @OnClick(R.id.rll_cache)
    public void clickCache() {
        if (!ClickUtils.isFastClick()) {
            EventTracker.onEvent("03_09_03_intoWipeCache");
            // The cleaning screen is its own activity; onResume refreshes the size when it closes.
            IntentBuilder.create(mActivity, SettingCleanActivity.class).start();
        }
    }


    @OnClick(R.id.rll_mine_about)
    public void clickAbout() {
        if (!ClickUtils.isFastClick()) {
            EventTracker.onEvent("03_09_05_intoAbout");
            String Aboutweb = WebUrls.getAboutUrl();
            AboutUsActivity.startWebViewAct(mActivity, Aboutweb, getString(R.string.about_mine));
        }
    }

    @OnClick(R.id.rrl_version)
    public void clickVersion() {
        try {
            if (!ClickUtils.isFastClick()) {
                final String version = ClickUtils.getVersion(mActivity);
                // Loading stays up until onUpdate hides it.
                showLoading();
                // The channel the requests carry (CommProtocol reads the same UMENG_CHANNEL meta-data).
                String chanleString = AppUtils.getChannelName(mActivity);
                // Logs the manifest channel and the request channel side by side under the
                // "autotest" tag.
                Log.i("autotest", DensityUtils2.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL") + "|" + chanleString);
                // The result arrives in onUpdate; the device id comes from the application
                // context.
                funModelPresenter.update("1", "3", "1", "1", version, DensityUtils2.getDeviceId(SBApplication.getInstance().getContext()), false,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rrl_mark)
    public void clickMark() {
        if (!ClickUtils.isFastClick()) {
            mActivity.pushFragmentToBackStack(PushNoticeSettingFragment.class,null);
        }
    }

    @OnClick(R.id.rll_bind_wx)
    void bindWxClick(View v) {
        // Only rll_bind_wx is handled; any other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.rll_bind_wx:
                bindWx();
                break;
            default:
                break;
        }
    }

    private void bindWx() {
        // Bound means WeChat info with a non-empty unionid; that case asks to unbind, anything
        // else starts authorization.
        if(mWeChatInfo != null && mWeChatInfo.getWechatinfo() != null && !TextUtils.isEmpty(mWeChatInfo.getWechatinfo().getUnionid())){
            showUnbindDialog();
        }else{//未绑定
            EventTracker.onEvent("24_212_clickSetBindings");
            if (mUserPresenter != null) {
                //拉取微信
                mUserPresenter.authorizeWechat(mActivity, 1);
            }
        }
    }

    private void showUnbindDialog() {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // On the first call the dialog is built only when both user info and WeChat info exist;
        // otherwise nothing is built and nothing is shown.
        if (mUnBindDialog == null && userInfo!=null && mWeChatInfo != null && mWeChatInfo.getWechatinfo()!=null) {
            mUnBindDialog = new ConfirmDialog(getActivity());
            String weChatName = mWeChatInfo.getWechatinfo().getNickname();
            // The tip names the account's phone number and the WeChat nickname.
            String content = String.format("确定要解除\"%s\"账号与微信\"%s\"的关联吗？", userInfo.getPhonenumber(),weChatName);
            mUnBindDialog.setTips(content);
            mUnBindDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    unBindWx();
                }
            });
        }
        if (mUnBindDialog != null) {
            mUnBindDialog.show();
        }
    }

    private void unBindWx() {
        EventTracker.onEvent("24_213_clickUnbound");
        if (mUserPresenter != null) {
            mUserPresenter.requestUnbindWx();
            // Loading is shown after the request is sent and hidden in unbindWxDelegate.
            showLoading();
        }
    }

    private void showNoticeDialog() {
        // A new dialog, and its tracking event, only happen when none is showing.
        if (mBaseDialog ==null || !mBaseDialog.isShowing()) {
            EventTracker.onEvent("03_09_07_logout");
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true)
                    .setMessage(getString(R.string.logoff_hint)).setTitleVisible(false).setWidthScale(0.75f).setMessageTextSize(15).setCancelVisible(true)
                    .setNegativeTextColor(R.color.font_2).setConfirmTextColor(R.color.font_9).setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and dropped before loading starts, so the next tap
                    // builds a fresh one.
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                    showLoading();
                    // The confirm button triggers the presenter's loadFamilyInfo; this fragment
                    // does its logout clean-up in onLogout.
                    mUserPresenter.loadFamilyInfo();
                }
            });

            mBaseDialog = builder.show();
        }
    }

    /**
     * Registered with UpdateManager in onUpdate; its three callbacks take no action here.
     */
    private UpdateManager.ApkUpdateListener mApkUpdateListener = new UpdateManager.ApkUpdateListener() {
        @Override
        public void onDownloadFailed(final UpdateInfo updateInfo) {
        }

        @Override
        public void onUpdateCancel(final UpdateInfo updateInfo) {

        }

        @Override
        public void onDownloadSuccess() {

        }

    };

    @Override
    public void onUpdate(String code, String msg, UpdateInfo updateInfo, boolean isHasNew) {
        // Loading is hidden first, whatever the code.
        hideLoading();
        if ("10000".equals(code) ) {
            UpdateManager.getInstance(mActivity).setApkUpdateListener(mApkUpdateListener);
            UpdateManager.getInstance(mActivity).setUpdateInfo(updateInfo);
            // checkUpdate returning false means no newer version, which gets a toast.
            if (!UpdateManager.getInstance(mActivity).checkUpdate(isHasNew)) {
                toastor.showToast("已是最新版本");
            }
        }else{
            // Any code other than "10000" shows the message as given.
            toastor.showToast(msg);
        }
    }

    /**
     * Static so it can be called without a fragment reference; it sums the three sizes, e.g. 1024
     * + 2048 + 0 = 3072 bytes, formats the total and posts it to the live instance, doing nothing
     * when none exists.
     */
    public static void onGetCacheComplete(long i , long v , long h ) {
        if (self != null) {
            String pErrorCode = CommonUtils.formatFileSize(i + v + h);
            Message message = new Message();
            message.arg1 = 0;
            message.obj = pErrorCode;
            // Posting rather than setting text directly moves the update onto the handler's
            // thread.
            self.handler.sendMessage(message);
        }
    }


    @Override
    public void onLogout(String code, String msg) {
        hideLoading();
        // A non-empty message is shown whether or not the logout succeeded.
        if(!TextUtils.isEmpty(msg)){
            toastor.showToast(msg);
        }
        if("10000".equalsIgnoreCase(code)){
            EventTracker.onEvent("03_09_08_intoLogin");
            // On success the logout request is sent with no callback, then login data, the IM
            // session and the account caches are cleared, other activities finish and the login
            // screen starts.
            MtopClient.request(new LogoutBiz(), null);
            AppContext.getInstance().clearLoginData();
            ImManager.getInstance().logoutTim();
            AppActivityManager.getInstance().finishAllExceptCurrent();
            IntentBuilder.create(mActivity, LoginActivity.class).start();
            ImageLoader.clear(mActivity);
            GrowupRecommandRepo.clear();
            ImConfig.getInstance().clearAccount();
            OutboxManager.close();
        }
    }

    @Override
    public void getUserWxInfoDelegate(String code, String msg, WeChatInfo weChatInfo) {
        // The code and message are not checked; a null result renders the unbound state.
        setWxInfoData(weChatInfo);
    }

    /**
     * 设置微信数据
     * @param weChatInfo
     */
    private void setWxInfoData(WeChatInfo weChatInfo) {
        // Stored before rendering so bindWx acts on what the screen shows.
        mWeChatInfo = weChatInfo;
        if(mWeChatInfo != null && mWeChatInfo.getWechatinfo() != null && !TextUtils.isEmpty(mWeChatInfo.getWechatinfo().getUnionid()) ) {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_set_wechat);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvWxName.setCompoundDrawables(nav_up, null, null, null);
            // The 5 dp gap is converted to pixels for the current density.
            tvWxName.setCompoundDrawablePadding(DensityUtils.dip2px(getActivity(), 5.0f));
            tvWxName.setText(mWeChatInfo.getWechatinfo().getNickname());
            tvWxNameTitle.setText(getString(R.string.unbind_wx));

        }else{
            tvWxName.setText(getString(R.string.unbind));
            // Removing the drawable keeps the WeChat icon off the unbound state.
            tvWxName.setCompoundDrawables(null,null,null,null);
            tvWxNameTitle.setText(getString(R.string.bind_wx));
        }
    }

    @Override
    public void bindWxDelegate(String code, String msg, WeChatInfo weChatInfo){
        hideLoading();
        // On success the returned info replaces the current state; otherwise the message is shown.
        if("10000".equalsIgnoreCase(code)){
            setWxInfoData(weChatInfo);
        }else{
            ToastUtils.show(getActivity(),msg);
        }
    }

    @Override
    public void unbindWxDelegate(String code, String msg, WeChatInfo weChatInfo){
        hideLoading();
        if("10000".equalsIgnoreCase(code)){
            // Passing null resets mWeChatInfo, so the next tap starts a new bind.
            setWxInfoData(null);
        }else{
            ToastUtils.show(getActivity(),msg);
        }
    }

    @Override
    public void authWxFailDelegate(String code){
        // Only hides loading; no message is shown.
        hideLoading();
    }

    private SingleBtnDialog mUninstallWxDialog;
    @Override
    public void unInstallWx(){
        // The dialog is built on first use and reused afterwards.
        if(mUninstallWxDialog == null){
            mUninstallWxDialog = new SingleBtnDialog(getActivity());
            mUninstallWxDialog.setTips(getString(R.string.dialog_wx_uninstall));
            mUninstallWxDialog.setOkText(getString(R.string.tips_iknow));
            mUninstallWxDialog.setOkColor(getResources().getColor(R.color.bg_babyrecipe_week_selector));
        }
        mUninstallWxDialog.show();
    }


    @Override
    public void showLoading() {
        // Routes the no-argument call used by the handlers here to showLoading(true).
        showLoading(true);
    }

}
