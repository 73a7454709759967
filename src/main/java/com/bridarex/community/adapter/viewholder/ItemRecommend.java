/*
 * Renders a recommended feed post: author avatar with an optional verification badge, name, time,
 * text with an optional topic tag, either one sized picture or an image grid, and share, like and
 * comment counts. onFindView binds the views once. onBindData then casts each model to FeedInfo
 * and calls bindFeedInfo, which fills the views and stores the model and position as view tags.
 * The shared onClick reads those tags back and forwards each tap to the holder's presenter when it
 * is a FeedPresent or a TopicPresent; any other presenter type gets no call.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.community.adapter.DynamicNumNineAdapter;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场—精选条目
 */
public class ItemRecommend extends BaseItemHolder implements View.OnClickListener {

	/**
	 * Avatar side in dp, turned into pixels on each bind.
	 */
	private final int avatarSize = 36;
	/**
	 * Replaced with a new adapter each time a post with two or more images is bound.
	 */
	private DynamicNumNineAdapter imageAdapter;

	@Bind(R.id.ll_cell_parent)
	LinearLayout llParent;

	@Bind(R.id.riv_header)
	CircleImageView rivHeader;

	@Bind(R.id.riv_header_vip)
	CircleImageView rivHeaderVip;

	@Bind(R.id.tv_name)
	TextView tvName;

	@Bind(R.id.tv_time)
	TextView tvTime;

	@Bind(R.id.tv_content)
	FeedContentSpanTextView tvContent;

	@Bind(R.id.niv_images)
	NineImageView nivImages;

	@Bind(R.id.tv_zan_total)
	TextView tvZanTotal;

	@Bind(R.id.tv_comment_total)
	TextView tvCommentTotal;

	@Bind(R.id.tv_share)
	FontTextView tvShare;

	@Bind(R.id.ll_like)
	LinearLayout llLike;
	@Bind(R.id.bt_like)
	ImageView likeImage;

	@Bind(R.id.view_single_image)
	ImageView singleImageView;

	@Bind(R.id.rll_ads_expand)
	RoundLinearLayout rllAdsExpand;

	@Bind(R.id.ll_communit_line)
	LinearLayout llCommunitLine;

	@Override
	public void onBindData(int position, @NonNull View parent, @NonNull Object model, int section) {
		bindFeedInfo(position, parent, (FeedInfo) model, section);
	}

	@Override
	public int getViewRes() {
		return R.layout.item_community_recommend;
	}

	@Override
	public void onFindView(@NonNull View parent) {
		ButterKnife.bind(this, parent);
	}

