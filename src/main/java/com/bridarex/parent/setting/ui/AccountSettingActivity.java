/*
 * Account settings screen that shows the user's phone number, shows a password row only for one
 * model, and toggles WeChat linking. initView registers for messages and creates the presenter;
 * initData asks the presenter for the current WeChat info. The presenter answers through the
 * Delegate callbacks, which update mWeChatInfo and the row labels. Bind and unbind clicks each
 * start a request with a progress dialog that the matching callback hides, and a
 * ModifyPhoneSucEvent refreshes the phone text.
 */
package com.bridarex.parent.setting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.model.WeChatInfo;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.login.ui.activity.PersonalModifyPwdActivity;
import com.bridarex.parent.login.ui.activity.PhoneChangeActivity;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.view.FontTextView;

import org.greenrobot.eventbus.Subscribe;

import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;

public class AccountSettingActivity extends BaseParentActivity implements UserContract.UserWxInfoView {

    @Bind(R.id.wx_name_tv)
    FontTextView tvWxName;

    @Bind(R.id.wx_bind_title_tv)
    FontTextView tvWxNameTitle;

    @Bind(R.id.rrl_band)
    RoundRelativeLayout rrlBand;

    @Bind(R.id.rll_change_pwd)
    RoundLinearLayout rrlPwd;

    @Bind(R.id.tv_phone)
    FontTextView tv_phone;


