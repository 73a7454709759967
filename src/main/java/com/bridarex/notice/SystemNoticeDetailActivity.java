/*
 * A web page screen for one system notice, built on WebApiActivity, with an optional share button
 * in the top bar. start packs the page URL, the title, the notice object and two flags into the
 * intent. initLayout reads them back and, when sharing is on, turns the status text view into an
 * icon button that opens a bottom share dialog. Each share target in that dialog is shown only if
 * its feature code is enabled. A tap shares the notice's share URL, cover, title and message.
 */
package com.bridarex.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import social.share.helper.ShareHelper2;

import com.bridarex.R;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.SystemNotice;
import com.elraro.util.KBBApplication;

public class SystemNoticeDetailActivity extends WebApiActivity {
    public static final String EXTRA_SYSTEM_NOTICE = "system_notice";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_SHOW_SHARE = "show_share";

    private SystemNotice mSystemNotice;
    private boolean mShowShare;
    private boolean mFromNotification;
    private TextView mShareBtn;

    /**
     * Any exception while building or starting the intent, including one from a null systemNotice,
     * is caught and logged, and the screen simply does not open.
     */
    public static void start(Context context, String title, SystemNotice systemNotice, boolean fromNotification) {
        try {
            KBBApplication.getInstance().setIsRecordStart(false);
            Intent intent = new Intent();
            intent.setClass(context, SystemNoticeDetailActivity.class);
            // The notice derives the page URL from the app's base system-notice URL.
            intent.putExtra("url", systemNotice.getUrl(KBBApplication.getInstance().getRetBasicsInfo().getSystemNoticeUrl()));
            intent.putExtra("title", title);
            intent.putExtra(EXTRA_SYSTEM_NOTICE, systemNotice);
            intent.putExtra(EXTRA_SHOW_SHARE, KBBApplication.getInstance().isOpenShareFun());
            intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
            intent.putExtra("use_api", true);
            
            context.startActivity(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    protected void initLayout() {
        // The web screen's own setup runs before the extras and top-bar view below are read.
        super.initLayout();

        mSystemNotice = (SystemNotice) getIntent().getSerializableExtra(EXTRA_SYSTEM_NOTICE);
        // Defaults to true when the extra is absent; the notification flag defaults to false.
        mShowShare = getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, true);
        mFromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);

        if (mShowShare) {
        	
        	mShareBtn = (TextView) findViewById(R.id.statusTv);
        	mShareBtn.setVisibility(View.VISIBLE);
        	// The text is cleared so only the icon shows.
        	mShareBtn.setText("");
        	// mutate gives this drawable its own state, so setting its bounds does not change
        	// other users of the same resource. Explicit bounds are needed because
        	// setCompoundDrawables draws with the drawable's current bounds.
        	Drawable d = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
			d.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80), getResources().getDimensionPixelSize(R.dimen.margin_80));
        	mShareBtn.setCompoundDrawables(null, null, d, null);
            
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }
        
        EventTracker.track("02_21_01_intoSystemMessageDetail");
    }

    @Override
    public void finish() {
        if (mFromNotification) {
        }
        super.finish();
    }

    /**
     * Builds a new dialog and listeners on every call; nothing is cached between taps.
     */
    private void showShare() {
        final View wechatShareView;
        final View friendsShareView;
        final View qqShareView;
        final Dialog dialog;
        View.OnClickListener onShareClick;
        View customView;
        customView = getLayoutInflater().inflate(R.layout.dlg_share_life_record, null);
        dialog = new Dialog(this, R.style.Theme_dialog);
        customView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        onShareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before sharing, for every button including unknown ids.
                dialog.dismiss();
                String cover = mSystemNotice.getCover();
                // The notice derives the share link from the app's base share URL, just as start
                // derives the page URL.
                String shareUrl = mSystemNotice.getShareUrl(KBBApplication.getInstance().getRetBasicsInfo().getSystemNoticeShare());

                ShareHelper2 share = new ShareHelper2(SystemNoticeDetailActivity.this, 8);
                switch (v.getId()) {
                    case R.id.tv_wechat:
                        share.shareToWechat(shareUrl, cover, mSystemNotice.getTitle(), mSystemNotice.getMsg());
                        EventTracker.track("02_21_03_shareSystemMessageDetailByWeixin");
                        break;
                    case R.id.tv_wechatmoments:
                        share.shareToWechatMoments(shareUrl, cover, mSystemNotice.getTitle(), mSystemNotice.getMsg());
                        EventTracker.track("02_21_04_shareSystemMessageDetailByPengyouquan");
                        break;
                    case R.id.tv_qqchat:
                        share.shareToQQ(shareUrl, cover, mSystemNotice.getTitle(), mSystemNotice.getMsg());
                        break;
                    default:
                        break;
                }
            }
        };

        wechatShareView = customView.findViewById(R.id.tv_wechat);
        // Each target gets the shared listener only when its feature code is open. Otherwise it is
        // set to GONE so the remaining buttons close up.
        if (KBBApplication.getInstance().isOpenFun(
                "jz016001")) {
            wechatShareView.setOnClickListener(onShareClick);
        } else {
            wechatShareView.setVisibility(View.GONE);
        }

        qqShareView = customView.findViewById(R.id.tv_qqchat);
        if (KBBApplication.getInstance().isOpenFun(
                "jz016003")) {
            qqShareView.setOnClickListener(onShareClick);
        } else {
            qqShareView.setVisibility(View.GONE);
        }

        friendsShareView = customView.findViewById(R.id.tv_wechatmoments);
        if (KBBApplication.getInstance().isOpenFun(
                "jz016002")) {
            friendsShareView.setOnClickListener(onShareClick);
        } else {
            friendsShareView.setVisibility(View.GONE);
        }

        dialog.setContentView(customView);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 设置对话框必须在屏幕的最底部
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is set to the display's pixel width so the dialog spans the screen, and the
        // params are reapplied to the window before show.
        params.width = dm.widthPixels;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.show();

        // The open event is tracked once the dialog is shown, whether or not a target is then
        // chosen.
        EventTracker.track("02_21_02_shareSystemMessageDetail");
    }
}
