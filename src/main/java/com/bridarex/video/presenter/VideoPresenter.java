/*
 * Presenter for the video and live-camera screen, which asks VideoModel for data and pushes each
 * result to the attached VideoContract.IView. initData registers this presenter with the
 * VideoEvent singleton and then starts four model requests, and onDestroy unregisters it. Most
 * callbacks check that the view is still attached before touching it. Two invite flows build a
 * ShareDlgHelper dialog whose WeChat, QQ and phone entries report tracking events and open share
 * targets. update reacts to VideoEvent payloads by reloading the camera list or restarting the
 * activity.
 */
package com.bridarex.video.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyModel;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.invitefamily.impl.CommonInviteFamilyShareActUiImp;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.school.adapter.VideoCouponNotUseTip;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.DialogDurationTracker;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.bean.LiveBottomPayBtn;
import com.bridarex.video.classroom.VideoModel;
import com.bridarex.video.contract.VideoContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

import rx.functions.Action0;

/**
 * @Description:MVP-Presenter层
 */
public class VideoPresenter extends BaseParentPresenter implements VideoContract.IPresenter ,Observer{
    /**
     * Log tag passed to the pay LogUtil in the error and info messages below.
     */
    private static final String TAG = "VideoPresenter";
    /**
     * True when no invite request is pending. showInviteDialog starts a request only while this is
     * true and clears it, and both result callbacks set it back, so repeated taps during a request
     * are ignored.
     */
    private boolean inviteInProgress=true;
    /**
     * Last camera list that handleVideoList received while the view was attached. It stays null
     * until then, and it may also be set to null.
     */
    private RetCameras retCameras;

    @Override
    protected IBaseParentModel createParentModel() {
        return createVideoModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createVideoModel();
    }

    /**
     * Both createParentModel and createModel go through this factory, so overriding it changes the model
     * for both. Each call builds a new VideoModel.
     */
    protected VideoModel createVideoModel() {
        return new VideoModel();
    }

    /**
     * Registration comes first so update can receive VideoEvent payloads. The four requests
     * started afterwards are independent, and this code does not order their results against one
     * another.
     */
    @Override
    public void initData(){
        super.initData();
        VideoEvent.getInstance().addObserver(this);
        initBottomAD();
        //获取直播底部的支付弹窗
        getLiveBottomPayBtn();
        loadVideoList();
        getConfigInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes the observer added in initData, so the VideoEvent singleton no longer calls update
     * on this presenter once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoEvent.getInstance().deleteObserver(this);
    }

