/*
 * Fills and animates two overlay bars in a live-video screen: a pay prompt built from a BuyTip and
 * a comment prompt built from an Evaluate. setData stores the data and calls refresh, which writes
 * text, avatar and click handling into each bar whose data is present. show makes the root visible
 * once and starts the matching animators, and hide hides it and cancels them. Both bars share
 * onClick, which tells them apart by view id.
 */
package com.bridarex.video.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.adapter.BuyTip;
import com.bridarex.school.adapter.Evaluate;
import com.bridarex.video.animation.CommentTipAnimator;
import com.bridarex.video.animation.PayTipAnimator;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class LiveBuyBarView implements View.OnClickListener {

	private final Context context;
	private View rootView;
	private final View payBar;
	private final View commentBar;
	private BuyTip buyTip;
	private Evaluate evaluate;
	/**
	 * Chosen once at construction from the current baby's gender; used both as the avatar
	 * background and as the loader's placeholder.
	 */
	private final int avatarPlaceholder;

	private PayTipAnimator payAnimator;
	private CommentTipAnimator commentAnimator;

	public LiveBuyBarView(View rootView) {
		this.rootView = rootView;
		context = rootView.getContext();
		payBar = rootView.findViewById(R.id.pay_bar);
		commentBar = rootView.findViewById(R.id.comment_bar);
		avatarPlaceholder = (UserManager.getInstance().getCurrentBaby()
				.isBoy()) ? R.drawable.ic_avart_baby_boy
				: R.drawable.ic_avart_baby_girl;
	}

	/**
	 * Either argument may be null; a null one leaves its bar's previous text and listener in
	 * place.
	 */
	public void setData(BuyTip buyTip, Evaluate evaluate) {
		this.buyTip = buyTip;
		this.evaluate = evaluate;
		refresh();
	}

	public void refresh() {
		if (buyTip != null) {
			TextView tvPayContent = (TextView) payBar
					.findViewById(R.id.tv_pay_content);
			String longTip = buyTip.getLongtip();
			if (TextUtils.isEmpty(longTip)) {
				// Default pay text when the server sends none.
				longTip = "开通直播  每时每刻看宝宝";
			}
			String tryTip = buyTip.getTrymsg();
			if (TextUtils.isEmpty(tryTip)) {
				tryTip = "";
			} else {
				// Two spaces separate the trial text from the long tip; an empty trial text adds
				// nothing, so no gap appears.
				tryTip += "  ";
			}
			SpannableString content = new SpannableString(tryTip + longTip);
			// The trial part is white and the rest gold. For example, a trial text of "Try 3"
			// becomes "Try 3  " (7 chars), so white covers 0..7 and gold covers 7 to the end; with
			// no trial text the white span is empty.
			content.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ffffff")), 0,
					tryTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			content.setSpan(
					new ForegroundColorSpan(Color.parseColor("#cfb17f")),
					tryTip.length(), content.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tvPayContent.setText(content);

			// The text view is sized to the measured text width so the whole string fits on one
			// line; padding is not added.
			int width = (int) tvPayContent.getPaint().measureText(tryTip  + longTip);
			tvPayContent.setWidth(width);

			payBar.setOnClickListener(this);
		}
		if (evaluate != null && evaluate.isShow()) {
			ImageView imgAvatar = (ImageView) commentBar
					.findViewById(R.id.iv_avatar);
			// Set as background first so the placeholder shows while the image loads or if loading
			// throws.
			imgAvatar.setBackgroundResource(avatarPlaceholder);
			try {
				ImageLoader.load(new ValueHolder(context),
						imgAvatar,
						evaluate.getHeaderurl(), avatarPlaceholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TextView tvConent = (TextView) commentBar
					.findViewById(R.id.tv_comment_content);
			tvConent.setText(evaluate.getContent());

			commentBar.setOnClickListener(this);
		}

		// Runs even when neither bar was updated.
		measureBars();
	}

	/**
	 * Sets both bars back to wrap content, so the next layout sizes them to the new text.
	 */
	private void measureBars() {
		ViewGroup.LayoutParams layoutParams = payBar.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams = commentBar.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * The visibility check makes repeated calls no-ops, so tracking and animations fire only on a
	 * change from hidden to shown.
	 */
	public void show() {
		if (rootView.getVisibility() != View.VISIBLE) {
			rootView.setVisibility(View.VISIBLE);
			LiveStats.trackBuyInfoShow();

			try {
				if (buyTip != null) {
					startPayAnimation();
				}
				if (evaluate != null && evaluate.isShow()) {
					startCommentAnimation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startPayAnimation() {
		payAnimator = new PayTipAnimator(payBar, buyTip.getShorttip());
		payAnimator.show();
	}

	private void startCommentAnimation() {
		commentAnimator = new CommentTipAnimator(commentBar);
		commentAnimator.show();
	}

	@Override
	public void onClick(View v) {
		// Only the two bars register this listener.
		switch (v.getId()) {
			case R.id.pay_bar:
				LiveStats.trackBuyInfoClick();
				EventTracker.onEvent("09_62_clickbuyguidebutton");
				if (ModelInfoManager.getInstance().hasModel("jz011005")) {
					// The context is cast to Activity, so the root view must belong to an
					// Activity.
					WebPayActivity.start((Activity) context, UserManager.getInstance()
							.getUserInfo().getUserid(), "video", "notpay", "出现意外，再试一次");
				}
				break;
			case R.id.comment_bar:
				EventTracker.onEvent("09_67_clickevaluate");
				if (evaluate != null && evaluate.getLinkurl() != null) {
					WebApiActivity.startWebViewAct(context,
							evaluate.getLinkurl(), "");
				}
				break;
		}
	}

	/**
	 * Leaves the root GONE, so the next show call tracks and animates again.
	 */
	public void hide() {
		rootView.setVisibility(View.GONE);
		if (payAnimator != null) {
			payAnimator.cancel();
		}
		if (commentAnimator != null) {
			commentAnimator.cancel();
		}
	}

}
