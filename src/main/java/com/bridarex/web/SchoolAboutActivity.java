/*
 * Web page showing a school's introduction, launched through start. The intent carries the page
 * URL with a clientType=parent parameter, the school name and intro, and whether sharing is
 * allowed. When sharing is allowed, the top bar status text becomes a share icon. The first time
 * the window gains focus, a hint popup may appear under that icon. Closing the popup with its
 * close button stores a flag keyed by phone number so it stays hidden. showShare builds a share
 * link carrying the app type and hands it to ShareDlgHelper.
 */
package com.bridarex.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.H5UrlBuilder;
import com.calvorix.util.Remember;

public class SchoolAboutActivity extends WebApiActivity {

    public static final String EXTRA_SCHOOL_NAME="school_name";
    public static final String EXTRA_SCHOOL_INTRO="school_intro";
    public static final String EXTRA_TYPE="app_type";
    public static final String EXTRA_SHOW_SHARE="show_share";

    private String mSchoolName;
    private String mSchoolIntro;
    private String mUrl;
    private String mOriginalUrl;
    private String mType;
    private boolean mShowShare;

    private PopupWindow mSharePopup;
    private ShareDlgHelper mShareDlgHelper;
    private TextView mShareBtn;
    private boolean mOnCreate;

    /**
     * schoolInfo must be non-null. For a url whose query is id=1, the page loads it with
     * id=1&clientType=parent, and the unchanged url is kept as originalUrl.
     */
    public static void start(Context context, String url,String title,SchoolInfo schoolInfo){
        Intent intent=new Intent();
        intent.setClass(context,SchoolAboutActivity.class);
        intent.putExtra("originalUrl",url);
        Uri uri= Uri.parse(url);
        intent.putExtra("url",uri.buildUpon().appendQueryParameter("clientType","parent").build().toString());
        intent.putExtra("title",title);
        intent.putExtra(EXTRA_SCHOOL_NAME,schoolInfo.getSchoolname());
        intent.putExtra(EXTRA_SCHOOL_INTRO,schoolInfo.getSchoolinfo());
        intent.putExtra(EXTRA_TYPE,"parent");
        intent.putExtra(EXTRA_SHOW_SHARE, AppContext.getInstance().canShareSchool());
        context.startActivity(intent);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // Marks the first focus after creation, so onWindowFocusChanged tries the popup once per
        // activity instance, not on every later focus regain.
        mOnCreate=true;
        mSchoolName=getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
        mSchoolIntro=getIntent().getStringExtra(EXTRA_SCHOOL_INTRO);
        mUrl=getIntent().getStringExtra("url");
        mOriginalUrl=getIntent().getStringExtra("originalUrl");
        mType=getIntent().getStringExtra(EXTRA_TYPE);
        // Defaults to true when the extra is absent, so an Intent not built by start still shows
        // the share button.
        mShowShare=getIntent().getBooleanExtra(EXTRA_SHOW_SHARE,true);
        if(mShowShare) {
            mShareBtn = (TextView) findViewById(R.id.statusTv);
            mShareBtn.setVisibility(View.VISIBLE);
            mShareBtn.setText("");
            // mutate keeps the bounds set here from changing other users of the shared drawable.
            Drawable drawable = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon would have empty bounds.
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80),
                    getResources().getDimensionPixelSize(R.dimen.margin_80));
            mShareBtn.setCompoundDrawables(null, null, drawable, null);
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is anchored to mShareBtn with showAsDropDown, and that needs the window to be
        // attached. Waiting for focus provides this, and isFinishing avoids showing it on a
        // closing screen.
        if(!isFinishing()&&hasFocus&&mOnCreate) {
            mOnCreate=false;
            if(mShowShare)
                showPopupIfNeed();
        }
    }

    private void showPopupIfNeed() {
        // A new popup is built only when none is showing. The preference key is the user's phone
        // number plus a fixed suffix, so the flag is per account.
        if(mSharePopup==null||!mSharePopup.isShowing()){
            if(Remember.getBoolean(AppContext.getInstance().getUserInfo().getPhonenumber()+"dont_show_school_share_popup",false))
                return;
            View popupView= getLayoutInflater().inflate(R.layout.dlg_school_share_popup,null,false);
            mSharePopup=new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            ((TextView)popupView.findViewById(R.id.txt)).setText(getString(R.string.school_share_tips,mSchoolName));
            popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePopup.dismiss();
                    Remember.putBoolean(AppContext.getInstance().getUserInfo().getPhonenumber()+"dont_show_school_share_popup",true);
                }
            });
            // Clearing the field on every dismissal, including outside touches, lets a later call
            // build a fresh popup. Only the close button stores the flag.
            mSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSharePopup=null;
                }
            });
            mSharePopup.setTouchable(true);
            mSharePopup.setOutsideTouchable(true);

            mSharePopup.showAsDropDown(mShareBtn);
        }
    }

    /**
     * With save false, as on destroy, it only closes the popup and leaves the stored flag
     * unchanged.
     */
    private void hidePopupAndSave(boolean save) {
        if(mSharePopup!=null&&mSharePopup.isShowing()){
            mSharePopup.dismiss();
            mSharePopup=null;
        }
        if(save)
            Remember.putBoolean(AppContext.getInstance().getUserInfo().getPhonenumber()+"dont_show_school_share_popup",true);
    }

    /**
     * The helper is created once and reused. Any exception, such as missing school info, is
     * printed and the share does nothing.
     */
    private void showShare() {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(this);
            }
            Uri uri= Uri.parse(H5UrlBuilder.getMySchoolShareUrl());
            // The share link carries appType from the launch intent, for example parent when
            // started through start.
            String url=uri.buildUpon().appendQueryParameter("appType",mType).build().toString();
            String imgUrl= AppContext.getInstance().getSchoolInfo().getSchoollogo();

            mShareDlgHelper.setShareFlag(true);
            mShareDlgHelper.setPageCode("jz000004");
            mShareDlgHelper.setShareEventId("01_15_02_shareSchoolIntroduction");
            mShareDlgHelper.setChannelEventIds("01_15_03_shareSchoolIntroductionByWeixin","01_15_04_shareSchoolIntroductionByPengyouquan");
            mShareDlgHelper.share(url,imgUrl,getString(R.string.school_share_tips,mSchoolName),mSchoolIntro,13);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so it does not outlive its window.
        hidePopupAndSave(false);
        super.onDestroy();
    }
}
