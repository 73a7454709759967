/*
 * Renders one community feed post into a list row and routes taps on it to the presenter that owns
 * the row. onFindView binds the layout's views, then onBindData casts each item to FeedInfo and
 * passes it to bindFeedInfo, which fills the avatar, badge, name, time, text, images, counters,
 * like state and pin marker. bindFeedInfo also stores the post, and for the like row the list
 * position, as view tags. The one onClick handler reads those tags back, so a tap acts on the post
 * last bound to that row. Every action goes to a FeedPresent or TopicPresent, and with any other
 * presenter type taps do nothing.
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
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bridarex.R;
import com.bridarex.community.adapter.DynamicNumNineAdapter;
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.FeedPresent;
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
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.SlantedTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * presenter, fragment and getActivityContext are used here but never set in this class, so they
 * must be ready before rows are bound.
 */
public class ItemImageText extends BaseItemHolder implements View.OnClickListener {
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
    @Bind(R.id.mav_more)
    LinearLayout mavMore;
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
    @Bind(R.id.tv_top_topic)
    SlantedTextView tvTopTopic;
    @Bind(R.id.view_single_image)
    ImageView singleImageView;
    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;

    /**
     * Avatar edge length in dp; buildAvatarUrl converts it to pixels and uses it for both sides of
     * the resized avatar request.
     */
    private final int defaultSize = 36;
    /**
     * Replaced by a new DynamicNumNineAdapter on each bind of a post with two or more images, so
     * it belongs to the last such post bound.
     */
    private DynamicNumNineAdapter adapter;
    private boolean compact;

    public ItemImageText() {
    }

    public ItemImageText(boolean compact) {
        this.compact = compact;
    }

    /**
     * The inflated layout must contain every id the generated binder looks up, or binding fails.
     */
    @Override
    public int getViewRes() {
        return R.layout.item_community_default;
    }

    @Override
    public void onFindView(@NonNull View view) {
        // Runs ItemImageText$$ViewBinder, which fills every @Bind field from view.
        ButterKnife.bind(this, view);
    }

    /**
     * Rows are reused, so every part that varies by post has its visibility or content set on both
     * branches. Tags and listeners come last, after all the content.
     */
    public void bindFeedInfo(int position, @NonNull View view, @NonNull FeedInfo info, int type) {
        String avatar = buildAvatarUrl(info.getAvatar());
        // An empty avatar URL sets the default head image directly, so a reused row never keeps
        // the previous poster's avatar.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getActivityContext())
                    .load(avatar)
                    .placeholder(R.drawable.info_headlogo_boy)
                    .dontAnimate()
                    .into(rivHeader);
        } else {
            rivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }

