/*
 * Shows one family member's profile for a child: name, avatar, relation, phone, birthday, sign-in
 * card, experience level, permission level, video usage and service validity, with editing,
 * payment and invitation actions. onEnter stores the ids from a Bundle, and onViewCreated creates
 * a UserPresenter and requests the member's details. The presenter answers through the
 * UserContract callbacks: onFamilyInfoRefresh caches the Userinfo and the editable-attribute list,
 * and initFamilyinfo fills every view from them. Edits go back through the same presenter, and
 * their callbacks patch the views and the shared UserManager family list before broadcasting
 * "update_parent". Invitations fetch share text with a PickUpSettingPresenter and open WeChat or
 * the SMS app.
 */
package com.bridarex.school.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.home.utils.HomeUtils;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.ui.activity.PermissionManagerActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.DlgSelectIdentity;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.Core;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;

public class UserFamilyDetailsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, UserContract.EditFamilyInfoView, UserContract.FamilyInfoView {
    @Bind(R.id.tv_wdxm)
    TextView tvWdxm;

    /**
     * Not bound by annotation; initView fetches it from the fragment's view by R.id.riv_header.
     */
    CircleImageView roundedImageView;

    @Bind(R.id.llayout_wsbbd)
    RelativeLayout llayout_wsbbd;
    @Bind(R.id.tv_wsbbd)
    TextView tvWsbbd;
    @Bind(R.id.iv_wsbbd_arr)
    ImageView iv_wsbbd_arr;
    @Bind(R.id.tv_sjh)
    TextView tvSjh;
    @Bind(R.id.rl_birth)
    RelativeLayout rl_birth;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.iv_birth_tip)
    ImageView iv_birth_tip;

    @Bind(R.id.tv_qdkh)
    TextView tvQdkh;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.family_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.llayout_qdkh)
    LinearLayout llayoutQdkh;
    @Bind(R.id.llayout_sjh)
    LinearLayout llayout_sjh;
    @Bind(R.id.recharge)
    TextView tvRecharge;
    @Bind(R.id.tagExpire)
    View tagExpire;
    @Bind(R.id.videoCount)
    TextView tvVideoCount;
    @Bind(R.id.videoLeast)
    TextView tvVideoLeast;
    @Bind(R.id.btnVideoInvite)
    View btnVideoInvite;

    @Bind(R.id.tv_permision_tip)
    TextView tv_permision_tip;

    @Bind(R.id.tv_permision)
    TextView tv_permision;

    @Bind(R.id.ll_permision)
    LinearLayout ll_permission;

    @Bind(R.id.iv_permission_arr)
    ImageView iv_permission_arr;

    @Bind(R.id.tv_title_experience)
    TextView tvTitleExperience;

    private Bundle mBundle;
    /**
     * Passed to every presenter request and compared with FamilyInfo parent ids. getLeastData
     * sends nothing while it is null.
     */
    private String mUserId;//家长uid
    /**
     * Only the value "1" (case-insensitive) lets initFamilyinfo reveal the sign-in card row.
     */
    private String mType;
    /**
     * Together with studentId, picks the child for the request; when both are blank, getLeastData
     * falls back to the current baby's ids.
     */
    private String babyId;
    private String studentId;
    /**
     * Null until the first successful load. Most handlers return early, or skip work, while it is
     * null.
     */
    private FamilyReleatInfo.Userinfo mFamilyInfo = null;//用户信息
    private UserPresenter mUserPresenter = null;
    private ConfirmDialog mComfridialog;
    private Dialog mServiceExpireDialog;
    private SingleBtnDialog noPermisionDialog;
    private BaseDialog mActionDialog;
    /**
     * Static, so it is shared by every instance. While true, the next point at which member data
     * is present opens the invite dialog with type 2. onFamilyInfoRefresh and onDestroyView clear
     * it.
     */
    public static boolean invite = false;
    /**
     * Attribute names the server allows to be edited for this member; isModifyEnable looks names
     * up here.
     */
    private List<String> mModdifyOpition;
    /**
     * Last page state reported by pvCount. It starts at 0, so the first pvCount(1) always reports.
     */
    private int status;
    /**
     * onActivityResult reloads the member data when a result with this request code comes back OK.
     */
    public static final int SETTING_PERM_REQUEST_CODE = 1;
    public long startEventTime;
    /**
     * Shared by the birthday picker and the avatar preview. Each checks that it is not showing
     * before building a new dialog, and the WeChat invite click dismisses it.
     */
    private Dialog mDialog = null;//选择时间 对话框
    /**
     * Recomputed by initFamilyinfo on each load; pvCount reports type "0" while it is true.
     */
    private boolean isNotActive;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes of the layout's root view are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_user_family_details, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler is registered before the load starts, so a recharge broadcast arriving
        // during setup still triggers a reload.
        initHanderMessage();//注册消息
        // Reported before any data exists, so pvCount sends an empty type for this state.
        pvCount(1);
        initData();//初始化数据
        initView(view);//初始化视图
        startEventTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to a screen whose data is already loaded; on a first load,
        // onFamilyInfoRefresh handles the flag instead.
        if (invite && mFamilyInfo != null) {
            //家庭组邀请
            onInviteClick(2);
        }
    }

    /**
     * 初始化handler消息
     */
    private void initHanderMessage() {
        // Any "update_recharge" message reloads the member, so service validity and video counts
        // reflect a payment. The handler is keyed by this fragment's toString().
        MessageUtil.registerHandler("update_recharge", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> msgs, Bundle bundle) {
                getLeastData();
            }
        });
    }

    @Override
    public void onEnter(Object data) {
        // data must be a Bundle, or the cast fails. A missing key leaves the matching field null,
        // and a null mUserId makes getLeastData send nothing.
        mBundle = (Bundle) data;
        mUserId = mBundle.getString("userId");
        mType = mBundle.getString("type");
        babyId = mBundle.getString("babyId");
        studentId = mBundle.getString("studentId");
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {
        setBottomView(View.GONE);
        setHeaderTitle(getResources().getString(R.string.archives_title));

        roundedImageView = (CircleImageView) getView().findViewById(R.id.riv_header);

        refreshLayout.setOnRefreshListener(this);
        // All four colours are the same, so the spinner animates in one colour.
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);

        TextView tv_wsbbd_tip = (TextView) view.findViewById(R.id.tv_wsbbd_text);
        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_notify_weixin);
        LinearLayout ll_sms = (LinearLayout) view.findViewById(R.id.ll_notify_sms);

        // Uses the configurable description text and falls back to the literal default when none
        // is configured.
        tv_wsbbd_tip.setText(DocumentManager.getInstance().getDescription("TY-A0025", "TA是孩子的"));

        // The same model flag is checked again in onRecharge and goToWebPayActivity, so this only
        // controls whether the button is visible.
        if (ModelInfoManager.getInstance().hasModel("jz011005")) {
            tvRecharge.setVisibility(View.VISIBLE);
        } else {
            tvRecharge.setVisibility(View.GONE);
        }

        //家庭组邀请
        btnVideoInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 17 marks invites started from this button; onResume and onFamilyInfoRefresh
                // use type 2 for flag-driven invites.
                onInviteClick(17);
            }
        });

        //微信邀请
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onInviteClick, these two rows send locally built text straight away,
                // without fetching invite content.
                inviteNotify(1);
            }
        });

        //短信提醒
        ll_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteNotify(2);
            }
        });

        //移出家庭组确认
        mComfridialog = new ConfirmDialog(mActivity);
        // Confirming removal only asks the presenter for loadBabyLevel with the member's uid and
        // shows the spinner; the dialog itself removes nothing.
        mComfridialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                mComfridialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                mComfridialog.dismiss();
                mUserPresenter.loadBabyLevel(mUserId);
                showLoading();
            }
        });

        //无权限
        noPermisionDialog = new SingleBtnDialog(mActivity);
        // deleteFamilyDelegate fills this dialog's title and text from the server response before
        // showing it.
        noPermisionDialog.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                noPermisionDialog.dismiss();
            }
        });

        noPermisionDialog.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                noPermisionDialog.dismiss();
            }
        });
    }


    /**
     * type 1 shares text to WeChat friends through ShareBuilder, type 2 opens the SMS app
     * addressed to the member's phone, and any other value does nothing. Both need a live activity
     * and loaded member data.
     */
    private void inviteNotify(int type) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mFamilyInfo == null) return;
        if (type == 1 /*微信邀请*/) {
            EventTracker.trackEvent("34_31_selectweixin");
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "personal2");
            InviteFamilyTracker.reportStep2WeixinTry(47);
            ShareBuilder builder = ShareBuilder.with(mActivity);
            builder.setShareListener(new OnShareListener() {
                @Override
                public void onComplete(SharePlatform shareType, ShareData ShareData) {
                    LogUtil.error("UserFamilyDetailsFragment", "share onComplete ..............");
                    // Success is counted only when the finished platform's name matches WeChat
                    // friends or moments; error and cancel report nothing.
                    if (SharePlatform.WECHAT_FRIENDS.getName().equals(shareType.getName()) || SharePlatform.WECHAT_MOMENTS.getName().equals(shareType.getName())) {
                        SBApplication.getInstance();
                        UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "personal2");
                        InviteFamilyTracker.reportStep2WeixinSuccess(47);
                    }
                }

                @Override
                public void onError(SharePlatform shareType, ShareData ShareData, ShareError shareError) {

                }

                @Override
                public void onCancel(SharePlatform shareType, ShareData ShareData) {

                }
            });

            LogUtil.debug("shareHelper", "mFamilyInfo.getFamilyrelation():" + mFamilyInfo.getFamilyrelation());

            // The WeChat share reuses the SMS invite text built from the member's relation and
            // phone.
            builder.setText(HomeUtils.getSmsShareContent(mActivity, mFamilyInfo.getFamilyrelation(), mFamilyInfo.getPhone())).setPlatform(SharePlatform.WECHAT_FRIENDS).share();
        } else /*短信提醒*/ if (type == 2) {
            EventTracker.trackEvent("34_37_clickShortMessage");
            // ACTION_SENDTO with an smsto: URI opens a messaging app on that number, and the
            // sms_body extra pre-fills the message.
            Uri smsToUri = Uri.parse("smsto:" + mFamilyInfo.getPhone());
            Intent intent = new Intent(
                    android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", HomeUtils.getSmsShareContent(mActivity, mFamilyInfo.getFamilyrelation(), mFamilyInfo.getPhone()));
            // resolveActivity returns null when no app can handle the intent; the toast then
            // replaces what would otherwise be an ActivityNotFoundException.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(intent);
                InviteFamilyTracker.reportCallSmsInvite(StatisticsEventKeys.PERSONAL_ARCHIVES);

                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(), "ev_call_sms_invite");
            } else {
                toastor.showToast(getString(R.string.userphone_trips));
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserPresenter = new UserPresenter(mActivity);
        // The presenter reports to this fragment through both view interfaces, so load results and
        // edit results arrive on the same object.
        mUserPresenter.setFamilyInfoView(this);
        mUserPresenter.setEditFamilyInfoView(this);
        showLoading();
        getLeastData();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner keeps running until onFamilyInfoRefresh clears it, on success or on
        // failure.
        getLeastData();
    }

    /**
     * 家庭组 再邀请
     */
    private void onInviteClick(final int inviteType) {
        // inviteType is 2 for flag-driven invites and 17 for the video invite button; only these
        // two values send tracking events, and the value is passed on to getInviteInstallInfo.
        showLoading();
        PickUpSettingPresenter pickUpSettingPresenter = new PickUpSettingPresenter(mActivity);
        pickUpSettingPresenter.setPickUpSettingView(new PickUpSettingContract.PickUpSettingCallback() {
            @Override
            public void onInviteContentReturn(String eCode, String eMessage, final RetInviteContent retInviteContent, PickUpPerson person) {
                // The spinner is cleared for every result. Any code other than "10000" then ends
                // the flow silently.
                hideLoading();
                if (!"10000".equals(eCode)) {
                    return;
                }

                // The response can arrive after the screen closed, so the share dialog is built
                // only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
                    shareDlgHelper.getDisplayOptions().setVisible(true);                /* 显示分享dialog */
                    shareDlgHelper.getShareContent().setTitle(retInviteContent.getTitle());
                    shareDlgHelper.getShareContent().setContent(retInviteContent.getContent());
                    shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);               /* 显示底部按钮*/
                    shareDlgHelper.getShareContent().setBottomInviteText("短信邀请");
                    shareDlgHelper.getShareContent().setWeChatText(retInviteContent.getWxinvite());
                    shareDlgHelper.getDisplayOptions().setShowMore(false);

                    // Both buttons share retInviteContent.getSharecontent() as message text; the
                    // dialog title, body and WeChat caption come from the other fields.
                    shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                        @Override
                        public void onWeChatClick() {
                            EventTracker.trackEvent("34_31_selectweixin");
                            if (inviteType == 2) {
                                SBApplication.getInstance();
                                UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "personal2");
                                InviteFamilyTracker.reportStep2WeixinTry(47);
                            } else if (inviteType == 17) {
                                SBApplication.getInstance();
                                UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "personal");
                                InviteFamilyTracker.reportStep2WeixinTry(35);
                            }
                            ShareBuilder builder = ShareBuilder.with(mActivity);
                            builder.setShareListener(new OnShareListener() {
                                @Override
                                public void onComplete(SharePlatform shareType, ShareData ShareData) {
                                    LogUtil.error("UserFamilyDetailsFragment", "share onComplete ..............");
                                    if (SharePlatform.WECHAT_FRIENDS.getName().equals(shareType.getName()) || SharePlatform.WECHAT_MOMENTS.getName().equals(shareType.getName())) {
                                        if (inviteType == 2) {
                                            SBApplication.getInstance();
                                            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "personal2");
                                            InviteFamilyTracker.reportStep2WeixinSuccess(47);
                                        } else if (inviteType == 17) {
                                            SBApplication.getInstance();
                                            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "personal");
                                            InviteFamilyTracker.reportStep2WeixinSuccess(35);
                                        }
                                    }
                                }

                                @Override
                                public void onError(SharePlatform shareType, ShareData ShareData, ShareError shareError) {

                                }

                                @Override
                                public void onCancel(SharePlatform shareType, ShareData ShareData) {

                                }
                            });
                            builder.setText(retInviteContent.getSharecontent()).setPlatform(SharePlatform.WECHAT_FRIENDS).share();
                            // Clears whichever dialog currently occupies the shared mDialog field.
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }

                        @Override
                        public void onBottomInviteClick() {
                            EventTracker.trackEvent("34_37_clickShortMessage");
                            // SMS invites always go to the loaded member's phone, not to an
                            // address in the invite content.
                            Uri smsToUri = Uri.parse("smsto:" + mFamilyInfo.getPhone());
                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_SENDTO, smsToUri);
                            intent.putExtra("sms_body", retInviteContent.getSharecontent());
                            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                                mActivity.startActivity(intent);
                                SBApplication.getInstance();
                                UmengStats.onEventId(Core.getContext(), "ev_call_sms_invite");
                                InviteFamilyTracker.reportCallSmsInvite(StatisticsEventKeys.PERSONAL_ARCHIVES);
                            } else {
                                toastor.showToast(getString(R.string.userphone_trips));
                            }
                        }
                    });
                    shareDlgHelper.showShareDialog(UserFamilyDetailsFragment.this.getActivity(), "", "", "", "", 0);

                    // The display event is recorded after the dialog is shown, with 47 for type 2
                    // and 35 for type 17, matching the WeChat events above.
                    if (inviteType == 2) {
                        SBApplication.getInstance();
                        UmengStats.onEventParam(Core.getContext(), "ev_invite_step1_display", "personal2");
                        InviteFamilyTracker.reportStep1Display(47);
                    } else if (inviteType == 17) {
                        SBApplication.getInstance();
                        UmengStats.onEventParam(Core.getContext(), "ev_invite_step1_display", "personal");
                        InviteFamilyTracker.reportStep1Display(35);
                    }
                }
            }
        });
        // Always uses the current baby's uid, even when onEnter supplied a different babyId.
        pickUpSettingPresenter.getInviteInstallInfo(inviteType, UserManager.getInstance().getCurrentBaby().getBabyuid(), mUserId, "", "", null);
    }

    /**
     * 加载接口信息
     */
    private void getLeastData() {
        // Example: babyId "" and studentId null sends the current baby's uid and student id;
        // babyId set with studentId blank sends both exactly as stored, blank value included.
        if (mUserId != null) {
            if (StringUtils2.isBlank(studentId) && StringUtils2.isBlank(babyId)) {
                mUserPresenter.getUserFamilyInfo(mUserId, UserManager.getInstance().getCurrentBaby().getBabyuid(),
                        UserManager.getInstance().getCurrentBaby().getStudentid());
            } else {
                mUserPresenter.getUserFamilyInfo(mUserId, babyId, studentId);
            }
        }
    }

    @Override
    public void onFamilyInfoRefresh(String eCode, String eMessage,
                                    FamilyReleatInfo retInfo) {
        // Both spinners stop before the result code is checked, so a failed refresh does not leave
        // them running.
        refreshLayout.setRefreshing(false);
        hideLoading();
        // On failure the previous mFamilyInfo and views are kept and only the server message is
        // shown.
        if (!eCode.equals("10000")) {
            toastor.showToast(eMessage);
            return;
        }
        mFamilyInfo = retInfo.getUserinfo();
        // The flag is cleared only after a successful load with data, so a failed load keeps the
        // pending invite.
        if (invite && mFamilyInfo != null) {
            onInviteClick(2);
            invite = false;
        }
        mModdifyOpition = retInfo.getModifyOpition();

        // Called after the modify options are stored, because initFamilyinfo reads them through
        // isModifyEnable.
        initFamilyinfo();
    }

    @Override
    public void deleteFamilyDelegate(String eCode, String eMessage, final String parentId, DeleteFamily deleteFamily) {
        hideLoading();
        // On success the member is dropped from the shared cached list before the activity closes,
        // so other screens see the removal.
        if ("10000".equalsIgnoreCase(eCode)) {
            toastor.showToast(eMessage);
            operateAfterDelet(parentId);
            getActivity().finish();
        } else if ("104501".equalsIgnoreCase(eCode)) {//无权限
            // Code "104501" shows the title and content from the server response in the
            // single-button dialog instead of a toast.
            noPermisionDialog.setTips(deleteFamily.getContent());
            noPermisionDialog.setTitle(deleteFamily.getTitle());
            noPermisionDialog.setOkText("知道了");
            noPermisionDialog.show();
            return;
        } else {//失败
            toastor.showToast(eMessage);
            return;
        }
    }

    /**
     * Removes the deleted member from UserManager's cached family list and broadcasts
     * "update_parent". Ids are compared case-insensitively, null entries and blank ids are
     * skipped, and the loop keeps the last match. Example: with ids "p1", "P2" and "p2" and
     * parentId "p2", only the entry at index 2 is removed.
     */
    private void operateAfterDelet(String parentId) {
        if (mFamilyInfo == null) {
            return;
        }
        List<FamilyInfo> infos = UserManager.getInstance().getBabyRelateInfo().getFamilyinfo();
        if (null == infos || infos.size() == 0) return;
        int position = -1;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i) == null || TextUtils.isEmpty(infos.get(i).getParentid())) {
                continue;
            }
            if (infos.get(i).getParentid().equalsIgnoreCase(parentId)) {
                position = i;
            }
        }
        if (position != -1) {
            UserManager.getInstance().getBabyRelateInfo().getFamilyinfo().remove(position);
            MessageUtil.sendMessage3("update_parent");
        }
    }

    @OnClick(R.id.recharge) // 充值
    void onRecharge() {
        if (mFamilyInfo == null) {
            return;
        }
        // Without the payment model, the first service whose expirestand is 1 or 2 opens the
        // expiry dialog. Example: values 0, 2, 1 stop at the second entry and show the expired
        // text. With no such service, a toast explains that payment is unavailable.
        if (!ModelInfoManager.getInstance().hasModel("jz011005")) {
            List<FamilyReleatInfo.Userinfo.Servicelist> list = mFamilyInfo.getServicelist();//服务列表

            boolean isVideoExpired = false;
            for (FamilyReleatInfo.Userinfo.Servicelist srv : list) {
                if (1 == srv.getExpirestand() || 2 == srv.getExpirestand()) {//服务即将过期或已过期
                    isVideoExpired = true;
                    showDlgExpirestand(srv);
                    break;
                }
            }

            if (!isVideoExpired) {
                toastor.showToast("您暂无支付权限，视频尚未到期，如需充值可与学校联系！");
            }

            return;
        }
        // With the model flag, the purchase event is recorded before the payment page opens.
        EventTracker.trackEvent("02_10_03_intoBuy");
        goToWebPayActivity();
    }

    /**转到支付页面*/
    private void goToWebPayActivity() {
        // AppUtils.isDoubleClick suppresses a second rapid tap, so the payment page is not opened
        // twice.
        if (AppUtils.isDoubleClick())
            return;
        if (ModelInfoManager.getInstance().hasModel("jz011005")) {
            if (mActivity != null) {
                WebPayActivity.start(getActivity(), mUserId, "all", "personal");
            }
        } else {
            showDlgExpired();
        }
    }

    /**
     * @Description 展示dlg
     */
    private void showDlgExpired() {
        // Only one expiry notice is built at a time; while one is showing, further calls do
        // nothing.
        if (mServiceExpireDialog == null || !mServiceExpireDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
            builder.setMessageRes(R.string.familydetails_notice_dlg_content2)
                    .setButtonColor(getResources().getColor(R.color.colorAccent))
                    .setTitleColor(getResources().getColor(R.color.font_6))
                    .setOutsideCancelable(false).setBackCancelable(true)
                    .setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mServiceExpireDialog != null) {
                                mServiceExpireDialog.dismiss();
                            }
                            try {
                                // The school phone is reduced to digits before dialling. An empty
                                // result, or any exception while reading it, shows the same toast
                                // instead.
                                String number = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                                if (!TextUtils.isEmpty(number)) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToastById(mActivity, R.string.familydetails_notice_dlg_tips);
                            }
                        }
                    });
            mServiceExpireDialog = builder.show().getDialog();
        }
    }

    /**
     * 展示dlg 截止时间
     */
    @SuppressLint("SimpleDateFormat")
    private void showDlgExpirestand(FamilyReleatInfo.Userinfo.Servicelist srv) {
        {
            // expirestand 1 builds an expiring-soon text, and 2 uses the fixed expired text. Any
            // other value leaves the message empty, but the dialog is still shown.
            if (mActionDialog == null || !mActionDialog.isShowing()) {
                String strTips = "";
                if (1 == srv.getExpirestand()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    try {
                        // valid must be yyyy-MM-dd. If parsing fails, the exception is printed and
                        // strTips stays empty.
                        Date date = simpleDateFormat.parse(srv.getValid());

                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                        String endTime = sdf2.format(date);

                        strTips = getString(R.string.familydetails_notice_dlg_content1);
                        // String.replace substitutes the literal "%s" rather than formatting, so
                        // the resource must contain exactly that placeholder text.
                        strTips = strTips.replace("%s", endTime);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (2 == srv.getExpirestand()) {
                    strTips = mActivity.getResources().getString(R.string.familydetails_notice_dlg_content2);
                }

                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getContext());
                builder.setBackgroundColor(getResources().getColor(R.color.bg_22))
                        .setBackCancelable(false)
                        .setOutsideCancelable(false)
                        .setDimAmount(0.75f)
                        .setTextSize(15)
                        .setMessage(strTips)
                        .setMessageCentered(true)
                        .setMessageColor(R.color.font_2)
                        .setButtonColor(R.color.font_9)
                        .setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mActionDialog != null) {
                                    mActionDialog.dismiss();
                                    // The field is reset, so the next call builds a fresh dialog
                                    // instead of testing a dismissed one.
                                    mActionDialog = null;
                                }
                                try {
                                    String number = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                                    if (!TextUtils.isEmpty(number)) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                        startActivity(intent);
                                    } else {
                                        toastor.showToastById(R.string.familydetails_notice_dlg_tips);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toastor.showToastById(R.string.familydetails_notice_dlg_tips);
                                }
                            }
                        });
                mActionDialog = builder.show();
            }
        }
    }


    /**
     * @Description 展示生日选择dlg
     * 显示"填写生日"对话框
     */
    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {

        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();

        try {
            // Rebuilds only when no picker or header preview is showing in mDialog.
            if (mDialog == null || !mDialog.isShowing()) {

                Calendar calendar = Calendar.getInstance();

                View view = LayoutInflater.from(mActivity).inflate(R.layout.timepicker_baby, null);
                PickerConfig pickerConfig = new PickerConfig(mActivity);
                // For current year Y, the picker spans Y-150-01-01 to Y-12-31, and the default
                // selection is today's month and day in Y-10.
                final YearMonthDayPicker picker = new YearMonthDayPicker(mActivity, view, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR), 12, 31);
                picker.selectedIndex = pickerConfig.getStyle();
                picker.selectDate(calendar.get(Calendar.YEAR) - 10, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE));


                try {
                    // Prefills with the current baby's birthday, not this member's. Years after
                    // the current one are ignored, and any failure, including a null current baby,
                    // leaves the default selection.
                    if (!TextUtils.isEmpty(babyInfo.getBirthday())) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        simpleDateFormat.parse(babyInfo.getBirthday());
                        // After parse, the formatter's calendar holds the parsed fields, which is
                        // where the year is read from.
                        Calendar calendarCur = simpleDateFormat.getCalendar();
//判断年份
                        int year = calendarCur.get(Calendar.YEAR);
                        if (year <= calendar.get(Calendar.YEAR))
                            picker.setDate(babyInfo.getBirthday());
                    }
                } catch (Exception e) {
                }


                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            // Only dates that isBeforeThisYearDate accepts are sent, as a dashed
                            // string; otherwise a toast appears and the picker stays open.
                            if (picker.isBeforeThisYearDate()) {
                                String birthday = picker.getDashedDate();
                                mUserPresenter.modifyUserBirthday(mUserId, birthday);
                                showLoading();
                                mDialog.dismiss();
                            } else {
                                toastor.showToastById(R.string.birthday_error_age);
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                view.findViewById(R.id.submit).setOnClickListener(onClickListener);
                // The dialog is created only for a live activity, anchored at the bottom with the
                // width from PickerConfig.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                    mDialog.setContentView(view);
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = pickerConfig.getWidth();
                    mDialog.getWindow().setAttributes(lp);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移出家长
     */
    private void showMoreActionTwo() {
        // Offers a single red option for removing the member from the family group; a position of
        // -1 is ignored.
        final BaseRadioDialog baseRadioDialog = new BaseRadioDialog(mActivity);

        baseRadioDialog.setCancelTextNormal();

        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BaseRadioDialog.RadioItem data) {
                if (position == -1) {
                    return;
                }
                baseRadioDialog.dismiss();
                switch (position) {
                    case 0:
                        // Looks up the logged-in user's own FamilyInfo to read their level.
                        FamilyInfo oldfamilyinfo = UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid());
                        int oldLevel = oldfamilyinfo.getParentlevel();

                        // Example: own level 2 skips confirmation for anyone; own level 3 skips it
                        // unless the member is level 2; every other case gets a confirmation
                        // dialog whose right button also calls loadBabyLevel.
                        if (oldLevel == 2 || (oldLevel == 3 && mFamilyInfo.getParentlevel() != 2)) {
                            mUserPresenter.loadBabyLevel(mUserId);
                            showLoading();
                            return;
                        }

                        // The confirmation text differs when the member has a sign-in card number.
                        if (!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())) {

                            if (mComfridialog == null) {
                                mComfridialog = new ConfirmDialog(mActivity);
                            }
                            mComfridialog.setTitle("签到卡解绑提醒");
                            mComfridialog.setTips("该家长绑定了签到卡，移出家庭组后卡将会失效，不能再打卡签到");
                            mComfridialog.setCancelText("留TA下来");
                            mComfridialog.setOkText("让TA离开");
                            mComfridialog.show();

                        } else {
                            if (mComfridialog == null) {
                                mComfridialog = new ConfirmDialog(mActivity);
                            }
                            mComfridialog.setTitle("将其从家庭组中移除？");
                            mComfridialog.setTips("此操作不可逆，家人被移出后将无法看到宝宝任何信息，请谨慎操作");
                            mComfridialog.setCancelText("取消");
                            mComfridialog.setOkText("移除");
                            mComfridialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
        items.add(new BaseRadioDialog.RadioItem("移出家庭组", Color.parseColor("#ff2c2d")));


        baseRadioDialog.setItems(items);
        baseRadioDialog.show();
    }

    private void setVideoTipsVisible(boolean toVisble) {
        // Count and remaining-time texts are always shown or hidden together.
        int visbile = toVisble ? View.VISIBLE : View.GONE;
        tvVideoCount.setVisibility(visbile);
        tvVideoLeast.setVisibility(visbile);
    }

    /**
     * 初始化家长信息
     */
    private void initFamilyinfo() {
        try {
            if (mFamilyInfo == null) {
                return;
            }
            // Reset on each load and set again only if the member is still not activated.
            isNotActive = false;
            boolean permissionInit = ModelInfoManager.getInstance().hasModel(Const.MODEL_PERMISSION_SETTING);//是否展示显示权限

            if (ModelInfoManager.getInstance().hasModel(Const.MODEL_REMOVE_FAMILY)) {

                // The header's more-actions button is shown only with the remove-family model flag
                // and then opens showMoreActionTwo.
                mTitleHeaderBar.findViewById(R.id.moreactionview).setVisibility(View.VISIBLE);

                refreshLayout.setRefreshing(false);
                mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreActionTwo();
                    }
                });
            }

            tv_permision.setText(mFamilyInfo.getParentlevelname());
            tv_permision_tip.setText(mFamilyInfo.getParentleveldes());

            tvWdxm.setTextColor(Color.parseColor("#333333"));


            // For non-VIP members this replaces the bound birthday listener with one that opens
            // the picker without the tracking event. This visibility is overwritten below by the
            // "birthday" modify option.
            iv_birth_tip.setVisibility(mFamilyInfo.isVip() ? View.GONE : View.VISIBLE);
            if (iv_birth_tip != null && iv_birth_tip.getVisibility() == View.VISIBLE) {
                getView().findViewById(R.id.rl_birth).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDlgSelectTime();
                    }
                });
            }

            // Nickname wins over parent name; if both are blank, the previous text stays.
            if (!StringUtils2.isBlank(mFamilyInfo.getNickname())) {
                tvWdxm.setText(mFamilyInfo.getNickname());
            } else if (!StringUtils2.isBlank(mFamilyInfo.getParentname())) {
                tvWdxm.setText(mFamilyInfo.getParentname());
            }

            // Without the video model, or with status 2, all video UI is hidden. Status 0 shows
            // the not-seen texts and the invite button; status 1 shows counts and hours. Any other
            // status leaves the earlier state untouched.
            if (!ModelInfoManager.getInstance().hasModel("jz009000") || mFamilyInfo.getVideostatus() == 2) {
                setVideoTipsVisible(false);
                btnVideoInvite.setVisibility(View.GONE);
            } else if (mFamilyInfo.getVideostatus() == 0) {
                tvVideoCount.setText(R.string.family_video_count_notsee);
                tvVideoLeast.setText(R.string.family_video_least_notsee);
                btnVideoInvite.setVisibility(View.VISIBLE);
                setVideoTipsVisible(true);
            } else if (mFamilyInfo.getVideostatus() == 1) {
                tvVideoCount.setText(getString(R.string.family_video_count,
                        mFamilyInfo.getVideocount(), mFamilyInfo.getVideohour()));
                tvVideoLeast.setText(getString(R.string.family_video_least, mFamilyInfo.getVideolasttime()));
                btnVideoInvite.setVisibility(View.GONE);
                setVideoTipsVisible(true);
            }

            tvWsbbd.setText(mFamilyInfo.getFamilynick());

            final String phone = mFamilyInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // Only an 11-character phone is displayed, but the tap below dials any non-empty
                // value.
                if (phone.length() == 11) {
                    tvSjh.setText(phone);
                }
            }
            llayout_sjh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(phone)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phone));
                            // FLAG_ACTIVITY_NEW_TASK lets the dialler start even when the context
                            // is not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            tvBirth.setText(mFamilyInfo.getBirthday());

            llayoutQdkh.setEnabled(isModifyEnable("cardno"));

            // Nothing is written when the card number is empty, so earlier text and colour remain.
            if (!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())) {
                tvQdkh.setText(mFamilyInfo.getEquipmentcardno());
                tvQdkh.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_99));
            }

            //  提示 激活宝宝视频
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (babyInfo != null && mFamilyInfo != null) {

                if (!mFamilyInfo.isActivate()) {

                    String curBabyName = getString(R.string.baby);
                    // Falls back to the generic child label when the baby has no nickname or real
                    // name.
                    String name = babyInfo.getNickNameOrTrueName(curBabyName);
                    String strTips = String.format(getString(R.string.familydetails_notice_tips), name);

                    getView().findViewById(R.id.tv_notice_tip).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.tv_notice_tip)).setText(strTips);

                    getView().findViewById(R.id.ll_notify).setVisibility(View.VISIBLE);

                    isNotActive = true;
                }
            }

            // Reported here, after isNotActive is known; pvCount sends only on the first load,
            // because status is already 2 afterwards.
            pvCount(2);
            initHeader();
            initLevel();

            boolean hasExpire = addFamilyServiceUI();
            // The expired tag appears when any service has expirestand 2.
            tagExpire.setVisibility(hasExpire ? View.VISIBLE : View.GONE);

            // The sign-in card row is revealed only when mType is "1", the model flag is present
            // and the current baby is not graduated; nothing here hides it again.
            if (!TextUtils.isEmpty(mType) && mType.equalsIgnoreCase("1")) {
                if (ModelInfoManager.getInstance().hasModel("jz012000")) {
                    if ("0".equalsIgnoreCase(UserManager.getInstance().getCurrentBaby().getIsgraduated())) {
                        getView().findViewById(R.id.llayout_qdkh).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.view_qdkh_up).setVisibility(View.VISIBLE);
                    }
                }
            }

            // setOnClickListener makes a view clickable, so these clickable settings must stay
            // after every listener assignment above to take effect.
            if(isModifyEnable("relation")){
               llayout_wsbbd.setClickable(true);
                iv_wsbbd_arr.setVisibility(View.VISIBLE);
            }else{
                llayout_wsbbd.setClickable(false);
                iv_wsbbd_arr.setVisibility(View.GONE);
            }

            if(isModifyEnable("birthday")){
                rl_birth.setClickable(true);
                iv_birth_tip.setVisibility(View.VISIBLE);
            }else{
                rl_birth.setClickable(false);
                iv_birth_tip.setVisibility(View.GONE);
            }

            int parentlevel = UserManager.getInstance().getLoginFamilyInfo().getParentlevel();

           // The permission row gets an 8 dp top margin on its tip when shown, and 0 when hidden,
           // keeping the spacing consistent.
           if(permissionInit){

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tv_permision_tip.getLayoutParams();
                params.topMargin = DisplayUtils.dpToPx(getContext(),8.0F);
                tv_permision_tip.setLayoutParams(params);

                ll_permission.setVisibility(View.VISIBLE);
                // The permission row is shown whenever the permission model is on, but it is
                // tappable only if "parentlevel" is editable.
                if(isModifyEnable("parentlevel")){
                    ll_permission.setClickable(true);
                    iv_permission_arr.setVisibility(View.VISIBLE);
                }else{
                    ll_permission.setClickable(false);
                    iv_permission_arr.setVisibility(View.GONE);
                }

            }else{

               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tv_permision_tip.getLayoutParams();
               params.topMargin = 0;
               tv_permision_tip.setLayoutParams(params);

                ll_permission.setVisibility(View.GONE);
            }



            // The manager icon is shown only for members whose level is 3.
            if (mFamilyInfo != null && mFamilyInfo.getParentlevel() == 3) {
                getView().findViewById(R.id.ic_manager).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.ic_manager).setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    @OnClick(R.id.rl_birth)
    void onModifyBirthday() {
        EventTracker.trackEvent("02_10_07_clickBirthday");//个人信息点击出生日期
        showDlgSelectTime();
    }

    @OnClick(R.id.llayout_wsbbd)
    void onModifyMeToBaby() {
        EventTracker.trackEvent("02_10_05_clickRelationship");//个人信息点击关系
        // Needs loaded data because showRelation reads the member's relation and nick.
        if (mFamilyInfo != null) {
            showRelation();
        }

    }

    private void showRelation() {
        DlgSelectIdentity dlg = new DlgSelectIdentity();
        dlg.setExtSourceType("1");
        // For a CUSTOM relation, the current custom name is passed so the dialog can show it.
        if (mFamilyInfo != null && "CUSTOM".equals(mFamilyInfo.getFamilyrelation())) {
            dlg.setCurCustomName(mFamilyInfo.getFamilynick());
        }
        dlg.show(getActivity(), new DlgSelectIdentity.OnSelectListener() {
            @Override
            public void onSelectIdentity(IdentityType item) {
                try {
                    // Only a choice with a non-empty id and name is sent; the result arrives in
                    // onModifyUserIdentity.
                    if (item != null && !TextUtils.isEmpty(item.getTypeid())
                            && !TextUtils.isEmpty(item.getTypename())) {

                        mUserPresenter.modifyUserIdentity(mUserId, item.getTypeid(), item.getTypename());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, UserManager.getInstance().getSystemConfig().getIdentitypelist(), mFamilyInfo.getFamilynick(), true);
    }

    @OnClick(R.id.ll_permision)
    void onModifyPermmission() {
        EventTracker.trackEvent("46_07_ClickModifyPermissions");//修改权限设置
        PermissionManagerActivity.start(getContext());
    }


    /**
     * Exact, case-sensitive match against the server's list; a null or empty list means nothing is
     * editable. Example: with "relation" and "birthday" listed, "cardno" gives false.
     */
    private boolean isModifyEnable( String attr ){

        if(mModdifyOpition != null && mModdifyOpition.size() > 0 ){
            for(String value : mModdifyOpition){
                if(value.equals(attr)){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }

    }

    private boolean addFamilyServiceUI() {
        boolean isExpire = false;
        // With no services, the whole validity section and its divider are hidden.
        if (mFamilyInfo.getServicelist().size() <= 0) {
            getView().findViewById(R.id.ll_fwyxq).setVisibility(View.GONE);
            getView().findViewById(R.id.line_fwyxq).setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.ll_family_service);
            // Cleared first, because every reload rebuilds the rows; without this, refreshes would
            // stack duplicate rows.
            linearLayout.removeAllViews();

            getView().findViewById(R.id.ll_fwyxq).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.line_fwyxq).setVisibility(View.VISIBLE);

            for (int i = 0; i < mFamilyInfo.getServicelist().size(); i++) {
                // A one-pixel-dp divider goes before every row except the first, so n services
                // produce n-1 dividers.
                if (i != 0) {
                    View view = new View(mActivity);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(1.0F)));
                    view.setBackgroundColor(getResources().getColor(R.color.divider));
                    linearLayout.addView(view);
                }

                View serviceView = LayoutInflater.from(mActivity).inflate(R.layout.family_service_item, null);
                TextView tvServicename = (TextView) serviceView.findViewById(R.id.tv_servicename);
                TextView tvFwyxq = (TextView) serviceView.findViewById(R.id.tv_fwyxq);
                TextView tvStatus = (TextView) serviceView.findViewById(R.id.tv_status);
                FamilyReleatInfo.Userinfo.Servicelist servicelist = mFamilyInfo.getServicelist().get(i);

                tvServicename.setText(servicelist.getServicename());
                tvFwyxq.setText(servicelist.getValid());

                // Status 2 is red, marked expired and sets the return value; status 1 is grey and
                // marked expiring. Any other status keeps the row's layout defaults.
                if (servicelist.getExpirestand() == 2) {
                    tvStatus.setTextColor(Color.parseColor("#ff2c2d"));
                    tvFwyxq.setTextColor(Color.parseColor("#ff2c2d"));

                    tvStatus.setText(R.string.expired);
                    isExpire = true;
                } else if (servicelist.getExpirestand() == 1) {
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    tvFwyxq.setTextColor(Color.parseColor("#999999"));

                    tvStatus.setText(R.string.expiring);
                }

                linearLayout.addView(serviceView);
            }
        }

        return isExpire;
    }

    /**
     * 初始化头像以及点击事件(显示大图)
     */
    private void initHeader() {

        setDefaultAvart();

        roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDlgHeader();
            }
        });
    }

    /**
     * 根据亲缘关系给用户默认头像
     */
    private void setDefaultAvart() {
        // The photo is requested at AVATAR_SIZE square, and the relation's default avatar is used
        // when no image loads.
        String photoUrl = ImageUrlUtils.resizeImageUrl(mFamilyInfo.getPhotourl(), Const.AVATAR_SIZE, Const.AVATAR_SIZE);
        int resId = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
        ImageLoader.loadImage(new ValueHolder(this),roundedImageView, photoUrl, resId);
    }

    /**
     * 体验值
     */
    private void initLevel() {
        // Concatenating with "" turns the experience number into text.
        tvExperience.setText("" + (mFamilyInfo.getExp()));
        if (!TextUtils.isEmpty(mFamilyInfo.getLevelname())) {
            tvLevel.setText(mFamilyInfo.getLevelname());
        }

        // The level badge background must be a GradientDrawable in the layout, or this cast fails
        // and the catch in initFamilyinfo skips the rest of the method.
        GradientDrawable drawable = (GradientDrawable) tvLevel.getBackground();
        if (!TextUtils.isEmpty(mFamilyInfo.getColor())) {
            try {
                // color is "r,g,b": "255,128,0" becomes Color.rgb(255, 128, 0). Fewer than three
                // parts, or a non-number, throws and leaves the badge colour unchanged.
                String colors[] = mFamilyInfo.getColor().split(",");
                drawable.setColor(Color.rgb(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2])));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        final String experience = DocumentManager.getInstance().getDescription("TY-A0020", "关爱值");
        tvTitleExperience.setText("贡献" + experience);
    }

    /**
     * 头像大图展示
     */
    private void showDlgHeader() {
        // Shares mDialog with the birthday picker, so neither opens while the other is showing.
        if (mDialog == null || !mDialog.isShowing()) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dlg_header, null);

            final EasePhotoView ivHeader = (EasePhotoView) view.findViewById(R.id.iv_header);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            ivHeader.setScale(1.0F, true);
            ivHeader.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The preview loads the full photo URL rather than the resized avatar URL.
            final String photoUrl = mFamilyInfo.getPhotourl();

            int defIconId = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());

            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, GlideAnimation<? super Drawable> glideAnimation) {
                    progressBar.setVisibility(View.GONE);
                    if(drawable != null)
                        ivHeader.setImageDrawable(drawable);
                }
            };

            // With no URL, the relation's default icon is shown at once and nothing is loaded.
            if (TextUtils.isEmpty(photoUrl)) {
                progressBar.setVisibility(View.GONE);
                ivHeader.setImageResource(defIconId);
            } else {
                ImageLoader.loadDrawable(new ValueHolder(getContext()),photoUrl, defIconId, target);
            }

            ivHeader.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping the photo closes the preview.
                    mDialog.dismiss();
                }

                // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
                public void onOutsidePhotoTap() {
                    mDialog.dismiss();
                }
            });

            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(view);
                Window window = mDialog.getWindow();
                window.setWindowAnimations(R.style.anim_dialog);
                View decorView = mActivity.getWindow().findViewById(android.R.id.content);
                // The preview is sized to the activity's content view, so it covers the screen
                // below the status bar.
                window.setLayout(decorView.getWidth(), decorView.getHeight());
                mDialog.show();
            }
        }
    }

    @Override
    public void onModifyUserName(String eCode, String eMessage, ModifyUserNameTask task) {

    }

    @Override
    public void onModifyUserBirthday(String eCode, String eMessage, String newBirthday, ModifyUserBirthdayTask task) {
        hideLoading();
        // On success only the label changes; mFamilyInfo keeps the old birthday until the next
        // reload.
        if ("10000".equalsIgnoreCase(eCode)) {
            mActivity.showIntegralToast(task);
            if (tvBirth != null) tvBirth.setText(newBirthday);
        } else {
            toastor.showToast(eMessage);
        }
    }

    @Override
    public void onModifyUserAvatar(String eCode, String eMessage, ModifyUserAvatarTask task) {

    }

    @Override
    public void onModifyUserIdentity(String eCode, String eMessage, ModifyUserIdentityTask task) {
        // The result code is not checked; any non-null task updates the label, the cached
        // relation, the avatar and the shared family list.
        if (task == null) return;
        try {
            tvWsbbd.setText(task.getNewRelationName());
            mFamilyInfo.setFamilyrelation(task.getNewCode());
            // Re-run so the default avatar follows the new relation.
            setDefaultAvart();

            refreshMainFamilyInfo(task.getNewCode(), task.getNewRelationName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModifyUserNick(String eCode, String eMessage, ModifyUserNickTask task) {

    }

    @Override
    public void onModifyUserCardNo(String eCode, String eMessage, TaskInfo task) {

    }

    /**
     * 更新主家庭关系
     */
    private void refreshMainFamilyInfo(String newCode, String newRelationName) {
        // Updates every entry whose parent id equals mUserId exactly (case-sensitive) and then
        // broadcasts "update_parent", even when nothing matched.
        UserManager userManager = UserManager.getInstance();
        List<FamilyInfo> familyInfoList = userManager.getBabyRelateInfo().getFamilyinfo();
        for (FamilyInfo familyInfo : familyInfoList) {
            if (mUserId.equals(familyInfo.getParentid())) {
                familyInfo.setFamilynick(newRelationName);
                familyInfo.setFamilyrelation(newCode);
            }
        }

        MessageUtil.sendMessage3("update_parent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTING_PERM_REQUEST_CODE:
                //权限修改成功
                if (resultCode == Activity.RESULT_OK) {
                    getLeastData();
                }
                break;
        }
    }

    /**
     * Reports only when the state changes. State 1 sends an empty type; any other state sends "0"
     * while the member is not activated and "1" otherwise. Example: pvCount(2) after a load with
     * an inactive member sends type "0".
     */
    public void pvCount(int status) {
        if (this.status != status) {
            this.status = status;
            String type = "";
            if (status != 1) {
                type = isNotActive ? "0" : "1";
            }
            PersonalStatistics.recordPageStayWithPageId(status, mUserId, getStayTime(), type, mActivity != null ? mActivity.getPathId() : StatisticsEventKeys.LARGE_LIMIT);
        }
    }

    @Override
    public void onDestroyView() {
        // Records leaving the page before the view is destroyed.
        pvCount(0);
        // Clearing the static flag keeps a later instance from opening an invite that was meant
        // for this one.
        invite = false;
        super.onDestroyView();
    }

}
