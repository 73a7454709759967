/*
 * Shows one feed post as a list row: the author avatar with an optional badge, nick, time, title
 * and text, then one sized image or a grid of up to three thumbnails, the share, like and comment
 * counts, a liked icon and a pinned label. onFindView binds the views, after which onBindData
 * casts the row data to FeedInfo and bindFeedInfo fills them. While filling, bindFeedInfo stores
 * the post, and for the like area also its position, as view tags and sets this holder as click
 * listener. onClick reads those tags back and passes the action on when the presenter is a
 * FeedPresent or TopicPresent.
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
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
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

public class ItemImageUrlText extends BaseItemHolder implements View.OnClickListener {

    @Bind(R.id.riv_header)
    CircleImageView rivHeader;

    @Bind(R.id.riv_header_vip)
    CircleImageView rivHeaderVip;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_share)
    FontTextView tvShare;
    @Bind(R.id.tv_top_topic)
    SlantedTextView tvTopTopic;

    @Bind(R.id.tv_comment_total)
    TextView tvCommentTotal;

    @Bind(R.id.tv_zan_total)
    TextView tvZanTotal;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.title_txt)
    TextView tvTitle;
    @Bind(R.id.content_txt)
    TextView tvContent;

    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;

    @Bind(R.id.bt_like)
    ImageView likeImage;

    @Bind(R.id.ll_like)
    LinearLayout llLike;
    /**
     * Replaced with a new adapter on every bind that shows more than one image, so it always wraps
     * the current post.
     */
    private DynamicNumNineAdapter imageAdapter;

    @Bind(R.id.niv_images)
    NineImageView nivImages;

    @Bind(R.id.view_single_image)
    ImageView singleImageView;

    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;

    @Bind(R.id.mav_more)
    LinearLayout mavMore;

    /**
     * Avatar edge in dp. buildAvatarUrl converts it to pixels, and it is never used as a raw pixel
     * count.
     */
    private final int thumbSize = 36;

    private boolean enabled;

    public ItemImageUrlText(){}

    public ItemImageUrlText(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_imageurl;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        // Fills the @Bind fields. This must come before onBindData, which uses them without
        // checks.
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object data, int viewType) {
        // The row data must be a FeedInfo; any other object makes this cast throw
        // ClassCastException.
        bindFeedInfo(position, itemView, (FeedInfo) data, viewType);
    }

    public void bindFeedInfo(int position, @NonNull View itemView, @NonNull final FeedInfo info, int viewType) {


        // An empty or missing avatar gives an empty URL, and the row then shows the default head
        // drawable instead of starting a load.
        String headUrl = buildAvatarUrl(info.getAvatar());
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(getActivityContext())
                    .load(headUrl)
                    .placeholder(R.drawable.info_headlogo_boy)
                    .dontAnimate()
                    .into(rivHeader);
        } else {
            // Setting the drawable outright also replaces a picture left behind when this row view
            // was last used for another post.
            rivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }
        // The separator line is hidden only for the first row, so the list does not open with a
        // divider.
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);
        }

        // The badge shows only when auth info exists and its type is neither empty nor "0". Every
        // other case hides it, so a recycled row never keeps an old badge.
        UserAuthInfo authInfo = info.getAuthInfo();
        if (authInfo != null){
            String type = authInfo.getType();
            if (!TextUtils.isEmpty(type) && !"0".equals(type)){
                String icon = authInfo.getIcon();
                Glide.with(getActivityContext())
                        .load(icon)
                        .dontAnimate()
                        .into(rivHeaderVip);
                rivHeaderVip.setVisibility(View.VISIBLE);
            }else {
                rivHeaderVip.setVisibility(View.GONE);
            }
        }else {
            rivHeaderVip.setVisibility(View.GONE);
        }

        tvName.setText(info.getNick());
        tvTime.setText(info.getFormatTime());
        // With no content, the title and text are cleared and both image views are hidden.
        PostContent content = info.getContent();
        if (content != null) {
            tvTitle.setText(content.getTitle());
            tvContent.setText(content.getText());
            final Images images = content.getImages();
            if (images != null) {
                final List<String> items = images.getItems();
                List<String> sizes = images.getSizes();
                // The single-image layout needs exactly one URL and at least one size entry. One
                // URL without sizes falls through to the last branch, because it fails the "more
                // than one" test too, and both image views are hidden.
                if (items != null && items.size() == 1 && sizes != null && sizes.size() >0 ){
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.VISIBLE);
                    String mImageUrl = items.get(0);
                    String sizeUrl = sizes.get(0);
                    // Sizes take the form "width-height", so "800-600" gives ow 800 and oh 600. A
                    // string with no dash leaves oh at 0, and a part that is not a number throws
                    // NumberFormatException.
                    String[] strs = sizeUrl.split("-");
                    int ow = 0,oh=0;
                    if (strs != null && strs.length > 0){
                        ow = Integer.parseInt(strs[0]);
                    }
                    if (strs != null && strs.length > 1){
                        oh = Integer.parseInt(strs[1]);
                    }
                    // Usable width is the screen width minus 26 dp of side space.
                    int screenWidth = DensityUtils3.screenWidth - DensityUtils3.dpToPx(26);

                    String imageUrl = "";
                    final List<String> thumbList = new ArrayList<>();
                    ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
                    // The height is capped at 1.5 times the width. With 1054 px usable, an
                    // 800x1500 image keeps width 800 and height min(1500, 1200) = 1200. A
                    // 2000x1000 image is scaled to width 1054, giving nh 527 under its cap of
                    // 1581. The else branch runs only when ow is at least the usable width, so its
                    // division does not hit zero while that width is positive.
                    if (ow < screenWidth){
                        int maxh = (int) (ow * 1.5);
                        params.width = ow;
                        if (maxh > oh){
                            params.height = oh;
                        }else {
                            params.height = maxh;
                        }
                        // Requests the image at the size it will be drawn, using the clamped
                        // height and not the source height.
                        imageUrl = resizeImageUrl(mImageUrl ,ow ,params.height);
                    }else {
                        int nh = oh * screenWidth / ow;
                        int maxh = (int) (screenWidth * 1.5);
                        params.width = screenWidth;
                        if (maxh > nh){
                            params.height = nh;
                        }else {
                            params.height = maxh;
                        }
                        imageUrl = resizeImageUrl(mImageUrl ,screenWidth, params.height);
                    }

                    singleImageView.setLayoutParams(params);

                    // The preview gets the resized URL as its thumbnail and the original items as
                    // the large pictures.
                    thumbList.add(imageUrl);
                    // Center-crops to the view's fixed size, then rounds the corners by 2 dp. Disk
                    // caching keeps the source data.
                    Glide.with(getActivityContext())
                            .load(imageUrl)
                            .placeholder(R.drawable.default_image)
                            .bitmapTransform(new Transformation[]{new CenterCrop(fragment.getActivity()), new RoundedCornersTransformation(fragment.getActivity(), DensityUtils3.dpToPx(2), 0)})
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(singleImageView);
                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the preview at index 0, since this path has exactly one image.
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setBigPics((ArrayList<String>) items);
                            photoModel.setCurrentPos(0);
                            photoModel.setThumb((ArrayList<String>) thumbList);
                            IntentBuilder.create(fragment.getActivity(), PreviewImageActivity.class)
                                    .putExtra("previewiamges", photoModel)
                                    .start();
                        }
                    });
                }else if (items != null && items.size() > 1){
                    nivImages.setVisibility(View.VISIBLE);
                    singleImageView.setVisibility(View.GONE);
                    // The adapter is built from the fragment, the presenter and this post, so its
                    // tap handling can refer back to the same post.
                    imageAdapter = new DynamicNumNineAdapter(fragment, presenter, info);
                    nivImages.setAdapter(imageAdapter);
                    List<String> thumbImages = new ArrayList<>();
                    // The grid shows at most the first three URLs: five items give three
                    // thumbnails, while two or three are passed as the original list.
                    if (items.size() > 3){
                        thumbImages.addAll(items.subList(0,3));
                    }else {
                        thumbImages = items;
                    }
                    nivImages.setImagesData(thumbImages);
                } else {
                    // Reached with an empty or null item list, and also with one item but no
                    // sizes.
                    nivImages.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.GONE);
                }
            }else {
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText("");
            tvContent.setText("");
            nivImages.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }

        //转发/评论
        tvShare.setText(PraiseNumberFormatter.formatCountText(info.getShareNum()));
        // Raw like and comment counts go through the same formatter as the share count above.
        tvZanTotal.setText(PraiseNumberFormatter.formatCountText(info.getLikeNum()));
        tvCommentTotal.setText(PraiseNumberFormatter.formatCountText(info.getCommentNum()));
        // Only the string "1" counts as liked; null or any other value shows the grey icon.
        if ("1".equals(info.getIsLike())) {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
        } else {
            likeImage.setImageResource(R.drawable.ic_liferecord_zan_gray);
        }
        // The pinned label shows only when isTop is exactly 1.
        if (info.getIsTop() == 1) {
            tvTopTopic.setVisibility(View.VISIBLE);
        } else {
            tvTopTopic.setVisibility(View.GONE);
        }


        // The header and the name store the post under the same key, R.id.riv_header, because
        // onClick handles both ids with a single read. The parent uses its own id as key, and the
        // like area keeps the post as its plain tag and the position under its own id. Tags are
        // rewritten on every bind, so a recycled view never carries the previous post.
        rivHeader.setTag(R.id.riv_header, info);
        tvName.setTag(R.id.riv_header, info);
        mavMore.setTag(info);
        tvShare.setTag(info);
        tvCommentTotal.setTag(info);
        llLike.setTag(info);
        llParent.setTag(llParent.getId(), info);
        llLike.setTag(llLike.getId(),position);
        // One listener, this holder, serves every control; onClick tells them apart by view id.
        mavMore.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCommentTotal.setOnClickListener(this);
        llLike.setOnClickListener(this);
        rivHeader.setOnClickListener(this);
        tvName.setOnClickListener(this);
        llParent.setOnClickListener(this);
    }

    private String resizeImageUrl(String url , int w , int h){
        // Thin wrapper so that the single-image sizing code calls one place for resized URLs.
        return ImageUrlUtils.resizeImageUrl(url,w,h);
    }

    //拼接url
    private String buildAvatarUrl(String avatar) {

        // Returns "" for an empty avatar, which tells bindFeedInfo to use the default drawable.
        String imgUrl;
        if (TextUtils.isEmpty(avatar)) {
            imgUrl = "";
        } else {

            // Converts 36 dp to pixels, for example 108 px on a density-3 screen. It requests a
            // square image of that size with a resize mode, then turns the result into a CDN URL.
            int size = DensityUtils3.dpToPx(thumbSize);
            imgUrl = ImageUrlUtils2.toCdnUrl(ImageUrlUtils.resizeImageUrlWithMode(avatar, size, size));
        }

        return imgUrl;
    }


    @Override
    public void onClick(View v) {
        // Each case hands the post to the presenter. Only FeedPresent and TopicPresent are
        // handled, and with any other presenter a click does nothing.
        switch (v.getId()) {
            case R.id.riv_header:
            case R.id.tv_name:
                // Same tag key for both ids, matching how bindFeedInfo stored the post on the
                // header and the name.
                FeedInfo info = (FeedInfo) v.getTag(R.id.riv_header);
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickNickName(info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickNickName(info);
                }
                break;
            case R.id.tv_share:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickShare(info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickShare(info);
                }
                break;
            case R.id.tv_comment_total:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickComment(info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickComment(info);
                }
                break;
            case R.id.ll_like:
                info = (FeedInfo) v.getTag();
                // Unboxes the position stored under the like area's own id. It is passed on so
                // that the presenter can tell which row was liked.
                int position = (Integer) v.getTag(v.getId());
                String isLike = info.getIsLike();
                // The red icon and the burst animation run only when isLike is not "1". clickZan
                // is still called in every case, so the presenter decides what the click means.
                if (!"1".equals(isLike)) {
                    // The burst is drawn over the activity window, so it is not clipped by the row
                    // bounds.
                    SmallBang bang = SmallBang.attach2Window(getActivityContext().getActivity());
                    likeImage.setImageResource(R.drawable.ic_liferecord_zan_red);
                    bang.bang(likeImage, new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
                }
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickZan(position, info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickZan(position, info);
                }
                break;
            case R.id.mav_more:
                info = (FeedInfo) v.getTag();
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickMore(info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickMore(info);
                }
                break;
            case R.id.ll_cell_parent:
                // The parent stores the post under its own id, so reading the plain tag here would
                // not find it.
                info = (FeedInfo) v.getTag(v.getId());
                // The click is tracked before it is passed on. A tap on the row then opens the
                // same path as the comment count, clickComment.
                EventTracker.trackEvent("35_02_05_clickFeedArticle");
                if (presenter instanceof FeedPresent){
                    ((FeedPresent)presenter).clickComment(info);
                }else if (presenter instanceof TopicPresent){
                    ((TopicPresent)presenter).clickComment(info);
                }
                break;
            default:
                break;
        }
    }
}