    /**
     * Holds the last WeChat info received. Null info, a null wechatinfo or an empty unionid all
     * mean unlinked, and that decides whether a click links or offers unlinking.
     */
    private WeChatInfo mWeChatInfo;

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View containerView, @Nullable Bundle savedInstanceState) {
        super.initView(containerView, savedInstanceState);
        // Registered here and unregistered in onDestroy, so onModifyPhoneSucEvent can receive
        // events until the screen is destroyed.
        MessageUtil.register(this);

        setToolBarTitle("账号管理");
        setTelephone();
        // initData skips loading while the presenter is still null, so the presenter has to be
        // created here.
        mUserPresenter = new UserPresenter(this);
        mUserPresenter.setUserWxInfoView(this);
        filterFunction();
    }

    @Override
    public void initData() {
        if (mUserPresenter != null) {
            mUserPresenter.loadUserWxInfo();
        }
    }

    private void filterFunction() {
        // The password row is shown only when ModelInfoManager reports the "jz010001" model;
        // otherwise it is removed from layout.
        if (ModelInfoManager.getInstance().hasModel("jz010001")) {
            rrlPwd.setVisibility(View.VISIBLE);
        } else {
            rrlPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rrl_band)
    public void clickBand(){
    }

    private void setTelephone(){
        // Also rerun from onModifyPhoneSucEvent, so the label follows a phone change.
        tv_phone.setText(UserManager.getInstance().getUserInfo().getPhonenumber());
    }

    @OnClick(R.id.rll_modify_phone)
    void onModifyPhone() {
        PhoneChangeActivity.start(this);
    }

    private void setWxInfoData(WeChatInfo weChatInfo) {
        mWeChatInfo = weChatInfo;
        // TextUtils.isEmpty treats null and "" alike, so either unionid counts as unlinked.
        if (mWeChatInfo == null || mWeChatInfo.getWechatinfo() == null
                || TextUtils.isEmpty(mWeChatInfo.getWechatinfo().getUnionid())
                ) {
            tvWxName.setText(getString(R.string.unbind));
            // Clears the icon in the unlinked state so an earlier link's icon does not linger.
            tvWxName.setCompoundDrawables(null, null, null, null);
            tvWxNameTitle.setText(getString(R.string.bind_wx));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_set_wechat);
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set first;
            // here they are its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvWxName.setCompoundDrawables(drawable, null, null, null);
            tvWxName.setCompoundDrawablePadding(DeviceUtil.dp2px(getActivity(), 5f));
            tvWxName.setText(mWeChatInfo.getWechatinfo().getNickname());
            tvWxNameTitle.setText(getString(R.string.unbind_wx));
        }
    }
    @OnClick(R.id.rll_change_pwd)
    public void clickPwd(){
        // A second guard on top of the binder's debouncing listener; the tracking event and the
        // page start run only for a non-double click.
        if (!AppUtils.isDoubleClick()) {
            EventTracker.onEvent("03_09_02_intoChangePassword");
            PersonalModifyPwdActivity.start(getActivity());
        }
    }
    @OnClick({R.id.rll_bind_wx})
    void bindWxClick(View v) {
        switch (v.getId()) {
            case R.id.rll_bind_wx:
                bindWx();
                break;
        }
    }

    /**
     * Uses the same unlinked test as setWxInfoData, so the row's label and its action agree. When
     * unlinked, a click starts WeChat authorisation; when linked, it opens the unlink dialog.
     */
    private void bindWx() {
        if (mWeChatInfo == null || mWeChatInfo.getWechatinfo() == null
                || TextUtils.isEmpty(mWeChatInfo.getWechatinfo().getUnionid())
                ) {
            EventTracker.onEvent("24_212_clickSetBindings");
            if (mUserPresenter != null) {
                mUserPresenter.authorizeWechat(getActivity(), 1);
                // The progress dialog is closed by authWxFailDelegate or bindWxDelegate.
                showLoading();
            }
        } else {
            showUnbindDialog();
        }
    }

    private void showUnbindDialog() {
        UserInfo user = UserManager.getInstance().getUserInfo();
        // The dialog is built once and later calls reuse it, so its text keeps the phone number
        // and nickname from when it was first built.
        if (mUnBindDialog == null && user != null
                && mWeChatInfo != null && null != mWeChatInfo.getWechatinfo()) {
            mUnBindDialog = new ConfirmDialog(getActivity());
            mUnBindDialog.setTips(
                    String.format("确定要解除\"%s\"账号与微信\"%s\"的关联吗？",
                            user.getPhonenumber(),
                            mWeChatInfo.getWechatinfo().getNickname())
            );
            // Only the right button unlinks; the left button's handler does nothing.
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
        mUnBindDialog.show();
    }

    private void unBindWx() {
        EventTracker.onEvent("24_213_clickUnbound");
        if (mUserPresenter != null) {
            mUserPresenter.requestUnbindWx();
            showLoading();
        }
    }

    private ConfirmDialog mUnBindDialog;
    private SingleBtnDialog mUninstallWxDialog;

    @Override
    public void authWxFailDelegate(String message) {
        // Only hides the progress dialog; the failure message is not shown.
        hideProgressDialog();
    }

    @Override
    public void showLoading() {
        // Logs the calling thread's id, in the same way the bind and unbind delegates log theirs.
        LogUtil.info("Bind", "showLoading thread:" + Thread.currentThread().getId());
        showProgressDialog();
    }

    @Override
    public void getUserWxInfoDelegate(String code, String message, WeChatInfo weChatInfo) {
        setWxInfoData(weChatInfo);
    }

    @Override
    public void bindWxDelegate(String code, String message, WeChatInfo weChatInfo) {
        LogUtil.error("Bind", "bindWxDelegate thread:" + Thread.currentThread().getId());
        hideProgressDialog();
        // "10000" marks success and updates the WeChat state. Any other code shows the server
        // message as a toast and leaves the current state unchanged.
        if ("10000".equalsIgnoreCase(code)) {
            setWxInfoData(weChatInfo);
        } else {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    @Override
    public void unbindWxDelegate(String code, String message, WeChatInfo weChatInfo) {
        LogUtil.error("Bind", "unbindWxDelegate thread:" + Thread.currentThread().getId() + ";code=" + code);
        hideProgressDialog();
        LogUtil.error("Bind", "unbindWxDelegate code:" + code);
        if ("10000".equalsIgnoreCase(code)) {
            // Passing null resets the screen to the unlinked state and clears mWeChatInfo.
            setWxInfoData(null);
        } else {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        if (mUserPresenter != null) {
            // Detaches this view from the presenter before teardown, then unregisters from
            // MessageUtil, undoing the setup in initView.
            mUserPresenter.setUserWxInfoView((UserContract.UserWxInfoView) null);
        }
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onModifyPhoneSucEvent(
            ModifyPhoneSucEvent event) {
        // Re-reads the phone number from UserManager after a change.
        setTelephone();

    }
}