        // The divider line is hidden only above the first row.
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);
        }

        UserAuthInfo authInfo = info.getAuthInfo();
        if (authInfo != null) {
            String type_icon = authInfo.getType();
            // A missing auth type or "0" means no badge. Any other value loads the auth icon URL
            // as given.
            if (TextUtils.isEmpty(type_icon) || "0".equals(type_icon)) {
                rivHeaderVip.setVisibility(View.GONE);
            } else {
                String icon = authInfo.getIcon();
                Glide.with(getActivityContext())
                        .load(icon)
                        .dontAnimate()
                        .into(rivHeaderVip);
                rivHeaderVip.setVisibility(View.VISIBLE);
            }
        } else {
            rivHeaderVip.setVisibility(View.GONE);
        }

        tvName.setText(info.getNick());
        tvTime.setText(info.getFormatTime());

        PostContent content = info.getContent();
        if (content != null) {
            List<TopicInfo> topics = content.getTopics();

            // Only the first topic becomes the tag text, framed as #title# plus a trailing space.
            // With no topics, the key stays an empty string.
            String searchKey = "";
            if (topics != null && !topics.isEmpty()) {
                StringBuffer sb = new StringBuffer("#");
                sb.append(topics.get(0).getTopicTitle()).append("# ");
                searchKey = sb.toString();
            }
            // Both listeners get the post object back from the text view. Topic taps always pass
            // index 0 to clickTopic, and "more" taps open the comment path.
            tvContent.setOnclickTagTextListner(new FeedContentSpanTextView.OnclickTagText() {

                @Override
                public void onClickTagText(Object feedInfo) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickTopic(0, (FeedInfo) feedInfo);
                    } else if (presenter instanceof TopicPresent) {
                        ((TopicPresent) presenter).clickTopic(0, (FeedInfo) feedInfo);
                    }
                }
            });
            tvContent.setOnclickMoreText(new FeedContentSpanTextView.OnClickMoreText() {
                @Override
                public void onClickMoreText(Object feedInfo) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickComment((FeedInfo) feedInfo);
                    } else if (presenter instanceof TopicPresent) {
                        ((TopicPresent) presenter).clickComment((FeedInfo) feedInfo);
                    }
                }
            });
            tvContent.setContent(info, searchKey, content.getText());

            Images images = content.getImages();
            if (images != null) {
                List<String> items = images.getItems();
                List<String> sizes = images.getSizes();
                // One image with a recorded size is drawn in singleImageView at a computed size.
                // Two or more images go to the nine-grid. One image without sizes, or no images,
                // hides both views.
                if (items != null && items.size() == 1 && sizes != null && sizes.size() > 0) {
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.VISIBLE);
                    String url = items.get(0);
                    String item = sizes.get(0);
                    // A size string such as "600-1200" is read as width then height. A missing
                    // part stays 0, and a non-numeric part makes parseInt throw
                    // NumberFormatException.
                    String[] split = item.split("-");
                    int width = 0;
                    int height = 0;

                    if (split != null && split.length > 0) {
                        width = Integer.parseInt(split[0]);
                    }
                    if (split != null && split.length > 1) {
                        height = Integer.parseInt(split[1]);
                    }

                    //左右各留13
                    int contentWidth = DensityUtils3.screenWidth - DensityUtils3.dip2px(26.0F);
                    String thum = "";

                    final List<String> previewList = new ArrayList<>();
                    ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
                    // A narrower image keeps its width and caps its height at 1.5 times that
                    // width. With contentWidth 1002 and size 600-1200, specHeight is 900, which is
                    // less than 1200, so the view is 600 by 900. A width of 0 also lands here, so
                    // the division below never sees 0 while contentWidth is positive.
                    if (width < contentWidth) {
                        int specHeight = (int) (width * 1.5);

                        params.width = width;
                        if (specHeight > height) {
                            params.height = height;
                        } else {
                            params.height = specHeight;
                        }

                        thum = buildThumbUrl(url, width, params.height);
                    } else {
                        // A wider image is scaled to contentWidth with its height capped at 1.5
                        // times contentWidth. For size 2000-1000, showHeight is 1000*1002/2000 =
                        // 501, which is below 1503, so the view is 1002 by 501. Multiplying before
                        // dividing keeps integer precision.
                        int showHeight = height * contentWidth / width;
                        int specHeight = (int) (contentWidth * 1.5);

                        params.width = contentWidth;
                        if (specHeight > showHeight) {
                            params.height = showHeight;
                        } else {
                            params.height = specHeight;
                        }

                        // The thumbnail is requested at the view's final width and height, in both
                        // branches.
                        thum = buildThumbUrl(url, contentWidth, params.height);
                    }

                    singleImageView.setLayoutParams(params);
                    previewList.add(thum);
                    // CenterCrop fills the sized view and the corners are then rounded by 2 dp.
                    // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
                    Glide.with(getActivityContext())
                            .load(thum)
                            .placeholder(R.drawable.default_image)
                            .bitmapTransform(new Transformation[]{new CenterCrop(fragment.getActivity()),
                                    new RoundedCornersTransformation(fragment.getActivity(), com.quatevex.common.utils.DensityUtils3.dip2px(2.0F), 0)})
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(singleImageView);

                    // The preview opens at position 0, with the full items list as large pictures
                    // and the one resized URL as the thumbnail. The listener captures items and
                    // previewList from this bind.
                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoModel model = new PhotoModel();
                            model.setBigPics((ArrayList<String>) items);
                            model.setCurrentPos(0);
                            model.setThumb((ArrayList<String>) previewList);
                            IntentBuilder.create(fragment.getActivity(), PreviewImageActivity.class)
                                    .put("previewiamges", model).start();
                        }
                    });


                } else if (items != null && items.size() > 1) {
                    nivImages.setVisibility(View.VISIBLE);
                    singleImageView.setVisibility(View.GONE);
                    // A new adapter each bind ties taps inside the grid to this post's info.
                    adapter = new DynamicNumNineAdapter(fragment, presenter, info);
                    nivImages.setAdapter(adapter);
                    nivImages.setImagesData(items);
                } else {
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.GONE);
                }
            } else {
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.GONE);
            }
        } else {
            nivImages.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }

        tvShare.setText(PraiseNumberFormatter.formatCountText(info.getShareNum()));
        tvZanTotal.setText(PraiseNumberFormatter.formatCountText(info.getLikeNum()));
        tvCommentTotal.setText(PraiseNumberFormatter.formatCountText(info.getCommentNum()));

        // "1" marks the post as liked. Any other value, including null, shows the gray icon.
        if ("1".equals(info.getIsLike())) {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
        } else {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
        }

        // The pin marker shows only when isTop is exactly 1.
        if (info.getIsTop() == 1) {
            tvTopTopic.setVisibility(View.VISIBLE);
        } else {
            tvTopTopic.setVisibility(View.GONE);
        }


        // Header and name share the riv_header key so one onClick case reads both. The other views
        // use the plain tag.
        rivHeader.setTag(R.id.riv_header, info);
        tvName.setTag(R.id.riv_header, info);
        mavMore.setTag(info);
        tvShare.setTag(info);
        tvCommentTotal.setTag(info);
        llLike.setTag(info);
        tvContent.setTag(info);

        // llParent and llLike also keep keyed tags under their own ids: llParent's holds the post,
        // and llLike's holds the list position, while its plain tag holds the post.
        llParent.setTag(llParent.getId(), info);
        llLike.setTag(llLike.getId(), position);

        // All tappable views share this holder as listener, and onClick tells them apart by view
        // id.
        mavMore.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCommentTotal.setOnClickListener(this);
        llLike.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        rivHeader.setOnClickListener(this);
        tvName.setOnClickListener(this);
        llParent.setOnClickListener(this);
    }

    /**
     * Asks ImageUrlUtils for a URL resized to the given size, then turns it into a full URL
     * through ImageUrlUtils2.
     */
    private String buildThumbUrl(String url, int width, int height) {
        return ImageUrlUtils2.toFullUrl(ImageUrlUtils.resizeImageUrlWithMode(url, width, height));
    }

    private String buildAvatarUrl(String url) {
        // Empty or null input returns "" so the caller shows the default avatar without making a
        // request.
        if (TextUtils.isEmpty(url)) return "";

        int size = DensityUtils3.dip2px(defaultSize);
        return ImageUrlUtils2.toFullUrl(ImageUrlUtils.resizeImageUrlWithMode(url, size, size));
    }

    @Override
    public void onClick(View v) {
        FeedInfo info;
        // Each case reads the tag under the same key bindFeedInfo used for that view, so a tap on
        // a view before its first bind would fail the cast.
        switch (v.getId()) {
            case R.id.riv_header:
            case R.id.tv_name:
                info = (FeedInfo) v.getTag(R.id.riv_header);
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickNickName(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickNickName(info);
                }
                break;
            case R.id.mav_more:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickMore(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickMore(info);
                }
                break;
            case R.id.tv_share:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickShare(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickShare(info);
                }
                break;
            case R.id.tv_content:
            case R.id.tv_comment_total:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(info);
                }
                break;
            case R.id.ll_like:
                info = (FeedInfo) v.getTag();
                // Unboxes the Integer position stored under llLike's own id.
                int pos = (int) v.getTag(v.getId());
                String isLike = info.getIsLike();

                // Animate only when the post is not yet liked; a null isLike counts as not liked.
                // The red icon is shown before the presenter learns of the click.
                if (!"1".equals(isLike)) {
                    // The burst is attached to the activity window and plays over likeImage, and
                    // its listener does nothing on start or end.
                    SmallBang mSmallBang = SmallBang.attach2Window(getActivityContext().getActivity());
                    likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
                    mSmallBang.bang(likeImage, new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                }

                // The presenter is told of every tap, liked or not, along with the bound position.
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickZan(pos, info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickZan(pos, info);
                }
                break;
            case R.id.ll_cell_parent:
                // A tap on the row body records a tracking event, then takes the same comment path
                // as a tap on the text or the comment count.
                info = (FeedInfo) v.getTag(v.getId());
                EventTracker.track("35_02_04_clickFeedPost");
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(info);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(info);
                }
                break;
        }
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data,int type) {
        // Any item that is not a FeedInfo throws ClassCastException here, before bindFeedInfo
        // runs.
        bindFeedInfo(position, view, (FeedInfo) data, type);
    }
}
