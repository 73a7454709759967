/*
 * Binds a third-party ad FeedInfo into the other-ads layout: title, source, subtitle, and either
 * one sized image or a nine-image grid. bindAdsItem tags the parent view with the item and
 * installs a touch listener that keeps the latest down and up coordinates in holder fields.
 * onClick reads the tag and passes the item and those coordinates to a FeedPresent. When the
 * single image is ready, the Glide target reports impression URLs for platform "2" ads once per
 * item and uploads a show statistic. onFindView must run before any bind.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bridarex.R;
import com.bridarex.community.adapter.DynamicNumNineAdapter;
import com.bridarex.community.presenter.FeedPresent;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Images;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.OtherAds;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

public class ItemOtherAds extends BaseItemHolder implements View.OnClickListener {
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

    public ItemOtherAds() {
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object item, int type) {
        // The cast expects only FeedInfo items to reach this holder.
        bindAdsItem(position, view, (FeedInfo) item, type);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_community_other_ads;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }

    public void bindAdsItem(int position, @NonNull View itemView, @NonNull final FeedInfo item, int type) {
        if (position == 0) {
            llCommunitLine.setVisibility(View.GONE);
        } else {
            llCommunitLine.setVisibility(View.VISIBLE);
        }

        tvName.setText(item.getTitle());

        // The time slot shows a fixed source label followed by getAdSourceMark, not a time.
        tvTime.setText("来源：" + item.getAdSourceMark());

        // The subtitle is the body text. No "more" listener is set here, so the text view keeps
        // whatever listener it already had.
        final String content = item.getSubTitle();
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(item, "", content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        Images images = item.getImages();
        if (images != null) {
            final List<String> items = images.getItems();
            // One URL uses the sized single view, several use the grid, and a null or empty list
            // hides both.
            if (items != null && items.size() == 1) {
                nivImages.setVisibility(View.GONE);
                singleImageView.setVisibility(View.VISIBLE);
                List<String> sizes = images.getSizes();
                String url = items.get(0);

                // sizes are given as "width-height"
                String[] split = (sizes != null && !sizes.isEmpty()) ? sizes.get(0).split("-") : null;
                // Without a usable "width-height" entry, the single view is shown but nothing is
                // loaded into it this bind. A non-numeric part makes parseInt throw.
                if (split != null && split.length > 1) {
                    int width = Integer.parseInt(split[0]);
                    int height = Integer.parseInt(split[1]);

                    int maxWidth = DensityUtils3.screenWidth - DensityUtils3.dpToPx(26.0F);

                    ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
                    // Example with maxWidth 1000: a 3000x1500 image becomes 1000x500, since
                    // newHeight = 1500*1000/3000 and the 1500 cap is not reached. A 400x900 image
                    // keeps width 400 and is capped to a height of 600.
                    if (width < maxWidth) {
                        int maxHeight = (int) (width * 1.5);
                        params.width = width;
                        if (maxHeight > height) {
                            params.height = height;
                        } else {
                            params.height = maxHeight;
                        }
                    } else {
                        int maxHeight = (int) (maxWidth * 1.5);
                        int newHeight = (height * maxWidth) / width;
                        params.width = maxWidth;
                        if (maxHeight > newHeight) {
                            params.height = newHeight;
                        } else {
                            params.height = maxHeight;
                        }
                    }
                    singleImageView.setLayoutParams(params);
                    // Loads the original URL and has Glide decode it at the box size through
                    // override. The anonymous target replaces the default display so that
                    // reporting can run once the image is shown.
                    Glide.with(getActivityContext()).load(url).override(params.width, params.height).placeholder(R.drawable.default_image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(singleImageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // Every resource Glide delivers passes through showResource, so the
                            // reporting below runs on each successful delivery.
                            showResource(resource, animation);
                        }

                        public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // A null resource falls back to the placeholder drawable and reports
                            // nothing.
                            if (resource != null) {
                                singleImageView.setImageDrawable(resource);
                                // impression urls of platform "2" are reported once per item
                                if ("2".equalsIgnoreCase(item.getAdPlatform()) && !item.isImgFinish()) {
                                    List<String> imprUrl = item.getImprUrl();
                                    // Only a FeedPresent with a non-empty list records the
                                    // impressions. Otherwise the flag stays false and the next
                                    // successful load tries again.
                                    if (null != imprUrl && imprUrl.size() > 0 && presenter != null && presenter instanceof FeedPresent) {
                                        for (String url : imprUrl) {
                                            ((FeedPresent) presenter).postImgFinish(url);
                                        }

                                        // The flag lives on the FeedInfo itself, so it survives
                                        // rebinding the same object into any holder.
                                        item.setImgFinish(true);
                                    }
                                }

                                // The show event is not guarded by isImgFinish, so every delivered
                                // resource uploads one. ad_id and obj_id both carry getObjId.
                                OtherAds otherAds = new OtherAds();
                                OtherAds.DataBean bean = new OtherAds.DataBean();
                                otherAds.setZt_id(StatisticsEvent.OTHER_ADS_SHOW);

                                bean.setAd_id(item.getObjId());
                                bean.setObj_id(item.getObjId());
                                bean.setAd_platform(item.getAdPlatform());
                                bean.setTitle(item.getTitle());

                                otherAds.setData(bean);

                                StatisticsPro.uploadOtherAds(otherAds);
                            } else {
                                singleImageView.setImageResource(R.drawable.default_image);
                            }
                        }
                    });
                }
            } else if (items != null && items.size() > 1) {
                nivImages.setVisibility(View.VISIBLE);
                singleImageView.setVisibility(View.GONE);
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

        // Read back in onClick with getTag(view.getId()).
        llParent.setTag(llParent.getId(), item);
        // remember touch coordinates, they are passed on with the click
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        touchUpY = event.getY();
                        break;

                }
                // Returning false leaves the event unconsumed, so the click listener still fires.
                // ACTION_DOWN and ACTION_UP arrive before the click, so onClick sees this
                // gesture's coordinates, relative to llParent. Move and cancel events leave the
                // fields unchanged.
                return false;
            }
        });
        llParent.setOnClickListener(this);
    }


    private String buildThumbUrl(String url, int width, int height) {
        return ImageUrlUtils.resizeImageUrlWithMode(url, width, height);
    }

    /**
     * The holder reuses these four values across every item it binds. They stay 0 until the first
     * touch, and a click that comes without a touch passes 0 or the previous gesture's values.
     */
    float touchDownX, touchDownY, touchUpX, touchUpY;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_cell_parent:
                // Reads the item that bindAdsItem stored under R.id.ll_cell_parent. It is null if
                // the tag was never set.
                FeedInfo newFeedInfo = (FeedInfo) view.getTag(view.getId());
                // Only a FeedPresent handles the click; other presenter types ignore it.
                if (presenter != null) {
                    if (presenter instanceof FeedPresent) {
                        ((FeedPresent) presenter).clickOtherAds(view, newFeedInfo, touchDownX, touchDownY, touchUpX, touchUpY);
                    }
                }

                break;

        }
    }
}
