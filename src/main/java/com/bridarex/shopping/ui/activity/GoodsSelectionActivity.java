/*
 * Hosts a web page inside WebApiActivity and adds a title-bar "more" button for following or
 * unfollowing a user. onCreate tints the status and navigation bars and reads the user id, user
 * name and follow state from the launching intent; initLayout then reads the page url and the flag
 * that reveals the button. Tapping the button rebuilds MoreActionDlalogHelper with the current
 * follow state and keeps the returned dialog in a field so the item listener can dismiss it.
 * onDestroy tears down the bar configuration set up in onCreate.
 */
package com.bridarex.shopping.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.utils.ClickUtils;
import com.calvorix.view.BaseDialog;
import com.quatevex.subscription.parentschool.utils.MoreActionDlalogHelper;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.web.WebApiActivity;

public class GoodsSelectionActivity extends WebApiActivity {

    private boolean mShowShare;
    private MoreActionDlalogHelper mMoreActionDialogHelper;
    /**
     * Dialog returned by createMoreDialog; the item listener dismisses it and sets it back to
     * null.
     */
    private Dialog dialog;
    private String mOriginalUrl;
    private RelativeLayout mShareBtn;
    private String user_name;
    private String uid;
    private boolean isFollowed;
    private final static String EXTRA_UID = "uid";
    private final static String EXTRA_USER_NAME = "user_name";
    private final static String EXTRA_IS_FOLLOWED = "is_follow";
    private final static String EXTRA_MORE = "extra_more";

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodsSelectionActivity.class));
    }

    /**
     * Uses NEW_TASK so a non-Activity context can start it, and keeps it out of the recent-apps
     * list. The "more" button is shown on this path because EXTRA_MORE is true. "url" is a
     * plain string key, and initLayout reads it back.
     */
    public static void startWebViewAct(Context ctx, String Url, String title, String uid, String user_name, boolean isFollowed) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(ctx, GoodsSelectionActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USER_NAME, user_name);
        intent.putExtra("url", Url);
        intent.putExtra(EXTRA_MORE, true);
        intent.putExtra("title", title);
        intent.putExtra("use_api", true);
        intent.putExtra(EXTRA_IS_FOLLOWED, isFollowed);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the platform allows dark status-bar text, the bar keeps dark text; otherwise it is
        // filled with black_gray_color. Both branches pass layout_web_title_bar as the title bar
        // and paint the navigation bar black.
        if (ColorBarConfig.isDarkFontSupported()) {
            ColorBarConfig.with(this).statusBarDarkFont(true)
                    .titleBar(R.id.layout_web_title_bar)
                    .navigationBarColor(R.color.black).init();
        } else {
            ColorBarConfig.with(this).statusBarColor(R.color.black_gray_color)
                    .titleBar(R.id.layout_web_title_bar)
                    .navigationBarColor(R.color.black).init();
        }
        Intent intent = getIntent();
        uid = intent.getStringExtra(EXTRA_UID);
        user_name = intent.getStringExtra(EXTRA_USER_NAME);
        // A missing extra means true, so an activity opened with start(Context) builds its menu as
        // if the user were already followed.
        isFollowed = intent.getBooleanExtra(EXTRA_IS_FOLLOWED, true);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Any failure here, such as ly_title_right being absent or not a RelativeLayout, is
        // printed and skips the button setup without stopping the activity.
        try {
            mOriginalUrl = getIntent().getStringExtra("url");
            // Defaults to true, so start(Context), which passes no extras, shows the button as
            // startWebViewAct does.
            mShowShare = getIntent().getBooleanExtra(EXTRA_MORE, true);
            if (mShowShare) {
                mShareBtn = (RelativeLayout) findViewById(R.id.ly_title_right);
                mShareBtn.setVisibility(View.VISIBLE);
                mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionDlg();
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call drops any earlier helper and builds a new one, so the menu reflects the current
     * isFollowed value.
     */
    private void showActionDlg() {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDlalogHelper(this, isFollowed);
        } else {
            mMoreActionDialogHelper = null;
            mMoreActionDialogHelper = new MoreActionDlalogHelper(this, isFollowed);
        }
        // ParentSchoolUtils.isReady() and user_name go to the helper; the listener gets the index
        // and title of each tapped item.
        dialog = mMoreActionDialogHelper.createMoreDialog(ParentSchoolUtils.isReady(), user_name, new MoreActionDlalogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int which, String title) {
                try {
                    // Taps that ClickUtils reports as too fast are dropped entirely, so the dialog
                    // also stays open for them.
                    if (!ClickUtils.isFastClick()) {
                        // Items are told apart by title text, not by the index in which; a title
                        // matching none of the three strings still dismisses the dialog below.
                        if ("取消关注".equals(title)) {
                            showDialog();
                        } else if ("关注".equals(title)) {
                            attention();
                        } else if ("取消".equals(title)) {

                        }
                        // Only a dialog that still exists and is showing is dismissed, so one
                        // already closed or cleared is not touched twice.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void attention() {
    }

    /**
     * Asks for confirmation with del_article_follow_message in a dialog that is cancelable, closes
     * on an outside tap and uses a width ratio of 0.65.
     */
    private void showDialog() {
        try {
            BaseDialog.Builder mBuilder = new BaseDialog.Builder(this);
            mBuilder.setMessage(R.string.del_article_follow_message);
            mBuilder.setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            mBuilder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            mBuilder.setCancelable(true);
            mBuilder.setCanceledOnTouchOutside(true);
            mBuilder.setWidthRatio(0.65f);
            mBuilder.show();
        } catch (Exception e) { }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the ColorBarConfig set up for this activity in
        // onCreate.
        ColorBarConfig.with(this).destroy();
    }

}