	public void bindFeedInfo(final int position, @NonNull View parent, @NonNull FeedInfo model, int section) {
		// An empty url from a missing avatar shows the default head drawable instead of starting a
		// load.
		String avatar = getAvatarUrl(model.getAvatar());
		if (!TextUtils.isEmpty(avatar)) {
			Glide.with(getActivityContext()).load(avatar).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(this.rivHeader);
		} else {
			this.rivHeader.setImageResource(R.drawable.info_headlogo_boy);
		}


		// Only the first row, position 0, hides llCommunitLine; every later row shows it.
		if(position == 0){
			llCommunitLine.setVisibility(View.GONE);
		}else{
			llCommunitLine.setVisibility(View.VISIBLE);
		}

		UserAuthInfo authInfo = model.getAuthInfo();
		if(authInfo != null){
			String type = authInfo.getType();
			// A null or empty type, or "0", hides the badge; any other type loads the auth icon,
			// unresized and with no placeholder, into rivHeaderVip.
			if(TextUtils.isEmpty(type) || "0".equals(type)){
				rivHeaderVip.setVisibility(View.GONE);
			}else{
				String authAvatar = authInfo.getIcon();
				Glide.with(getActivityContext()).load(authAvatar).dontAnimate().into(rivHeaderVip);
				rivHeaderVip.setVisibility(View.VISIBLE);
			}
		}else{
			rivHeaderVip.setVisibility(View.GONE);
		}

		tvName.setText(model.getNick());
		tvTime.setText(model.getFormatTime());

		PostContent content = model.getContent();
		if(content != null){
			List<TopicInfo> topicInfoList = content.getTopics();
			//标签话题
			String topics = "";
			// Only the first topic becomes the tag, wrapped in hash marks with a trailing space: a
			// title Travel gives "#Travel# ".
			if(topicInfoList != null && !topicInfoList.isEmpty()){
				StringBuffer buffer = new StringBuffer();
				buffer.append("#").append(topicInfoList.get(0).getTopicTitle()).append("# ");
				topics = buffer.toString();
			}

			// The tag callback casts whatever object the text view passes back to FeedInfo and
			// always reports index 0.
			tvContent.setOnclickTagTextListner(new FeedContentSpanTextView.OnclickTagText() {
				@Override
				public void onClickTagText(Object tagInfo) {
					if (presenter instanceof FeedPresent) {
						((FeedPresent) presenter).clickTopic(0 , (FeedInfo)tagInfo);
					} else if (presenter instanceof TopicPresent) {
						((TopicPresent) presenter).clickTopic(0 , (FeedInfo)tagInfo);
					}

				}
			});

			// Tapping the more text makes the same clickComment call as tapping the content
			// itself.
			tvContent.setOnclickMoreText(new FeedContentSpanTextView.OnClickMoreText() {
				@Override
				public void onClickMoreText(Object feedInfo) {
					if (presenter instanceof FeedPresent) {
						((FeedPresent) presenter).clickComment((FeedInfo)feedInfo);
					} else if (presenter instanceof TopicPresent) {
						((TopicPresent) presenter).clickComment((FeedInfo)feedInfo);
					}
				}
			});

			// The topic prefix and the post text are passed separately, together with the model.
			tvContent.setContent(model, topics, content.getText());

			Images images = content.getImages();
			if(images != null){
				final List<String> list = images.getItems();
				// Exactly one image with a size entry uses the sized single view, two or more use
				// the grid, and anything else hides both.
				if(list != null && list.size() == 1 && images.getSizes() != null && images.getSizes().size() > 0){
					nivImages.setVisibility(View.GONE);
					singleImageView.setVisibility(View.VISIBLE);

					List<String> sizes = images.getSizes();
					final String imageUrl = list.get(0);
					String size = sizes.get(0);
					// Each size entry must read width-height with integer parts, e.g. "600-1200";
					// a missing dash or a non-number makes the index access or parseInt throw.
					String[] sizeItems = size.split("-");   //w-h
					int w = Integer.parseInt(sizeItems[0]);
					int h = Integer.parseInt(sizeItems[1]);
					// Usable width is the screen width minus 26dp of margin.
					int maxWidth = DensityUtils3.screenWidth -  DensityUtils3.dp2px(26);
					final ArrayList<String> thumbs = new ArrayList<>();
					String url;
					ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
					// A narrower image keeps its width and is capped at 1.5 times that in height:
					// with a 1000px limit, 600x1200 gets a 600x900 box, while the url still asks
					// for 600x1200 and centerCrop fills the box.
					if(w < maxWidth){
						int maxHeight = (int)(w * 1.5);
						params.width = w;
						if(maxHeight > h ){
							params.height = h;
						}else{
							params.height = maxHeight;
						}

						url = getResizedImageUrl(imageUrl,w,h);
					}else{
						// A wider image is scaled to the limit, keeping its aspect: 2000x1000 with
						// a 1000px limit gives curHeight 1000*1000/2000 = 500, below the 1500 cap,
						// so the box is 1000x500.
						int curHeight = h * maxWidth / w;
						int maxHeight = (int)(maxWidth * 1.5);
						params.width = maxWidth;
						if(maxHeight > curHeight ){
							params.height = curHeight;
						}else{
							params.height = maxHeight;
						}
						url = getResizedImageUrl(imageUrl,maxWidth,curHeight);
					}
					// Applying the params sizes the view before the picture is loaded into it.
					singleImageView.setLayoutParams(params);

					thumbs.add(url);
					// DiskCacheStrategy.SOURCE keeps the downloaded original in the disk cache
					// rather than only the transformed result.
					Glide.with(getActivityContext()).load(url).placeholder(R.drawable.default_image).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(singleImageView);
					singleImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PhotoModel photoModel = new PhotoModel();
							// The preview gets the original urls as big pictures and the resized
							// url as its thumb, and it opens at index 0.
							photoModel.setBigPics((ArrayList) list);
							photoModel.setCurrentPos(0);
							photoModel.setThumb(thumbs);
							IntentBuilder.create(fragment.getActivity(), PreviewImageActivity.class).putExtra("previewiamges", photoModel).start();
						}
					});
				}else if(list != null && list.size() > 1){
					nivImages.setVisibility(View.VISIBLE);
					singleImageView.setVisibility(View.GONE);
					// Two or more images go to the grid, with a new adapter built from the
					// fragment, presenter and model.
					imageAdapter = new DynamicNumNineAdapter(fragment,presenter,model);
					nivImages.setAdapter(imageAdapter);
					nivImages.setImagesData(list);
				}else{
					nivImages.setVisibility(View.GONE);
					singleImageView.setVisibility(View.GONE);
				}

			}else{
				nivImages.setVisibility(View.GONE);
				singleImageView.setVisibility(View.GONE);
			}

		}else{
			// A post without content still clears the text and hides both image views.
			tvContent.setContent(model, "", "");
			nivImages.setVisibility(View.GONE);
			singleImageView.setVisibility(View.GONE);
		}

		tvShare.setText(PraiseNumberFormatter.formatCountText(model.getShareNum()));
		tvZanTotal.setText(PraiseNumberFormatter.formatCountText(model.getLikeNum()));
		tvCommentTotal.setText(PraiseNumberFormatter.formatCountText(model.getCommentNum()));

		// Only an isLike of "1" shows the red icon; null or any other value shows gray.
		if("1".equals(model.getIsLike())){
			likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
		}else{
			likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
		}

		// The model is tagged under the riv_header key on both the avatar and the name, because
		// onClick reads that key for either view.
		rivHeader.setTag(R.id.riv_header, model);
		tvName.setTag(R.id.riv_header, model);

		tvShare.setTag(model);
		tvCommentTotal.setTag(model);
		llLike.setTag(model);
		tvContent.setTag(model);
		// llParent stores its model under its own id as the key, which the ll_cell_parent case
		// reads back.
		llParent.setTag(llParent.getId(), model);

		// The row position is stored under llLike's id key while the plain tag holds the model, so
		// this one view carries both values for clickZan.
		llLike.setTag(llLike.getId(), position);

		tvShare.setOnClickListener(this);
		tvCommentTotal.setOnClickListener(this);
		llLike.setOnClickListener(this);
		tvContent.setOnClickListener(this);
		rivHeader.setOnClickListener(this);
		tvName.setOnClickListener(this);
		llParent.setOnClickListener(this);

		// Same model and position pairing as llLike, read back in the rll_ads_expand case.
		rllAdsExpand.setTag(model);
		rllAdsExpand.setTag(rllAdsExpand.getId(), position);
		rllAdsExpand.setOnClickListener(this);
	}

	/**
	 * 获取重置大小的图片地址
	 */
	private String getResizedImageUrl(String url , int w ,int h){
		// Resizes first, then passes the result through ImageUrlUtils2.convertUrl.
		url = ImageUrlUtils.resizeImageUrl(url, w, h);
		url = ImageUrlUtils2.convertUrl(url);
		return url;
	}

	/**
	 * 获取头像尺寸的图片地址
	 */
	private String getAvatarUrl(String url) {
		// Null or empty input returns "", which makes the caller use the default head drawable.
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			int size = DensityUtils3.dp2px(avatarSize);
			// The resized avatar url is also passed through convertUrl before it is returned.
			url = ImageUrlUtils.resizeImageUrl(url, size, size);
			return ImageUrlUtils2.convertUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case reads back the tags that bindFeedInfo stored on the tapped view.
		switch (v.getId()) {
			case R.id.riv_header:
			case R.id.tv_name:
				FeedInfo digestEntityItems = (FeedInfo) v.getTag(R.id.riv_header);
				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickNickName(digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickNickName(digestEntityItems);
				}
				break;
			case R.id.tv_share:
				digestEntityItems = (FeedInfo) v.getTag();
				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickShare(digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickShare(digestEntityItems);
				}
				break;
			case R.id.ll_like:
				digestEntityItems = (FeedInfo) v.getTag();
				// Unboxes the Integer position that bindFeedInfo stored under the view's own id.
				int pos = (Integer) v.getTag(v.getId());

				String isZan = digestEntityItems.getIsLike();
				// The red icon and burst show only when isLike is not "1". The presenter is
				// called in both cases.
				if(!"1".equals(isZan)){
					// The burst overlay attaches to the activity window; its start and end
					// callbacks do nothing.
					SmallBang smallBang = SmallBang.attach2Window(getActivityContext().getActivity());
					likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
					smallBang.bang(likeImage, new SmallBangListener() {
						@Override
						public void onAnimationStart() {

						}

						@Override
						public void onAnimationEnd() {

						}
					});
				}

				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickZan(pos,digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickZan(pos,digestEntityItems);
				}
				break;
			case R.id.ll_cell_parent:
				// The cell root reads its model from the id-keyed tag, not from the plain tag.
				digestEntityItems = (FeedInfo) v.getTag(v.getId());
				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickComment(digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickComment(digestEntityItems);
				}
				break;
			case R.id.rll_ads_expand:
				digestEntityItems = (FeedInfo) v.getTag();
				int position = (Integer) v.getTag(v.getId());
				// FeedPresent also receives the tapped view. TopicPresent gets only the
				// position and the model.
				if(presenter instanceof FeedPresent){
					((FeedPresent) presenter).clickAdsExpand(v,position,digestEntityItems);
				}else if(presenter instanceof TopicPresent){
					((TopicPresent) presenter).clickAdsExpand(position,digestEntityItems);
				}

				break;
			case R.id.mav_more:
				digestEntityItems = (FeedInfo) v.getTag();
				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickMore(digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickMore(digestEntityItems);
				}
				break;
			// Tapping the text and tapping the comment count both lead to clickComment.
			case R.id.tv_content:
			case R.id.tv_comment_total:
				digestEntityItems = (FeedInfo) v.getTag();
				if (presenter instanceof FeedPresent) {
					((FeedPresent) presenter).clickComment(digestEntityItems);
				} else if (presenter instanceof TopicPresent) {
					((TopicPresent) presenter).clickComment(digestEntityItems);
				}
				break;
		}
	}
}
