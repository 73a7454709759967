/*
 * Shows the pick-up persons for the current baby with a safety rating, and lets the user add,
 * remove or invite them and change their own avatar. Setup runs through initViews and
 * initPresenter, which request the person list and the safety documents. The presenters then
 * report back through the PickUpSettingContract.View callbacks, and each successful list response
 * rebuilds the adapter. Adapter clicks open share dialogs, a two-step removal confirmation or the
 * image picker. A picked avatar goes through uploadHeadPhoto and mQiniuListener to UserPresenter,
 * then to onAvatarModify and a list reload; a first upload 401 triggers one token refresh and
 * retry through getQiNiuTokenDelegate. New persons also arrive through a MessageUtil handler, an
 * AddFamilyEvent subscriber and the FamilySelectActivity result.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedDialog;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.RetPickUpPersonList;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.RetSafetyDocument;
import com.bridarex.model.SafetyDocument;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.school.adapter.PickUpSettingAdapter;
import com.bridarex.school.adapter.viewholder.ItemPickUpPerson;
import com.bridarex.school.bean.AddUserInfo;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.ui.statistics.PageStatistics;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.school.ui.views.TriangleTipDialog;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.calvorix.view.RatingBar;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import onekeyshare.BaseShareDlgHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the pick-up view contract and the UploadIML callback, so PickUpSettingPresenter,
 * UserPresenter and UploadIML all report back into this one instance on their respective callback
 * methods.
 */
@TrackName(name = "接送人设置页")
public class PickUpSettingActivity extends BaseActivity implements PickUpSettingContract.View, UploadIML.UploadCallback {

    /**
     * layoutContent and layoutEmpty are shown as alternatives: content after a successful list
     * load, the empty view only when the very first load fails.
     */
    private View layoutContent;
    private View layoutEmpty;
    /**
     * Last successfully loaded person list; stays null until the first success, which is how
     * onPickUpPersonListReturn decides whether a failed load should replace the screen with the
     * empty view.
     */
    private List<PickUpPerson> pickUpPersons;
    private View viewQuestion;
    /**
     * Created in initPresenter; the message handler, refresh and item callbacks all go through it.
     */
    private PickUpSettingContract.presenter mPickUpSettingPresenter;
    private RatingBar ratingBar;
    private TextView tvSafetyLevel;
    private RecyclerView rvPickUpPersonList;
    private PickUpSettingAdapter adapter;
    private TextView tvHint;
    /**
     * Re-inflated on every showQuestionTip call, so each tip dialog gets a fresh view.
     */
    private View questionTipView;
    private InvitedFamilyPresenter mInvitedFamilyPresenter;
    /**
     * Built only when the user taps their own avatar; while null, onActivityResult skips the
     * upload branch.
     */
    private ImagePicker imagePicker;
    /**
     * The person whose own avatar was tapped; mQiniuListener.onSuccess uses its user id when
     * sending the uploaded URL.
     */
    private PickUpPerson pickPersonSelf;
    /**
     * Path of the last image handed to the uploader, kept so getQiNiuTokenDelegate can upload the
     * same file again after a token refresh.
     */
    private String mCurSelImg;

