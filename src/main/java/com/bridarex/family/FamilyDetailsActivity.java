/*
 * Shows one family member's profile for a child and lets the viewing parent edit that member's
 * birthday, remove the member, or remind the member to log in, by phone or share. initLayout wires
 * the views and starts a pull-to-refresh; onRefreshing asks HttpRequestServer for the member;
 * onResponse stores the result in mFamilyInfo and posts REFRESH_COMPLETE; the handler then calls
 * initFamilyinfo to fill the screen. The birthday and delete requests are sent from dialogs, and
 * their replies update mFamilyInfo or finish the activity. The member list held by KBBApplication
 * is shared with other screens: this activity replaces, or removes, the matching entry and sends a
 * "com.bridarex.family.refresh" broadcast so those screens reload.
 */
package com.bridarex.family;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.RechargeActivity2;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.FamilyService;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.DensityUtil;
import com.elraro.util.LabelManager;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.elraro.util.PhoneUtil;
import com.quatevex.sharesdk.ShareHelper;
import com.quatevex.sharesdk.SharePlatform;
import com.ui.base.MyShareImageView;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.mypicker.TimePicker;
import com.widget.nestrefreshableview.NestRefreshableHelper;
import com.widget.nestrefreshableview.NestRefreshableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FamilyDetailsActivity extends BaseActivity implements View.OnClickListener, NestRefreshableHelper {

    /**
     * The one dialog slot shared by every popup on this screen; each showDlg method returns early
     * while it is showing, so only one dialog is open at a time.
     */
    private Dialog mDialog;
    /**
     * Popup shown just before the birthday and delete requests are sent, and dismissed when their
     * responses (1170 and 1045) arrive.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private NestRefreshableView mRefreshableView;
    private static final int REFRESH_COMPLETE = 5003;
    private HttpRequestServer mHttpRequest;
    private FamilyInfo mFamilyInfo;
    private String mStrParentId;
    /**
     * Date chosen in the picker, kept until the response for request 1170 arrives so it can be
     * written into the view and into mFamilyInfo.
     */
    private String mNewBirthday;
    /**
     * Read from the "IsGraduated" preference; when true it hides the card number row, the login
     * notice and the service list.
     */
    private boolean mIsGraduate = false;

    @SuppressLint("NewApi")
    @Override
    protected void initLayout() {
        // Layout and listeners must be set up before the refresh below, because the response path
        // calls into these views.
        setContentView(R.layout.activity_family_details);
        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.myselfdetails_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.riv_header).setOnClickListener(this);
        findViewById(R.id.btn_notice).setOnClickListener(this);
        findViewById(R.id.tv_sjh).setOnClickListener(this);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_level = (TextView) findViewById(R.id.tv_level);
        // The birthday row only becomes clickable, with its arrow shown, when the "parent_isVip"
        // preference is true; otherwise a tap does nothing.
        mIsGraduate = new PreferenceHelper(this).getBoolean("IsGraduated");
        if(new PreferenceHelper(this).getBoolean("parent_isVip")){
            findViewById(R.id.rl_birth).setOnClickListener(this);
            findViewById(R.id.iv_birth_arr).setVisibility(View.VISIBLE);
        }
        // The card number row appears only when the "showCardNoFlag" extra is exactly "1", the
        // "jz013000" function is open and the family is not marked as graduated.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("showCardNoFlag"))){
            if(getIntent().getStringExtra("showCardNoFlag").equals("1")){
                if(KBBApplication.getInstance().isOpenFun("jz013000") && !mIsGraduate){
                    findViewById(R.id.llayout_qdkh).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_qdkh_up).setVisibility(View.VISIBLE);
                    findViewById(R.id.line_qdkh_down).setVisibility(View.VISIBLE);
                }
            }
        }
        tv_bir = (TextView) findViewById(R.id.tv_birth);
        // setTextIsSelectable exists only from API 11, so older devices keep these fields as
        // plain, non-selectable text.
        if(Build.VERSION.SDK_INT >= 11){
            ((TextView)findViewById(R.id.tv_tsbbd)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_bbcht)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_tadxm)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_sjh)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_qdkh)).setTextIsSelectable(true);
        }
        ((TextView)findViewById(R.id.tv_tsbbd_text)).setText(LabelManager.getInstance().getLabel("LB-0001"));
        ((TextView)findViewById(R.id.tv_bbchtas)).setText(LabelManager.getInstance().getLabel("LB-0003"));
        // This activity is the callback, so replies come back through onResponse below.
        mHttpRequest = new HttpRequestServer();
        mHttpRequest.setCallback(this);
        mRefreshableView = (NestRefreshableView) findViewById(R.id.refresh_root);
        mRefreshableView.setRefreshableHelper(this);
        // Without a "ParentsId" extra no request is ever sent, mFamilyInfo stays null and the
        // family_info block is never made visible.
        mStrParentId = getIntent().getStringExtra("ParentsId");
        if(!TextUtils.isEmpty(mStrParentId))
            mRefreshableView.onRefresh();

        // Lets other screens ask this one to reload; it is unregistered in onDestroy.
        registerReceiver(receiver,new IntentFilter("com.bridarex.family.detail.update"));

    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void onResume() {
        // Sets the "Srelogin" preference to true each time the screen comes to the front, before
        // the base class resume runs.
        new PreferenceHelper(this).putBoolean("Srelogin", true);
        super.onResume();
    }

    private TextView tv_experience;
    private TextView tv_level;
    /**
     * Fills the experience and level badge from mFamilyInfo; it must only run after mFamilyInfo is
     * set, which initFamilyinfo ensures.
     */
    private void initLevel(){
        // Adding an empty string turns the exp value into its text form.
        tv_experience.setText(mFamilyInfo.getExp()+"");
        if(!TextUtils.isEmpty(mFamilyInfo.getLevelname())){
            tv_level.setText(mFamilyInfo.getLevelname());
        }
        // The level view's background must be a GradientDrawable for this cast; its fill colour is
        // changed in place.
        GradientDrawable myGrad = (GradientDrawable) tv_level.getBackground();
        if(!TextUtils.isEmpty(mFamilyInfo.getColor())){
            try {
                // The colour is expected as "r,g,b" in decimal, for example "255,128,0" gives
                // Color.rgb(255, 128, 0). Fewer than three parts or a non-number throws, which is
                // caught, and the badge keeps its existing colour.
                String[] rgb = mFamilyInfo.getColor().split(",");
                myGrad.setColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Copies the possibly edited mFamilyInfo back into the shared list whenever the screen
        // stops, so other screens see a changed birthday.
        if(null!=mFamilyInfo&&!TextUtils.isEmpty(mFamilyInfo.getParentid())){

            try {

                // Any failure here, such as the shared data being absent, is caught and only
                // logged.
                ArrayList<FamilyInfo> listfamilies = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
                for (int i = 0; i < listfamilies.size(); i++) {
                    FamilyInfo infoBeforeTemp = listfamilies.get(i);
                    if (mFamilyInfo.getParentid().equals(infoBeforeTemp.getParentid())) {
                        // Only the first entry with the same parent id is replaced, and the
                        // refresh broadcast is sent only when a match was found.
                        listfamilies.set(i, mFamilyInfo);
                        sendBrocast();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The same flag is cleared on the back button, the back arrow and after a deletion, on
        // every exit path this screen controls.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered at the end of initLayout; if initLayout failed before that,
        // unregistering throws, and the catch keeps onDestroy from crashing.
        try{
            unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Set the first time loaded data is shown, so the family_info block is only made visible once;
     * it also decides whether onResponse posts REFRESH_COMPLETE before parsing.
     */
    private boolean mBoolShowInfo = false;
    /**
     * Fills every view from mFamilyInfo; it runs after each completed refresh, so it must tolerate
     * being called many times, and does nothing while mFamilyInfo is null.
     */
    private void initFamilyinfo() {
        if (mFamilyInfo != null) {
            findViewById(R.id.img_mark_id).setVisibility(mFamilyInfo.isVip()?View.VISIBLE:View.GONE);
            FamilyInfo parent = KBBApplication.getInstance().getMyselfInfo();
            // The "more" button that leads to deletion is enabled only when the logged-in parent
            // is VIP and the member shown is not.
            if(parent!=null&&parent.isVip()){
                if(!mFamilyInfo.isVip()){
                    ((ImageView)findViewById(R.id.iv_right)).setImageResource(R.drawable.selector_btn_more);
                    findViewById(R.id.iv_right).setOnClickListener(this);
                }
            }
            ((TextView) findViewById(R.id.tv_tsbbd)).setText(KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation()));
            ((TextView) findViewById(R.id.tv_bbcht)).setText(mFamilyInfo.getFamilynick());
            ((TextView) findViewById(R.id.tv_tadxm)).setText(mFamilyInfo.getParentname());
            // An empty card number leaves the row with the text and colour set in the layout.
            if (!TextUtils.isEmpty(mFamilyInfo.getEquipmentcardno())) {
                ((TextView) findViewById(R.id.tv_qdkh)).setText(mFamilyInfo.getEquipmentcardno());
                ((TextView) findViewById(R.id.tv_qdkh)).setTextColor(getResources().getColor(R.color.family_text_color));
            }
            ((TextView) findViewById(R.id.tv_birth)).setText(mFamilyInfo.getBirthday());
            ((TextView) findViewById(R.id.tv_sjh)).setText(mFamilyInfo.getPhone());
            ((TextView) findViewById(R.id.tv_sjh)).getPaint().setFlags(((TextView) findViewById(R.id.tv_sjh)).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The login notice needs the child from the "BabyInfo" extra; without it the notice
            // and button stay hidden.
            BabyInfo babyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
            if (babyInfo != null) {
                // The notice appears only for a member whose haslogin is 0, and not for a
                // graduated family.
                if (mFamilyInfo.getHaslogin() == 0 && !mIsGraduate) {
                    String notice = getString(R.string.familydetails_notice_tips);
                    if (!TextUtils.isEmpty(babyInfo.getNickname())) {
                        // "xxx" in the template becomes the child's nickname, or the real name
                        // when the nickname is empty; "yy" then becomes the member's nickname, or
                        // the relation name from getIdentityName when the nickname is empty.
                        notice = notice.replace("xxx", babyInfo.getNickname());
                    } else {
                        notice = notice.replace("xxx", babyInfo.getTruename());
                    }
                    if (!TextUtils.isEmpty(mFamilyInfo.getFamilynick())) {
                        notice = notice.replace("yy", mFamilyInfo.getFamilynick());
                    } else {
                        notice = notice.replace("yy", KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation()));
                    }
                    findViewById(R.id.tv_notice_tip).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_notice_tip)).setText(notice);
                    findViewById(R.id.btn_notice).setVisibility(View.VISIBLE);
                }
            }
            RoundedImageView headerView = (RoundedImageView) findViewById(R.id.riv_header);
            // Appends a resize query that asks for a Const.avatarSize by Const.avatarSize image,
            // for example "/w/200/h/200" when the size is 200.
            String url = mFamilyInfo.getPhotourl() + "?imageView2/2/w/"+ Const.avatarSize+"/h/"+Const.avatarSize;
            ImageLoaderUtil.getInstance().displayImage(headerView,
                    url, R.drawable.default_avatar);
            addFamilyServiceUI();
            initLevel();
        }
    }

    /**
     * Builds one row per service in the list, with a one-dp divider before every row but the
     * first; three services give two dividers and five children in all. An empty list or a
     * graduated family hides the whole section.
     */
    private void addFamilyServiceUI() {
       int count = mFamilyInfo.getServicelist().size();
        if(count>0&&!mIsGraduate) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.ll_family_service);
            // Clears the rows built by an earlier refresh; without this each refresh would append
            // a second copy of the list.
            layout.removeAllViews();

            findViewById(R.id.ll_fwyxq).setVisibility(View.VISIBLE);
            findViewById(R.id.line_fwyxq).setVisibility(View.VISIBLE);

            View rechargeV = findViewById(R.id.recharge);
            // The recharge entry is shown and clickable only while the "jz011005" function is
            // open.
            if(KBBApplication.getInstance().isOpenFun("jz011005")){
                rechargeV.setVisibility(View.VISIBLE);
                rechargeV.setOnClickListener(this);
            }else{
                rechargeV.setVisibility(View.GONE);
            }

            for (int i = 0; i < count; i++) {
                if(i!=0){
                    View line = new View(this);
                    ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dipToPx(this,1.0F));
                    line.setLayoutParams(lineParams);
                    line.setBackgroundColor(getResources().getColor(R.color.divider));

                    layout.addView(line);
                }
                LayoutInflater inflater = getLayoutInflater();
                View rlFamilyService = inflater.inflate(R.layout.family_service_item,null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rlFamilyService.setLayoutParams(params);
                TextView tv_servicename  = (TextView) rlFamilyService.findViewById(R.id.tv_servicename);
                TextView tv_fwyxq = (TextView)rlFamilyService.findViewById(R.id.tv_fwyxq);
                TextView tv_status = (TextView)rlFamilyService.findViewById(R.id.tv_status);

                FamilyService service =  mFamilyInfo.getServicelist().get(i);
                tv_servicename.setText(service.getServicename());
                tv_fwyxq.setText(getString(R.string.familyinfo_yxq)+ service.getValid());
                // An expirestand of 2 turns the status red, 1 turns it orange; any other value
                // leaves the status text and colour from the item layout.
                if(service.getExpirestand()==2){
                    //已过期
                    tv_status.setTextColor(Color.parseColor("#ff2c2d"));
                    tv_status.setText(R.string.expired);
                }else if(service.getExpirestand()==1){
                    //过期中
                    tv_status.setTextColor(Color.parseColor("#ff951c"));
                    tv_status.setText(R.string.expiring);
                }
                layout.addView(rlFamilyService);
            }

        }else{
            findViewById(R.id.ll_fwyxq).setVisibility(View.GONE);
            findViewById(R.id.line_fwyxq).setVisibility(View.GONE);
        }

    }

    /**
     * Bottom sheet, as wide as the screen, offering delete or cancel; delete leads to the confirm
     * dialog below.
     */
    private void showDlgDelete() {
        if (mDialog != null && mDialog.isShowing())
            return;

        View view = getLayoutInflater().inflate(R.layout.dlg_delete_parents, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first frees the shared mDialog; showDlgDeleteFamily checks isShowing
                // and would otherwise log and show nothing.
                mDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_delete:
                        showDlgDeleteFamily();
                        break;
                    default:
                        break;
                }

            }
        };
        view.findViewById(R.id.btn_delete).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);

        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.show();


    }

    /**
     * Confirm dialog for removing the member, 90 percent of the screen width, so on a 1080 px wide
     * display it is 972 px wide.
     */
    protected void showDlgDeleteFamily() {

        try {
            if (mDialog != null && mDialog.isShowing()) {
                // If another dialog is still up, this call only writes a log line and returns
                // without showing anything.
                LogUtil.log("6321","meil");
            } else {
                View dialog = getLayoutInflater().inflate(R.layout.dlg_single, null);
                TextView dialogContentTop = (TextView) dialog.findViewById(R.id.top);
                dialogContentTop.setBackgroundResource(R.drawable.pic);
                ((TextView) dialog.findViewById(R.id.tv_tips)).setText(R.string.selfdetails_sure_exit);
                ((TextView) dialog.findViewById(R.id.tv_left)).setText(R.string.selfdetails_exit_ok);
                ((TextView) dialog.findViewById(R.id.tv_right)).setText(R.string.selfdetails_exit_no);

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            switch (v.getId()) {

                                // Confirming shows the pending popup and sends the delete request
                                // for this member's parent id; the reply is handled under request
                                // 1045 in onResponse.
                                case R.id.tv_left:// 确定按钮事件处理
                                    mPopupWindowUtil.show(FamilyDetailsActivity.this);
                                    mHttpRequest.deleteFamily("",mFamilyInfo.getParentid());
                                    break;
                                default:
                                    break;
                            }
                            // Both buttons close the dialog after their action; a failure in the
                            // handler is swallowed.
                            mDialog.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                };
                dialog.findViewById(R.id.tv_left).setOnClickListener(clickListener);
                dialog.findViewById(R.id.tv_right).setOnClickListener(clickListener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(dialog);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels*0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

                mDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Birthday text view, updated directly from onResponse when the new date is saved.
     */
    private TextView tv_bir;
    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        try {
            if (mDialog != null && mDialog.isShowing())
                return;
            final Calendar c = Calendar.getInstance();
            View view = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);
            PickerDialogHelper dialogHelper = new PickerDialogHelper(this);
            // The picker range runs from January 1 of the year 150 years back to December 31 of
            // the current year; in year Y that is Y-150-01-01 to Y-12-31.
            final TimePicker timePicker = new TimePicker(this, view, c.get(Calendar.YEAR) - 150, 1, 1,
                    c.get(Calendar.YEAR), 12, 31);
            timePicker.pickerStyle = dialogHelper.getPickerStyle();
            // Starts on today and is then moved to the stored birthday when one is present and
            // readable.
            timePicker.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            try {
                if (!TextUtils.isEmpty(mFamilyInfo.getBirthday())) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // After parse the formatter's calendar holds the parsed date, so its year can
                    // be checked; a birthday in a later year than now is ignored and the picker
                    // stays on today.
                    sdf.parse(mFamilyInfo.getBirthday());
                    if (sdf.getCalendar().get(Calendar.YEAR) <= c.get(Calendar.YEAR)) {
                        timePicker.setDate(mFamilyInfo.getBirthday());
                    }
                }
            } catch (Exception ex) {}

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // An invalid pick shows a toast and returns without closing, so the user
                        // can correct the date.
                        if (timePicker.isValid()) {
                            mNewBirthday = timePicker.getDate();
                            // When the picked date equals the stored birthday no request is sent
                            // and the dialog just closes; otherwise the reply arrives as request
                            // 1170 and is applied there.
                            if(!mNewBirthday.equals(mFamilyInfo.getBirthday())) {
                                mPopupWindowUtil.show(FamilyDetailsActivity.this);
                                mHttpRequest.updateBirthday("",mFamilyInfo.getParentid(),mNewBirthday);
                            }
                            mDialog.dismiss();
                        } else {
                            ToastUtil.showToast(FamilyDetailsActivity.this, R.string.select_error_beyond);
                            return;
                        }
                    } else {
                        mDialog.dismiss();
                    }
                }
            };
            view.findViewById(R.id.cancel).setOnClickListener(clickListener);
            view.findViewById(R.id.submit).setOnClickListener(clickListener);
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = dialogHelper.getDialogWidth();
            mDialog.getWindow().setAttributes(layoutParams);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet that reminds a member who has not logged in: share the notify text to WeChat
     * friends, or open the SMS app addressed to the member's phone with that text as the body.
     */
    private void showDlgNotice() {
        if (mDialog != null && mDialog.isShowing())
            return;

        View view = getLayoutInflater().inflate(R.layout.dlg_notice, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each choice closes the dialog first, so the share or SMS screen opens without
                // it.
                mDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_weixin:
                        ShareHelper.build(FamilyDetailsActivity.this).setText(mFamilyInfo.getNotify()).setPlatform(SharePlatform.WECHAT_FRIENDS).share();
                        mDialog.dismiss();
                        break;
                    case R.id.btn_duanxin:
                        // The "smsto:" scheme with the "sms_body" extra opens a new message in the
                        // system SMS app rather than sending one.
                        Uri smsToUri = Uri.parse("smsto:" + mFamilyInfo.getPhone());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        intent.putExtra("sms_body", mFamilyInfo.getNotify());
                        startActivity(intent);
                        break;
                    case R.id.btn_cancel:
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_weixin).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_duanxin).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);

        final WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.show();
    }

    /**
     * Full-screen view of the member's photo; tapping the image closes it.
     */
    private void showDlgHeader() {
        try {

            if (mDialog != null && mDialog.isShowing())
                return;
            View view = getLayoutInflater().inflate(R.layout.dlg_header, null);
            MyShareImageView headerView = (MyShareImageView) view.findViewById(R.id.iv_header);
            String url = mFamilyInfo.getPhotourl();
            // A cached bitmap is shown at once; only when there is none is a placeholder chosen
            // from whether the relation name counts as male.
            Bitmap cacheBitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(url);
            // Stays 0 when a cached bitmap exists, so the loader gets no placeholder and the
            // cached image stays on screen meanwhile.
            int defaultHead = 0;
            if (cacheBitmap == null) {
                defaultHead = KBBApplication.getInstance().isMale(KBBApplication.getInstance().getIdentityName(mFamilyInfo.getFamilyrelation()))?R.drawable.info_headlogo_boy:R.drawable.info_headlogo_girl;
            } else {
                headerView.setImageBitmap(cacheBitmap);
            }
            ImageLoaderUtil.getInstance().displayImage(headerView, url, defaultHead);
            headerView.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
                @Override
                public void onOnClick() {
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            final View contentView = getWindow().findViewById(android.R.id.content);
            // The dialog takes the size of the activity's content view, so it covers the screen
            // below the status bar.
            mDialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
            mDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void showDlgExpirestand(FamilyService familyService) {
        if (mDialog != null && mDialog.isShowing())
            return;

        // 生成dialog
        View dialog = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
        TextView tv_content = (TextView)dialog.findViewById(R.id.tv_content);
        if(1 == familyService.getExpirestand()){ //即将过期

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The valid date is read as yyyy-MM-dd and written back in the "yyyy年MM月dd日" form,
                // then put into the "%s" of the joined strings; a date that does not parse leaves
                // the layout text and logs the error.
                Date date = format.parse(familyService.getValid());
                format = new SimpleDateFormat("yyyy年MM月dd日");
                String formatDate = format.format(date);
                tv_content.setText((getString(R.string.familydetails_notice_dlg_content3) + getString(R.string.familydetails_notice_dlg_content1)).replace("%s", formatDate));
            } catch (Exception e) {e.printStackTrace();}


        } else if(2 == familyService.getExpirestand()){ // 已过期
            tv_content.setText(getString(R.string.familydetails_notice_dlg_content3) + getString(R.string.familydetails_notice_dlg_content2));
        }

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                try{
                    // The school's number comes from the shared child data; an empty number or any
                    // failure reading it shows the same toast instead of dialing.
                    String telNum = PhoneUtil.normalizePhone(KBBApplication.getInstance().getRetBabyRelated().getSchoolinfo().getSchooltel());
                    if(!TextUtils.isEmpty(telNum)){
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL",
                                Uri.parse("tel:" + telNum));
                        startActivity(phoneIntent);
                    }else{
                        ToastUtil.showToast(FamilyDetailsActivity.this,R.string.familydetails_notice_dlg_tips);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(FamilyDetailsActivity.this,R.string.familydetails_notice_dlg_tips);
                }
            }
        });

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 90 percent of the screen width, the same as the delete confirmation.
        mDialog.getWindow().setLayout((int) (dm.widthPixels*0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialog.show();

    }

    /**
     * Click handler for every view wired to this activity; any exception, for instance from a null
     * mFamilyInfo before loading, is caught and logged.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.riv_header:
                    showDlgHeader();
                    break;
                case R.id.iv_back:
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                case R.id.tv_sjh:
                    if(!TextUtils.isEmpty(mFamilyInfo.getPhone())) {
	                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mFamilyInfo.getPhone()));
	                    // The dialer starts in a new task, and nothing happens when the member has
	                    // no phone.
	                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    startActivity(phoneIntent);

                    }
                    break;
                case R.id.iv_right:
                    showDlgDelete();
                    break;
                case R.id.rl_birth:
                    showDlgSelectTime();
                    break;
                case R.id.btn_notice:
                    showDlgNotice();
                    break;
                case R.id.recharge: 	// 家长提醒家长充值
                    // With "jz011005" open the recharge screen starts for the child from the
                    // "BabyInfo" extra; otherwise only the first service with expirestand 1 or 2
                    // opens the expiry dialog, and if none matches nothing happens.
                    if(KBBApplication.getInstance().isOpenFun("jz011005")){
                        RechargeActivity2.start(this, (BabyInfo)getIntent().getSerializableExtra("BabyInfo"));
                    } else{
                        List<FamilyService> familyService = mFamilyInfo.getServicelist();
                        for(FamilyService service:familyService){
                            if(1 == service.getExpirestand() || 2 == service.getExpirestand()){
                                showDlgExpirestand(service);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tells other screens, with flag 2, that the shared member list changed.
     */
    private void sendBrocast(){
        sendBroadcast(new Intent("com.bridarex.family.refresh").putExtra("flag", 2));
    }

    /**
     * Runs on the main thread, where the activity is created, so the view updates in handleMessage
     * are safe.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH_COMPLETE:
                    // Removing pending copies first means several REFRESH_COMPLETE posts from one
                    // response collapse into one update.
                    mHandler.removeMessages(REFRESH_COMPLETE);
                    long currentTime = System.currentTimeMillis();
                    long refreshTime = currentTime - mLongRefreshTime;
                    // The refresh animation is kept for at least about half a second. The message
                    // is re-posted after a delay equal to the time already spent: after 200 ms it
                    // waits 200 ms more, arrives at about 400 ms, waits 400 ms, and runs at about
                    // 800 ms.
                    if (refreshTime < 500) {
                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, refreshTime);
                        return;
                    }
                    // The info block stays hidden until a member has been loaded at least once.
                    if (!mBoolShowInfo && mFamilyInfo != null) {
                        findViewById(R.id.family_info).setVisibility(View.VISIBLE);
                        mBoolShowInfo = true;
                    }

                    initFamilyinfo();
                    mRefreshableView.onCompleteRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the replies for birthday change (1170), deletion (1045) and member details (1038);
     * each is checked only when errCode is "-30000", and a return code of "10000" takes the
     * success path.
     */
    @Override
    public void onResponse(final int requestId, final String errCode, final Object response) {

        // Replies may come from another thread, so all view and state changes are moved to the UI
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (requestId == 1170) {//修改生日
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(errCode)) {
                            RetIntegralTaskInfo ret = (RetIntegralTaskInfo) response;
                            if ("10000".equals(ret.getReturncode())) {
                                // Both the view and mFamilyInfo take the new date; onStop later
                                // copies mFamilyInfo into the shared list.
                                tv_bir.setText(mNewBirthday);
                                mFamilyInfo.setBirthday(mNewBirthday);
                                ToastUtil.showToast(FamilyDetailsActivity.this, R.string.modifypwd_success);
                            } else {
                                ToastUtil.showToast(FamilyDetailsActivity.this, ret.getMessage());
                            }
                        }
                    } else if (1045 == requestId) {
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(errCode)) {
                            RetMessage ret = (RetMessage) response;
                            if ("10000".equals(ret.getReturncode())) {
                                ToastUtil.showToast(FamilyDetailsActivity.this, ret.getMessage());

                                try {
                                    // Removes the deleted member from the shared list by parent
                                    // id, stopping at the first match so the loop never continues
                                    // over the modified list.
                                    ArrayList<FamilyInfo> listfamilies = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
                                    for (FamilyInfo infoBeforeTemp : listfamilies) {
                                        if (infoBeforeTemp.getParentid().equals(mFamilyInfo.getParentid())) {
                                            KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo().remove(infoBeforeTemp);
                                            break;
                                        }
                                    }
                                    sendBrocast();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Clearing mFamilyInfo stops onStop from putting the deleted
                                // member back into the shared list.
                                mFamilyInfo = null;
                                KBBApplication.getInstance().setIsRecordStart(false);
                                FamilyDetailsActivity.this.finish();
                            } else {
                                ToastUtil.showToast(FamilyDetailsActivity.this, ret.getMessage());
                            }
                        }
                    } else if (1038 == requestId) {
                        // On reloads after the first, the completion is posted before parsing; the
                        // handler still runs after this runnable, so it sees the new mFamilyInfo.
                        if (mBoolShowInfo)
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        if ("-30000".equals(errCode)) {
                            RetFamilyInfo ret = (RetFamilyInfo) response;
                            if ("10000".equals(ret.getReturncode())) {
                                mFamilyInfo = ret.getUserinfo();
                            } else if ("103802".equals(ret.getReturncode())) {
                                ToastUtil.showToast(FamilyDetailsActivity.this, ret.getMessage());

                                try {
                                    ArrayList<FamilyInfo> listfamilies = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
                                    for (FamilyInfo infoBeforeTemp : listfamilies) {
                                        if (mStrParentId.equals(infoBeforeTemp.getParentid())) {
                                            KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo().remove(infoBeforeTemp);
                                            break;
                                        }
                                    }
                                    sendBrocast();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mFamilyInfo = null;
                                KBBApplication.getInstance().setIsRecordStart(false);
                                FamilyDetailsActivity.this.finish();
                            } else {
                                ToastUtil.showToast(FamilyDetailsActivity.this, ret.getMessage());
                            }
                        }
                        // Covers the first load, when mBoolShowInfo is still false; a second post
                        // in the same pass is absorbed by removeMessages in the handler.
                        if (mRefreshableView.isRefresh())
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The base class also receives every response, after the UI work has been posted.
        super.onResponse(requestId, errCode, response);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.bridarex.family.detail.update")){
                Log.d("home","com.bridarex.family.detail.update");
                // A broadcast that arrives during a refresh is ignored, so one refresh runs at a
                // time.
                if(!mRefreshableView.isRefresh()) {
                    // 有家长id时才刷新
                    if(!TextUtils.isEmpty(mStrParentId)){
                        mRefreshableView.onRefresh();
                        Log.d("3216","家人详情刷新广播");
                    }

                    }
            }

        }
    };



    /**
     * Start time of the current refresh, set in onRefreshing and used by the handler for the
     * half-second minimum.
     */
    private long mLongRefreshTime;

    @Override
    public View onInitRefreshHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.nest_refresh_head, null);
    }

    @Override
    public boolean onInitRefreshHeight(int orginHeight) {
        // The resting header height is the original height times 0 divided by 3, which is 0, so
        // the header is hidden at rest; the refreshing and arrived heights use the full original
        // height.
        mRefreshableView.setRefreshNormalHeight(mRefreshableView.getOriginRefreshHeight() * 0 / 3);
        mRefreshableView.setRefreshingHeight(mRefreshableView.getOriginRefreshHeight());
        mRefreshableView.setRefreshArrivedStateHeight(mRefreshableView.getOriginRefreshHeight());
        return false;
    }

    @Override
    public void onRefreshing(View refreshView) {
        // Stamps the start time before the request so the handler can measure how long the refresh
        // has shown.
        mLongRefreshTime = System.currentTimeMillis();
        // Requests the member by the id from the "ParentsId" extra; the reply arrives in
        // onResponse as request 1038.
        mHttpRequest.getFamilyInfo("",mStrParentId);
    }

}
