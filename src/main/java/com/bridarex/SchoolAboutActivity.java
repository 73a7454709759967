/*
 * Shows a school introduction page through WebApiActivity and adds a share button offering WeChat,
 * QQ and Moments targets. start packs the school data and two URLs into the intent: the page loads
 * a URL tagged clientType=parent, while shares use the untagged original URL with appType added.
 * On the first window focus after creation, a tip popup may appear under the share button. A
 * per-account preference records when the user closes that tip, so it stays hidden afterwards.
 */
package com.bridarex;

import social.share.helper.ShareHelper2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.SchoolInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

public class SchoolAboutActivity extends WebApiActivity {

    public static final String EXTRA_SCHOOL_NAME = "school_name";
    public static final String EXTRA_SCHOOL_INTRO = "school_intro";
    public static final String EXTRA_TYPE = "app_type";
    public static final String EXTRA_SHOW_SHARE = "show_share";
    private String mUrl;
    private String mOriginalUrl;
    private String mType;
    private String mSchoolName;
    private String mSchoolIntro;
    private PopupWindow mSharePopup;
    /**
     * True from initLayout until the window first gains focus, so the tip popup is checked once
     * per creation.
     */
    private boolean mOnCreate;
    private TextView mShareBtn;
    private boolean mShowShare;

