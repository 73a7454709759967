/*
 * Displays a medal notification built from a MedalInfo inside a CoverStatusBarLayout overlay. The
 * constructor inflates the layout and configures the overlay with enter and exit animations and
 * with touch-outside dismissal off. The views are filled only when show() is called: it sets a
 * flag and starts the medal image load, and the overlay appears only once that image is ready and
 * the flag is still set. While the overlay is shown, a background view rotates with a linear
 * animation that the overlay's onShow starts and its onDissmiss clears. dismiss() clears the flag,
 * so an image load that finishes late no longer opens the overlay.
 */
package com.bridarex.widget.metal;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.quatevex.subscription.model.MedalInfo;

public class MedalHintWindow {

    private Activity mActivity;

    private MedalInfo medalInfo;

    private View view;

    private View bgBling;
	
	private CoverStatusBarLayout coverStatusBarWindow;

    /**
     * Set by show() and cleared by dismiss(). It is read when the image finishes loading to decide
     * whether to open the overlay.
     */
    private boolean showRequested;

    public MedalHintWindow(Activity activity, MedalInfo medalInfo){
        this.init(activity, medalInfo);
    }

    private void init(Activity activity, MedalInfo medalInfo){
        this.mActivity = activity;
        this.medalInfo = medalInfo;
        // Inflated with no parent; the overlay adds it to the decor view later.
        this.view = LayoutInflater.from(activity).inflate(R.layout.layout_medal_hint, null);
        LinearInterpolator lin = new LinearInterpolator();
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
        // A linear interpolator keeps the rotation speed constant, with no easing at the ends of
        // each cycle.
        animation.setInterpolator(lin);
        coverStatusBarWindow = new Builder(activity)
                .setContentView(view)
                .setEnterAnimRes(R.anim.cover_status_bar_window_enter_anim)
                .setExitAnimRes(R.anim.cover_status_bar_window_exit_anim)
                .setTouchOutsideDissmiss(false)
                .setVisibilityStateListener(new Builder.VisibilityStateListener() {
                    @Override
                    public void onShow() {
                        // bgBling is assigned only in initView. show() runs initView before the
                        // image load can open the overlay, so bgBling is set by the time this
                        // fires.
                        bgBling.startAnimation(animation);
                    }

                    @Override
                    public void onDissmiss() {
                        bgBling.clearAnimation();
                    }
                })
                .build();
    }

	private void initView(View view, MedalInfo medalInfo) {
		bgBling = view.findViewById(R.id.bg_bling);
		View iconClose = view.findViewById(R.id.icon_close);
		iconClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Touch-outside dismissal is off, so this close icon is the view's own way to
				// close the overlay.
				coverStatusBarWindow.dismiss();
			}
		});

		ImageView iconMetal = (ImageView) view.findViewById(R.id.icon_medal);
        Glide.with(mActivity).load(medalInfo.getPicurl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's default error handling in place; the overlay is
                // not opened by a failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                //图片加载完成后再展示
                if (showRequested) {
                    coverStatusBarWindow.show();
                }
                // Returning false lets Glide still put the loaded image into iconMetal.
                return false;
            }
        }).into(iconMetal);

		View iconHintType = view.findViewById(R.id.icon_hint_type);
		// A title other than the two fixed strings leaves the label's background unchanged.
		if ("恭喜获得".equalsIgnoreCase(medalInfo.getTitle()))
			iconHintType.setBackgroundResource(R.drawable.label_huode);
		else if ("恭喜升级".equalsIgnoreCase(medalInfo.getTitle()))
			iconHintType.setBackgroundResource(R.drawable.label_shengji);
		TextView topTextHint = (TextView) view.findViewById(R.id.top_text_hint);
		TextView middleTextHint = (TextView) view.findViewById(R.id.middle_text_hint);
		TextView footTextHint = (TextView) view.findViewById(R.id.foot_text_hint);

		initText(medalInfo, topTextHint, middleTextHint, footTextHint);

	}

	private void initText(MedalInfo medalInfo, TextView topTextHint, TextView middleTextHint, TextView footTextHint) {
		topTextHint.setText(medalInfo.getHeaddoc());
		footTextHint.setText(medalInfo.getFootdoc());

		SpannableString spannableString = parseMiddleText(medalInfo.getMiddledoc(), medalInfo.getHighlightdoc(), medalInfo.getColor());
		middleTextHint.setText(spannableString);
	}

	private SpannableString parseMiddleText(String middleText, String highLightText, String colorRGB) {
		// Both inputs are comma-separated. colorRGB must hold at least three integers; for example
		// "255,0,0" gives pure red.
		String[] highLightTextArray = highLightText.split(",");
		SpannableString spannableString = new SpannableString(middleText);
		String[] colors = colorRGB.split(",");
		int color = Color.rgb(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
		for (int i = 0; i < highLightTextArray.length; i++) {
			// Only the first occurrence of each highlight word is colored.
			int index = middleText.indexOf(highLightTextArray[i]);
			// 高亮文字不在正文中时跳过
			if (index < 0) {
				continue;
			}
			int length = highLightTextArray[i].length();
			// For example, middle text "You earned 3 medals" with highlights "3,medals" colors
			// range 11 to 12 and range 13 to 19. EXCLUSIVE_INCLUSIVE makes text later inserted at
			// a span's end join that span.
			spannableString.setSpan(new ForegroundColorSpan(color), index, index + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return spannableString;
	}

    public void show(){
        showRequested = true;
        // The views are filled and the image load started here, so the overlay opens only after
        // the picture has arrived in onResourceReady.
        this.initView(view, medalInfo);
    }

    public void dismiss(){
        showRequested = false;
        coverStatusBarWindow.dismiss();
    }
}
