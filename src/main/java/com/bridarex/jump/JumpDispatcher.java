/*
 * Decodes a Base64 string holding JSON and checks its "version" against the installed app version.
 * It then routes the "body" object to a screen by its integer pageID. Pages 101 and 102 open a
 * SharePanel. Pages 103 and 104 go through jumpTo with a fixed module code, which asks
 * checkNeedUpdate and then ModelInfoManager before starting an activity, showing a toast or
 * offering a dialog. All of this runs inside runOnUiThread, and any exception is only printed.
 */
package com.bridarex.jump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.pay.hybrid.log.HybridLogger;

import org.json.JSONObject;

public class JumpDispatcher {
    /**
     * Last contact-school dialog shown by this dispatcher; showContactSchoolDialog checks it so
     * that a repeat request while it is visible is ignored.
     */
    private Dialog dialog;

    public void dispatchJump(String base64Body, Activity activity) {
        // The branches show toasts and dialogs and start activities, so the whole decode-and-route
        // block runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bad Base64, invalid JSON and a version segment that is not an integer all land
                // in the catch below, so the user then sees neither a toast nor navigation.
                try {
                    byte[] bytes = Base64.decode(base64Body, Base64.DEFAULT);
                    String jsonBody = new String(bytes, "UTF-8");
                    JSONObject obj = new JSONObject(jsonBody);
                    String version = obj.optString("version");
                    if (isVersionSupported(version)) {
                        JSONObject body = obj.optJSONObject("body");
                        int pageID = body.optInt("pageID");
                        JSONObject arg = body.optJSONObject("arg");
                        // The event is tracked before routing, so it is sent even when the pageID
                        // is unknown and only the toast appears.
                        String statisticId = arg.optString("statisticId");
                        if (!TextUtils.isEmpty(statisticId)) {
                            EventTracker.trackEvent(statisticId);
                        }
                        switch (pageID) {
                            case 101:
                                new SharePanel().showForAddMember(activity, arg);
                                break;
                            case 102:
                                new SharePanel().show(activity, arg);
                                break;
                            case 103:
                                jumpTo(activity, "jz011005", arg);
                                break;
                            case 104:
                                jumpTo(activity, "jz009000", arg);
                                break;
                            // Any unlisted pageID shows the same upgrade toast as an unsupported
                            // version. This includes 0, which optInt returns when pageID is
                            // absent.
                            default:
                                ToastUtils.showToast(activity, "当前版本不支持跳转，请更新到最新版本");
                                break;
                        }
                    } else {
                        ToastUtils.showToast(activity, "当前版本不支持跳转，请更新到最新版本");
                        HybridLogger.d("webcall", "当前app版本无法支持跳转，提示升级");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void jumpTo(Activity activity, String modelType, JSONObject arg) {
        // When the module check returns false nothing happens here; otherwise whether the module
        // exists decides between opening the screen and explaining why it is unavailable.
        if (checkNeedUpdate(modelType, activity)) {
            if (ModelInfoManager.getInstance().hasModel(modelType)) {
                if ("jz009000".equals(modelType)) {
                    VideoActivity.startVideoActivity(activity);
                } else if ("jz011005".equals(modelType)) {
                    WebPayActivity.startCommonJump(activity, arg);
                }
            } else {
                if ("jz009000".equals(modelType)) {
                    ToastUtils.showToast(activity, "您所在的学校尚未开通宝宝视频，敬请期待！");
                } else if ("jz011005".equals(modelType)) {
                    showContactSchoolDialog(activity);
                }
            }
        }
    }

    /**
     * Passes false as the third argument to AppUpdateManager.checkModule and returns its answer
     * unchanged; jumpTo continues only on true.
     */
    public boolean checkNeedUpdate(String modelName, Activity activity) {
        return AppUpdateManager.getInstance().checkModule(activity, modelName, false);
    }

    private void showContactSchoolDialog(final Activity activity) {
        // A new dialog is built only when none exists or the previous one is closed, so quick
        // repeated jumps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            builder.setMessage(R.string.familydetails_notice_dlg_content2).setPositiveTextColor(activity.getResources().getColor(R.color.colorAccent)).setMessageColor(activity.getResources().getColor(R.color.font_6)).setCancelable(false)
                    .setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null)
                                dialog.dismiss();
                            try {
                                // Non-digit characters are stripped before building the tel: URI.
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call. An empty number, or any exception while
                                // reading the school info, ends in the tips toast.
                                String toTelNum = CommonUtils.stripNonDigits(UserManager.getInstance().getSchoolInfo().getSchooltel());
                                if (!TextUtils.isEmpty(toTelNum)) {
                                    Intent callphoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + toTelNum));
                                    activity.startActivity(callphoneIntent);
                                } else {
                                    ToastUtils.showToastById(activity, R.string.familydetails_notice_dlg_tips);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToastById(activity, R.string.familydetails_notice_dlg_tips);
                            }
                        }
                    });
            // Keeps the built Dialog so the isShowing check and the button handler above can reach
            // it.
            dialog = builder.show().getDialog();
        }
    }

    // Returns false when the requested version is newer than the installed app version.
    private boolean isVersionSupported(String targetAppVersion) {
        // Compares only as many segments as the payload version has, and counts missing installed
        // segments as 0. Example: target "2.3.1" against installed "2.3" gives 1 > 0 at the third
        // segment, so false. Target "2.3" against installed "2.10.1" gives 2 == 2, then 3 < 10, so
        // true.
        String[] versionSegments = targetAppVersion.split("\\.");
        String sourceAppVersion = AppUtils.getVersionName(SBApplication.getInstance());
        String[] verSegments = sourceAppVersion.split("\\.");
        for (int i = 0; i < versionSegments.length; i++) {
            int targetSegment = Integer.parseInt(versionSegments[i]);
            int sourceSegment;
            if (i < verSegments.length) {
                sourceSegment = Integer.parseInt(verSegments[i]);
            } else {
                sourceSegment = 0;
            }

            if (targetSegment > sourceSegment) {
                return false;
            } else if (targetSegment == sourceSegment) {
                continue;
            } else {
                return true;
            }
        }

        // Reached when every compared segment is equal, so an equal version counts as supported.
        return true;
    }
}
