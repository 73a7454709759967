/*
 * Builds and runs the bottom invite dialog that an H5 page requests through CommonJump. inviteJoin
 * and inviteInstall set the isInviteJoin mode, parse the JSON arg into a DlgJumpArgs on the
 * calling thread, then post showDlg to the UI thread. showDlg fills the title and tip, reveals one
 * button for each recognised plateformType, and stores each plateform in mapPlateform. onClick
 * later dismisses the dialog and uses that map to share, open the add-family screen or compose an
 * SMS. Because onClick reads mActivity, mDialog and mapPlateform, this same instance must have
 * shown the dialog before any click is handled.
 */
package com.bridarex.commonjump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.commonjump.bean.DlgJumpArgs;
import com.bridarex.commonjump.bean.Plateform;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.calvorix.util.ToastUtil;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ 类说明：H5页面调用的原生邀请弹框
 */

public class CommonJumpDlg implements View.OnClickListener{
    /**
     * Set by showDlg and used by onClick for sharing, starting activities and toasts.
     */
    private Activity mActivity;
    /**
     * showDlg does nothing while this dialog is showing, so repeated requests on one instance do
     * not stack dialogs.
     */
    private Dialog mDialog;
    /**
     * These constants are matched against each plateform's plateformType and double as the keys of
     * mapPlateform.
     */
    private final String P_WX = "wx";
    private final String P_WXF = "wxf";
    private final String P_PHONE = "phone";
    /**
     * Set by inviteJoin and cleared by inviteInstall. It decides whether the phone button opens
     * the add-family screen or the SMS composer.
     */
    private boolean isInviteJoin = false;

    /**
     * Filled in showDlg by plateformType, where a later entry with the same type replaces an
     * earlier one. onClick acts only on types present here.
     */
    private HashMap<String, Plateform> mapPlateform = new HashMap<>();

