/*
 * Shows a bottom-anchored, full-width share sheet for a coupon and turns each button tap into one
 * call on the caller's CouponShareCallBack. The dialog is kept in a field, so calling show again
 * while it is still on screen does nothing. Three of the share targets are enabled only when the
 * user is primary and passes a module check; otherwise they are hidden. The SMS, in-app and cancel
 * buttons are always wired. Any exception, whether thrown while building the sheet or while
 * handling a tap, is caught and only printed.
 */
package com.bridarex.coupon.target;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.parent.usersystem.ModelInfoManager;

public class CouponShareDialog {
    /**
     * A new dialog is created on each show that passes the guard below. The click listener reads
     * this field when a tap happens, so it always refers to the dialog that was built last.
     */
    private Dialog dialog;

    public void show(final Activity activity, final CouponShareCallBack callBack) {
        try {
            // Guards against stacking a second sheet on top of one that is already visible. A
            // dismissed dialog fails isShowing, so the sheet is rebuilt from scratch each time.
            if (null == dialog || !dialog.isShowing()) {
                final View mSecurity = activity.getLayoutInflater().inflate(
                        R.layout.dlg_coupon_share_life_record, null);

                // A single listener serves every button and tells them apart by view id, so a new
                // button needs both a case here and a setOnClickListener call below.
                View.OnClickListener shareListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The dismiss comes first, so the sheet closes even when callBack is
                            // null or the tapped id matches no case.
                            dialog.dismiss();
                            if (callBack != null) {
                                switch (v.getId()) {
                                    // Cancel calls no callback method; closing the sheet is its
                                    // whole effect.
                                    case R.id.btn_cancel:
                                        dialog.dismiss();
                                        break;
                                    case R.id.tv_wechat:
                                        callBack.shareByWeChat();
                                        break;
                                    case R.id.tv_app:
                                        callBack.shareByZTJY();
                                        break;
                                    case R.id.tv_sms:
                                        callBack.shareBySms();
                                        break;
                                    case R.id.tv_qqchat:
                                        callBack.shareByQQ();
                                        break;
                                    case R.id.tv_qzoom:
                                        callBack.shareByQZoom();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };

                //微信
                if (ModelInfoManager.getInstance().isPrimaryUser()) {
                    // Each third-party target needs two things: isPrimaryUser, and
                    // hasModelWithRelevancy with its own first code plus the shared second code.
                    // Hidden targets use GONE, so they take no space in the sheet.
                    if (ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz027000")) {
                        mSecurity.findViewById(R.id.tv_wechat).setOnClickListener(shareListener);
                    } else {
                        mSecurity.findViewById(R.id.tv_wechat).setVisibility(View.GONE);
                    }
                } else {
                    mSecurity.findViewById(R.id.tv_wechat).setVisibility(View.GONE);
                }

                //QQ
                if (ModelInfoManager.getInstance().isPrimaryUser()) {
                    if (ModelInfoManager.getInstance().hasModelWithRelevancy("jz016009", "jz027000")) {
                        mSecurity.findViewById(R.id.tv_qqchat).setOnClickListener(shareListener);
                    } else {
                        mSecurity.findViewById(R.id.tv_qqchat).setVisibility(View.GONE);
                    }
                } else {
                    mSecurity.findViewById(R.id.tv_qqchat).setVisibility(View.GONE);
                }

                //QQ空间
                if (ModelInfoManager.getInstance().isPrimaryUser()) {
                    if (ModelInfoManager.getInstance().hasModelWithRelevancy("jz016004", "jz027000")) {
                        mSecurity.findViewById(R.id.tv_qzoom).setOnClickListener(shareListener);
                    } else {
                        mSecurity.findViewById(R.id.tv_qzoom).setVisibility(View.GONE);
                    }
                } else {
                    mSecurity.findViewById(R.id.tv_qzoom).setVisibility(View.GONE);
                }

                //短信
                mSecurity.findViewById(R.id.tv_sms).setOnClickListener(shareListener);

                //应用内分享
                mSecurity.findViewById(R.id.tv_app).setOnClickListener(shareListener);

                //取消
                mSecurity.findViewById(R.id.btn_cancel).setOnClickListener(shareListener);

                // The dialog is created only after every view has been wired, using the
                // Theme_dialog style.
                dialog = new Dialog(activity, R.style.Theme_dialog);
                dialog.setContentView(mSecurity);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Gravity BOTTOM together with a width equal to the display width in pixels makes
                // the sheet span the screen along its lower edge.
                lp.gravity = Gravity.BOTTOM;
                lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                dialog.show();
            }
        } catch (Exception e) {
            // If building fails, no dialog is shown and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Has one method per share button. Each is called after the sheet has been dismissed, and only
     * for buttons that are visible and wired.
     */
    public interface CouponShareCallBack {

        void shareByWeChat();

        void shareByZTJY();


        void shareBySms();

        void shareByQQ();

        void shareByQZoom();
    }


}
