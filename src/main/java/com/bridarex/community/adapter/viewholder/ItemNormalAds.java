/*
 * Binds one ad FeedInfo into the normal-ad layout. onFindView must run first so the @Bind fields
 * exist. onBindData then casts the item and hands it to bindAdsItem, which fills the text, chooses
 * between the single-image view and the nine-image grid, and stores the item and position as view
 * tags. onClick later reads those tags back instead of keeping per-item state in fields, so a
 * reused holder reports the item of its latest bind. The presenter, fragment and
 * getActivityContext used throughout come from BaseItemHolder.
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
import com.bridarex.community.presenter.TopicPresent;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Images;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed cell for an ad: title, time, text, and either one sized image or a nine-image grid. Clicks
 * are forwarded to whichever presenter type is attached, FeedPresent or TopicPresent.
 */
public class ItemNormalAds extends BaseItemHolder implements View.OnClickListener {
    @Bind(R.id.ll_cell_parent)
    LinearLayout llParent;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rll_ads_expand)
    RoundLinearLayout rllAdsExpand;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    FeedContentSpanTextView tvContent;

    @Bind(R.id.view_single_image)
    ImageView singleImageView;
    @Bind(R.id.niv_images)
    NineImageView nivImages;

    @Bind(R.id.ll_communit_line)
    LinearLayout llCommunitLine;

    private DynamicNumNineAdapter adapter;

    private final int defaultOffset = 36;

    public ItemNormalAds() {
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object item, int type) {
        // The cast expects the adapter to route only FeedInfo items to this holder; any other type
        // throws ClassCastException.
        bindAdsItem(position, view, (FeedInfo) item, type);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_normal_ads;
    }

    @Override
    public void onFindView(@NonNull View view) {
        // Assigns the @Bind fields through ItemNormalAds$$ViewBinder. bindAdsItem dereferences
        // them all, so this must run before any bind.
        ButterKnife.bind(this, view);
    }

    public void bindAdsItem(int position, @NonNull View itemView, @NonNull final FeedInfo item, int type) {
        // The first position hides the separator line and every other position shows it. Both
        // branches set visibility because holders are reused across positions.
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);
        }

        tvName.setText(item.getAdTitle());

        tvTime.setText(item.getFormatTime());

        final String content = item.getAdText();
        // A null or empty ad text hides the text view. Otherwise a "more" tap opens comments for
        // the FeedInfo that the text view passes back, through whichever presenter type is
        // attached; other presenter types ignore it.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setOnclickMoreText(new FeedContentSpanTextView.OnClickMoreText() {
                @Override
                public void onClickMoreText(Object msgObject) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickComment((FeedInfo) msgObject);
                    } else if (presenter instanceof TopicPresent) {
                        ((TopicPresent) presenter).clickComment((FeedInfo) msgObject);
                    }
                }
            });
            tvContent.setContent(item, "", content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        Images images = item.getImages();
        if (images != null) {
            final List<String> items = images.getItems();
            // Exactly one URL uses the sized single view, two or more use the grid, and a null or
            // empty list hides both.
            if (items != null && items.size() == 1) {
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.VISIBLE);
                List<String> sizes = images.getSizes();
                String url = items.get(0);

                // sizes are given as "width-height"
                String[] split = (sizes != null && !sizes.isEmpty()) ? sizes.get(0).split("-") : null;
                // Sizing happens only when the first size entry splits into at least two parts.
                // Otherwise the single view is shown, but this bind neither loads it nor replaces
                // its click listener. A non-numeric part makes parseInt throw
                // NumberFormatException.
                if (split != null && split.length > 1) {
                    int width = Integer.parseInt(split[0]);
                    int height = Integer.parseInt(split[1]);

                    // The available width is the screen width minus 26dp.
                    int maxWidth = DensityUtils3.screenWidth - DensityUtils3.dpToPx(26.0F);

                    final ArrayList<String> thumbs = new ArrayList<>();

                    ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
                    String imageUrl = "";
                    // Example with maxWidth 1000: a 600x1200 image keeps width 600 and has its
                    // height capped at 600*1.5 = 900. Its thumbnail is still requested at the
                    // uncapped 600x1200.
                    if (width < maxWidth) {
                        int maxHeight = (int) (width * 1.5);
                        params.width = width;
                        if (maxHeight > height) {
                            params.height = height;
                        } else {
                            params.height = maxHeight;
                        }
                        imageUrl = buildThumbUrl(url, width, height);
                    } else {
                        // Wide images are scaled to maxWidth with the aspect ratio kept. For
                        // example, 2000x1000 with maxWidth 1000 gives newHeight 1000*1000/2000 =
                        // 500, which is under the 1500 cap, so the view is 1000x500. The thumbnail
                        // always uses the uncapped newHeight.
                        int maxHeight = (int) (maxWidth * 1.5);
                        int newHeight = (height * maxWidth) / width;
                        params.width = maxWidth;
                        if (maxHeight > newHeight) {
                            params.height = newHeight;
                        } else {
                            params.height = maxHeight;
                        }
                        imageUrl = buildThumbUrl(url, maxWidth, newHeight);
                    }
                    singleImageView.setLayoutParams(params);
                    thumbs.add(imageUrl);
                    // centerCrop fills the capped box, so an image taller than 1.5 times its box
                    // width is cropped.
                    Glide.with(getActivityContext())
                            .load(imageUrl)
                            .placeholder(R.drawable.default_image)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(singleImageView);
                    // The preview receives the full URL list as big pictures and the single
                    // resized URL as its thumbnail, and opens at index 0.
                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PhotoModel bookPhotoModel = new PhotoModel();
                            bookPhotoModel.setBigPics((ArrayList<String>) items);
                            bookPhotoModel.setCurrentPos(0);
                            bookPhotoModel.setThumb(thumbs);
                            IntentBuilder.create(fragment.getActivity(), PreviewImageActivity.class).putExtra("previewiamges", bookPhotoModel).start();
                        }
                    });
                }
            } else if (items != null && items.size() > 1) {
                nivImages.setVisibility(View.VISIBLE);
                singleImageView.setVisibility(View.GONE);
                // Each bind creates a new adapter for this item, which replaces the grid's
                // previous one.
                adapter = new DynamicNumNineAdapter(fragment, presenter, item);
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

        // The item is stored under the view's own id so that onClick can fetch it with
        // getTag(view.getId()). rllAdsExpand keeps the item in its plain tag and the position,
        // autoboxed as Integer, under its id key.
        llParent.setTag(llParent.getId(), item);
        llParent.setOnClickListener(this);
        rllAdsExpand.setTag(item);
        rllAdsExpand.setTag(rllAdsExpand.getId(), position);
        rllAdsExpand.setOnClickListener(this);
    }


    /**
     * Resizes the URL to the given box and then passes it through ImageUrlUtils2.toFinalUrl. It is
     * used for the single-image load and for the preview thumbnail.
     */
    private String buildThumbUrl(String url, int width, int height) {
        return ImageUrlUtils2.toFinalUrl(ImageUrlUtils.resizeImageUrlWithMode(url, width, height));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each case reads back tags, and a presenter that is
        // neither FeedPresent nor TopicPresent receives nothing.
        switch (view.getId()) {
            case R.id.riv_header:
            case R.id.tv_name:
                FeedInfo feedInfo = (FeedInfo) view.getTag(R.id.riv_header);
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickNickName(feedInfo);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickNickName(feedInfo);
                }
                break;
            case R.id.ll_cell_parent:
                FeedInfo newFeedInfo = (FeedInfo) view.getTag(view.getId());
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickComment(newFeedInfo);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickComment(newFeedInfo);
                }
                break;
            case R.id.rll_ads_expand:
                FeedInfo adsFeedInfo = (FeedInfo) view.getTag();
                // Unboxes the Integer that bindAdsItem stored. FeedPresent also receives the
                // clicked view, while TopicPresent gets only the position and the item.
                int position = (int) view.getTag(view.getId());
                if (presenter instanceof FeedPresent) {
                    ((FeedPresent) presenter).clickAdsExpand(view, position, adsFeedInfo);
                } else if (presenter instanceof TopicPresent) {
                    ((TopicPresent) presenter).clickAdsExpand(position, adsFeedInfo);
                }
                break;
        }
    }
}
