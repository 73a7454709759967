/*
 * Base holder for feed items with a video cover. The constructor fixes a 260 by 195 dp cover size
 * from mContext. initSubView, or a subclass through initVideoLayoutView, finds the cover view and
 * wires its clicks. updateView then loads the cover and shows location and tags. Subclasses share
 * mContext and im_video, and destroyView frees the cover image.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * @类名: VideoNoteViewHolder
 * @功能描述: 视频内容item
 */
public class VideoNoteViewHolder<T extends FeedBaseMultiTypeBean> extends
		BaseCommunityHolder<T> {

	private static final String TAG = "VideoNoteViewHolder";

	/**
	 * Cover image view; null until initVideoLayoutView runs.
	 */
	protected ImageView im_video;

	private int imageWidth, imageHeight;

	public final int layout = R.layout.item_video_play_new;

	/**
	 * Set in the constructor from the parent's context and used by subclasses for dp conversion
	 * and image loading.
	 */
	protected Context mContext;

	public VideoNoteViewHolder(ViewGroup parent, int layoutRes, int viewType) {
		super(parent, layoutRes, viewType);
		mContext = parent.getContext();
		// Computed once per holder; for example, at a density of 2 this gives 520 by 390 px.
		imageWidth = DeviceUtil.dp2px(mContext, 260);
		imageHeight = DeviceUtil.dp2px(mContext, 195);

	}

	@Override
	public void initSubView(int position, ViewStub viewStub) {
		if (viewStub != null) {
			try {
				viewStub.setLayoutResource(R.layout.item_video_play_new);
				View itemView = viewStub.inflate();
				initVideoLayoutView(itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subclasses call this with their own inflated body, so the ids im_video and im_play must
	 * exist in that layout.
	 */
	protected void initVideoLayoutView(View layout) {
		im_video = (ImageView) layout.findViewById(R.id.im_video);
		addOnClickListener(R.id.im_play);
		addOnClickListener(R.id.im_video);
	}

	@Override
	public void destroyView() {
		if (im_video != null) {
			ImageLoader.clearView(mContext, im_video);
		}
	}

	@Override
	public void updateView(T item, int position) {
		try {
			super.updateView(item, position);

			// A null item throws here and is caught below.
			String contentType = item.getContentType();

			String image = "";

			if (item.getContent() != null && !CollectionUtils.isEmpty(item.getContent().getVideos())) {

				// Content type "46" takes the cover image of the first video. Any other type
				// builds a thumbnail URL from the first video's URL with 0, 0 passed as sizes.
				if ("46".equals(contentType)) {
					image = item.getContent().getVideos().get(0).getCoverImage().getImageUrl();
				} else {
					String videoUrl = item.getContent().getVideos().get(0).getVideoUrl();

					image = ImageUrlUtils.appendThumbnailParams(videoUrl, 0, 0);
				}
			}

			// The cover loads at 80 percent of the fixed size: 520 by 390 px becomes 416 by 312
			// px, with bg_default_pic_1 as placeholder when the URL is empty.
			if (!TextUtils.isEmpty(image) && (image.startsWith("http") || image.startsWith("https")) && !item.isUploadContent()) {
				ImageLoader.loadImageResized(new ValueHolder(mContext), im_video, image, R.drawable.bg_default_pic_1,(int) (imageWidth * 0.8), (int) (imageHeight * 0.8));
			} else {
				ImageLoader.loadImageResized(new ValueHolder(mContext), im_video, image, R.drawable.bg_default_pic_1,(int) (imageWidth * 0.8), (int) (imageHeight * 0.8));
			}
			setAddress(item.getContent().getLocation());
			setTags(item.getContent().getTags());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
