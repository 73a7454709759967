/*
 * Web page activity built on WebApiActivity that adds title-dependent extras: an info label with
 * explanatory dialogs on the level and score pages, and a month picker on the ranking page that
 * reloads the page with a themonth parameter. The title extra checked in initLayout picks the
 * mode; on the ranking page the presenter fetches the months with history, and onGetHisRankMonth
 * stores them so a tap on the title can open the picker. All three dialogs share the single
 * mDialog field, so each refuses to open while another is showing. The invite overrides fetch
 * share data over the network with a loading indicator, then open share dialogs whose buttons send
 * to WeChat, QQ, SMS or the add-member screen and report tracking events.
 */
package com.bridarex.web;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.baby.invite.InvitedFamilyModel;
import com.bridarex.base.SBApplication;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.PickUpNetwork;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.model.BabyMonthData;
import com.bridarex.model.MallInviteInfo;
import com.bridarex.model.RetInviteContent;
import com.bridarex.model.ShopScoreInfo;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.DialogDurationTracker;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.PageCounter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.widget.mypicker.BabyMonthPicker;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;

import java.util.Calendar;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

public class WebTitleActivity extends WebApiActivity implements View.OnClickListener, FunModelContract.WebShopView {
    /**
     * Shared by the level, score and month picker dialogs; onDestroy cancels it if it is still
     * showing.
     */
    private Dialog mDialog;
    private TextView mLevelDetail;
    private boolean mIsLevelPage = false;
    /**
     * Month is kept 1-based (January is 1), matching the themonth parameter and the picker.
     */
    private int mSelectYear;
    private int mSelectMonth;
    /**
     * Stays null until onGetHisRankMonth succeeds; while null or empty, tapping the title does not
     * open the picker.
     */
    private BabyMonthData mBabyMonthData;
    /**
     * Set to 1 only on the ranking page, so onDestroy knows to log the page leave.
     */
    private int type;

