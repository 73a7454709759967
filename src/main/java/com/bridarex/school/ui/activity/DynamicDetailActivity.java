/*
 * Shows a school notice, news or activity detail page in the inherited web view and overlays a
 * native sign-up bar whose state the page drives. The static launchers pack the message id, URL,
 * share type and status into the Intent; initLayout and initController read them back, sync the
 * session cookie, and register a JavaScript bridge. The page reports sign-up counts and status
 * through that bridge, and updateStatus redraws the bar from the shared fields status, signuptype,
 * joinNum, maxJoinNum and signupCount. Sign-up, cancel and change-count actions go through
 * SchoolFunPresenter or ActApplyActivity; on success the page is reloaded so it can report the new
 * state. Sharing builds a share URL, waits for a mob id, then opens the share dialog.
 */
package com.bridarex.school.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.CookieSyncUtil;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.bean.UserIdBean;
import com.bridarex.school.event.SchoolBaseEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;

import java.util.HashMap;

import onekeyshare.BaseShareDlgHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action0;

@SuppressLint({"ResourceAsColor"})
public class DynamicDetailActivity extends WebApiActivity implements FunModelContract.ActApplyView {
    // Values of status that updateStatus switches on. STATUS_BWHD is the launchers' default and
    // makes updateStatus do nothing.
    private static final int STATUS_BMWKS = -1;
    private static final int STATUS_KSBM = 0;
    private static final int STATUS_YJBM = 1;
    private static final int STATUS_BMJS = 2;
    protected static final int STATUS_BWHD = -100;

    // Values of signuptype: TYPE_YJBM signs up directly through the presenter, and TYPE_PTBM opens
    // ActApplyActivity.
    private static final int TYPE_YJBM = 0;
    private static final int TYPE_PTBM = 1;

    private LinearLayout layout;
    private TextView tvBaoming;
    private ImageView tvStatus;
    private TextView tvChangeCount;
    private TextView tvCancel;
    private LinearLayout llCancel;

    private Intent intent;
    // Current STATUS_* value. It comes first from the Intent, then from the page bridge and from
    // successful apply or cancel results.
    private int status;
    private int signuptype;
    // Rebuilt on every showDlgShare call, so a mob id is appended to a fresh URL each time and
    // never stacked on an earlier one.
    private String shareUrl;
    private SchoolFunPresenter mFunModelPresenter;
    private static final String TAG = "DynamicDetailActivity";
    protected int mMsgId;

    // Share image URL, title and body. showDlgShare resets them on each call, then overrides each
    // one with its Intent extra when that extra is non-empty.
    private String purl, ttext, text;
    private int shareType;
    private ShareDlgHelper mShareDlgHelper;
    private boolean mInitTitle = false;

    // Lets onResume skip the resume-music call on the first resume, which follows creation.
    private boolean firstCallOnResume = true;
    // Sign-up figures pushed by the page through callNativeNewSignUp. They stay 0 until the page
    // reports them.
    private int joinNum=0;
    private int maxJoinNum=0;
    private int signupCount=0;

    // Set when the activity object is built, so pvEvent reports milliseconds elapsed since
    // construction.
    private long startTime=System.currentTimeMillis();



    // Opens the page with the signup bar hidden, because getIntentDynamicDetail sets status to
    // STATUS_BWHD.
    public static void showNewsDetail(Context context, int msgid, String url, String title, String purl, String ttext, String text, int shareType) {
        context.startActivity(getIntentDynamicDetail(context, msgid, url, title, purl, ttext, text, shareType));
    }

    // Launcher for pages that carry a sign-up state. linkhpone is stored under "linkphone", which
    // onClickCancelApply reads to decide whether to show a confirmation dialog.
    public static void showNewsDetail(Context context, int msgid, String url, String title, int status, int signupType, String linkman, String linkhpone, String purl, String ttext, String text, int shareType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("msgid", msgid);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        intent.putExtra("status", status);
        intent.putExtra("signuptype", signupType);
        intent.putExtra("linkman", linkman);
        intent.putExtra("linkphone", linkhpone);
        intent.putExtra("shareType", shareType);
        intent.putExtra("use_api", true);
        intent.putExtra("icon_id", R.drawable.topbar_icon_share);
        context.startActivity(intent);
    }

