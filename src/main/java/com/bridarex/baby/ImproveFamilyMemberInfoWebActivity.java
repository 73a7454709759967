/*
 * Hosts a web form where the user fills in family member details, and links the page's JavaScript
 * callbacks to native actions. The page calls in through the WebViewJavaScriptImp listener methods
 * to pick a contact, fetch invite share content, show a QR code dialog, report its page id and
 * show a Skip or Complete button. Native code answers by calling JavaScript functions on mWebView.
 * Back navigation and the close view stay disabled until a runnable posted with a 3.5 s delay
 * enables them, and showing the right button cancels that runnable. Leaving or completing records
 * guide states through GuideManager, completing also sends "add_parent", and every finish posts
 * RefreshState(12).
 */
package com.bridarex.baby;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.baby.invite.InviteImproveParentInfoQrCode;
import com.bridarex.baby.invite.InviteQrCodeDialog;
import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.SBApplication;
import com.bridarex.model.AppSwitch;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PickUpPerson;
import com.bridarex.model.RetInviteContent;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.PickUpSettingContract;
import com.bridarex.school.presenter.PickUpSettingPresenter;
import com.bridarex.school.statistics.InviteStatistics;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.GsonSharePreference;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.dialog.BaseDialogWithBottomClose;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.quatevex.common.Core;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import onekeyshare.ShareHelper;

public class ImproveFamilyMemberInfoWebActivity extends WebApiActivity implements WebViewJavaScriptImp.onImProveFamilyMemberCallBackListener
{
    /**
     * Created in onCreate, so the JavaScript callbacks that use it depend on that setup; it stays
     * null if registerLinstener or initTitleView throws first.
     */
    private InvitedFamilyPresenter invitedFamilyPresenter;
    
    /**
     * Matches the literal 1 that selectContacts passes to startActivityForResult and that
     * onActivityResult checks.
     */
    private static final int    REQUEST_CONTACT = 1;
    /**
     * Value the page passes to selectContacts, returned unchanged as the first argument of
     * getPerfectInfoMailList once a contact is picked.
     */
    private int                 tag;
    public static final int SOURCE_MAIN = 1 ;//家庭成员主页
    public static final int SOURCE_ADD_BABY = 2; //增加宝宝后
    public static final int SOURCE_IMPROVEBABYINFO = 3 ;//完善宝宝信息后
    public static final int SOURCE_BABYINFO =4; //宝宝信息主页

    /**
     * When the last reported pageId equals this value, tapping Skip opens the leave confirmation
     * dialog instead of closing at once.
     */
    public static final String PAGEID_V2 = "PID_ImproveFamilyInfo_V2" ;
    /**
     * Last page id reported by notifyCurrentPageId; it is null until the page reports one, and in
     * that case Skip closes directly.
     */
    private String pageId ;

