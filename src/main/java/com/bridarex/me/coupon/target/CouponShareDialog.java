/*
 * Builds and shows a bottom-anchored, full-width share sheet. Each of its three share entries
 * dismisses the sheet and then calls the matching method on the caller's CouponShareCallBack,
 * while the cancel entry only dismisses. The single Dialog field doubles as a guard, so a call
 * made while the sheet is showing does nothing.
 */
package com.bridarex.me.coupon.target;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.bridarex.R;

public class CouponShareDialog {
	private Dialog dialog;
	
	public void showShareDialog(Activity context, CouponShareCallBack callBack) {
		try {
			// A new layout, listener and Dialog are built on every call where no sheet is showing,
			// and the earlier Dialog reference is simply replaced.
			if(dialog == null || !dialog.isShowing()) {
				View layout = context.getLayoutInflater().inflate(R.layout.dlg_coupon_share_life_record, null);
				OnClickListener onClickListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Dismissing first means the sheet closes even when callBack is null
							// or the share handler throws.
							dialog.dismiss();
							if (callBack != null) {
								switch (v.getId()) {
									case R.id.tv_wechat:
										callBack.shareByWeChat();
										break;
									case R.id.tv_sms:
										callBack.shareBySms();
										break;
									case R.id.tv_app:
										callBack.shareByZTJY();
										break;
									case R.id.btn_cancel:
										dialog.dismiss();
										break;
								}
							}
                        }catch (Exception e){
                            e.printStackTrace();
                        }
					}
				};
				
				View tv_wechat = layout.findViewById(R.id.tv_wechat);
				View tv_sms = layout.findViewById(R.id.tv_sms);
				View tv_app = layout.findViewById(R.id.tv_app);
				View btn_cancel = layout.findViewById(R.id.btn_cancel);
				tv_wechat.setOnClickListener(onClickListener);
				tv_sms.setOnClickListener(onClickListener);
				tv_app.setOnClickListener(onClickListener);
				btn_cancel.setOnClickListener(onClickListener);
				
				dialog = new Dialog(context, R.style.Theme_dialog);
				dialog.setContentView(layout);
				WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
				layoutParams.gravity = Gravity.BOTTOM;
				// Width is set to the display width in pixels, for example 1080 on a 1080-wide
				// screen, so with BOTTOM gravity the sheet spans the screen edge to edge.
				layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();
				dialog.getWindow().setAttributes(layoutParams);
				dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface CouponShareCallBack{
		void shareByWeChat();
		void shareBySms();
		void shareByZTJY();
	}
}