    /**
     * Sends the avatar change and reports the result to onAvatarModify, because onCreate registers
     * this activity as its view.
     */
    private com.bridarex.base.User.UserPresenter mUserPresenter = null;
    /**
     * Requests upload tokens; replies arrive in getQiNiuTokenDelegate.
     */
    private UploadIML mUploadIML;
    /**
     * True only between a first 401 upload failure and the end of the retry it triggers; this
     * limits token-refresh retries to one per failure chain.
     */
    private boolean mRequestQiniuToken;
    private SwipeRefreshLayoutCompat refreshLayout;
    /**
     * Filled by onGetSafetyDocument on success; while null, tapping the question icon does
     * nothing.
     */
    private List<SafetyDocument> saferemarks;
    private int textLineOneWidth;
    private int textLineTwoWidth;
    private int textLineThreeWidth;
    private int textLineFourWidth;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this page's path entry under getPathId(), the same id that reportPv passes when
        // it sends the enter and exit records.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.PICKUP_SETTING, "", "", "3");
        // Paired with MessageUtil.unregister in onDestroy so the handler below stops receiving
        // messages once the activity is gone.
        MessageUtil.register(this);
        // When an invite elsewhere succeeds, the family id from the message is added as a pick-up
        // person under a loading indicator; the result comes back in onAddPickUpPerson. A null
        // data map is ignored.
        MessageUtil.registerHandler("INVITE_FAMILY_SUCCESS_TO_PICK_UP_SETTING", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle bundle) {
                if (data != null) {
                    String familyId = (String) data.get("family_id");
                    PickUpSettingActivity.this.showLoading();
                    mPickUpSettingPresenter.addPickUpPerson(familyId);
                }
            }
        });

        // The view is set on UserPresenter here so that avatar-change results reach
        // onAvatarModify.
        mUserPresenter = new UserPresenter(this);
        mUserPresenter.setPickUpSettingView(this);
        // Passing this as the callback routes token replies to getQiNiuTokenDelegate.
        mUploadIML = new UploadIML(this);
        reportPv(true);
    }

    private long startTime = System.currentTimeMillis();

    /**
     * The enter record carries 1 and a stay time of 0; the exit record carries 0 and the value of
     * getStayTime().
     */
    private void reportPv(boolean isEnter) {
        if (isEnter) {
            PageStatistics.trackPageStayJ(getActivity(), 1, 0f, getPathId());
        } else {
            PageStatistics.trackPageStayJ(getActivity(), 0, getStayTime(), getPathId());
        }
    }

    @Override
    protected void onDestroy() {
        // The exit record is sent before teardown starts. Unregistering after super.onDestroy ends
        // the handler registration made in onCreate.
        reportPv(false);
        super.onDestroy();
        MessageUtil.unregister(this);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The layout is set here, not in onCreate, so every findViewById below depends on this
        // call coming first.
        setContentView(R.layout.activity_pick_up_setting);
        mTitleHeaderBar.setTitle(getString(R.string.pick_up_setting));
        layoutContent = findViewById(R.id.layout_content);
        layoutEmpty = findViewById(R.id.view_empty);
        ((TextView) findViewById(R.id.empty_tv)).setText("点击重新加载");
        // Tapping the empty view retries the same list request as the initial load. Exceptions are
        // printed rather than thrown so a failed retry cannot crash the screen.
        findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{

                    showLoading();
                    mPickUpSettingPresenter.getPickUpPersonList(0);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        refreshLayout = (SwipeRefreshLayoutCompat) findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // Pull-to-refresh reloads both the list and the safety documents; the spinner is stopped
        // in onPickUpPersonListReturn, whatever the result code.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPickUpSettingPresenter.getPickUpPersonList(0);
                mPickUpSettingPresenter.getSafetyDocument();
            }
        });
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        tvSafetyLevel = (TextView) findViewById(R.id.text_safety_level);
        rvPickUpPersonList = (RecyclerView) findViewById(R.id.rv_pick_up_person_list);
        rvPickUpPersonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvHint = (TextView) findViewById(R.id.text_hint);
        viewQuestion = (findViewById(R.id.icon_question));
        // The tip can only open once saferemarks has been loaded; see showQuestionTip.
        viewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{

                    showQuestionTip();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        TextView textTitle1 = (TextView) findViewById(R.id.text_title_1);
        // The title comes from DocumentManager by document key, with the literal text as the
        // fallback.
        textTitle1.setText(DocumentManager.getInstance().getDescription("QD-A0006", "接送安全指数"));

        // Hidden at start; only a failed first list load makes it visible.
        layoutEmpty.setVisibility(View.GONE);

        // Runs last because it issues requests whose callbacks touch every view found above.
        initPresenter();

    }

    /**
     * Starts the first list and safety-document loads under a loading indicator. It also builds an
     * InvitedFamilyPresenter whose inline view forwards loading state to this activity and opens
     * showAddShareDialog when share info arrives.
     */
    private void initPresenter() {

        mPickUpSettingPresenter = new PickUpSettingPresenter(this);
        mPickUpSettingPresenter.setPickUpSettingView(this);
        showLoading();
        mPickUpSettingPresenter.getPickUpPersonList(0);
        mPickUpSettingPresenter.getSafetyDocument();

        mInvitedFamilyPresenter = new InvitedFamilyPresenter(new InvitedFamilyInterface.EmptyView() {

            @Override
            public void successShareInfo(int code, int msgCode, InvitedFamilyShareInfo shareInfo, String msg) {
                showAddShareDialog(shareInfo);
            }

            @Override
            public void showLoading() {
                PickUpSettingActivity.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                PickUpSettingActivity.this.hideLoading();
            }
        });
    }

    /**
     * Called on every successful list response. It sets the star rating, picks the level text and
     * replaces the adapter with a new one built from the returned users and click handlers.
     */
    private void setPickUpView(RetPickUpPersonList retPickUpPersonList) {
        ratingBar.setStar(retPickUpPersonList.getSaferate());
        // The level document is a ";"-separated list indexed by the truncated rating; for example,
        // a value of "a;b;c;d" with saferate 2.7 gives index 2 and shows "c". An empty or missing
        // document leaves the level text unchanged.
        String strLevelDesc = DocumentManager.getInstance().getDescription("QD-A0007");
        if(!TextUtils.isEmpty(strLevelDesc)){
            String[] strings = strLevelDesc.split(";");
            tvSafetyLevel.setText(strings[(int) retPickUpPersonList.getSaferate()]);
        }
        // A fresh adapter is made per response, so item state from a previous load is not carried
        // over.
        adapter = new PickUpSettingAdapter(this, retPickUpPersonList.getUsers());
        // Adding is enabled only when canadd equals 1; any other value disables it.
        adapter.setCanAdd(retPickUpPersonList.getCanadd() == 1);
        adapter.setOnClickListener(new ItemPickUpPerson.OnClickListener() {
            @Override
            public void onClickInviteInstall(PickUpPerson pickUpPerson) {
                try{

                    EventTracker.onEvent("10_59_clickReminderinstall");
                    showLoading();
                    // The person is passed through the request so that onInviteContentReturn
                    // receives it back with the invite content.
                    mPickUpSettingPresenter.getInviteInstallInfo(1, UserManager.getInstance().getCurrentBaby().getBabyuid(), pickUpPerson.getUserid(), "", "", pickUpPerson);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Taps on other people's avatars are deliberately ignored; only onClickSelfAvatar
            // acts.
            @Override
            public void onClickAvatar(PickUpPerson pickUpPerson) {
            }

            @Override
            public void onClickSelfAvatar(PickUpPerson pickUpPerson) {
                try{

                    EventTracker.onEvent("10_60_clickUploadavatar");
                    // Remembered so the upload success handler knows whose avatar to change.
                    pickPersonSelf = pickUpPerson;
                    // Configures a single-image pick with a circular crop; crop box and output are
                    // both square with side DisplayUtils2.shortSide.
                    ImagePicker.Builder2 picker = new ImagePicker.Builder2();
                    picker.setCrop(true);
                    picker.setCloseAfterSelect(true); // 选中后是否关闭
                    picker.setMaxSelectCount(1); // 要选择的图片数量
                    picker.setSelectMode(ImagePicker.SelectMode.SINGLE);
                    picker.setCropStyle(CropImageView.Style.CIRCLE); // 裁剪的形状
                    picker.setCropWidth(DisplayUtils2.shortSide); // 裁剪框的宽度
                    picker.setCropHeight(DisplayUtils2.shortSide); // 裁剪框的高度
                    picker.setOutputWidth(DisplayUtils2.shortSide);// 图片输出的宽度
                    picker.setOutputHeight(DisplayUtils2.shortSide);
                    imagePicker = picker.build();
                    // Request code 0 falls into the non-1 branch of onActivityResult, which treats
                    // the result as a picked image.
                    startActivityForResult(new Intent(PickUpSettingActivity.this, ImageGridActivity.class), 0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickAdd(PickUpPerson pickUpPerson) {
                try{

                    EventTracker.onEvent("10_61_clickAdded");
                    // The share info result arrives in the InvitedFamilyPresenter view's
                    // successShareInfo, which opens showAddShareDialog.
                    mInvitedFamilyPresenter.loadInviteFamilyShareInfo(1, "","","", 0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(PickUpPerson pickUpPerson) {
                try{

                    EventTracker.onEvent("10_58_clickCanceltransfer");
                    // A long press starts removal: first an action list, then a confirmation.
                    showCancelDialog(pickUpPerson);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onClickInviteUploadAvatar(PickUpPerson pickUpPerson) {
                try{

                    EventTracker.onEvent("10_70_clickphotobutton");
                    // Opens a share dialog asking this person to upload an avatar.
                    showInviteUploadDialog(pickUpPerson);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        rvPickUpPersonList.setAdapter(adapter);
    }

    /**
     * Builds a share dialog with a title naming the person, and a WeChat action that sends an
     * invite text.
     */
    private void showInviteUploadDialog(PickUpPerson pickUpPerson) {
        String tittle = getString(R.string.invite_upload_head);
        // Replaces the relation placeholder text in the title template with the person's user
        // name.
        tittle = tittle.replace(getString(R.string.family_relation), pickUpPerson.getUsername());

        String description = getString(R.string.invite_hint);
        String inviteLink  = DocumentManager.getInstance().getDescription("QD-A0016");
        if(!TextUtils.isEmpty(inviteLink)){
            String name = UserManager.getInstance().getCurrentBaby().getTruename();
            // replaceAll treats the placeholder resource as a regular expression and the baby's
            // name as a replacement pattern.
            inviteLink = inviteLink.replaceAll(getString(R.string.baby_name_replace),name);
        }
        final ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
        shareDlgHelper.getDisplayOptions().setShowWeChat(true);
        shareDlgHelper.getShareContent().setTitle(tittle);
        shareDlgHelper.getShareContent().setContent(description);
        shareDlgHelper.getDisplayOptions().setOutsideTouch(false);
        shareDlgHelper.getShareContent().setWeChatText(getString(R.string.weichat_invite));
        // Final copy so the click listener below can capture the prepared text.
        final String shareText = inviteLink;
        shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener(){
            @Override
            public void onWeChatClick() {
                // Shares plain text to WeChat friends, with the app name as the title.
                ShareBuilder.with(PickUpSettingActivity.this)
                        .setTitle(PickUpSettingActivity.this.getString(R.string.app_name))
                        .setText(shareText)
                        .setPlatform(SharePlatform.WECHAT_FRIENDS)
                        .share();
                EventTracker.onEvent("10_78_clickWeChatinvite");
            }

            @Override
            public void onCancel(boolean manual) {
                // Only cancellations the user makes are tracked; other dismissals are not.
                if(manual){
                    EventTracker.onEvent("10_79_clickcancelbtn");
                }
            }
        });
        shareDlgHelper.showShareDialog(PickUpSettingActivity.this, "", "", "", "", 0);
    }

    /**
     * Shows a one-item action dialog. Choosing the item with index 1 dismisses it and moves on to
     * the confirmation; any other index does nothing.
     */
    private void showCancelDialog(final PickUpPerson pickUpPerson) {
        final InvitedDialog dialog = new InvitedDialog(PickUpSettingActivity.this);
        ArrayList<InvitedDialog.RadioItem> items = new ArrayList<>();
        InvitedDialog.RadioItem change = InvitedDialog.RadioItem.ofTitle("删除");
        change.setIndex(1);
        items.add(change);
        dialog.setItems(items);
        dialog.show();
        dialog.setRadioListener(new InvitedDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int position, InvitedDialog.RadioItem item) {
                if(item != null){
                    switch(item.getIndex()){
                        case 1:
                            dialog.dismiss();
                            //此处二次确认有无卡片删除提示不一样
                            showCheckCancelDialog(pickUpPerson);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Always clears both loading indicators first. On code "10000" it shows the content, keeps the
     * new list and rebuilds the views. Otherwise the empty view replaces the screen only if no
     * list has ever loaded, so an earlier list stays visible after a failed refresh. Exceptions
     * are printed, not thrown.
     */
    @Override
    public void onPickUpPersonListReturn(String code, String message, RetPickUpPersonList retPickUpPersonList) {
        try {
            hideLoading();
            refreshLayout.setRefreshing(false);
            if ("10000".equals(code)) {
                if (layoutContent.getVisibility() == View.GONE) {
                    layoutContent.setVisibility(View.VISIBLE);
                }
                if (layoutEmpty.getVisibility() == View.VISIBLE) {
                    layoutEmpty.setVisibility(View.GONE);
                }
                pickUpPersons = retPickUpPersonList.getUsers();
                setPickUpView(retPickUpPersonList);
            } else {
                if (pickUpPersons == null) {
                    layoutContent.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(this, message);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showUpLoadAvatarPop() {

    }

    @Override
    public void showInvitePop(List<PickUpPerson> function) {

    }

    /**
     * On code "10000" it opens the invite-install share dialog for the person carried through the
     * request; otherwise it shows the server message.
     */
    @Override
    public void onInviteContentReturn(String code, String message, RetInviteContent retInviteContent, PickUpPerson pickUpPerson) {
        hideLoading();
        if ("10000".equals(code)) {
            showInviteInstallDialog(retInviteContent,pickUpPerson);
        } else {
            ToastUtils.showToast(this, message);
        }
    }

    /**
     * On success the loading indicator is left on, because the list reload started here hides it
     * in onPickUpPersonListReturn; on failure it is hidden at once.
     */
    @Override
    public void onAddPickUpPerson(String code, String message) {
        if ("10000".equals(code)) {

            EventTracker.onEvent("10_87_Successfullyadded");
            mPickUpSettingPresenter.getPickUpPersonList(0);
            ToastUtils.showToast(this, message);
        } else {
            hideLoading();
            ToastUtils.showToast(this, message);
        }
    }

    /**
     * Reloads whatever the result code, so the list reflects the server state; that reload's
     * callback clears the loading shown by the confirmation dialog.
     */
    @Override
    public void onCancelPickUp(String code, String message) {
        mPickUpSettingPresenter.getPickUpPersonList(0);
        ToastUtils.showToast(this, message);
    }

    /**
     * Only a "10000" head replaces saferemarks; a failed reply keeps any earlier value.
     */
    @Override
    public void onGetSafetyDocument(String head, String message, RetSafetyDocument retSafetyDocument) {
        if("10000".equals(head)){
             saferemarks = retSafetyDocument.getSaferemarks();
        }
    }

    /**
     * The head is compared case-insensitively here. On success the reload uses argument 1 instead
     * of 0, and its callback hides the loading left on since the upload.
     */
    @Override
    public void onAvatarModify(String head, String message) {
        if("10000".equalsIgnoreCase(head)){
            mPickUpSettingPresenter.getPickUpPersonList(1);
        }else{
            hideLoading();
            ToastUtils.showToast(this,message);
        }
    }

    /**
     * The confirmation text depends on whether the person has a card number: empty gives the
     * QD-A0010 document, otherwise QD-A0009, each with a string resource fallback. Only the right
     * button acts, sending the removal whose result arrives in onCancelPickUp.
     */
    private void showCheckCancelDialog(final PickUpPerson pickUpPerson) {
        String message = TextUtils.isEmpty(pickUpPerson.getCardno()) ? DocumentManager.getInstance().getDescription("QD-A0010",getString(R.string.cancel_pick_up_check_hint_not_card))
                : DocumentManager.getInstance().getDescription("QD-A0009",getString(R.string.cancel_pick_up_check_hint_have_card));
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("取消确认");
        dialog.setTips(message);
        dialog.setCancelText("我再想想");
        dialog.setOkText("确认删除");
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                {
                    showLoading();
                    EventTracker.onEvent("10_62_clickconfirmcancel");
                    mPickUpSettingPresenter.cancelPickUp(pickUpPerson.getUserid());
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the invite-install share dialog with title, content and share text from the server,
     * offering WeChat and an SMS option. Opening it records the step-1 display events; a failure
     * while building it is printed and the dialog is not shown.
     */
    private void showInviteInstallDialog(final RetInviteContent retInviteContent, final PickUpPerson pickUpPerson) {
        try{

            final String shareContent = retInviteContent.getSharecontent();
            ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            shareDlgHelper.getDisplayOptions().setOutsideTouch(false);
            shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
            shareDlgHelper.getShareContent().setTitle(retInviteContent.getTitle());
            shareDlgHelper.getShareContent().setContent(retInviteContent.getContent());
            shareDlgHelper.getShareContent().setWeChatText(getString(R.string.weichat_invite));
            shareDlgHelper.getShareContent().setBottomInviteText("短信邀请");
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {

                // Records the WeChat attempt, then shares the server text to WeChat friends. The
                // completion listener records success only when the reporting platform's name
                // matches WeChat friends or moments.
                @Override
                public void onWeChatClick() {
                    EventTracker.onEvent("10_80_clickWeChatinvite");
                    SBApplication.getInstance();
                    UmengStats.onEventParam(Core.getContext(),"ev_invite_step2_weixin_try", "schsign3");
                    InviteFamilyTracker.reportStep2WeixinTry(56);
                    ShareBuilder shareBuilder = ShareBuilder.with(PickUpSettingActivity.this);
                    shareBuilder.setShareListener(new OnShareListener() {
                                @Override
                                public void onComplete(SharePlatform platform, ShareData shareData) {
                                    //成功后的分享时
                                    if(SharePlatform.WECHAT_FRIENDS.getName().equals(platform.getName()) || SharePlatform.WECHAT_MOMENTS.getName().equals(platform.getName())){
                                        SBApplication.getInstance();
                                        UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "schsign3");
                                        InviteFamilyTracker.reportStep2WeixinSuccess(56);
                                    }
                                }

                                @Override
                                public void onCancel(SharePlatform platform, ShareData shareData) {
                                    //取消分享时 不做记录
                                }

                                @Override
                                public void onError(SharePlatform platform, ShareData shareData, ShareError error) {

                                }
                            });
                    shareBuilder.setTitle(PickUpSettingActivity.this.getString(R.string.app_name))
                            .setText(shareContent).setPlatform(SharePlatform.WECHAT_FRIENDS)
                            .share();
                }

                // ACTION_SENDTO with a bare "smsto:" URI opens the messaging app with no recipient
                // and the share text as the body.
                @Override
                public void onBottomInviteClick() {
                    //调用短信应用发短信
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", shareContent);
                    PickUpSettingActivity.this.startActivity(intent);
                    SBApplication.getInstance();
                    UmengStats.onEventId(Core.getContext(),"ev_call_sms_invite");

                }
            });
            shareDlgHelper.showShareDialog(this, "", "", "", "", 0);
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step1_display", "schsign3");
            InviteFamilyTracker.reportStep1Display(56);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the add-person share dialog. Sina is shown only when both model codes are present,
     * the WeChat invite only when the related model check passes, and copy only for its single
     * model code.
     */
    private void showAddShareDialog(final InvitedFamilyShareInfo shareInfo){
        ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
        shareDlgHelper.getDisplayOptions().setShowWeChat(true);
        shareDlgHelper.getDisplayOptions().setShowSina(ModelInfoManager.getInstance().hasModel("jz011000") && ModelInfoManager.getInstance().hasModel("jz0120002"));
        shareDlgHelper.getDisplayOptions().setShowWxInvite(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz01600102"));
        shareDlgHelper.getDisplayOptions().setShowCopy(ModelInfoManager.getInstance().hasModel("jz0120003"));
        shareDlgHelper.getShareContent().setTitle(shareInfo.getTitle());
        shareDlgHelper.getShareContent().setContent(shareInfo.getContent());
        shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
            @Override
            public void onWeChatClick() {
                ShareUtils.recordEvent("ev_invite_step2_weixin_try", "schsign2");
                InviteFamilyTracker.reportStep2WeixinTry(33);
                // The page URL is built from the share record id, the fixed "A1" argument and
                // getSourceType(), so a WeChat share links back to this share record.
                ShareBuilder.with(PickUpSettingActivity.this).setTitle(shareInfo.getSharewxinfo().getWxtitle())
                        .setImageUrl(shareInfo.getSharewxinfo().getSharemsgurl())
                        .setPageUrl(H5UrlBuilder.getShareSurrogateUrl(shareInfo.getShareRecordId(), "A1", getSourceType()))
                        .setText(shareInfo.getSharewxinfo().getWxcontent())
                        .setShareListener(new OnShareListener() {
                            @Override
                            public void onComplete(SharePlatform platform, ShareData shareData) {
                                ShareUtils.recordInviteWeixinSuccess("schsign2");
                                InviteFamilyTracker.reportStep2WeixinSuccess(33);
                            }

                            @Override
                            public void onCancel(SharePlatform platform, ShareData shareData) {
                                //取消分享时 不做记录
                            }

                            @Override
                            public void onError(SharePlatform platform, ShareData shareData, ShareError error) {

                            }
                        })
                        .setPlatform(SharePlatform.WECHAT_FRIENDS)
                        .share();
                EventTracker.onEvent("10_75_clickWeChatinvite");
            }

            // FamilySelectActivity is started with request code 1; a RESULT_OK return reloads the
            // list in onActivityResult.
            @Override
            public void onFamilyClick() {
                IntentBuilder.createFromActivity(PickUpSettingActivity.this, FamilySelectActivity.class)
                        .startForResult(1);
                EventTracker.onEvent("10_76_clickHasfamily");
            }

            @Override
            public void onCancel(boolean manual) {
                if(manual){
                    EventTracker.onEvent("10_74_clickcancelbtn");
                }
            }

            @Override
            public void onPhoneNumClick() {
                // Opens the phone-number add screen with the same source type as the share URL;
                // any additions it makes reach this screen through the AddFamilyEvent subscriber
                // or the invite-success message.
                AddFamilyMemberActivity.startActivity(PickUpSettingActivity.this, 3, getSourceType(),"schsign2","",33);
                EventTracker.onEvent("10_77_clickPhonenumberadded");
            }

            // Source type shared by the WeChat page URL and the phone-number add screen.
            public int getSourceType() {
                return 15;
            }

            @Override
            public void onShareSucc(ShareData data) {
                ShareUtils.recordEvent("ev_invite_step2_weixin_suc", "schsign2");
            }

            // Records the step-1 display when the dialog shows, not when it is built.
            @Override
            public void onShow() {
                ShareUtils.recordEvent("ev_invite_step1_display", "schsign2");
                InviteFamilyTracker.reportStep1Display(33);
            }
        });
        shareDlgHelper.showShareDialog(this, "", "", "", "", 0);
    }

    /**
     * Fills the four rows of the tip from saferemarks entries 0 to 3, text and star count each, so
     * it requires at least four entries.
     */
    private void initQuestionTip(View parent) {
        TextView tittle = (TextView) parent.findViewById(com.bridarex.R.id.text_title);
        tittle.setText(DocumentManager.getInstance().getDescription("QD-A0008",getResources().getString(com.bridarex.R.string.baby_safety_factor)));
        TextView textLineOne = (TextView) parent.findViewById(R.id.text_line_one);
        TextView textLineTwo = (TextView) parent.findViewById(R.id.text_line_two);
        TextView textLineThree = (TextView) parent.findViewById(R.id.text_line_three);
        TextView textLineFour = (TextView) parent.findViewById(R.id.text_line_four);
        textLineOne.setText(saferemarks.get(0).getRemark());
        textLineTwo.setText(saferemarks.get(1).getRemark());
        textLineThree.setText(saferemarks.get(2).getRemark());
        textLineFour.setText(saferemarks.get(3).getRemark());

        RatingBar barLineOne = (RatingBar) parent.findViewById(R.id.rating_bar_line_one);
        RatingBar barLineTwo = (RatingBar) parent.findViewById(R.id.rating_bar_line_two);
        RatingBar barLineThree = (RatingBar) parent.findViewById(R.id.rating_bar_line_three);
        RatingBar barLineFour = (RatingBar) parent.findViewById(R.id.rating_bar_line_four);

        barLineOne.setStarCount(saferemarks.get(0).getSafenum());
        barLineTwo.setStarCount(saferemarks.get(1).getSafenum());
        barLineThree.setStarCount(saferemarks.get(2).getSafenum());
        barLineFour.setStarCount(saferemarks.get(3).getSafenum());

    }

    /**
     * Does nothing until the safety documents have loaded. For example, an icon at window position
     * (100, 200) sized 40 by 40 gives an anchor of (120, 240). The tip has 30 side margins on each
     * side, a transparent outside colour and closes on an outside touch.
     */
    private void showQuestionTip() {

        if(saferemarks != null){
            questionTipView = LayoutInflater.from(this).inflate(R.layout.layout_safety_tip, null);
            initQuestionTip(questionTipView);
            TriangleTipDialog triangleTipDialog = new TriangleTipDialog(this);
            // The arrow points at the bottom centre of the question icon; the tip sits below it.
            int[] anchor = new int[2];
            viewQuestion.getLocationInWindow(anchor);
            anchor[0] += viewQuestion.getWidth() / 2;
            anchor[1] += viewQuestion.getHeight();
            questionTipView.setBackgroundResource(R.drawable.safety_tip_bg);
            triangleTipDialog.setLayout(questionTipView).setGravity(TriangleTipDialog.GRAVITY_BOTTOM).setLocation(anchor)
                    .setTouchOutsideDismiss(true).setMarginLeftAndRight(30, 30)
                    .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent)).show();
        }
    }

    /**
     * Asks for a fresh default upload token; the reply arrives in getQiNiuTokenDelegate, which may
     * retry the pending upload.
     */
    public void getQiNiuToken() {
        if (mUploadIML != null) {
            mUploadIML.requestDefaultQiNiuToken();
        }
    }

    /**
     * A missing file only hides the loading indicator. If the download URL or upload token is not
     * configured, it hides loading and returns before the path is remembered. Otherwise the path is stored in mCurSelImg so that a
     * token refresh after a 401 can upload it again.
     */
    private void uploadHeadPhoto(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (UserManager.getInstance().getSystemConfig().getDownurl() == null || UserManager.getInstance().getSystemConfig().getUploadtoken() == null) {
                hideLoading();
                return;
            }
            mCurSelImg = path;
            QiniuUpload qiniuUpload = new QiniuUpload(this, UserManager.getInstance().getSystemConfig().getDownurl());
            qiniuUpload.setListener(mQiniuListener);
            // The outcome is reported to mQiniuListener, not returned here.
            qiniuUpload.uploadFile(file, UserManager.getInstance().getSystemConfig().getUploadtoken());
        } else {
            hideLoading();
        }
    }

    /**
     * Handles upload results for the avatar. It passes a success on to UserPresenter and turns a
     * first 401 into a token refresh.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
        @Override
        public void onSuccess(String key, String url) {
        	// Clearing the flag ends any retry chain; the loading indicator stays until
        	// onAvatarModify or the list reload that follows it.
        	mRequestQiniuToken = false;
        	mUserPresenter.modifyUserAvatar(pickPersonSelf.getUserid(),url);
        }

        @Override
        public void onProcess(String key, double percent) {
            Log.d("upload:", Double.toString(percent));
        }

        @Override
        public void onCancelled() {
            mRequestQiniuToken = false;
        }

        @Override
        public void onFailure(int code) {
            Log.d("1237", "code=" + code);
            // A first 401 means the upload token was rejected. The flag makes getQiNiuTokenDelegate
            // re-upload mCurSelImg once a new token arrives. Other failure codes, and a 401 on that
            // retry, hide loading.
            if (401 == code && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                getQiNiuToken();
            } else {
                mRequestQiniuToken = false;
                PickUpSettingActivity.this.hideLoading();
            }
        }
    };

    /**
     * Request code 1 is the family selection; it reloads only on RESULT_OK. Any other code is
     * treated as an image pick: the first selected image, if any, is uploaded under a loading
     * indicator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
        if (resultCode == RESULT_OK) {
                if(mPickUpSettingPresenter != null){

                    mPickUpSettingPresenter.getPickUpPersonList(0);
                    showLoading();
                }
            }
        }else{

            // The upload branch is taken only if a picker was built and has at least one
            // selection; a null first item ends the method quietly.
            if (imagePicker != null && imagePicker.getSelectedImages().toString() != null && imagePicker.getSelectedImages().size() > 0) {
                ImageItem imagePath = imagePicker.getSelectedImages().get(0);
                if (imagePath == null)
                    return;
                showLoading();
                uploadHeadPhoto(imagePath.getPath());
            }
        }
    }

    @Override
    public void addLifeRecordDelegate(int type, String msg, RetRecordLife ret) {
    }

    /**
     * On "10000" the new download rule and token are stored in SystemConfig when both objects
     * exist. The upload is retried only if a 401 retry is pending and a path was remembered. Any
     * other reply clears the retry flag.
     */
    @Override
    public void getQiNiuTokenDelegate(String type, String msg, QiNiuConfig ret) {
        if (type.equals("10000")) {
            SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
            if (systemConfig != null && ret != null) {
                systemConfig.setDownurl(ret.getQiniurule());
                systemConfig.setUploadtoken(ret.getUploadtoken());
            }
            // Without mRequestQiniuToken, token replies from other requests would also re-upload
            // the last image; the flag ties the retry to the 401 path.
            if (mRequestQiniuToken && mCurSelImg != null) {
                uploadHeadPhoto(mCurSelImg);
            }
        } else {
            mRequestQiniuToken = false;
        }
    }

    @Override
    public void addDayOffApplyDeleagage(String type, String msg) {

    }

    /**
     * Collects the user ids from the event's list and adds them all in one request. A null event,
     * user info or list is ignored, and an empty list sends nothing.
     */
    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        if (event != null && event.getAddFamilyUserInfo() != null && event.getAddFamilyUserInfo().getList() != null) {
            List<String> list = new ArrayList<>();
            for (AddUserInfo info : event.getAddFamilyUserInfo().getList()) {
                list.add(info.getUserid());
            }
            if (mPickUpSettingPresenter != null && list.size() > 0) {
                showLoading();
                mPickUpSettingPresenter.addPickUpPerson(list);
            }
        }
    }

}
