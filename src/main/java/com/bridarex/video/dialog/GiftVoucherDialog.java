/*
 * Shows a gift voucher alert 270 dp wide that opens with the up-down window animation. The close
 * icon dismisses it; the use-now button shows a toast and then dismisses it.
 */
package com.bridarex.video.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;

public class GiftVoucherDialog extends BaseDialog2 implements View.OnClickListener {

	public GiftVoucherDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_gift_voucher_alert;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_use_now).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
		// The width is given in dp and converted to pixels, so the card keeps the same physical
		// size on every screen density.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DisplayUtils.dpToPx(context, 270);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				dialog.dismiss();
				break;
			case R.id.tv_use_now:
				ToastUtils.showToast(context, "立即使用");
				dialog.dismiss();
				break;
		}
	}
}
