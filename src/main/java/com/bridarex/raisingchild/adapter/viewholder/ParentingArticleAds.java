/*
 * Renders one ad entry in the parenting article list from the first element of the article's ad
 * list. onFindView binds the views and sizes the image area to the screen width minus 30dp, at a
 * 3:1 ratio. bindAdData shows or hides the logo, the ad label and the text, recomputes the image
 * height from the ad data, loads the image and installs listeners on the row. A touch listener
 * records the down and up points into one CoordinateBean, and the click listener hands that bean
 * to the presenter together with the position and the article.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.R;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.image.DrawableImageTarget;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;

public class ParentingArticleAds<K extends ParentingActicleClick, V> extends BaseParentingItemViewHolder {

    @Bind(R.id.icon_tencent_social_ads_logo)
    ImageView iconTencentSocialAdsLogo;

    @Bind(R.id.rl_article_img)
    RelativeLayout rlViewArticleImg;
    @Bind(R.id.view_article_img)
    ImageView viewArticleImg;
    @Bind(R.id.view_ads_type)
    TextView viewAdsType;

    @Bind(R.id.view_article_content)
    FontTextView viewArticleContent;

    /**
     * Both sizes persist across binds on a recycled holder; bindAdData overwrites imageHeight for
     * material types 4 and 2 only.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * One instance is reused for every touch on this holder's row, and the presenter receives this
     * same object.
     */
    private CoordinateBean clickCoordinate = new CoordinateBean();

    @Override
    public void onBindData(int position, @NonNull View root, @NonNull Object model) {
        bindAdData(position, root, (ParentingArticleBean) model);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_ads;
    }

    @Override
    public void onFindView(@NonNull View root) {
        ButterKnife.bind(this, root);

        imageWidth = (DensityUtils3.screenWidth - DensityUtils3.dip2px(30.0f));

        imageHeight = (int) (imageWidth * 1.0 / 3);//图片宽高比为3:1

        ViewGroup.LayoutParams layoutParams = rlViewArticleImg.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
    }

    public void bindAdData(final int position, @NonNull View root, @NonNull final ParentingArticleBean articleBean) {
        super.onBindData(position, root, articleBean);

        String imgUrl = null;
        String articleTitle = "";
        String articleContent = "";

        // Runs before the ad-data check, so even a row with no usable ad gets the placeholder
        // background.
        viewArticleImg.setBackgroundResource(R.drawable.big_default_image);

        // Everything below needs a non-null first ad. Otherwise the row keeps the visibility, text
        // and listeners left by an earlier bind.
        if (null != articleBean && null != articleBean.getAdList() && !articleBean.getAdList().isEmpty() && null != articleBean.getAdList().get(0)) {
            // The logo shows when either AdPlatformChecker test on the first ad passes, and is
            // hidden otherwise.
            if (AdPlatformChecker.isTencentAd(articleBean.getAdList().get(0)) || AdPlatformChecker.isTencentRelatedAd(articleBean.getAdList().get(0))) {
                iconTencentSocialAdsLogo.setVisibility(View.VISIBLE);
            } else {
                iconTencentSocialAdsLogo.setVisibility(View.GONE);
            }

            // The label shows only when getIsOperate equals "0" ignoring case; calling
            // equalsIgnoreCase on the literal returns false for a null value, which hides it.
            if ("0".equalsIgnoreCase(articleBean.getAdList().get(0).getIsOperate())) {
                viewAdsType.setVisibility(View.VISIBLE);
            } else {
                viewAdsType.setVisibility(View.GONE);
            }

            // For type 4, getData holds JSON that is parsed for the title, text, first image and
            // size. For type 2, getData is the image URL. Any other type leaves imgUrl null and
            // the text empty.
            if ("4".equalsIgnoreCase(articleBean.getAdList().get(0).getMaterialType())) {
                AdContentBean adContent = JsonUtils.fromJson(articleBean.getAdList().get(0).getData(), AdContentBean.class);
                if (null != adContent) {
                    articleTitle = adContent.getTitle();
                    articleContent = adContent.getContent();

                    if (null != adContent.getImages() && !adContent.getImages().isEmpty()) {
                        imgUrl = adContent.getImages().get(0);
                    }

                    // Height-to-width ratio, one third by default. Width "600" and height "300"
                    // give 0.5, and height "900" gives 1.5, which is capped to 0.75. Zero or
                    // missing sizes keep one third. A non-numeric size reaches the catch with the
                    // ratio still at one third, because the parse throws before any assignment.
                    float heightRatio = 0.33333334f;
                    try {
                        String width = adContent.getWidth();
                        String height = adContent.getHeight();
                        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                            int w = Integer.parseInt(width);
                            int h = Integer.parseInt(height);
                            if (0 == w || 0 == h) {
                                heightRatio = 0.33333334f;
                            } else {
                                heightRatio = h * 1.0f / w;
                            }
                        } else {
                            heightRatio = 0.33333334f;
                        }

                        if (heightRatio > 0.75f) {//设置图片高度最大为4:3
                            heightRatio = 0.75f;
                        }
                    } catch (NumberFormatException ex) {

                    }

                    // An imageWidth of 990 and a ratio of 0.5 give 495; the cast truncates any
                    // fraction.
                    imageHeight = (int) (imageWidth * heightRatio);
                    ViewGroup.LayoutParams layoutParams = rlViewArticleImg.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                    }
                }
            } else if ("2".equalsIgnoreCase(articleBean.getAdList().get(0).getMaterialType())) {
                imgUrl = articleBean.getAdList().get(0).getData();
                // Type 2 always uses the fixed 3:1 height, which replaces any ratio a previous
                // type 4 bind left in imageHeight.
                imageHeight = (int) (imageWidth * 1.0 / 3);//图片宽高比为3:1
                ViewGroup.LayoutParams layoutParams = rlViewArticleImg.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                }
            }

            // Only type 4 can fill articleContent, so other types always hide the text view.
            if (!TextUtils.isEmpty(articleContent)) {
                viewArticleContent.setText(articleContent);
                viewArticleContent.setVisibility(View.VISIBLE);
            } else {
                viewArticleContent.setVisibility(View.GONE);
            }

            // The URL is resized to the current imageWidth and imageHeight, so the height has to
            // be settled before this call; imgUrl may still be null here.
            ImageLoader.load(new FragmentImageCallback(getContext()),
                    viewArticleImg,
                    ImageUrlUtils.resizeImageUrlWithMode(imgUrl, imageWidth, imageHeight), 0,
                    DensityUtils3.dip2px(4.0f), DiskCacheStrategy.SOURCE, new DrawableImageTarget(viewArticleImg) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Marks the bean once the image resource arrives, then lets the base
                            // target display it.
                            articleBean.setResourseReady(true);
                            super.onResourceReady(resource, glideAnimation);
                        }
                    });

            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        clickCoordinate.setDownX(event.getX());
                        clickCoordinate.setDownY(event.getY());

                        clickCoordinate.setDownScreenX(event.getRawX());
                        clickCoordinate.setDownScreenY(event.getRawY());
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickCoordinate.setUpX(event.getX());
                        clickCoordinate.setUpY(event.getY());

                        clickCoordinate.setUpScreenX(event.getRawX());
                        clickCoordinate.setUpScreenY(event.getRawY());
                    }

                    return false;
                }
            });

            // The title is the parsed ad title for type 4 and empty for other types; it is written
            // onto the bean before a click can pass the bean on.
            articleBean.setTitle(articleTitle);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils.isFastClick filters repeated taps. presenter comes from the base
                    // holder and is cast on every click, so it must implement
                    // ParentingActicleClick.
                    if (!ClickUtils.isFastClick() && null != articleBean) {
                        ((ParentingActicleClick) presenter).clickItemData(v, position, articleBean, clickCoordinate);
                    }
                }
            });
        }
    }
}