    /**
     * Absent string fields come back from optString as non-null defaults. A missing plateforms
     * array or a non-object element, however, makes the loop throw.
     */
    private DlgJumpArgs parseDlgJumpArgs(JSONObject jsonObject){
        DlgJumpArgs dlgJumpArgs = new DlgJumpArgs();
        dlgJumpArgs.setShareTitle(jsonObject.optString("shareTitle"));
        dlgJumpArgs.setShareContent(jsonObject.optString("shareContent"));

        ArrayList<Plateform> plateforms = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("plateforms");
        for(int i = 0 ; i < jsonArray.length(); i++){
            JSONObject temJson = jsonArray.optJSONObject(i);
            Plateform platform = new Plateform();

            platform.setPlateformType(temJson.optString("plateformType"));
            platform.setPhoneNum(temJson.optString("phoneNum"));
            platform.setIcon(temJson.optString("icon"));
            platform.setTitle(temJson.optString("title"));
            platform.setShareTitle(temJson.optString("shareTitle"));
            platform.setShareContent(temJson.optString("shareContent"));
            platform.setShareIcon(temJson.optString("shareIcon"));
            platform.setWebPageUrl(temJson.optString("webPageUrl"));
            platform.setStatisticId(temJson.optString("statisticId"));
            platform.setFrom(temJson.optString("from"));
            plateforms.add(platform);

        }
        dlgJumpArgs.setPlateforms( plateforms );
        return dlgJumpArgs;
    }
    public void inviteJoin(final Activity activity, JSONObject jsonObject){
        isInviteJoin = true;
        // Parsing runs here on the calling thread, outside the try below, so a malformed arg
        // throws straight to the caller, where CommonJump's catch absorbs it; only showDlg's own
        // failures are caught inside the Runnable.
        final DlgJumpArgs dlgJumpArgs = parseDlgJumpArgs(jsonObject);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    showDlg(activity ,dlgJumpArgs);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void inviteInstall(final Activity activity, JSONObject jsonObject){
        isInviteJoin = false;
        // Same flow as inviteJoin, except the mode is cleared so the phone button composes an SMS.
        final DlgJumpArgs dlgJumpArgs = parseDlgJumpArgs(jsonObject);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    showDlg(activity ,dlgJumpArgs);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDlg(Activity activity,DlgJumpArgs dlgJumpArgs){
        mActivity = activity;
        // Returns silently if this instance's dialog is already visible or the activity is null or
        // finishing; mActivity is still replaced above in either case.
        if ((mDialog == null || !mDialog.isShowing())
                && activity != null && !activity.isFinishing()) {
            View menuView = activity.getLayoutInflater().inflate(R.layout.dlg_invite_common_jump, null);

            FontTextView tvTitle = (FontTextView) menuView.findViewById(R.id.share_dialog_title);//分享的标题
            FontTextView tvTip = (FontTextView) menuView.findViewById(R.id.share_dialog_tip);//分享的说明

            tvTitle.setText(dlgJumpArgs.getShareTitle());
            tvTip.setText(dlgJumpArgs.getShareContent());
            //////////////////////////////////////////////分享按钮//////////////////////////////////////////////
            View vWechat = menuView.findViewById(R.id.ll_wechat);
            View vWechatmoments = menuView.findViewById(R.id.ll_wechatmoments);
            View vPhone = menuView.findViewById(R.id.ll_phone);
            vWechat.setOnClickListener(this);
            vWechatmoments.setOnClickListener(this);
            vPhone.setOnClickListener(this);
            View vCancel = menuView.findViewById(R.id.btn_cancel);
            vCancel.setOnClickListener(this);

            // All three share buttons start hidden, and each becomes visible only if a plateform
            // of its type arrives. An empty list therefore leaves just the cancel button.
            vWechat.setVisibility(View.GONE);
            vWechatmoments.setVisibility(View.GONE);
            vPhone.setVisibility(View.GONE);

            List<Plateform> plateforms = dlgJumpArgs.getPlateforms();
            // Types other than wx, wxf and phone are skipped. For a recognised type, a non-empty
            // title replaces the layout's label. A non-empty icon URL is loaded with Glide, with
            // the bundled drawable shown while loading and on error; otherwise the layout's own
            // image stays.
            for(int i =0 ; i < plateforms.size() ; i++){
                Plateform plateform = plateforms.get(i);
                 if( P_WX.equals(plateform.getPlateformType()))
                {
                    mapPlateform.put(P_WX, plateform);
                    FontTextView tvWechat = (FontTextView) menuView.findViewById(R.id.tv_wechat);
                    ImageView ivWechat = (ImageView) menuView.findViewById(R.id.iv_wechat);

                    vWechat.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(plateform.getTitle())) {
                        tvWechat.setText(plateform.getTitle());
                    }
                    if(!TextUtils.isEmpty(plateform.getIcon())) {
                        Glide.with(activity)
                                .load(plateform.getIcon())
                                .placeholder(R.drawable.ssdk_oks_classic_wechat)
                                .error(R.drawable.ssdk_oks_classic_wechat)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivWechat);
                    }
                }
                else if( P_WXF.equals(plateform.getPlateformType()))
                {

                    mapPlateform.put(P_WXF, plateform);
                    FontTextView tvWechatmoments = (FontTextView) menuView.findViewById(R.id.tv_wechatmoments);
                    ImageView ivWechatmoments = (ImageView) menuView.findViewById(R.id.iv_wechatmoments);

                    vWechatmoments.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(plateform.getTitle())) {
                        tvWechatmoments.setText(plateform.getTitle());
                    }
                    if(!TextUtils.isEmpty(plateform.getIcon())) {
                        Glide.with(activity)
                                .load(plateform.getIcon())
                                .placeholder(R.drawable.ssdk_oks_classic_wechatmoments)
                                .error(R.drawable.ssdk_oks_classic_wechatmoments)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivWechatmoments);
                    }
                }
                else if( P_PHONE.equals(plateform.getPlateformType()))
                {

                    mapPlateform.put(P_PHONE, plateform);
                    FontTextView tvPhone = (FontTextView) menuView.findViewById(R.id.tv_phone);
                    ImageView ivPhone = (ImageView) menuView.findViewById(R.id.iv_phone);

                    vPhone.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(plateform.getTitle())) {
                        tvPhone.setText(plateform.getTitle());
                    }
                    if(!TextUtils.isEmpty(plateform.getIcon())) {
                        Glide.with(activity)
                                .load(plateform.getIcon())
                                .placeholder(R.drawable.icon_invite_phone)
                                .error(R.drawable.icon_invite_phone)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivPhone);
                    }
                }
            }

            // The dialog is pinned to the bottom and widened to the full display width from
            // DisplayMetrics, for example 1080 px on a 1080×1920 screen. It is then shown with the
            // up-down window animation.
            mDialog = new Dialog(activity, R.style.Theme_dialog);
            mDialog.setContentView(menuView);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            lp.width = metric.widthPixels;
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown); //设置动画

            mDialog.show();

        }
    }

    @Override
    public void onClick(View view) {
        // Every click, cancel included, dismisses first; cancel has no case below, so dismissing
        // is all it does.
        if(mDialog != null)
            mDialog.dismiss();

        Plateform plateform;
        switch (view.getId()) {
            case R.id.ll_wechat:
                // Acts only if showDlg stored a plateform of this type. The share uses its
                // webPageUrl, shareIcon, shareTitle and shareContent, then records the optional
                // statisticId event.
                if(mapPlateform.containsKey(P_WX))
                {
                    plateform = mapPlateform.get(P_WX);
                    new WechatShareLifeRecord(mActivity, "-1").share2Wechat(plateform.getWebPageUrl(), plateform.getShareIcon(), plateform.getShareTitle(), plateform.getShareContent());
                    String eventId = plateform.getStatisticId();
                    if (!TextUtils.isEmpty(eventId)) {
                        ZTHStatistics.onEvent(eventId);
                    }
                }
                break;
            case R.id.ll_wechatmoments:
                if(mapPlateform.containsKey(P_WXF))
                {
                    plateform = mapPlateform.get(P_WXF);
                    new WechatShareLifeRecord(mActivity, "-1").share2WechatMoments(plateform.getWebPageUrl(), plateform.getShareIcon(), plateform.getShareTitle(), plateform.getShareContent());
                    String eventId = plateform.getStatisticId();
                    if (!TextUtils.isEmpty(eventId)) {
                        ZTHStatistics.onEvent(eventId);
                    }
                }
                break;
            case R.id.ll_phone:
                 if(mapPlateform.containsKey(P_PHONE))
                {
                    plateform = mapPlateform.get(P_PHONE);
                    // For the phone button, the statistic is recorded before the action, in both
                    // modes.
                    String eventId = plateform.getStatisticId();
                    if (!TextUtils.isEmpty(eventId)) {
                        ZTHStatistics.onEvent(eventId);
                    }

                    if(isInviteJoin){//如果是邀请加入
                        ActMSG.where(mActivity, AddFamilyMemberActivity.class).start();
                    }else {//如果只是邀请使用
                        // phoneNum goes directly into the smsto: URI, and the plateform's
                        // shareContent becomes the sms_body.
                        Uri uri = Uri.parse("smsto:" + plateform.getPhoneNum());
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", plateform.getShareContent());
                        // resolveActivity returns null when no installed app handles ACTION_SENDTO
                        // for this URI; a toast is then shown instead of launching.
                        if (it.resolveActivity(mActivity.getPackageManager()) != null) {
                            //打开短信发送界面
                            mActivity.startActivity(it);
                        } else {
                            ToastUtil.show(mActivity, R.string.userphone_trips);
                        }
                    }
                }

                break;
        }
    }
}