    /***
     * 监控首页banner广告
     *
     */
    @Override
    public void initBottomAD(){
        ((VideoModel)getModel()).loadBottomAD(new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object data) {
                handleBottomAD((ArrayList<String>) data);
            }

            // Failures are ignored, so the banner keeps whatever it showed before.
            @Override
            public void onError(int errCode, String errMsg) {

            }

            // Only the first URL is shown: ["a", "b"] gives "a". A null or empty list passes an
            // empty string. Any exception the view throws is caught and printed.
            public void handleBottomAD(ArrayList<String> adList){
                try {
                    if (!isViewDetached()) {
                        if(null!=adList&&!adList.isEmpty()){
                            ((VideoContract.IView)getAttachedView()).showBottomADBanner(adList.get(0));
                        }else{
                            ((VideoContract.IView)getAttachedView()).showBottomADBanner("");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *获取配置信息
     */
    @Override
    public void getConfigInfo(){
        ((VideoModel)getModel()).getConfigInfo(new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object data) {
                handleConfigInfo((VideoPageConfigInfo)data);
            }

            // The view still gets a callback, with null, so it is not left waiting for config on
            // failure.
            @Override
            public void onError(int errCode, String errMsg) {
                if(null!=getAttachedView()){
                    ((VideoContract.IView)getAttachedView()).onGetConfigInfo(null);
                }
                com.bridarex.pay.util.log.LogUtil.error(TAG, "code=" + errCode + ",desc=" + errMsg);
            }

            // Uses a null check on the attached view here, not isViewDetached.
            public void handleConfigInfo(VideoPageConfigInfo configInfo){
                if(null!=getAttachedView()){
                    ((VideoContract.IView)getAttachedView()).onGetConfigInfo(configInfo);
                }
            }
        });
    }

    @Override
    public void showInviteDialog(final boolean isLive, String studentId) {
        // Recorded on every tap, including taps ignored because a request is already pending.
        EventTracker.onEvent("09_39_clickInviteInMonitor");

        // Guard against concurrent requests. The flag is cleared before the progress dialog and
        // request start.
        if (inviteInProgress) {
            inviteInProgress = false;
            ((VideoContract.IView)getAttachedView()).showProgressDialog();
            ((VideoModel) getModel()).getInviteFamilyShareId(studentId,new MainThreadValueCallback(){
                @Override
                public void onSuccess(Object o) {
                    handleInviteBean((InviteFamilyBean) o);
                }

                // Hides the progress dialog first. The share dialog is built only when both the
                // bean and its sharewxinfo are non-null; otherwise nothing further is shown.
                public void handleInviteBean(InviteFamilyBean inviteFamilyBean) {
                    if (!isViewDetached()) {
                        ((VideoContract.IView)getAttachedView()).hideProgressDialog();
                    }
                    try {
                        if (null != inviteFamilyBean && null != inviteFamilyBean.getSharewxinfo()) {
                            showInviteShareDialog(isLive,
                                    inviteFamilyBean.getTitle(), inviteFamilyBean.getContent(),
                                    inviteFamilyBean.getSharewxinfo().getLink(),
                                    inviteFamilyBean.getSharewxinfo().getDescription(),
                                    inviteFamilyBean.getSharewxinfo().getImageUrl(),
                                    inviteFamilyBean.getSharerecordid(),
                                    inviteFamilyBean.getWxinvite());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch, so an exception while building the dialog still
                    // re-enables invites.
                    inviteInProgress = true;
                }

                // The error text is not shown; the code only hides progress and re-enables
                // invites.
                @Override
                public void onError(int i, final String s) {
                    if (!isViewDetached()) {
                        ((VideoContract.IView)getAttachedView()).hideProgressDialog();
                    }
                    inviteInProgress = true;
                }
            });
        }
    }

    /**
     * isLive chooses the source and type: true gives "babylive4" and 71, false gives "babylive5"
     * and 72. The type is reused for the tracking UI, the share URL and the phone-invite screen.
     */
    private void showInviteShareDialog(boolean isLive,final String sharetitle, final String sharecontent,
                                       final String wxContentUrl, final String wxContent,
                                       final String wxImage,  final String sharerecordid, final String wxInviteUrl) {
        try {
            final String source = isLive ?"babylive4":"babylive5";
            final int type = isLive?71:72;
            final CommonInviteFamilyShareActUiImp inviteUi = new CommonInviteFamilyShareActUiImp(source, type);
            // The WeChat-invite entry is offered only when ModelInfoManager reports the model
            // "jz016000".
            boolean isShowWXInvite = ModelInfoManager.getInstance().hasModel("jz016000");
            ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            shareDlgHelper.getDisplayOptions().setShowWxInvite(isShowWXInvite);
            shareDlgHelper.getShareContent().setTitle(sharetitle);
            shareDlgHelper.getShareContent().setContent(sharecontent);
            shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
            shareDlgHelper.getShareContent().setWeChatText("微信好友");
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onShow() {
                    inviteUi.reportEvent("ev_invite_step1_display");
                }

                @Override
                public void onShareSucc(ShareData data) {
                    inviteUi.reportEvent("ev_invite_step2_weixin_suc");
                }

                @Override
                public void onWeChatClick() {
                    EventTracker.onEvent("09_58_MonitorInviteWechat");
                    inviteUi.reportEvent("ev_invite_step2_weixin_try");
                    // Falls back to an empty string if any step of the chain fails, such as no
                    // view, no live fragment or no current camera.
                    String cameraId;
                    try {
                        cameraId = ((VideoContract.IView)getAttachedView()).getVideoLiveFragment().getCurrentCamera().getCameraId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        cameraId = "";
                    }
                    // The camera id is appended to the builder's URL. For example, record "r1",
                    // channel "A1", type 71 and camera "c9" give the builder's URL followed by
                    // "&cameraId=c9". If the lookup failed, the URL ends in "&cameraId=".
                    String url = H5UrlBuilder.getShareInviteUrl(sharerecordid, "A1", type)+"&cameraId="+cameraId;
                    // A successful WeChat share reports the same step-2 success event as the
                    // dialog's own onShareSucc.
                    new ShareHelper(getActivity(), -1).shareToWeChat(url, wxContentUrl,
                            wxContent, wxImage,new ShareTools.ShareStateListener() {
                                @Override
                                public void onShareSucc(ShareData data) {
                                    inviteUi.reportEvent("ev_invite_step2_weixin_suc");
                                }
                                @Override
                                public void onShareError(ShareData data) {
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                }

                @Override
                public void onBottomInviteClick() {
                    EventTracker.onEvent("09_59_MonitorInvitePhone");
                    // Phone invite passes the type in both integer slots together with the source
                    // chosen above.
                    AddFamilyMemberActivity.startActivity(getActivity(), -1, type, source,
                            "", type);
                }
            });
            // All title, content and option values were set on shareDlgHelper above; this call
            // passes empty strings and 0.
            shareDlgHelper.showShareDialog(getActivity(), "", "", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInviteJoinDialog() {
        ((VideoContract.IView)getAttachedView()).showProgressDialog();

        // The progress dialog is shown before the request. The request passes 13 and three empty
        // strings.
        new InvitedFamilyModel().getInviteFamilyShareInfo(13,"","","",new MainThreadCallback<InvitedFamilyShareInfo>(){
            @Override
            public void onSuccess(InvitedFamilyShareInfo invitedShareInfo) {
                handleShareInfo(invitedShareInfo);
            }

            public void handleShareInfo(final InvitedFamilyShareInfo invitedShareInfo){
                // When detached, returns without hiding the progress dialog or showing anything.
                if (isViewDetached()) {
                    return;
                }
                ((VideoContract.IView)getAttachedView()).hideProgressDialog();
                // The status is fixed at "31", which matches none of the "0", "1" and "2" branches
                // in the dialog listener. As a result, no status-specific tracking event fires
                // from this path.
                showInviteJoinShareDialog(invitedShareInfo,"31");
            }

            @Override
            public void onFail(String msg) {
                if (isViewDetached()) {
                    return;
                }
                ((VideoContract.IView)getAttachedView()).hideProgressDialog();
                // On failure, the server message is shown as a toast after hiding progress.
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    private void showInviteJoinShareDialog(final InvitedFamilyShareInfo shareInfo, final String inviteStatus){
        try {
            // Uses the fixed source "babylive" and type 24, unlike the live and non-live pair in
            // showInviteShareDialog.
            final CommonInviteFamilyShareActUiImp inviteUi = new CommonInviteFamilyShareActUiImp("babylive", 24);
            ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
            boolean isShowWXInvite = ModelInfoManager.getInstance().hasModel("jz016000");
            shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
            shareDlgHelper.getShareContent().setBottomInviteText("手机号邀请");
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            shareDlgHelper.getDisplayOptions().setShowWxInvite(isShowWXInvite);
            shareDlgHelper.getShareContent().setWeChatText(getActivity().getString(R.string.weichat_invite));
            shareDlgHelper.getShareContent().setTitle(shareInfo.getTitle());
            shareDlgHelper.getShareContent().setContent(shareInfo.getContent());
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeChatClick() {
                    // Maps the status to a tracking event: "1" gives 27_66, "0" gives 27_63, "2"
                    // gives 04_27. Any other status records none, and the generic step-2 event
                    // below still fires.
                    if("1".equalsIgnoreCase(inviteStatus)){
                        EventTracker.onEvent("27_66_pointweixininvite");
                    }else if("0".equalsIgnoreCase(inviteStatus)){
                        EventTracker.onEvent("27_63_pointweixininvite");
                    }else if("2".equalsIgnoreCase(inviteStatus)){
                        EventTracker.onEvent("04_27_NotenteredInvitation");
                    }
                    inviteUi.reportEvent("ev_invite_step2_weixin_try");
                    // The WeChat share link uses channel "A1" with type 24. The QQ entry below
                    // uses "B1".
                    new ShareHelper(getActivity(), -1).shareToWeChat(buildRecordUrl("A1",24), shareInfo.getSharewxinfo().getSharemsgurl(),
                            shareInfo.getSharewxinfo().getWxtitle(), shareInfo.getSharewxinfo().getWxcontent(), new ShareTools.ShareStateListener() {
                                @Override
                                public void onShareSucc(ShareData data) {
                                    inviteUi.reportEvent("ev_invite_step2_weixin_suc");
                                }

                                @Override
                                public void onShareError(ShareData data) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }

                @Override
                public void onQQClick() {
                    // Passes a null listener, so a QQ share reports no success event.
                    new ShareHelper(getActivity(), -1).shareToQQ(buildRecordUrl("B1",24),
                            shareInfo.getSharewxinfo().getSharemsgurl(),0,
                            shareInfo.getSharewxinfo().getWxtitle(), shareInfo.getSharewxinfo().getWxcontent(),null);
                }

                @Override
                public void onShow() {
                    inviteUi.reportEvent("ev_invite_step1_display");
                }

                @Override
                public void onShareSucc(ShareData data) {
                    inviteUi.reportEvent("ev_invite_step2_weixin_suc");
                }

                @Override
                public void onBottomInviteClick() {
                    try {
                        // Only "1" and "0" record a phone-invite event. The activity opens for
                        // every status.
                        if("1".equalsIgnoreCase(inviteStatus)){
                            EventTracker.onEvent("27_65_pointphoneinvite");
                        }else if("0".equalsIgnoreCase(inviteStatus)){
                            EventTracker.onEvent("27_64_pointphoneinvite");
                        }
                        AddFamilyMemberActivity.startActivity(getActivity(), -1,
                                24, "babylive", "", 24);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {
                    // When the dialog closes, the page counter's current page is passed back to
                    // startPage.
                    PageCounter.startPage(PageCounter.getCurrentPage());
                }

                // Builds the share URL from this dialog's share record id and the given channel
                // and type.
                private String buildRecordUrl(String channel,int shareChannel) {
                    return H5UrlBuilder.getShareInviteUrl(shareInfo.getShareRecordId(), channel,shareChannel);
                }
            });
            shareDlgHelper.showShareDialog(getActivity(), "", "", "", "", 0);
            // The dialog-duration show event is recorded after the dialog is displayed, under the
            // key "improvefamilyinfoother".
            new DialogDurationTracker().onDlgShow("improvefamilyinfoother");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "0" to "integraltask" and "2" to "babytop". A blank status, or any other value, gives
     * an empty string.
     */
    private String getSourceByStatus(String status){
        if(StringUtils2.isBlank(status)){
            return "";
        }
        if("0".equals(status)){
            return "integraltask";
        }else if("2".equals(status)){
            return "babytop";
        }
        return "";
    }

    /**
     * Keyed by the current user's id and the current baby's student id from UserManager. On error
     * it only logs, so the view gets no callback, unlike getConfigInfo.
     */
    @Override
    public void getVideoCouponNotUseTip() {
        ((VideoModel) getModel()).getVideoCouponNotUseTip(UserManager.getInstance().getUserInfo().getUserid(),
                UserManager.getInstance().getCurrentBaby().getStudentid(),new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object data) {
                handleCouponTip((VideoCouponNotUseTip)data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                com.bridarex.pay.util.log.LogUtil.error(TAG , "getVideoCouponNotUseTip code=" + errCode + ",desc=" + errMsg);
            }

            public void handleCouponTip(VideoCouponNotUseTip videoCouponNotUseTip) {
                if(null!=getAttachedView()){
                    ((VideoContract.IView)getAttachedView()).onGetVideoCouponNotUseTip(videoCouponNotUseTip);
                }
            }
        });
    }

    /**
     * The request's outcome is only logged, and the view is not told.
     */
    @Override
    public void closeVideoCouponNotUseTip() {
        ((VideoModel) getModel()).closeVideoCouponNotUseTip(UserManager.getInstance().getUserInfo().getUserid(),
                UserManager.getInstance().getCurrentBaby().getStudentid(), new MainThreadValueCallback() {
            @Override
            public void onSuccess(Object data) {
                com.bridarex.pay.util.log.LogUtil.info(TAG, "closeVideoCouponNotUseTip SUCCESS");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                com.bridarex.pay.util.log.LogUtil.error(TAG, "closeVideoCouponNotUseTip code=" + errCode + ",desc=" + errMsg);
            }
        });
    }

    @Override
    public void loadVideoList(){
        ((VideoModel)getModel()).loadVideoList(new MainThreadValueCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVideoList((RetCameras) data);
            }

            // Even on failure the view gets loadVideoListSuc and hideLoading. Observers are
            // notified with the error code and null cameras, so they learn the load finished.
            @Override
            public void onError(final int code, final String msg) {
                if (!isViewDetached()) {
                    ((VideoContract.IView)getAttachedView()).loadVideoListSuc();
                    ((VideoContract.IView)getAttachedView()).hideLoading();
                    VideoEvent.getInstance().notifyLoadVideoListSuc(code,null);
                }
            }

            public void handleVideoList(final RetCameras retCameras){
                if(!isViewDetached()){
                    // Stores the result before deciding the view state, so getRetCameras reflects
                    // it as soon as the view is updated.
                    setRetCameras(retCameras);
                    if(null != retCameras && !TextUtils.isEmpty(retCameras.getVideoUrl()) && Patterns.WEB_URL.matcher(retCameras.getVideoUrl().toString()).matches()){
                        LogUtil.error("VideoPresenter", "观看宝宝直播 - 调用 showIntroduceFragment ");
                        ((VideoContract.IView)getAttachedView()).showIntroduceFragment();
                    } else {
                        ((VideoContract.IView)getAttachedView()).hideIntroduceFragment(false);
                    }
                    ((VideoContract.IView)getAttachedView()).loadVideoListSuc();
                    // Notification with code 10000 and the stored cameras is posted 500 ms later
                    // on the looper of the calling thread. It still runs if the view detaches
                    // within that delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoEvent.getInstance().notifyLoadVideoListSuc(10000, retCameras);
                        }
                    },500);
                }
            }

        });
    }

    @Override
    public void getLiveBottomPayBtn(){
        ((VideoModel)getModel()).getLiveBottomPayBtn(new MainThreadValueCallback<LiveBottomPayBtn>() {
            @Override
            public void onSuccess(LiveBottomPayBtn data) {
                handleBottomPayBtn(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Failure passes null, so the view receives a result either way.
                if(!isViewDetached()){
                    ((VideoContract.IView)getAttachedView()).setLiveBottomPayBtn(null);
                }
            }

            public void handleBottomPayBtn(final LiveBottomPayBtn liveBottomPayBtn){
                if(!isViewDetached()){
                    ((VideoContract.IView)getAttachedView()).setLiveBottomPayBtn(liveBottomPayBtn);
                }
            }
        });
    }

    @Override
    public void update(final Observable observable, final Object o) {
        try {

            int type;
            // Only VideoEvent.EventPayload objects are handled, and only while the view is
            // attached. Other payloads and types are ignored.
            if ((!isViewDetached()) && o instanceof VideoEvent.EventPayload) {

                type = ((VideoEvent.EventPayload) o).getType();
                switch (type) {
                    case 4:
                        // Type 4 restarts the screen and is posted to the main thread, since
                        // update runs on whichever thread notified VideoEvent. Type 5 calls
                        // loadVideoList directly on that thread.
                        ChatUtils.runOnMainThread(new Action0() {
                            @Override
                            public void call() {
                                restartVideoActivity();
                            }
                        });
                        break;
                    case 5:
                        loadVideoList();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finish only schedules the activity to close, so the same activity can still serve as the
     * context for starting its replacement. Exceptions are caught and printed.
     */
    private void restartVideoActivity() {
        try {
            getActivity().finish();
            VideoActivity.startVideoActivity(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the list stored by handleVideoList, or null before the first successful load.
     */
    public RetCameras getRetCameras() {
        return retCameras;
    }

    public void setRetCameras(RetCameras retCameras) {
        this.retCameras = retCameras;
    }
}
