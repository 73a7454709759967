/*
 * Shows a feed entry that is still publishing or has failed: the poster's avatar, a state label, a
 * progress bar and, on failure, retry and cancel icons. The list calls onFindView once to bind the
 * views through ButterKnife, then onBindData for each model, which must be a FeedInfo. Taps on
 * retry and cancel go to the holder's presenter if it is a FeedPresent or a TopicPresent.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

/**
 * 广场—发布任务条目
 */
public class ItemPublish extends BaseItemHolder {

	/**
	 * Avatar edge length in dp; getAvatarUrl converts it to pixels on each call before asking for
	 * a resized image.
	 */
	private final int avatarSize = 36;

	@Bind(R.id.riv_header)
	CircleImageView rivHeader;
	@Bind(R.id.tv_state)
	FontTextView tvState;
	@Bind(R.id.iv_repeat)
	ImageView ivRepeat;
	@Bind(R.id.iv_cancel)
	ImageView ivCancel;
	@Bind(R.id.pb_uploading_progress)
	ProgressBar pbUploadingProgress;

	@Override
	public void onBindData(int position, @NonNull View parent, @NonNull Object model, int section) {
		bindFeedInfo(position, parent, (FeedInfo) model, section);
	}

	@Override
	public int getViewRes() {
		return R.layout.item_post_publish;
	}

	@Override
	public void onFindView(@NonNull View parent) {
		ButterKnife.bind(this, parent);
	}

	public void bindFeedInfo(int position, @NonNull View parent, @NonNull FeedInfo model, int section) {
		// An empty result from getAvatarUrl means there is no avatar, so the default head drawable
		// is set instead of starting a load.
		String avatar = getAvatarUrl(model.getAvatar());
		if (!TextUtils.isEmpty(avatar)) {
			Glide.with(getActivityContext()).load(avatar).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(this.rivHeader);
		} else {
			this.rivHeader.setImageResource(R.drawable.info_headlogo_boy);
		}

		// Only states 1 and 0 are handled; any other value leaves the label, icons and bar as the
		// previous bind left them.
		if (model.getPublishState() == 1) {//1:正在发布 0：发布失败
			tvState.setText("发布中");
			ivRepeat.setVisibility(View.GONE);
			ivCancel.setVisibility(View.GONE);

			// The bar shows current progress against the model's max, e.g. 40 of 100 fills it to
			// 40 percent.
			pbUploadingProgress.setMax(model.getMaxSize());
			pbUploadingProgress.setProgress(model.getCurProgress());
		} else if (model.getPublishState() == 0) {
			tvState.setText("发布失败");
			ivRepeat.setVisibility(View.VISIBLE);
			ivCancel.setVisibility(View.VISIBLE);

			// Setting progress equal to max draws a full bar for a failed upload.
			pbUploadingProgress.setMax(model.getMaxSize());
			pbUploadingProgress.setProgress(model.getMaxSize());

			// Listeners are attached only in the failure branch, since both icons are hidden while
			// publishing.
			ivRepeat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (presenter instanceof FeedPresent) {
						((FeedPresent) presenter).clickRepeat();
					} else if (presenter instanceof TopicPresent) {
						((TopicPresent) presenter).clickRepeat();
					}
				}
			});

			ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (presenter instanceof FeedPresent) {
						((FeedPresent) presenter).clickCancel();
					} else if (presenter instanceof TopicPresent) {
						((TopicPresent) presenter).clickCancel();
					}
				}
			});
		}


	}

	/**
	 * 获取头像尺寸的图片地址
	 */
	private String getAvatarUrl(String url) {
		// Null or empty input returns an empty string rather than a resized url.
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			int size = DensityUtils3.dp2px(avatarSize);
			return ImageUrlUtils.resizeImageUrl(url, size, size);
		}
	}
}
