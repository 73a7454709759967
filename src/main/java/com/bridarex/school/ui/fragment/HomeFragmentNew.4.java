package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.adver.AdverManager;
import com.bridarex.baby.invite.InviteFamilyInstallDialog;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoList;
import com.bridarex.model.Comment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.Zan;
import com.bridarex.msg.HomeMessageManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.presenter.CameraLiveInfoContract;
import com.bridarex.school.presenter.CameraLivePresenter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.Command.ChangeBabyTask;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Command.LoginTaskFactory;
import com.bridarex.utils.Const;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.video.IVideoAd;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.stats.ShareBuilder;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.bridarex.model.ModelInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner, CouponContract.HomeCouponView,
        GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener,
        FunModelContract.FavoritesView,
        FunModelContract.JoinRemoveDialogView, RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener,
        IVideoAd,IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {


    FrameLayout flPhotoGuide;
    private PopupWindow mSchoolTripPopup;
    private RecordLifePresenter mRecordLifePresenter;
    private UserInfoPresenter mUserInfoPresenter;
    private FunModelPresenter mFunModelPresenter;
    private CameraLiveInfoContract.IPresenter cameraLiveInfoPresenter;
    private InvitedFamilyPresenter mInvitedFamilyPresenter;

    private PopupWindow mSharePopup;
    protected List<LifeRecord> mLifeRecords; // 生活记录
    private EasyDialog mEasyDialog;
    private BaseDialog mBaseDialog;
    private Dialog mDialog;
    private DownloadProgressDialog mDlgProgress;
    private ChangeBabyTask mChangeBabyTask;
    private CouponPresenter mCouponPresenter;
    private LinearLayout mHs_addparent_hs;
    private View mBabyAvartTag;

    private TextView  textBabyAction;
    private boolean closeBabyList = false;


    /**
     * Null when the baby list is missing or empty.
     */
    private List<BabyInfo> mBabyLists = null;
    private String mTempFamilyRetationName;

    /**
     * Returns false when no record has this archive id. mLifeRecords must be non-null, and
     * archivesId must be non-null because equals is called on it.
     */
    private Boolean hasLabel(String archivesId){
        LifeRecord found = null;
        for (LifeRecord record : mLifeRecords) {
            if (archivesId.equals(record.getArchivesid())) {
                found = record;
                break;
            }
        }
        return found != null ? found.hasLabel() : false;
    }


    @Override
    public void onDeleteLifeRecord(final int what, String id, String archivesId) {
        // With this code the id argument carries the message text shown to the user. The delete is
        // applied locally whatever the code.
        if (what == 11222) {
            ToastUtils.show(getActivity(), id);

        }
        mRecordLifePresenter.updateDeleteLifeRecord(archivesId);
        // When the presenter leaves no real records, the list is reset to a single placeholder
        // item, so the feed never goes empty. The photo guide is cleared and rebuilt only if the
        // placeholder list still needs it.
        if(isRecordEmpty(mLifeRecords)){
            this.mLifeRecords.clear();
            this.mLifeRecords.add(createDefaultItem());
            flPhotoGuide.removeAllViews();
            if (isNeedShowPhotoGroupList(mLifeRecords)) {
                configPhotoGroupList(mLifeRecords);
            }
        }
    }


    /**
     * Placeholder record with an empty id, dynamic type 3 and isdefault "1". It stands in for an
     * empty life record list.
     */
    private LifeRecord createDefaultItem(){
        LifeRecord record = new LifeRecord("");
        DynamicInfo info = new DynamicInfo();
        info.setDynamicType(3);
        record.setDynamicInfo(info);
        record.setIsdefault("1");
        return record;
    }

    @Override
    public void onDeleteTeacherLifeRecord(int what, String id, String archivesId) {
        mRecordLifePresenter.updateDeleteTeacherLiftRecord(archivesId);
    }
    // 取消点赞
    @Override
    public void onCancelZan(int what, String id, String acrhivesid, String zanid) {
        EventTracker.track("02_01_12_cancelLikeMarking");
        mRecordLifePresenter.updateCancleZan(acrhivesid, zanid);
    }

    // 删除回复
    @Override
    public void onCancelComment(int what, String id, String acrhivesid, String plid) {
        mRecordLifePresenter.UpdateCancleComment(acrhivesid, plid);
    }

    @Override
    public void onZan(int what, String id, final Zan zan) {
        EventTracker.track("02_01_11_likeMarking");
        // The like is applied only with code 10000. The like event is tracked for every code.
        if (what == 10000) {
            mRecordLifePresenter.updateZan(zan);
            TaskInfo task = zan.returnTask();
            if(task != null){
                mActivity.showIntegralToast(task);
            }
            // The label event fires only when the liked record carries a label.
            if(hasLabel(zan.getArchivesid())){
                EventTracker.track("53_17_albumlabel");
            }
        }
    }

    /**
     * 初始化宝宝列表
     */
    private void initBabyList() {

        // Any exception inside this block skips the remaining steps, including the message
        // refresh. The new-baby tip check below still runs.
        try {
            boolean hasUnread = false;
            BabyInfoList list = AppContext.getInstance().getBabyInfoList();
            Log.e("BabyInfoAdapter", "initBabyList ");
                if (list != null && list.getBabyinfolist() != null && list.getBabyinfolist().size() != 0) {
                    Log.e("BabyInfoAdapter", "VISIBLE ");
                    mBabyLists = list.getBabyinfolist();
                    mHs_addparent_hs.setVisibility(View.VISIBLE);
                    // With one baby the action offers adding a baby. With more it offers
                    // switching, using a configurable label.
                    if(list.getBabyinfolist().size() == 1){
                        Log.i("babytag","只有一个宝宝，显示添加宝宝");
                        mBabyAvartTag.setVisibility(View.GONE);
                        textBabyAction.setText(initTitle());

                    }else{
                        Log.i("babytag","多于一个宝宝，显示切换宝宝");
                        String title = null;
                        // If formatting the configured label fails, the fixed resource string is
                        // used instead.
                        try{
                            title = String.format(getActivity().getString(R.string.change_or_add_baby), ConfigManager2.getInstance().getString("TY-A0075", "切换宝宝"));
                        }catch (Exception e){
                            e.printStackTrace();
                            title = getActivity().getString(R.string.change_baby_tag);
                        }

                        textBabyAction.setText(title);

                    }


                } else {
                    mBabyLists = null;
                    Log.e("BabyInfoAdapter", "GONE ");
                }
                visibleActionBaby();
                 for(BabyInfo info : list.getBabyinfolist()){
                    // A baby counts as unread only if it is not the current baby and its unread
                    // value is exactly "1". Every baby's flag is written, true or false, so flags
                    // left from earlier calls are overwritten.
                    if(!AppContext.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(info.getStudentid()) &&
                            !TextUtils.isEmpty(info.getUnreadnum()) && "1".equalsIgnoreCase(info.getUnreadnum())){
                        hasUnread = true;
                        HomeMessageManager.getInstance().setHasUnread(info.getStudentid(), true);
                    }else{
                        HomeMessageManager.getInstance().setHasUnread(info.getStudentid(), false);
                    }
                }
                // The tag is hidden when nothing is unread or there is only one baby. It is shown
                // only when another baby has unread items.
                if(!hasUnread || list.getBabyinfolist().size() == 1){
                    mBabyAvartTag.setVisibility(View.INVISIBLE);
                }
                if(hasUnread &&  list.getBabyinfolist().size() > 1 && mBabyAvartTag != null) {
                    mBabyAvartTag.setVisibility(View.VISIBLE);
                }

                HomeMessageManager.getInstance().refresh();




        } catch (Exception ep) {

        }
        if (shouldShowNewBabyTip()) {
            showNewBabyTip();
        }
    }

    /**
     * Uses the configured module name when present, otherwise the built-in label.
     */
    protected String initTitle() {

        ModelInfo info = AppContext.getInstance()
                .getModelInfo("jz0220001");
        if (info != null)
            return info.getMname();
        else {
            return "添加宝宝";
        }
    }

    // 切换宝宝
    public void changeBaby(BabyInfo baby) {

        // Ad state is released and the pending flag cleared before the switch task starts, so
        // neither carries over to the new baby.
        AdverManager.getInstance().release();

        ParentSchoolUtils.getInstance().setPending(false);

        mChangeBabyTask = (ChangeBabyTask) LoginTaskFactory.create(mActivity, this, baby);
        mChangeBabyTask.StartTask();
    }


    // 切换宝宝
    public void changeBaby(BabyInfo baby, XActivity activity, ITaskContract.View iView) {

        AdverManager.getInstance().release();

        ParentSchoolUtils.getInstance().setPending(false);

        // Same as above, but task results go to iView instead of this fragment.
        mChangeBabyTask = (ChangeBabyTask) LoginTaskFactory.create(mActivity, iView, baby);
        mChangeBabyTask.StartTask();
    }


    /**
     * Only sets the flag for zero or several babies. Nothing here resets it to false.
     */
    public void setCloseOpen() {
        if (AppContext.getInstance().getBabyInfoList().getBabyinfolist().size() != 1) {
            closeBabyList = true;
        }

    }

    @Override
    public void onComment(int what, String id, Comment record, @NonNull String archivesId) {
        // The input dialog is closed first. record must be non-null, since its task is read
        // directly.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        mActivity.showIntegralToast(record.getReturnTask());

        mRecordLifePresenter.UpdateComment(record, archivesId);

        // The label event fires only when the commented record carries a label.
        if(hasLabel(archivesId)){
            EventTracker.track("53_16_albumlabel");
        }

    }

    @Override
    public void onAddRecordLife(String id, String type, RetRecordLife record) {

    }

    @Override
    public void onSubmitRecordIdBrowseCount(String id,String archivesId) {

    }

    @Override
    public void onClearNewMsgCnt(int what, String id) {

    }

    @Override
    public void onInviteFamily(int what, String id, InviteFamily retFamily) {
    }

    @Override
    public void onDeleteFamily(String returntip, String familyId) {

    }

    @Override
    public void onShowMoreAction(int from, final LifeRecord record, int position) {
        if (record != null) {
            showMoreActionDialog(from, record, position);
        }
    }



    @Override
    public void onShowSaveVideoAction(final int position, final LifeRecord record) {
        if (record != null) {
            // A single option; only index 0 saves the video.
            final BaseRadioDialog dialog = new BaseRadioDialog(getContext());
            ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
            items.add(new BaseRadioDialog.RadioItem("保存到手机"));
            dialog.setItems(items);
            dialog.setOnItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                @Override
                public void onItemClick(View rootView, int pos, BaseRadioDialog.RadioItem item) {
                    dialog.dismiss();
                   if(pos == 0){
                       saveLifeRecordVideo(record, position);
                   }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showBubbleTextView(int from, final LifeRecord record, final Comment comment, View anchor)
    {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        final View view_divi = view.findViewById(R.id.view_divi);


        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUrlUtils.copyText((Context) mActivity, (CharSequence) comment.getTextcontent());
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordLifePresenter.cancelComment(record.getArchivesid(), comment.getPlid());
                if (mEasyDialog != null)
                    mEasyDialog.dismiss();
            }
        });

        // Delete is offered only if the comment allows it or the current user wrote it. The
        // divider follows the delete button's visibility.
        if (comment.canDelete() || comment.getPlpersonid().contentEquals(AppContext.getInstance().getUserInfo().getUserid())) {
            tv_del.setVisibility(View.VISIBLE);
            view_divi.setVisibility(View.VISIBLE);
        } else {
            tv_del.setVisibility(View.GONE);
            view_divi.setVisibility(View.GONE);
        }
        // The bubble is built only while the activity is alive. The reference is kept so
        // onDestroyView can dismiss it.
        if (!(mActivity == null || mActivity.isFinishing())) {
            mEasyDialog = new EasyDialog(mActivity).setContentView(view)
                    .setColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                    .setAnchor(anchor).setGravity(0).setEnterAnimation(500, 0.3f, 1f)
                    .setExitAnimation(500, 1f, 0f).setOutsideTouchable(true).setClickToDismiss(false).setOffset(24, 24)
                    .setMaskColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    private void initLifeGrowPresenter() {
        cameraLiveInfoPresenter = new CameraLivePresenter(mActivity);
        mFunModelPresenter = new FunModelPresenter(mActivity);
        mFunModelPresenter.setJoinRemoveDialogView(this);
        mFunModelPresenter.setFavoritesView(this);
        mRecordLifePresenter = new RecordLifePresenter(this, null, mActivity);

        mUserInfoPresenter = new UserInfoPresenter(mActivity);
        mInvitedFamilyPresenter = new InvitedFamilyPresenter(new InvitedFamilyInterface.Callback() {

            ShareDlgHelper shareDlgHelper = new ShareDlgHelper(getActivity());

            @Override
            public void showLoading() {
                HomeFragmentNew.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                HomeFragmentNew.this.hideLoading();
            }

            @Override
            public void successShareInfo(int errorCode, final int shareType, final InvitedFamilyShareInfo info , final String relationCode) {
                // Share type 3 shares straight away with source 34 and shows no dialog.
                if (shareType == 3) {
                    new ShareBuilder(getActivity(), -1).share(
                            WebUrls.buildShareUrl(info.getShareRecordId(), "A1", 34),
                            info.getSharewxinfo().getIcon(),
                            info.getSharewxinfo().getTitle(),
                            info.getSharewxinfo().getDesc());
                } else {
                    // Type 1 clears the relation name passed to AddFamilyMemberActivity.
                    if (shareType == 1) {
                        mTempFamilyRetationName = "";
                    }
                    // The dialog is shown only while the activity is alive. Otherwise the result
                    // is dropped.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        shareDlgHelper.setShowWeChatButton(true);
                        shareDlgHelper.setTitle(info.getTitle());
                        shareDlgHelper.setContent(info.getContent());
                        shareDlgHelper.setShowBottomInvite(true);
                        shareDlgHelper.setWxInviteUrl(info.getWxinvite());
                        shareDlgHelper.setShowCopyButton(false);
                        shareDlgHelper.setShareListener(new ShareDlgHelper.ShareListener() {



                            @Override
                            public void onWeChatClick() {
                                if (shareType == 1) {
                                    EventTracker.track("34_38_clickWechatInvite");
                                } else {
                                    EventTracker.track("34_28_selectweixin");
                                }
                                String shareUrl = WebUrls.buildShareUrl(info.getShareRecordId(), "A1", getAccountSource());
                                // The relation code is added only when it is set and is not
                                // "OTHER". If shareUrl is "u", the result is "u&relationCode=X".
                                // The tracking event fires even when the URL is empty.
                                if(!StringUtils3.isEmpty(relationCode) && !"OTHER".equalsIgnoreCase(relationCode)){
                                    if (!TextUtils.isEmpty(shareUrl)) {
                                        shareUrl += "&relationCode="+relationCode;
                                    }

                                    EventTracker.track("05_48_homeNotenteredInvitation");
                                }

                                new ShareBuilder(getActivity(), -1).share(
                                        shareUrl,
                                        info.getSharewxinfo().getIcon(),
                                        info.getSharewxinfo().getTitle(),
                                        info.getSharewxinfo().getDesc());
                            }

                            @Override
                            public void onBottomInviteClick() {
                                if (shareType == 1) {
                                    EventTracker.track("34_39_clickIphoneInvite");
                                } else {
                                    EventTracker.track("34_30_selecttelphone");
                                }
                                IntentBuilder.create(getActivity(), AddFamilyMemberActivity.class)
                                        .putExtra("relation_name", mTempFamilyRetationName)
                                        .putExtra("account_source", getAccountSource()).start();
                            }

                            // Maps share type to account source: 1 gives 27, 2 gives 26, anything
                            // else gives 0.
                            public int getAccountSource() {
                                if (shareType == 1) {
                                    return 27;
                                } else if (shareType == 2) {
                                    return 26;
                                } else {
                                    return 0;
                                }
                            }


                        });

                        shareDlgHelper.show("", "", "", "", 0);
                    }
                }

            }

            @Override
            public void successInviteParentInstallGuide(
                    InviteParentInstallGuideInfo inviteParentInstallGuideInfo) {
                if (inviteParentInstallGuideInfo != null) {
                    InviteFamilyInstallDialog inviteFamilyInstallDialog = new InviteFamilyInstallDialog(getActivity());
                    inviteFamilyInstallDialog.setInstallInfo(inviteParentInstallGuideInfo);
                    inviteFamilyInstallDialog.setClickListener(new InviteFamilyInstallDialog.DialogClickLisener() {
                        @Override
                        public void inviteAllClick(List<InviteParentInstallGuideInfo.ParentInfo> emptyParents) {
                            EventTracker.track("43_11_clickBatchInviteBtn");
                            // The selected parent list is not passed on. The batch invite covers
                            // all parents on the server side of this call.
                            mInvitedFamilyPresenter.sendInvite(4, "", "", "", 3);
                        }

                        @Override
                        public void inviteSingleClick(InviteParentInstallGuideInfo.ParentInfo info) {
                            EventTracker.track("43_10_clickInviteBtn");
                            PickUpSettingPresenter pickUpSettingPresenter = new PickUpSettingPresenter((XActivity) getActivity());
                            pickUpSettingPresenter.setPickUpSettingView(new PickUpSettingContract.Callback() {
                                @Override
                                public void onInviteContentReturn(String action, String taskid, RetInviteContent retInviteContent, PickUpPerson bindingPerson) {
                                    EventTracker.track("43_10_clickInviteByWeChat");
                                    new ShareBuilder(getActivity(), -1).share(
                                            "",
                                            retInviteContent.getShareicon(),
                                            "",
                                            retInviteContent.getSharecontent());
                                }
                            });
                            // The invite targets the current baby with the clicked parent's id,
                            // type and relation code. The share itself happens in
                            // onInviteContentReturn.
                            pickUpSettingPresenter.getInviteInstallInfo(5, AppContext.getInstance().getCurrentBaby().getBabyuid(), info.getParentid(), info.getType(), info.getRelationcode(), null);
                        }
                    });
                    inviteFamilyInstallDialog.show();
                }


            }
        });
        mCouponPresenter = new CouponPresenter(mActivity);
        mCouponPresenter.setHomeCouponView(this);
        HomeMessageManager.getInstance().register(this);
        mUserInfoPresenter.setRecordLifeView(this);
        mUserInfoPresenter.setCloudAlbumNumView(this);

        mUserInfoPresenter.setGuideListener(new UserContract.GuideListener() {
            @Override
            public void onGuideView() {
                // The feature modules are refreshed only while guide "6024" is still to be shown.
                if(GuideManager.getInstance().shouldShowGuide("6024")){
                    mFunModelPresenter.refresh();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Popups are always dismissed and released. The dialogs below are released only if they
        // are still showing.
        if (mSchoolTripPopup != null) {
            mSchoolTripPopup.dismiss();
            mSchoolTripPopup = null;
        }

        if (mEasyDialog != null) {
            mEasyDialog.dismiss();
            mEasyDialog = null;
        }

        if (mSharePopup != null) {
            mSharePopup.dismiss();
            mSharePopup = null;
        }

        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mDlgProgress != null && mDlgProgress.isShowing()) {
            mDlgProgress.dismiss();
            mDlgProgress = null;
        }

        // Unregisters from growup data changes so no callback reaches a destroyed view.
        GrowupDataChangeManage.getInstance().removeOnChangeListener(this);

    }

    private String getHeaderUrl(String url, int imageheight) {
        if (url.endsWith("？")) {
            url += "imageView2/2/w/";
        } else {
            // Appends the resize query with width Const.dk and the given height. For "a.jpg" and
            // height 200 this gives "a.jpg?imageView2/2/w/<dk>/h/200".
            url += "?imageView2/2/w/" + Const.dk + "/h/" + imageheight;
        }
        return ImageUrlUtils2.buildUrl(url);
    }
}