    private SchoolFunPresenter mFunModelPresenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the page also stays out
     * of the recents list.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebTitleActivity.class);
        intent.putExtra(WebPageParams.KEY_URL, url);
        intent.putExtra(WebPageParams.KEY_TITLE, title);
        intent.putExtra("use_api", true);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, plus a web_page extra that initLayout copies into webPage.
     */
    public static void startWebViewAct(Context context, String url, String title, String webPage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, WebTitleActivity.class);
        intent.putExtra(WebPageParams.KEY_URL, url);
        intent.putExtra(WebPageParams.KEY_TITLE, title);
        intent.putExtra("web_page", webPage);
        intent.putExtra("use_api", true);
        context.startActivity(intent);
    }

    /**
     * Lets a subclass of this activity be opened; unlike the other two overloads it sets use_api
     * to false.
     */
    public static void startWebViewAct(Context context, String url, String title, Class<? extends WebTitleActivity> activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, activity);
        intent.putExtra(WebPageParams.KEY_URL, url);
        intent.putExtra(WebPageParams.KEY_TITLE, title);
        intent.putExtra("use_api", false);
        context.startActivity(intent);
    }

    /**
     * The whole setup runs in one try block, so a failure part way, such as a missing view, is
     * printed and the remaining steps are skipped.
     */
    @Override
    protected void initLayout() {
        try {
            super.initLayout();
            // The presenter gets null for its first argument and this activity as the web shop
            // view that receives onGetHisRankMonth and the other results.
            mFunModelPresenter = new SchoolFunPresenter(null);
            mFunModelPresenter.setWebShopView(this);
            mLevelDetail = (TextView) findViewById(R.id.tv_extra_info);
            mLevelDetail.setOnClickListener(this);
            String title = getIntent().getStringExtra(WebPageParams.KEY_TITLE);
            webPage = getIntent().getStringExtra("web_page");
            // Calling equals on the resource string keeps this test safe when the title extra is
            // null.
            if (getResources().getString(R.string.mine_rank_title).equals(title)) {
                type = 1;
                // Logs entering the ranking page; onDestroy logs the leave with 0 when type is 1.
                pvTopStudent(1);
            }
            // The equals calls below run on title, so they are guarded by the empty check.
            if (!TextUtils.isEmpty(title)) {
                if (title.equals(getString(R.string.level_info))) {
                    mLevelDetail.setVisibility(View.VISIBLE);
                    // Remembers that the label belongs to the level page, so onClick opens the
                    // level dialog instead of the score dialog.
                    mIsLevelPage = true;
                    mLevelDetail.setText(getString(R.string.level_text_4));
                } else if (title.equals(getString(R.string.score_detail))) {
                    mLevelDetail.setVisibility(View.VISIBLE);
                    mLevelDetail.setText(getString(R.string.jifen_text_4));
                } else if (title.equals(getString(R.string.mine_rank_title))) {
                    // The down arrow beside the title shows that tapping it opens the month
                    // picker; showDlgSelectTime swaps it to an up arrow while open.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTitle.setCompoundDrawables(null, null, drawable, null);
                    mTitle.setCompoundDrawablePadding(10);
                    mTitle.setOnClickListener(this);
                    mSelectYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so 1 is added; for example, May gives 4 + 1 =
                    // 5.
                    mSelectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

                    if (mFunModelPresenter != null) {
                        // Asks for the months that have ranking history for the current baby; the
                        // answer arrives in onGetHisRankMonth.
                        mFunModelPresenter.getHisRankMonth(UserManager.getInstance().getCurrentBaby().getStudentid());
                    }

                    // Clears the inherited mNeedGoback flag only on the ranking page.
                    mNeedGoback = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true so the base class counts page events for this activity.
     */
    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Passes the given type (1 on entry, 0 on leave) with the stay time and path id from the base
     * class.
     */
    private void pvTopStudent(int type) {
        CountSetting.pvLeavePage2(type, getStayTime(), getPathId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Hides the extra label before the base back handling.
        if (mLevelDetail != null) {
            mLevelDetail.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

    /**
     * Expects a non-null title, since equals is called on it; when the page switches to the score
     * detail title, the label is shown again with the score text.
     */
    @Override
    public void setWebTitle(String title) {
        if (title.equals(getString(R.string.score_detail))) {
            if (mLevelDetail != null) {
                mLevelDetail.setVisibility(View.VISIBLE);
                mLevelDetail.setText(getString(R.string.jifen_text_4));
            }
        }
        super.setWebTitle(title);
    }

    /**
     * Each link the page opens starts a new instance of this activity with use_api set to true.
     */
    @Override
    public void readyGoWeb(String url, String title) {
        startWebViewAct(this, url, title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the title bar opens the picker only after non-empty month data has arrived;
            // otherwise it just logs the event.
            case R.id.topbarTv:
                EventTracker.onEvent("03_05_02_intoRankList");
                if (mBabyMonthData != null && mBabyMonthData.getThemonth().size() > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTitle.setCompoundDrawables(null, null, drawable, null);
                    mTitle.setCompoundDrawablePadding(10);
                    showDlgSelectTime();
                }
                break;
            case R.id.tv_extra_info:
                // The same label opens the level dialog on the level page and the score dialog on
                // any other page.
                if (mIsLevelPage) {
                    showDlgLevelInfo();
                } else {
                    showDlgJiFenInfo();
                }
                break;
        }
    }

    /**
     * Shows the level explanation in a centred dialog 4/5 of the screen width, for example 864 px
     * on a 1080 px screen.
     */
    private void showDlgLevelInfo() {
        try {
            // Since mDialog is shared, a dialog already showing blocks this one from opening.
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            View cv = getLayoutInflater().inflate(R.layout.dlg_level_detail, null);
            ((TextView) cv.findViewById(R.id.tv_dlg_content)).setText(DocumentManager.getInstance().getDescription("JFPH-A0004"));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            cv.findViewById(R.id.btn_close).setOnClickListener(clickListener);
            // Creating a dialog on a finishing activity would fail to attach its window, so this
            // step is skipped then.
            if (!isFinishing()) {
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(cv);
                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);
                mDialog.getWindow().setAttributes(layoutParams);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                // Neither a touch outside nor back closes this dialog; only the close button does.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same layout rules as the level dialog, but the text comes from the score description, which
     * here also receives jifen_text_1, and back can cancel it.
     */
    private void showDlgJiFenInfo() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            View cv = getLayoutInflater().inflate(R.layout.dlg_jifen_detail, null);
            String desContent = DocumentManager.getInstance().getDescription("JFPH-A0003", getResources().getString(R.string.jifen_text_1));
            ((TextView) cv.findViewById(R.id.tv_dlg_content)).setText(desContent);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            cv.findViewById(R.id.btn_close).setOnClickListener(clickListener);
            if (!isFinishing()) {
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(cv);
                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);
                mDialog.getWindow().setAttributes(layoutParams);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(true);
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a bottom month picker seeded with the current selection and the loaded month data; on
     * submit the selection reloads the ranking page.
     */
    private void showDlgSelectTime() {

        try {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            View cv = LayoutInflater.from(this).inflate(R.layout.timerpicker_rank, null);
            PickerConfig pickerConfig = new PickerConfig(this);
            final BabyMonthPicker picker = new BabyMonthPicker(this, cv, mSelectYear, mSelectMonth,
                    mBabyMonthData);
            // The saved index is assigned before initWheels runs; keep this order when changing
            // the setup.
            picker.selectedIndex = pickerConfig.getSelectedIndex();
            picker.initWheels();
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // A year or month of 0 or less counts as no selection and only closes the
                        // dialog.
                        if (picker.getYear() > 0 && picker.getMonth() > 0) {
                            mSelectYear = picker.getYear();
                            mSelectMonth = picker.getMonth();
                            Calendar calendar = Calendar.getInstance();
                            int nYear = calendar.get(Calendar.YEAR);
                            int nMonth = calendar.get(Calendar.MONTH) + 1;
                            // The current month keeps the normal ranking title; any other month
                            // shows as year, dash, two-digit month and a fixed suffix, for example
                            // month 5 gives -05.
                            if (nYear == mSelectYear && nMonth == mSelectMonth) {
                                setWebTitle(getString(R.string.mine_rank_title));
                            } else {
                                setWebTitle(mSelectYear + (mSelectMonth < 10 ? "-0" : "-") + mSelectMonth + "\u6392\u884c");
                            }
                            // Adds themonth with &, so the base URL is expected to carry a query
                            // already; month 5 is padded to 05 the same way as the title.
                            String showUrl = WebUrlHelper.appendCommunicationVersion(getWebUrl() + "&themonth=" + mSelectYear + (mSelectMonth < 10 ? "-0" : "-") + mSelectMonth);
                            reloadURL(showUrl);
                            mDialog.dismiss();
                        } else {
                            mDialog.dismiss();
                        }

                    } else {
                        mDialog.dismiss();
                    }
                }
            };

            // Runs on every close (submit, cancel, back or outside touch) and puts back the down
            // arrow.
            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTitle.setCompoundDrawables(null, null, drawable, null);
                    mTitle.setCompoundDrawablePadding(10);
                }
            };
            cv.findViewById(R.id.cancel).setOnClickListener(clickListener);
            cv.findViewById(R.id.submit).setOnClickListener(clickListener);
            if (!isFinishing()) {
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setOnDismissListener(onDismissListener);
                mDialog.setContentView(cv);
                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                // Unlike the info dialogs, the width comes from PickerConfig rather than 4/5 of
                // the screen.
                layoutParams.width = pickerConfig.getDialogWidth();
                mDialog.getWindow().setAttributes(layoutParams);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No action for this presenter result here.
     */
    @Override
    public void onGetScoreCost(String code, String msg, ShopScoreInfo info) {

    }

    /**
     * Code 10000 stores the months so the picker can open; 503 is dropped silently; any other code
     * shows its message unless the activity is destroyed. A null code throws inside the try and is
     * only printed.
     */
    @Override
    public void onGetHisRankMonth(String code, String msg, BabyMonthData babyMonthData) {
        try {
            if (code.equals("10000")) {
                mBabyMonthData = babyMonthData;
            } else if (!"503".equals(code)) {
                if (!isDestroyed()) {
                    ToastUtils.showToast(this, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No action for this presenter result here.
     */
    @Override
    public void onGetInviteInfo(String token, String msg, MallInviteInfo info) {

    }

    @Override
    protected void onDestroy() {
        // Logs the ranking page leave before the base class tears down.
        if (type == 1) {
            pvTopStudent(0);
        }
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps its window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * Builds a share dialog with WeChat and an SMS button and QQ hidden; the title and tip fill
     * the dialog and shareContent is the text sent.
     */
    private void showInviteInstallDialog(String title, String tip, final String shareContent) {
        try {
            final ShareDlgHelper shareDlgHelper = new ShareDlgHelper();
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            shareDlgHelper.getShareContent().setTitle(title);
            shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
            shareDlgHelper.getShareContent().setBottomInviteText("\u77ed\u4fe1\u9080\u8bf7");
            shareDlgHelper.getDisplayOptions().setShowQQ(false);
            shareDlgHelper.getShareContent().setContent(tip);
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeChatClick() {
                    EventTracker.onEvent("27_32_familylistactiveweixin");
                    // getInstance is called here without using its result.
                    SBApplication.getInstance();
                    UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_try", "familytop2");
                    InviteFamilyTracker.reportStep2WeixinTry(54);
                    // Sends only the app name as title and shareContent as text, with empty URL
                    // arguments.
                    new ShareHelper(WebTitleActivity.this, -1).shareToWeChat("", "", getString(R.string.app_name), shareContent, new ShareTools.ShareStateListener() {
                        @Override
                        public void onShareSucc(ShareData sharedData) {
                            SBApplication.getInstance();
                            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", "familytop2");
                            InviteFamilyTracker.reportStep2WeixinSuccess(54);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShareError(ShareData sharedData) {
                        }
                    });
                }

                @Override
                public void onBottomInviteClick() {
                    EventTracker.onEvent("27_34_familylistactivemessage");
                    // The empty smsto: address opens an SMS compose screen with no recipient and
                    // shareContent as the body.
                    WebTitleActivity.this.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shareContent));
                    SBApplication.getInstance();
                    UmengStats.onEventId(Core.getContext(), "ev_call_sms_invite");
                }

                @Override
                public void onDismiss() {
                    // Restarts page counting for the current page once the dialog closes.
                    PageCounter.startPage(PageCounter.getCurrentPage());
                }
            });
            shareDlgHelper.showShareDialog(this, "", "", "", "", 0);
            // The display events are reported after showShareDialog returns.
            new DialogDurationTracker().onDlgShow("improvefamilyinfoother");
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step1_display", "familytop2");
            InviteFamilyTracker.reportStep1Display(54);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a share dialog from fetched invite data, offering WeChat, QQ and a phone-number
     * invite that opens the add-member screen.
     */
    private void showInviteJoinDialog(final InvitedFamilyShareInfo shareInfo, final String code) {
        try {
            ShareDlgHelper shareDlgHelper = new ShareDlgHelper();

            shareDlgHelper.getDisplayOptions().setShowBottomInvite(true);
            shareDlgHelper.getDisplayOptions().setShowWeChat(true);
            ShareUtils.applyShareTexts(shareDlgHelper.getDisplayOptions(), "jz01600102");
            shareDlgHelper.getShareContent().setBottomInviteText("\u624b\u673a\u53f7\u9080\u8bf7");
            shareDlgHelper.getShareContent().setWxInvite(shareInfo.getWxinvite());
            shareDlgHelper.getShareContent().setTitle(shareInfo.getTitle());
            shareDlgHelper.getShareContent().setContent(shareInfo.getContent());
            shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeChatClick() {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_try", "familytop");
                    EventTracker.onEvent("27_27_familylistinviteweixin");
                    // The link comes from the share record id, the channel tag (A1 for WeChat, B1
                    // for QQ) and the scene from getShareScene.
                    new ShareHelper(WebTitleActivity.this, -1).shareToWeChat(buildInviteUrl("A1", getShareScene(), code), shareInfo.getSharewxinfo().getSharemsgurl(),
                            shareInfo.getSharewxinfo().getWxtitle(), shareInfo.getSharewxinfo().getWxcontent(), new ShareTools.ShareStateListener() {
                                @Override
                                public void onShareSucc(ShareData sharedData) {
                                    ShareUtils.recordInviteWeixinSuccess("familytop");
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onShareError(ShareData sharedData) {
                                }
                            });
                }

                @Override
                public void onQQClick() {
                    // The QQ share passes null for the listener, so no result is reported.
                    new ShareHelper(WebTitleActivity.this, -1).shareToQQ(buildInviteUrl("B1", getShareScene(), code), shareInfo.getSharewxinfo().getSharemsgurl(),
                            0, shareInfo.getSharewxinfo().getWxtitle(), shareInfo.getSharewxinfo().getWxcontent(), null);
                }

                @Override
                public void onBottomInviteClick() {
                    EventTracker.onEvent("27_29_familylistinvitephone");
                    AddFamilyMemberActivity.startActivity(WebTitleActivity.this, -1, getShareScene(), "familytop", "", getShareScene());
                }

                @Override
                public void onShow() {
                    ShareUtils.recordEvent("ev_invite_step1_display", "familytop");
                }

                @Override
                public void onDismiss() {
                    PageCounter.startPage(PageCounter.getCurrentPage());
                }

                @Override
                public void onShareSucc(ShareData sharedData) {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_suc", "familytop");
                }

                // Always 32; used for the invite links and for the add-member screen arguments.
                public int getShareScene() {
                    return 32;
                }

                // The URL is made from the share record id, channel and scene only.
                private String buildInviteUrl(String channel, int scene, String code) {
                    return H5UrlBuilder.getShareInviteUrl(shareInfo.getShareRecordId(), channel, scene);
                }
            });

            shareDlgHelper.showShareDialog(this, "", "", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows loading, fetches invite share info for the given info and code, then opens the join
     * dialog; both outcomes hide the loading indicator.
     */
    @Override
    public void onInviteJoin(final String info, final String code) {
        try {
            showLoading();
            new InvitedFamilyModel().getInviteFamilyShareInfo(14, code, "", info, new MainThreadCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The result object is cast to InvitedFamilyShareInfo before the dialog is
                    // built.
                    onInviteShareInfo((InvitedFamilyShareInfo) o);
                }

                public void onInviteShareInfo(InvitedFamilyShareInfo shareInfo) {
                    hideLoading();
                    showInviteJoinDialog(shareInfo, code);
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    ToastUtils.showToast(WebTitleActivity.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the selection to the current month, restores the standard title and reloads with that
     * month, the same path as picking the current month in the picker.
     */
    @Override
    public void onRealTimeRanking() {
        setWebTitle(getString(R.string.mine_rank_title));
        mSelectYear = Calendar.getInstance().get(Calendar.YEAR);
        mSelectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String showUrl = WebUrlHelper.appendCommunicationVersion(getWebUrl() + "&themonth=" + mSelectYear + (mSelectMonth < 10 ? "-0" : "-") + mSelectMonth);
        reloadURL(showUrl);
    }

    /**
     * Fetches invite install text for the current baby and the given user; code 10000 opens the
     * install share dialog, any other code shows the server message.
     */
    @Override
    public void onInviteInstall(final String userid) {
        try {
            showLoading();
            PickUpNetwork redModel = new PickUpNetwork();
            redModel.getInviteInstallInfo(14, UserManager.getInstance().getCurrentBaby().getBabyuid(), userid, "", "", new HttpTaskHandler(new ObjResponse<>(RetInviteContent.class)) {
                @Override
                public void execute(HttpTask task) {
                    // Loading is hidden first so it clears on both outcomes.
                    hideLoading();
                    ResponseWrapper response = new ResponseWrapper(task);
                    RetInviteContent retInviteContent = (RetInviteContent) response.getObject();
                    if ("10000".equals(response.getResponse().mCode)) {
                        showInviteInstallDialog(retInviteContent.getTitle(), retInviteContent.getContent(), retInviteContent.getSharecontent());
                    } else {
                        ToastUtils.showToast(WebTitleActivity.this, response.getResponse().msg);
                    }
                }
            }, this);
        } catch (Exception e) {
            e.printStackTrace();
            // Also clears loading if starting the request throws.
            hideLoading();
        }
    }

}