    /**
     * Gate read by onBackPressed; while it is false the system back key does nothing.
     */
    private boolean mAllowBack = false;
    private View mViewClose;
    /**
     * Posted 3500 ms after the title setup to enable back and show the close view. setRightTitle
     * removes it, so if the page shows Skip or Complete within 3.5 s, back and close stay disabled
     * and the right button is the only exit.
     */
    private Runnable mShowBackBtnRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                mAllowBack = true;
                mViewClose.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * NEW_TASK allows launching from a non-Activity context, and EXCLUDE_FROM_RECENTS keeps the
     * screen out of the recents list. Only url, righttext and title go into the intent as extras.
     */
    public static void startWebViewAct(Context context, String url, String title, String righttext, int source)
    {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context,ImproveFamilyMemberInfoWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("righttext",righttext);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Setup comes after super.onCreate because registerLinstener uses mWebViewJavaScriptImp
        // and mWebView inherited from WebApiActivity.
        super.onCreate(savedInstanceState);

        // Setup failures are logged rather than thrown, so the page and the statistics calls below
        // still run.
        try {
            registerLinstener();
            initTitleView();
            // The view callbacks do three things: share info opens a share sheet with an invite
            // URL built from the share record id, a non-null QR result opens the dialog, and the
            // loading calls map to the activity's own loading indicator.
            invitedFamilyPresenter = new InvitedFamilyPresenter(new InvitedFamilyInterface.EmptyView() {
                @Override
                public void successShareInfo(int index, int position, InvitedFamilyShareInfo item, String title) {
                    new ShareHelper(ImproveFamilyMemberInfoWebActivity.this, -1).share(H5UrlBuilder.getShareInviteUrl(item.getShareRecordId(), "A1", 51), item.getSharewxinfo().getSharemsgurl(), item.getSharewxinfo().getWxtitle(), item.getSharewxinfo().getWxcontent());
                }

                @Override
                public void successInviteImproveParentInfoQrCode(InviteImproveParentInfoQrCode parentInfoQrCode) {
                    if(parentInfoQrCode != null)
                    {
                        showQrCode(parentInfoQrCode);
                    }
                }

                @Override
                public void showLoading() {
                    ImproveFamilyMemberInfoWebActivity.this.showLoading();
                }

                @Override
                public void dismissLoading() {
                    ImproveFamilyMemberInfoWebActivity.this.hideLoading();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.REGISTRATION_FORM, "", "", "4");
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(),"pv_registration_form");
    }

    private void initTitleView() {
        // The right button starts hidden and becomes visible only when the page calls
        // showSkipButton or showFinishButton.
        getRightStatus().setVisibility(View.GONE);

        try {
            // The back arrow stays hidden, which leaves the delayed close view and the right
            // button as the on-screen exits.
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            mViewClose = findViewById(R.id.tv_close);
            mViewClose.setVisibility(View.GONE);
            mViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mViewClose.postDelayed(mShowBackBtnRunnable, 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The action depends on the button's current text, compared with the localized skip and
        // complete strings, so whatever setRightTitle last set decides the behavior; any other
        // text does nothing.
        getRightStatus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)v;
                if(getResources().getString(R.string.skip).equals(tv.getText()))
                {
                    EventTracker.onEvent("50_01_clickSkipBtn");
                    Log.i("zqr","pageid="+pageId);
                    // Example: if pageId is "PID_ImproveFamilyInfo_V2", skip() shows the
                    // confirmation dialog; a null or any other id calls close(), which sets only
                    // guide 6005.
                    if(PAGEID_V2.equals(pageId))
                    {
                        skip();
                    }else {
                        close();
                    }

                }
                else if(getResources().getString(R.string.complete).equals(tv.getText()))
                {
                    EventTracker.onEvent("50_11_clickCompleteBtn");
                    InviteStatistics.recordRegistrationFormSuccess();
                    // Completing from the right button sends "add_parent" and sets both guides
                    // 6005 and 6025 before finishing.
                    v2CompleteRefresh();
                }
            }
        });
    }

