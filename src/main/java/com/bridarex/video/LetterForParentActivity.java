/*
 * A web page screen that adds a share button for primary-account users. startWebViewAct packs the
 * page URL, title and share texts into the intent, and onCreate reads the share texts back.
 * initLayout adds the share button, and a tap on it opens the share dialog with the URL and those
 * texts.
 */
package com.bridarex.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;

public class LetterForParentActivity extends WebApiActivity{

    private ShareDlgHelper mShareDlgHelper;

    private static final String EXTRA_SHARE_TITLE = "shareTitle";
    private static final String EXTRA_SHARE_DESCRIBE = "shareDescribe";

    private String shareTitle = "";
    private String shareDescribe = "";

    public static void startWebViewAct(Context mContext, String strUrl, String strTitle, String shareTitle, String shareDescribe) {
        Intent mIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context; EXCLUDE_FROM_RECENTS
        // keeps this screen out of the recent-apps list.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mIntent.setClass(mContext,LetterForParentActivity.class);
        mIntent.putExtra("url", strUrl);
        mIntent.putExtra("title", strTitle);
        mIntent.putExtra(EXTRA_SHARE_TITLE, shareTitle);
        mIntent.putExtra(EXTRA_SHARE_DESCRIBE, shareDescribe);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra yields null when an extra is absent, which replaces the empty defaults
        // above.
        shareTitle = getIntent().getStringExtra(EXTRA_SHARE_TITLE);
        shareDescribe = getIntent().getStringExtra(EXTRA_SHARE_DESCRIBE);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        initShareView();
    }


    private void initShareView() {
        try {
           final TextView tvRightStatus = getRightStatus();

            //只有主账号显示分享
            if (ModelInfoManager.getInstance().isPrimaryUser()) {
                tvRightStatus.setVisibility(View.VISIBLE);
                // mutate gives this drawable its own state, so setting its bounds does not affect
                // other users of the same resource.
                Drawable shareDrawable = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first; both sides use the same dimension, which gives a square icon.
                shareDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80), getResources().getDimensionPixelSize(R.dimen.margin_80));
                tvRightStatus.setCompoundDrawables(null, null, shareDrawable, null);
                tvRightStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent("09_65_clickLetterShare");
                        showShare();
                    }
                });
            }else {
                tvRightStatus.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    private void showShare(){
        try {
            // The helper is created on the first tap and reused for later taps.
            if(null==mShareDlgHelper)
            {
                mShareDlgHelper = new ShareDlgHelper();
            }
            // mUrl is inherited from WebApiActivity; the empty string and share type are passed
            // through to the dialog unchanged.
            mShareDlgHelper.showShareDialog(this
                    ,mUrl
                    ,""
                    ,shareTitle
                    ,shareDescribe
                    ,13);//分享类型
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }
}