    /**
     * schoolInfo is dereferenced and must be non-null. The original URL is stored before the
     * parameter is appended: "page?id=3" is kept as is under "originalUrl", while "url" becomes
     * "page?id=3&clientType=parent". Whether the share button appears comes from isOpenShareFun.
     */
    public static void start(Context context, String url, String title, SchoolInfo schoolInfo) {
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent it = new Intent();
        it.setClass(context, SchoolAboutActivity.class);
        it.putExtra("originalUrl", url);
        url = Uri.parse(url).buildUpon().appendQueryParameter("clientType", "parent").build().toString();
        it.putExtra("url", url);
        it.putExtra("title", title);
        it.putExtra(EXTRA_SCHOOL_NAME, schoolInfo.getSchoolname());
        it.putExtra(EXTRA_SCHOOL_INTRO, schoolInfo.getSchoolinfo());
        it.putExtra(EXTRA_TYPE, "parent");
        it.putExtra(EXTRA_SHOW_SHARE, KBBApplication.getInstance().isOpenShareFun());
        context.startActivity(it);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        mOnCreate = true;
        mSchoolName = getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
        mSchoolIntro = getIntent().getStringExtra(EXTRA_SCHOOL_INTRO);
        mUrl = getIntent().getStringExtra("url");
        mOriginalUrl = getIntent().getStringExtra("originalUrl");
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // Sharing is shown by default when the extra is absent.
        mShowShare = getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, true);
        if (mShowShare) {
            // The top bar's status text view becomes the share button: its text is cleared and the
            // share icon, sized to a margin_80 square, is drawn on its right. mutate gives this
            // view its own drawable, so setting bounds leaves other users of the resource
            // unchanged.
            mShareBtn = (TextView)findViewById(R.id.statusTv);
            mShareBtn.setVisibility(View.VISIBLE);
            mShareBtn.setText("");
            Drawable draw = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
            draw.setBounds(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.margin_80),
                    getResources().getDimensionPixelSize(R.dimen.margin_80));
            mShareBtn.setCompoundDrawables(null, null, draw, null);
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }
        EventTracker.trackEvent("01_15_01_intoSchoolIntroduction");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means the window is attached, which showAsDropDown needs in order to
        // anchor to mShareBtn.
        if (isFinishing() || !hasFocus || !mOnCreate) {
            return;
        }
        mOnCreate = false;
        if (mShowShare) showPopupIfNeed();
    }

    private void showPopupIfNeed() {
        if (mSharePopup != null && mSharePopup.isShowing()) return;
        final PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // The key is the saved "Saccount" value plus a fixed suffix, so each account keeps its own
        // flag. For example, account "abc" reads "abcdont_show_school_share_popup".
        boolean needShow = !preferenceHelper.getBoolean(preferenceHelper.getString("Saccount") + "dont_show_school_share_popup", false);
        if (!needShow) return;
        View view = getLayoutInflater().inflate(R.layout.dlg_school_share_popup, null, false);
        mSharePopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txt = (TextView)view.findViewById(R.id.txt);
        txt.setText(getString(R.string.school_share_tips, mSchoolName));
        // Only this close button stores the flag. Dismissing by touching outside leaves it unset,
        // so the tip comes back next time.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePopup.dismiss();
                preferenceHelper.putBoolean(preferenceHelper.getString("Saccount") + "dont_show_school_share_popup", true);
            }
        });
        // Clearing the field on every dismissal lets the isShowing guard and hidePopupAndSave
        // treat a closed popup as absent.
        mSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSharePopup = null;
            }
        });
        mSharePopup.setTouchable(true);
        mSharePopup.setOutsideTouchable(true);
        mSharePopup.showAsDropDown(mShareBtn);
    }

    /**
     * onDestroy passes false, which dismisses any open popup without recording the choice.
     */
    private void hidePopupAndSave(boolean pDontShowAgain) {
        if (mSharePopup != null && mSharePopup.isShowing()) {
            mSharePopup.dismiss();
            mSharePopup = null;
        }
        if (pDontShowAgain) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            preferenceHelper.putBoolean(preferenceHelper.getString("Saccount") + "dont_show_school_share_popup", true);
        }
    }

    @Override
    protected void onDestroy() {
        hidePopupAndSave(false);
        super.onDestroy();
    }

    private void showShare() {
        View view = getLayoutInflater().inflate(R.layout.dlg_share_life_record, null);
        // Bottom-sheet style dialog: bottom gravity, full display width and the up-down animation
        // are set below.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper2 shareHelper2 = new ShareHelper2(SchoolAboutActivity.this, 9);
                // Shares the original URL with appType added, not the clientType URL loaded in the
                // page. The image is the stored school logo.
                String url = Uri.parse(mOriginalUrl).buildUpon().appendQueryParameter("appType", mType).build().toString();
                String imageUrl = new PreferenceHelper(null).getString("getSchoollogo");
                switch (v.getId()) {
                    case R.id.tv_wechat:
                        EventTracker.trackEvent("01_15_03_shareSchoolIntroductionByWeixin");
                        shareHelper2.shareToWechat(url, imageUrl,
                                getString(R.string.school_share_tips, mSchoolName), mSchoolIntro);
                        break;
                    case R.id.tv_qqchat:
                        shareHelper2.shareToQq(url, imageUrl,
                                getString(R.string.school_share_tips, mSchoolName),
                                mSchoolIntro);
                        break;
                    case R.id.tv_wechatmoments:
                        EventTracker.trackEvent("01_15_04_shareSchoolIntroductionByPengyouquan");
                        shareHelper2.shareToMoments(url, imageUrl,
                                getString(R.string.school_share_tips, mSchoolName), mSchoolIntro);
                        break;
                    default:
                        break;
                }
            }
        };


        View but = view.findViewById(R.id.tv_wechat);
        // Each target is shown only when its feature code is open; otherwise its button is hidden
        // and gets no listener.
        if (KBBApplication.getInstance().isOpenFun("jz016001"))
            but.setOnClickListener(shareListener);
        else but.setVisibility(View.GONE);

        but = view.findViewById(R.id.tv_qqchat);
        if (KBBApplication.getInstance().isOpenFun("jz016003"))
            but.setOnClickListener(shareListener);
        else but.setVisibility(View.GONE);

        but = view.findViewById(R.id.tv_wechatmoments);
        if (KBBApplication.getInstance().isOpenFun("jz016002"))
            but.setOnClickListener(shareListener);
        else but.setVisibility(View.GONE);

        dialog.setContentView(view);
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(window);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.show();
        EventTracker.trackEvent("01_15_02_shareSchoolIntroduction");
    }
}