    // Appends parameters with "&", so url is expected to carry a query string already. For example
    // "…/detail?id=5" becomes "…/detail?id=5&isGroups=1&version=" followed by the app version
    // name. msgid is not set, so mMsgId falls back to 0.
    public static void showNewsDetail(Context context, String url, String title, int shareType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("url", url + "&isGroups=1&version=" + AppUtils.getVersionName(context));
        intent.putExtra("title", title);
        intent.putExtra("shareType", shareType);
        intent.putExtra("use_api", true);
        intent.putExtra("status", STATUS_BWHD);
        context.startActivity(intent);
    }

    // Builds the launch Intent without starting it. No "signuptype" extra is set, so initLayout
    // falls back to 0.
    public static Intent getIntentDynamicDetail(Context context, int msgId, String url, String title, String purl, String ttext, String text, int shareType) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("msgid", msgId);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        intent.putExtra("status", STATUS_BWHD);
        intent.putExtra("shareType", shareType);
        intent.putExtra("use_api", true);
        return intent;
    }

    @Override
    protected boolean needCountActivityPageEvent(){
        return true;
    }

    // Order matters: the presenter must exist before the bridge can trigger updateStatus, and
    // initController must run before pvEvent(1) so that shareType and mMsgId are already read.
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_dynamic_detail);
        mFunModelPresenter = new SchoolFunPresenter(this);
        mFunModelPresenter.setActApplyView(this);

        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        tvChangeCount = (TextView) findViewById(R.id.tv_change_count);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        // Read here, before initController. The page bridge can later overwrite it through
        // updateDynamicStatus.
        signuptype = getIntent().getIntExtra("signuptype", 0);
        initController();
        pvEvent(1);
        // Bridge called by the page to report sign-up data and status changes
        mWebView.addJavascriptInterface(new Object() {
            // Called by page script with a JSON string holding integer keys joinNum, maxJoinNum
            // and signupCount. A missing key or bad JSON throws, the exception is only printed,
            // and no fields after the failing key change. The call also ends the loading state
            // that the apply and cancel paths start before reloading.
            @android.webkit.JavascriptInterface
            public void callNativeNewSignUp(String msg){
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(msg);
                    joinNum = jsonObject.getInt("joinNum");
                    maxJoinNum = jsonObject.getInt("maxJoinNum");
                    signupCount = jsonObject.getInt("signupCount");

                    LogUtil.log(TAG, jsonObject.toString()+"==joinNum=="+joinNum+"==maxJoinNum=="+maxJoinNum+"==signupCount=="+signupCount);

                    // JavascriptInterface methods are called off the UI thread, so the view update
                    // is handed to ChatUtils.runOnMainThread.
                    ChatUtils.runOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            updateStatus();
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Lets the page set signuptype and status directly, for example signStatus 1 switches
            // the bar to the cancel row on the next updateStatus.
            @android.webkit.JavascriptInterface
            public void updateDynamicStatus( int signUpType,int signStatus){
                signuptype = signUpType;
                status = signStatus;
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        updateStatus();
                    }
                });
            }

        }, WebViewJavaScriptImp.APP_FLAVOR);
    }

    // Reports viewing time only for notices (shareType 3) and activities (shareType 7). It is
    // called with 1 after layout and with 0 in onDestroy; both send the time since construction,
    // so the second value covers the whole visit.
    private void pvEvent(int pvEvent){
        float pvTime = System.currentTimeMillis()-startTime;
        if (shareType == 3) {
            CountSetting.pvSchNotice(pvEvent,pvTime,mMsgId,getPathId());
        }else if (shareType == 7) {
            CountSetting.pvSchActivity(pvEvent,pvTime,mMsgId,getPathId());
        }

    }

    // Posts a UserIdBean carrying the message id, not a user id, only when the load finished with
    // clientErrorCode 0.
    @Override
    protected void onWebviewPageFinished() {
        super.onWebviewPageFinished();
        if (clientErrorCode == 0) {
            UserIdBean userIdBean = new UserIdBean();
            userIdBean.setUserId(mMsgId);
            EventBus.getDefault().post(userIdBean);
        }
    }

    // syncCookie runs before super.initController so the session cookie is synced before the
    // superclass setup runs. Any exception while reading extras or views is printed and the rest
    // of the setup is skipped.
    @Override
    protected void initController() {
        syncCookie();
        super.initController();
        try {
            intent = getIntent();
            // With no "status" extra this yields 0, the value that updateStatus treats as
            // STATUS_KSBM.
            status = intent.getIntExtra("status", TYPE_YJBM);
            shareType = getIntent().getIntExtra("shareType", 3);
            mMsgId = intent.getIntExtra("msgid", 0);
            layout = (LinearLayout) findViewById(R.id.baomingk);
            tvBaoming = (TextView) findViewById(R.id.baoming);
            // Pages opened as STATUS_BWHD never show the sign-up bar, since updateStatus also
            // ignores that status.
            mInitTitle = status == STATUS_BWHD;
            if(mInitTitle){
                layout.setVisibility(View.GONE);
            }

            // The share button (rightBtnAction 3) is shown only to the primary user and never for
            // shareType 14.
            if (ModelInfoManager.getInstance().isPrimaryUser() && 14 != shareType) {
                rightBtnAction = 3;
                isShowIcon = true;
                initRightUI();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tracks the share tap for notices (3) and activities (7), then builds and shows the share
    // dialog.
    @Override
    public void shareClick() {
        super.shareClick();
        switch (shareType){
            case 3:
                EventTracker.track("34_02_02_intonotifyshare");
                break;
            case 7:
                EventTracker.track("34_06_02_intoactivityshare");
                break;
        }
        showDlgShare();
    }

    // Sets a JSESSIONID cookie built from the user's ssid on the host of a configured detail URL.
    // Only shareType 3 and 4 pick a URL; other types pass the initial value to getHostName. Any
    // failure, such as missing config or user info, is silently ignored.
    private void syncCookie(){
        try{
            String urlForHost = "";
            // Defaults to 0 here, unlike the default of 3 used in initController.
            int stype = getIntent().getIntExtra("shareType", 0);
            if(stype == 3)
                urlForHost = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnotfyparent();
            else if(stype == 4){
                urlForHost = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnewparent();
            }
            String host = CommonUtils.getHostName(urlForHost);
            String cookie = "JSESSIONID=" + UserManager.getInstance().getUserInfo().getSsid();

            CookieSyncUtil.syncCookie(this, host, cookie);

        }catch (Exception e){

        }

    }

    // Redraws the sign-up bar from status and signuptype; with STATUS_BWHD or an unknown status
    // nothing changes. Each branch sets or clears the click handler so that taps match the shown
    // state.
    private void updateStatus() {
        if (status != STATUS_BWHD) {
            switch (status) {
                case STATUS_KSBM:
                    layout.setVisibility(View.VISIBLE);
                    llCancel.setVisibility(View.GONE);
                    // Direct sign-up: a tap calls actApply, whose result arrives in onActApply.
                    if (signuptype == TYPE_YJBM) {
                        tvBaoming.setText(R.string.yrydt_yjbm2);
                        tvBaoming.setTextColor(getResources().getColor(R.color.blue2));
                        findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_blue);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFunModelPresenter.actApply(mMsgId, 0, "");
                                EventTracker.track("34_06_03_intoactivitysign");
                            }
                        });
                    } else if (signuptype == TYPE_PTBM) {
                        // For example, maxJoinNum 10 and signupCount 7 show 3 remaining places,
                        // while signupCount 10 shows the closed gray state and breaks out before a
                        // click handler is attached. maxJoinNum 0 means no limit.
                        if (maxJoinNum > 0){
                            if (maxJoinNum <= signupCount) {
                                // All places taken: no click handler
                                tvBaoming.setText(R.string.yrydt_yjjs);
                                tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                                findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                                break;
                            }else{
                                tvBaoming.setText(""+(maxJoinNum-signupCount)+"个名额，点击报名");
                            }
                        }else{
                            tvBaoming.setText(R.string.yrydt_wybm);
                            tvBaoming.setTextColor(getResources().getColor(R.color.blue2));
                            findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_blue);
                        }

                        // Form sign-up: ActApplyActivity is started with request code 10086, and
                        // onActivityResult handles its success code.
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.track("34_06_05_intoactivityapplication");
                                Intent intent = new Intent();
                                intent.setClass(DynamicDetailActivity.this, ActApplyActivity.class);
                                intent.putExtra("msgid", mMsgId);
                                startActivityForResult(intent, 10086);
                            }
                        });
                    }
                    break;
                // Already signed up: the sign-up bar is hidden and the cancel row is shown
                // instead.
                case STATUS_YJBM:
                    layout.setVisibility(View.GONE);
                    llCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onClickCancelApply();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });

                    // The change-count link appears only when the page reports joinNum 1, and it
                    // reopens ActApplyActivity with from = 2 under the same request code.
                    if (joinNum == 1){
                        tvChangeCount.setVisibility(View.VISIBLE);
                        tvChangeCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(DynamicDetailActivity.this, ActApplyActivity.class);
                                intent.putExtra("msgid", mMsgId);
                                intent.putExtra("from", 2);
                                startActivityForResult(intent, 10086);
                            }
                        });
                    }else{
                        tvChangeCount.setVisibility(View.GONE);
                    }

                    break;
                // Closed and not-yet-open states only restyle the bar in gray and drop the click
                // handler. They leave its visibility unchanged.
                case STATUS_BMJS:
                    tvBaoming.setText(R.string.yrydt_yjjs);
                    tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                    findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                    layout.setOnClickListener(null);
                    break;
                case STATUS_BMWKS:
                    tvBaoming.setText(R.string.yrydt_bmwks);
                    tvBaoming.setTextColor(getResources().getColor(R.color.date_picker_text_normal));
                    findViewById(R.id.baomingv).setBackgroundResource(R.drawable.icon_registration_gray);
                    layout.setOnClickListener(null);
                    break;
            }
        }
    }

    // Without a contact phone, the cancel request is sent straight away. With one, a dialog offers
    // to dial that number or to confirm the cancel, and the result arrives in cancelApply.
    private void onClickCancelApply(){
        final String linkPhone = getIntent().getStringExtra("linkphone");
        if(TextUtils.isEmpty(linkPhone)){
            mFunModelPresenter.cancelApply(mMsgId);
        }else {
            new BaseDialog.DialogBuilder(this)
                    .setMessage((CharSequence) "确定要取消报名吗?")
                    .setTextColor(Color.parseColor("")).setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + linkPhone)));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mFunModelPresenter.cancelApply(mMsgId);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }

    }

    // Maps shareType 3, 4 and 7 to a class name with a page parameter; any other type returns an
    // empty string. showDlgShare parses this value to pick the mob link page type.
    @Override
    public String buildClassName() {
        // Defaults to -1 here, so an Intent without shareType yields an empty name.
        int shareType = getIntent().getIntExtra("shareType", -1);
        String name = "";
        switch (shareType) {
            case 3:
                name = getClassNameWithParam("Notice");
                break;
            case 4:
                name = getClassNameWithParam("News");
                break;
            case 7:
                name = getClassNameWithParam("Act");
                break;
        }
        return name;
    }

    // Resumes page music through a JavaScript call on every resume after the first. The script
    // runs before super.onResume.
    @Override
    protected void onResume() {
        try {
            if (firstCallOnResume){
                firstCallOnResume = false;
            }else {
                mWebView.loadUrl("javascript:bridarex.callJsToPlayMusic()");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onResume();
    }

    // Asks the page to pause its music before the activity is paused.
    @Override
    protected void onPause() {
        try {
            mWebView.loadUrl("javascript:bridarex.callJsToPauseMusic()");
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    // Sends the final view-time event with pvEvent(0) and dismisses the inherited dialog if it is
    // still showing, so it does not outlive the activity.
    @Override
    protected void onDestroy() {
        pvEvent(0);
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles success code 10000 from ActApplyActivity. It marks the user as signed up,
        // notifies EventBus listeners, and reloads the page; the page then reports fresh counts
        // through the bridge, which clears the loading state.
        if (10086 == requestCode && 10000 == resultCode) {
            EventBus.getDefault().post(new SchoolBaseEvent());
            status = STATUS_YJBM;
            showLoading();
            mWebView.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Result of the direct sign-up through actApply. On 10000 it follows the same success path as
    // onActivityResult; on any other code it only shows the server message.
    @Override
    public void onActApply(int statusCode, String message) {
        if (10000 == statusCode) {
            EventTracker.track("34_06_04_intoactivitysigned");
            toastor.showToastById(R.string.apply_success);
            EventBus.getDefault().post(new SchoolBaseEvent());
            status = STATUS_YJBM;
            showLoading();
            mWebView.reload();
        } else {
            toastor.showToast(message);
        }
    }

    // Only success (10000) is handled: status goes back to STATUS_KSBM and the page reloads.
    // Failures show no message.
    @Override
    public void cancelApply(int statusCode, String message) {
        if (10000 == statusCode) {
            ToastUtils.showToast(this,"取消报名成功");
            EventBus.getDefault().post(new SchoolBaseEvent());
            status = STATUS_KSBM;
            showLoading();
            mWebView.reload();

        }
    }

    // Required by FunModelContract.ActApplyView; this screen takes no action on count changes.
    @Override
    public void changeNum(int statusCode, String message) {
    }

    // Builds the share text and URL, attaches the platform listeners, then asks MobLinkUtils for a
    // mob id. The dialog opens only inside that callback, so no dialog appears until it fires. Any
    // exception is printed and no dialog opens.
    private void showDlgShare() {
        try {
            // Created on first use and reused, so later shares replace the earlier click listener
            // on the same helper.
            if (null == mShareDlgHelper) {
                mShareDlgHelper = new ShareDlgHelper();
            }
            String shareClickId = null;
            String wechatClickId = null;
            if (shareType == 3) {
                shareClickId = "";
                wechatClickId = "34_03_01_intonotifywechat";
            } else if (shareType == 4) {
                shareClickId = "";
                wechatClickId = "01_18_03_shareSchoolNewsDetailsByWeixin";
            } else if (shareType == 7) {
                shareClickId = "";
                wechatClickId = "34_08_01_intoactivitywechat";
            }
            // The message, school and child ids are appended after the configured base URL, which
            // is expected to end ready for query parameters.
            shareUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getUrlShareDynamic() + "appType=parent&msgId=" + mMsgId + "&schoolid=" + UserInfoUtils.getSchoolId() + "&childid=" + UserInfoUtils.getBabyId();
            purl = "";
            ttext = "";
            text = getString(R.string.publish_record_share_content);
            // Each Intent extra replaces the default only when it is non-empty, so null and empty
            // extras both keep the defaults.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("purl"))) {
                purl = getIntent().getStringExtra("purl");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ttext"))) {
                ttext = getIntent().getStringExtra("ttext");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("text"))) {
                text = getIntent().getStringExtra("text");
            }
            mShareDlgHelper.getDisplayOptions().setVisible(true);
            String shareText = "";
            if (shareType == 3) {
                shareText = "";
            } else if (shareType == 7) {
                shareText = "";
            } else if (shareType == 4) {
                shareText = "";
            }
            ShareUtils.applyShareTexts(mShareDlgHelper.getDisplayOptions(), shareText);
            final String finalWechatClickId = wechatClickId;
            final String finalShareClickId = shareClickId;
            // The moments and session taps track different ids. QQ and QZone taps are not tracked.
            mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeFriendClick() {
                    EventTracker.track(finalShareClickId);
                    mShareDlgHelper.shareUrlToWeChatMoments();
                }

                @Override
                public void onWeChatClick() {
                    EventTracker.track(finalWechatClickId);
                    mShareDlgHelper.shareUrlToWeChatSession();
                }

                @Override
                public void onQQClick() {
                    mShareDlgHelper.shareToQQ();
                }

                @Override
                public void onQQZoomClick() {
                    mShareDlgHelper.shareToQZone();
                }

                // Success tracking is split by share type and WeChat platform. The ShareStatistics
                // call sits outside the try, so it runs for every successful share whatever the
                // type.
                @Override
                public void onShareSucc(ShareData data) {
                    try{
                        if(shareType == 7){
                            if (data.getPlatform() == SharePlatform.WECHAT_MOMENTS){
                                EventTracker.track("34_08_03_intoactivitywechatsucess");
                            }else if (data.getPlatform() == SharePlatform.WECHAT_FRIENDS){
                                EventTracker.track("34_08_04_intoactivitymomentssucess");
                            }
                        }else if(shareType == 3){
                            if (data.getPlatform() == SharePlatform.WECHAT_MOMENTS){
                                EventTracker.track("34_03_03_intonotifywechatsucess");
                            }else if (data.getPlatform() == SharePlatform.WECHAT_FRIENDS){
                                EventTracker.track("34_03_04_intonotifymomentssucess");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ShareStatistics.shareHomeSchool(getBaseContext(), shareUrl, String.valueOf(ShareUtils.platformToType(data.getPlatform())), String.valueOf(shareType));
                }

                @Override
                public void onShareError(ShareData data) {

                }
            });

            // Page type for the mob link depends on which detail page built the class name
            HashMap<String, Object> map = new HashMap<>();
            // The class name may carry a "#" parameter. For example,
            // "com.bridarex.school.ui.activity.DynamicDetailActivity#Act" reduces to
            // "DynamicDetailActivity" by cutting between the last "." and the first "#".
            String className = buildClassName();
            String pageType = "";
            // If the last "." came after the "#", substring would throw and the outer catch would
            // stop the dialog from opening.
            if (className.contains("#")) {
                String simpleName = className.substring(className.lastIndexOf(".") + 1, className.indexOf("#"));
                Log.d(TAG, "showDlgShare: " + simpleName);
                if ("DynamicDetailActivity".equals(simpleName)) {
                    pageType = MobLinkUtils.dynamicDetailPath;
                } else if ("NewsDetailActivity".equals(simpleName)) {
                    pageType = MobLinkUtils.newsDetailPath;
                }
            } else {
                // A name without "#" is compared as a full class name. An empty name matches
                // neither, so pageType stays empty.
                if ("com.bridarex.school.ui.activity.NewsDetailActivity".equals(className)) {
                    pageType = MobLinkUtils.newsDetailPath;
                } else if ("com.bridarex.school.ui.activity.DynamicDetailActivity".equals(className)) {
                    pageType = MobLinkUtils.dynamicDetailPath;
                }
            }
            map.put("pageType", pageType);
            MobLinkUtils.getMobId(map, MobLinkUtils.h5Path, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String stateCode) {
                    // A blank state code leaves shareUrl unchanged; otherwise the mob id is
                    // appended before the dialog opens.
                    if (!StringUtils2.isBlank(stateCode)) {
                        shareUrl = MobLinkUtils.appendMobId(shareUrl, stateCode);
                    }
                    mShareDlgHelper.showShareDialog(DynamicDetailActivity.this, shareUrl, purl, ttext, text, shareType);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