    private void setRightTitle(final int resId)
    {
        try
        {
            // The work runs on the UI thread, so callers on any thread, such as bridge callbacks,
            // can use this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getRightStatus().setVisibility(View.VISIBLE);
                        getRightStatus().setText(resId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cancelling the pending runnable means that once a right button is shown, the
                    // 3.5 s timer no longer enables back or the close view.
                    try {
                        if (mViewClose != null) {
                            mViewClose.removeCallbacks(mShowBackBtnRunnable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e)
        {
            Log.i("zqr","exception:"+e.getMessage());
        }

    }

    private void registerLinstener()
    {
        mWebViewJavaScriptImp.setImProveFamilyMemberCallBackListener(this);

        // Tagged with this.toString(). When an "add_parent" message carries an InviteFamily under
        // "invitefamily", its identity id, account and user id are passed to the page's
        // addOtherFamily as quoted string arguments; an empty map or a missing entry is ignored.
        MessageUtil.registerHandler("add_parent", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> dataMap, Bundle extraData) {
                if(dataMap != null && !dataMap.isEmpty()){
                    InviteFamily inviteFamily = (InviteFamily) dataMap.get("invitefamily");
                    if(inviteFamily!=null){
                        mWebView.loadUrl("javascript:addOtherFamily('" + inviteFamily.getIdentityid() + "', '" + inviteFamily.getAccount() + "', '" + inviteFamily.getUserid()
                                + "')");
                    }
                }
            }
        });

    }

    @Override
    public void selectContacts(int tag)
    {
        // Opens the system contact picker; the result comes back to onActivityResult with request
        // code 1, and the tag is stored first so it can be sent back with the chosen number.
        EventTracker.onEvent("43_18_clickMailList");
        this.tag = tag;
        Intent it = new Intent();
        it.setAction(Intent.ACTION_PICK);
        it.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(it,1);
    }

    @Override
    public void improveFamilyMemberInviteInstall(String relationcode,String type,String userid)
    {
        try
        {
            EventTracker.onEvent("43_09_clickInviteDownload");
            Log.i("zqr","relationcode="+relationcode+",type="+type+",userId="+userid);
            // Loading is hidden either in the callback or in the catch below, so it does not stay
            // on after a failure that throws here.
            showLoading();
            PickUpSettingPresenter pickUpSettingPresenter = new PickUpSettingPresenter(this);
            pickUpSettingPresenter.setPickUpSettingView(new PickUpSettingContract.PickUpSettingCallback() {
                @Override
                public void onInviteContentReturn(String ret, String msg, RetInviteContent content, PickUpPerson babyinfo) {
                    ImproveFamilyMemberInfoWebActivity.this.hideLoading();
                    // Only ret "10000" opens the share, and that share carries just the icon and
                    // the content text; any other ret shows the server message as a toast.
                    if ("10000".equals(ret)) {
                        EventTracker.onEvent("43_10_clickInviteByWeChat");
                        EventTracker.onEvent("43_10_clickInviteByWeChat");
                        new ShareHelper(ImproveFamilyMemberInfoWebActivity.this, -1).share("", content.getShareicon(), "", content.getSharecontent());
                    } else {
                        ToastUtils.show(ImproveFamilyMemberInfoWebActivity.this, msg);
                    }

                }
            });


            // The request is for the current baby, with the relation code, type and user id taken
            // from the page; if getCurrentBaby() throws, the catch hides loading.
            pickUpSettingPresenter.getInviteInstallInfo(15,
                    UserManager.getInstance().getCurrentBaby().getBabyuid(),
                    userid, type, relationcode, null);

        }catch (Exception e)
        {
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void improveFamilyMemberInviteInstallV535(String relationcode, String type, String userid) {
        try
        {
            EventTracker.onEvent("43_09_clickInviteDownload");
            showLoading();
            PickUpSettingPresenter pickUpSettingPresenter = new PickUpSettingPresenter(this);
            pickUpSettingPresenter.setPickUpSettingView(new PickUpSettingContract.PickUpSettingCallback() {
                @Override
                public void onInviteContentReturn(String ret, String msg, RetInviteContent content, PickUpPerson babyinfo) {
                    ImproveFamilyMemberInfoWebActivity.this.hideLoading();
                    if ("10000".equals(ret)) {
                        new ShareHelper(ImproveFamilyMemberInfoWebActivity.this, -1).share(content.getSharemsgurl(),content.getShareicon(), content.getSharetitle(), content.getSharecontent());
                    } else {
                        ToastUtils.show(ImproveFamilyMemberInfoWebActivity.this, msg);
                    }

                }
            });

            pickUpSettingPresenter.getInviteInstallInfo(16,
                    UserManager.getInstance().getCurrentBaby().getBabyuid(),
                    userid, type,relationcode, null);

        }catch (Exception e)
        {
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void improveFamilyMemberInviteOther() {
        try
        {
            showLoading();
            // The share info for an "OTHER" invite arrives in successShareInfo, which opens the
            // share sheet; loading is cleared when the presenter calls dismissLoading on the view.
            invitedFamilyPresenter.loadInviteFamilyShareInfo(16, "OTHER", "", "", 0);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void improveResult(int result, String msg)
    {
        // A result of 1 sends "add_parent" and closes, setting only guide 6005. Any other value
        // hides loading and shows msg as a toast unless it is blank.
        if(result==1)
        {
            completeRefresh();
        }else
        {
            Log.e("zqr","error msg="+msg);
            hideLoading();
            if(!StringUtils2.isBlank(msg))
                ToastUtils.show(this,msg);
        }
    }

    /**
     * 记录当前页pageid
     */
    @Override
    public void notifyCurrentPageId(String pageid) {
        // Read by the right button's Skip handler to choose between the confirmation dialog and a
        // direct close.
        this.pageId = pageid;
    }

    @Override
    public void showFinishButton()
    {
        setRightTitle(R.string.complete);
    }

    @Override
    public void showQRCodeAlertView() {
        // Loads asynchronously; successInviteImproveParentInfoQrCode opens the dialog only for a
        // non-null result.
        invitedFamilyPresenter.loadImproveParentInfoQrCode();
    }

    @Override
    public void showSkipButton()
    {
        // Skip is shown only when a stored AppSwitch exists and allows it. Otherwise nothing
        // changes: the button stays hidden and the delayed close runnable is not cancelled.
        AppSwitch appSwitch = GsonSharePreference.getInstance().get("spkey_appswitch", null, AppSwitch.class);
        if(appSwitch!=null && appSwitch.isImproveParentInfoSkip())
        {
            setRightTitle(R.string.skip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        try {
            // Only the contact picker request is handled here; a cancelled pick or null data
            // leaves the page unchanged.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ContentResolver reContentResolverol = getContentResolver();
                        //选中联系人的Uri
                        Uri contactData = data.getData();
                        @SuppressWarnings("deprecation")
                        Cursor cursor = managedQuery(contactData, null, null, null,null);
                        if(cursor!=null && cursor.getCount()>0) {
                            cursor.moveToFirst();
                            //获取联系人
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            // Reads the contact's phone rows by the contact id taken from the
                            // first row of the picked contact.
                            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone .CONTACT_ID+ " = " + contactId,null, null);
                            while(phone.moveToNext()){
                                // Non-digits are stripped first, so "(010) 123-45" becomes
                                // "01012345". The first number that passes isPhoneNumber goes to
                                // getPerfectInfoMailList together with tag, and each failing
                                // number before it shows a toast.
                                String phoneNumber = CommonUtils.stripNonDigits(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                if(CommonUtils.isPhoneNumber(phoneNumber)) {
                                    mWebView.loadUrl("javascript:getPerfectInfoMailList(" + tag + "," + phoneNumber + ")");
                                    break;
                                }
                                else
                                {
                                    toastor.showToast("电话号码格式不正确!");
                                }
                            }
                            // The contact cursor is closed here only below API 14.
                            if(Build.VERSION.SDK_INT<14)
                            {
                                cursor.close();
                            }
                            // The phone cursor is closed here whenever the picked contact returned
                            // at least one row.
                            phone.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void skip()
    {
        // The dialog appears when the tap is not a double click, or when the activity is
        // finishing.
        if(!ClickUtils.isDoubleClick()||this.isFinishing())
        {
            ConfirmDialog sureLeaveDialog = new ConfirmDialog(this) {
                @Override
                protected String getDialogName() {
                    // The dialog name combines the anonymous subclass's class name with a fixed
                    // suffix.
                    return this.getClass().getName() + "#improve_leave";
                }
            };
            sureLeaveDialog.initDialog(R.string.confirm_leave);
            sureLeaveDialog.setTips(R.string.improve_parent_info_leave_tip);
            sureLeaveDialog.setCancelText(R.string.insist_leave);
            sureLeaveDialog.setOkText(R.string.continue_improve);
            sureLeaveDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    EventTracker.onEvent("50_02_clickLeaveBtn");
                    v2Close();
                }

                @Override
                public void onRightBtnClick() {
                    EventTracker.onEvent("50_03_clickStayBtn");
                }
            });
            sureLeaveDialog.show();
        }
    }

    /**
     * Completion path used when the page reports success through improveResult, as opposed to the
     * Complete button's v2CompleteRefresh.
     */
    private void completeRefresh()
    {
        MessageUtil.sendMessage3("add_parent");
        close();
    }


    private void close()
    {
        // Marks only guide 6005; v2Close also marks 6025.
        GuideManager.getInstance().setGuideState("6005",1);
        finish();
    }

    private void v2CompleteRefresh()
    {
        MessageUtil.sendMessage3("add_parent");
        v2Close();
    }

    private void v2Close()
    {
        ArrayList<GuideManager.GuideInfo> guideStatus = new ArrayList<>();
        guideStatus.add(new GuideManager.GuideInfo("6005",1));
        guideStatus.add(new GuideManager.GuideInfo("6025",1));
        // Both guide states are written in a single call before finishing.
        GuideManager.getInstance().setGuideStates(guideStatus);
        finish();
    }

    @Override
    public void finish()
    {
        // Every exit, including the close view, back and the dialog, passes through here, so
        // RefreshState(12) is posted after each super.finish().
        super.finish();
        MessageUtil.post(new RefreshState(12));
    }

    private void showQrCode(InviteImproveParentInfoQrCode inviteImproveParentInfoQrCode){
        if (inviteImproveParentInfoQrCode == null) {
            return;
        }

        InviteQrCodeDialog inviteQrCodeDialog = new InviteQrCodeDialog(this);
        inviteQrCodeDialog.setTitle(inviteImproveParentInfoQrCode.getTitle());
        inviteQrCodeDialog.setTips(inviteImproveParentInfoQrCode.getContent());
        inviteQrCodeDialog.loadQrCode(inviteImproveParentInfoQrCode.getQrCodeUrl());
        // Closing the dialog only records an event.
        inviteQrCodeDialog.setCloseListener(new BaseDialogWithBottomClose.IClickListener() {
            @Override
            public void onCloseClick() {
                EventTracker.onEvent("50_15_clickCloseBtn");
            }
        });
        inviteQrCodeDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until mShowBackBtnRunnable has run and set mAllowBack.
        if (mAllowBack) {
            super.onBackPressed();
        }
    }
}
