/*
 * Web screen that, on each resume, turns a status icon into a link to a help page taken from the
 * app config. A private routine also builds an invite-share dialog from an InvitedFamilyShareInfo:
 * options and texts are set, then a listener sends WeChat and QQ taps to ShareSender and the
 * phone-invite taps to AddFamilyMemberActivity. The source string decides both the event names and
 * the account source.
 */
package com.bridarex.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import onekeyshare.BaseShareDlgHelper;
import share.ShareSender;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.base.AppContext;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.WebUrls;
import com.bridarex.web.WebTitleActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;

public class IntegralTaskActivity extends WebTitleActivity {
    /**
     * NEW_TASK lets a non-activity Context start it; use_api is always true.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, IntegralTaskActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("use_api", true);
        context.startActivity(intent);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on every resume; setOnClickListener replaces the earlier listener, so repeated
        // resumes do not stack handlers.
        super.onResume();
        // statusIcon must exist in the inherited layout, or the next line throws a
        // NullPointerException.
        View statusView= findViewById(R.id.statusIcon);
        statusView.setBackgroundResource(R.drawable.icon_task_tips);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help URL is looked up at click time, not when the listener is set.
                String url = AppContext.getInstance().getConfigInfo().getUrlConfig().getScoretaskdescurl();
                WebTitleActivity.startWebViewAct(IntegralTaskActivity.this,url, "积分任务说明");
            }
        });
    }

    /**
     * Any exception while setting up or showing the dialog is printed and swallowed; the callbacks
     * run later, outside this try.
     */
    private void showInviteJoinDialog(final InvitedFamilyShareInfo info, final String source) {
        try {

            ShareDlgHelper mShareDialogHelper = new ShareDlgHelper(this);
            // The invite mode: the dialog follows the switches below (WeChat and QQ stay offered).
            mShareDialogHelper.getDisplayOptions().setEnabled(true);
            mShareDialogHelper.getDisplayOptions().setShowQQ(true);
            mShareDialogHelper.getDisplayOptions().setShowBottomInvite(true);
            mShareDialogHelper.getShareContent().setBottomInviteText("手机号邀请");
            // The phone-number row (tv_phone_num) follows showSina.
            mShareDialogHelper.getDisplayOptions().setShowSina(true);
            // Statistics code "jz01600102": the share dialog records no code of its own.
            mShareDialogHelper.getShareContent().setWxInvite(info.getWxinvite());
            // The dialog has no Weibo button; moments follows outsideTouch.
            mShareDialogHelper.getDisplayOptions().setOutsideTouch(false);
            mShareDialogHelper.getDisplayOptions().setShowQzone(false);
            mShareDialogHelper.getShareContent().setTitle(info.getTitle());
            mShareDialogHelper.getShareContent().setContent(info.getContent());
            // The anonymous listener captures info and source, hence both parameters are final.
            mShareDialogHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onPhoneNumClick() {
                    // Opens AddFamilyMemberActivity with from=2 plus the account source; the
                    // bottom invite omits "from".
                    IntentBuilder.create(IntegralTaskActivity.this, AddFamilyMemberActivity.class).putExtra("from", 2).putExtra("account_source", getAccountSource()).start();
                }

                @Override
                public void onWeChatClick() {
                    // The literal is the receiver, so a null source does not throw and falls to
                    // the else branch.
                    if ("1".equalsIgnoreCase(source)) {
                        EventTracker.onEvent("27_66_pointweixininvite");
                    } else {
                        EventTracker.onEvent("27_63_pointweixininvite");
                    }
                    ShareSender wxSender = new ShareSender(IntegralTaskActivity.this, -1);
                    // Track id tag "A1"; title, text and link come from getSharewxinfo(), and a
                    // null return would throw here.
                    wxSender.shareToWeChat(buildTrackId("A1", getAccountSource()), info.getSharewxinfo().getWxtitle(), info.getSharewxinfo().getWxcontent(), info.getSharewxinfo().getSharemsgurl());
                }

                @Override
                public void onQQClick() {
                    ShareSender qqSender = new ShareSender(IntegralTaskActivity.this, -1);
                    // QQ reuses the WeChat share fields and differs only in the "B1" tag.
                    qqSender.shareToQQ(buildTrackId("B1", getAccountSource()), info.getSharewxinfo().getWxtitle(), info.getSharewxinfo().getWxcontent(), info.getSharewxinfo().getSharemsgurl());
                }

                @Override
                public void onBottomInviteClick() {
                    // Same source split as the WeChat tap, with the phone-invite event names.
                    if ("1".equalsIgnoreCase(source)) {
                        EventTracker.onEvent("27_65_pointphoneinvite");
                    } else {
                        EventTracker.onEvent("27_64_pointphoneinvite");
                    }
                    IntentBuilder.create(IntegralTaskActivity.this, AddFamilyMemberActivity.class).putExtra("account_source", getAccountSource()).start();
                }

                @Override
                public void onCancel(boolean cancelBtn) {

                }

                // E.g. tag "A1" with source "1" builds the URL from the share record id, "A1" and
                // 29.
                private String buildTrackId(String name, int accountSource) {
                    return WebUrls.buildShareUrl(info.getShareRecordId(), name, accountSource);
                }

                public int getAccountSource() {
                    // "1" gives 29; "2", "" or null give 30.
                    return "1".equalsIgnoreCase(source) ? 29 : 30;
                }
            });
            mShareDialogHelper.showShareDialog(this, "", "", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
