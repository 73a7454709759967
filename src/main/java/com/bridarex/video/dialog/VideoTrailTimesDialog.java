/*
 * Shows a notice about trial times, 270 dp wide, with the up-down window animation. Its text is
 * set through showTipWithHighlight, and the use button dismisses it.
 */
package com.bridarex.video.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DisplayUtils;

public class VideoTrailTimesDialog extends BaseDialog2 implements View.OnClickListener {
	/**
	 * Assigned in initViews, so showTipWithHighlight works only after the views have been built.
	 */
	private TextView tipView;

	public VideoTrailTimesDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_video_trail_times_alert;
	}

	@Override
	protected void initViews() {
		tipView = (TextView) findViewById(R.id.tv_video_trail_times_tip);
		findViewById(R.id.tv_use).setOnClickListener(this);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DisplayUtils.dpToPx(context, 270);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
	}

	/**
	 * Turns each newline into <br/> and each $popuphighlight$ marker into the replacement in
	 * orange, then renders the result as HTML. For example, "Left:\n$popuphighlight$" with "3"
	 * shows "Left:" and an orange 3 on the next line. A null template throws.
	 */
	public void showTipWithHighlight(String template, String replace) {
		template = template.replace("\n", "<br/>");
		template = template.replace("$popuphighlight$", "<font color='#FF6600'>" + replace + "</font>");
		tipView.setText(Html.fromHtml(template));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
			case R.id.tv_use:
				dialog.dismiss();
				break;
		}
	}
}
