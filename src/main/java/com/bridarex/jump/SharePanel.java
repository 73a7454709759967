/*
 * Builds a bottom share sheet from a JSON description and carries out the action the user taps.
 * parseShareContent turns the JSON into a ContactGroup whose items hold each platform entry's
 * fields in ContactInfo text slots. showDialog then makes visible only the rows for types "wx",
 * "wxf" and "phone", records each entry in the platforms map, and makes this object the click
 * listener. onClick closes the sheet and uses the stored entry to share, to send an SMS, or to
 * open the add-member screen. Which of the last two the phone row does depends on fromAddMember,
 * the only thing that differs between show and showForAddMember.
 */
package com.bridarex.jump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.contact.model.ContactGroup;
import com.bridarex.contact.model.ContactInfo;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import onekeyshare.ShareHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharePanel implements View.OnClickListener {

    /**
     * Set by showDialog and used by onClick to build the share helper and to start activities.
     */
    private Activity activity;

    /**
     * The sheet currently or last shown by this instance; showDialog returns early while it is
     * visible.
     */
    private Dialog dialog;

    private final String platformWechat = "wx";

    private final String platformWechatMoments = "wxf";

    private final String platformPhone = "phone";

    /**
     * Set by the public entry points; in onClick it switches the phone row between opening the
     * add-member screen and composing an SMS.
     */
    private boolean fromAddMember = false;

    /**
     * Entries for visible rows, keyed by platform type. showDialog fills the map and onClick reads
     * it. Entries are never removed, and a later entry of the same type replaces an earlier one.
     */
    private HashMap<String, ContactInfo> platforms = new HashMap<>();

    /**
     * Reads shareTitle and shareContent for the sheet header, then builds one ContactInfo per
     * element of "plateforms". The slots hold: text1 type, text2 phoneNum, text3 row icon URL,
     * text4 row label, text5 share title, text6 share content, text7 share image, text8 link,
     * text9 statistic id and text10 from. Keys that are absent become empty strings through
     * optString.
     */
    private ContactGroup parseShareContent(JSONObject base64Body) {
        ContactGroup group = new ContactGroup();
        group.setTitle(base64Body.optString("shareTitle"));
        group.setSummary(base64Body.optString("shareContent"));

        ArrayList<ContactInfo> plateforms = new ArrayList<>();
        JSONArray plateforms_obj = base64Body.optJSONArray("plateforms");
        JSONObject plateform;
        for (int i = 0; i < plateforms_obj.length(); i++) {
            plateform = plateforms_obj.optJSONObject(i);
            ContactInfo info = new ContactInfo();
            info.setText1(plateform.optString("plateformType"));
            info.setText2(plateform.optString("phoneNum"));
            info.setText3(plateform.optString("icon"));
            info.setText4(plateform.optString("title"));
            info.setText5(plateform.optString("shareTitle"));
            info.setText6(plateform.optString("shareContent"));
            info.setText7(plateform.optString("shareIcon"));
            info.setText8(plateform.optString("webPageUrl"));
            info.setText9(plateform.optString("statisticId"));
            info.setText10(plateform.optString("from"));
            plateforms.add(info);
        }

        group.setItems(plateforms);

        return group;
    }

    public void showForAddMember(final Activity activity, JSONObject base64Body) {
        // While this flag is set the phone row opens the add-member screen instead of SMS. show()
        // clears it again.
        fromAddMember = true;
        // Parsing runs on the caller's thread before anything is posted. When called from
        // dispatchJump that is already the UI thread, so runOnUiThread runs the block at once.
        final ContactGroup group = parseShareContent(base64Body);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure while inflating or filling the layout is printed, and no sheet
                // appears.
                try {
                    showDialog(activity, group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void show(final Activity activity, JSONObject base64Body) {
        // Clears the flag so that an instance reused after showForAddMember composes an SMS again
        // from the phone row.
        fromAddMember = false;
        final ContactGroup group = parseShareContent(base64Body);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showDialog(activity, group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showDialog(final Activity activity, ContactGroup group) {
        // Stored before the early returns, so onClick uses the latest activity passed in even when
        // no new sheet is built.
        this.activity = activity;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // An activity that is finishing cannot host a new window, so no sheet is created for it.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.dlg_invite_common_jump, null);

        FontTextView dialog_title = (FontTextView) root.findViewById(R.id.share_dialog_title);
        FontTextView dialog_tip = (FontTextView) root.findViewById(R.id.share_dialog_tip);
        dialog_title.setText(group.getTitle());
        dialog_tip.setText(group.getSummary());

        View ll_wechat = root.findViewById(R.id.ll_wechat);
        View ll_wechatmoment = root.findViewById(R.id.ll_wechatmoments);
        View ll_phone = root.findViewById(R.id.ll_phone);
        ll_wechat.setOnClickListener(this);
        ll_wechatmoment.setOnClickListener(this);
        ll_phone.setOnClickListener(this);

        root.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // All three rows start hidden. Only platform types present in the data become visible, and
        // entries of any other type are ignored.
        ll_wechat.setVisibility(View.GONE);
        ll_wechatmoment.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);

        List<ContactInfo> plateforms = group.getItems();
        ContactInfo plateform;
        for (int i = 0; i < plateforms.size(); i++) {
            plateform = plateforms.get(i);
            if (platformWechat.equals(plateform.getText1())) {
                platforms.put(platformWechat, plateform);

                FontTextView wxTextView = (FontTextView) root.findViewById(R.id.tv_wechat);
                ImageView wxImageView = (ImageView) root.findViewById(R.id.iv_wechat);

                ll_wechat.setVisibility(View.VISIBLE);
                // The layout's own label and icon stay unless the entry gives a non-empty title or
                // icon URL. The bundled drawable passed to loadImage is used as the placeholder
                // image.
                if (!TextUtils.isEmpty(plateform.getText4()))
                    wxTextView.setText(plateform.getText4());

                if (!TextUtils.isEmpty(plateform.getText3()))
                    ImageLoader.loadImage(new ValueHolder(activity), wxImageView, plateform.getText3(), R.drawable.ssdk_oks_classic_wechat);

            } else if (platformWechatMoments.equals(plateform.getText1())) {
                platforms.put(platformWechatMoments, plateform);

                FontTextView wxfTextView = (FontTextView) root.findViewById(R.id.tv_wechatmoments);
                ImageView wxfImageView = (ImageView) root.findViewById(R.id.iv_wechatmoments);

                ll_wechatmoment.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(plateform.getText4()))
                    wxfTextView.setText(plateform.getText4());

                if (!TextUtils.isEmpty(plateform.getText3()))
                    ImageLoader.loadImage(new ValueHolder(activity), wxfImageView, plateform.getText3(), R.drawable.ssdk_oks_classic_wechatmoments);

            } else if (platformPhone.equals(plateform.getText1())) {
                platforms.put(platformPhone, plateform);

                FontTextView phoneTextView = (FontTextView) root.findViewById(R.id.tv_phone);
                ImageView phoneImageView = (ImageView) root.findViewById(R.id.iv_phone);

                ll_phone.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(plateform.getText4()))
                    phoneTextView.setText(plateform.getText4());

                if (!TextUtils.isEmpty(plateform.getText3()))
                    ImageLoader.loadImage(new ValueHolder(activity), phoneImageView, plateform.getText3(), R.drawable.icon_invite_phone);
            }
        }

        dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(root);
        Window dlgWindow = dialog.getWindow();
        WindowManager.LayoutParams dlgWindowParam = dlgWindow.getAttributes();
        // Bottom gravity and a width equal to the screen width make the dialog behave as a bottom
        // sheet, which slides in with anim_dlg_updown.
        dlgWindowParam.gravity = Gravity.BOTTOM;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        dlgWindowParam.width = dm.widthPixels;

        dialog.getWindow().setAttributes(dlgWindowParam);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dialog.show();
    }


    @Override
    public void onClick(View v) {

        // Every click closes the sheet first. This includes the cancel button, which has no case
        // below and so only closes it.
        if (dialog != null) {
            dialog.dismiss();
        }

        switch (v.getId()) {
            case R.id.ll_wechat:
                if (platforms.containsKey(platformWechat)) {
                    ContactInfo plateform = platforms.get(platformWechat);
                    // Shares link text8 with image text7, title text5 and content text6. The
                    // statistic event is tracked after the share call returns.
                    ShareHelper share = new ShareHelper(activity, -1);
                    share.shareToWechat(plateform.getText8(), plateform.getText7(), plateform.getText5(), plateform.getText6());

                    String statisticId = plateform.getText9();
                    if (!TextUtils.isEmpty(statisticId)) {
                        EventTracker.trackEvent(statisticId);
                    }
                }
                break;

            case R.id.ll_wechatmoments:
                if (platforms.containsKey(platformWechatMoments)) {
                    ContactInfo plateform = platforms.get(platformWechatMoments);
                    ShareHelper share = new ShareHelper(activity, -1);
                    share.shareToWechatMoments(plateform.getText8(), plateform.getText7(), 0, plateform.getText5(), plateform.getText6(), null);

                    String statisticId = plateform.getText9();
                    if (!TextUtils.isEmpty(statisticId)) {
                        EventTracker.trackEvent(statisticId);
                    }
                }
                break;

            case R.id.ll_phone:
                if (platforms.containsKey(platformPhone)) {
                    ContactInfo plateform = platforms.get(platformPhone);
                    String statisticId = plateform.getText9();
                    if (!TextUtils.isEmpty(statisticId)) {
                        EventTracker.trackEvent(statisticId);
                    }

                    // In add-member mode the entry's phone number is not used, and the add-member
                    // screen opens instead.
                    if (fromAddMember) {
                        AddFamilyMemberActivity.startActivity(activity);
                    } else {
                        // The smsto: URI addresses the composer to phoneNum, and sms_body fills in
                        // the shareContent text. resolveActivity returns null when no app handles
                        // SENDTO, and then a toast is shown instead of starting the activity.
                        Uri uri = Uri.parse("smsto:" + plateform.getText2());
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", plateform.getText6());
                        if (it.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(it);
                        } else {
                            ToastUtils.showToastById(activity, R.string.userphone_trips);
                        }
                    }
                }

                break;
        }
    }

}
