/*
 * Binds one article row that shows its title in the content text view and three thumbnails of
 * equal size side by side, plus a message view that is shown or hidden per item. onFindView caches
 * the views and computes the shared thumbnail size, which onBindData then reads, so the two must
 * run in that order. Each bind first clears the drawables and cancels any pending Glide request
 * left by the previous item on these reused views. When there is content with at least three image
 * URLs, three Glide loads are started; with fewer URLs, placeholders are shown in the same space.
 * Clicks log a statistics event chosen by eventPos and pass the position and item to the
 * presenter.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.quatevex.core.base.BasePresenter;
import com.calvorix.util.AppUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.FontTextView;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.Images;
import com.quatevex.subscription.modelex.PostContent;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.bridarex.utils.Utility;
import com.quatevex.subscription.utils.statistics.StatisticsEventId;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * K must be both a BasePresenter and a ParentingActicleClick; V is handed to
 * ParentingArticleBaseImgs unchanged.
 */
public class ParentingArticleThirdImgs<K extends BasePresenter & ParentingActicleClick, V>
        extends ParentingArticleBaseImgs<K, V> {

    FontTextView viewArticleMsg;
    FontTextView viewArticleContent;
    ImageView viewArticleImg1;
    ImageView viewArticleImg2;
    ImageView viewArticleImg3;

    /**
     * Shared pixel size of all three thumbnails, set once in onFindView and used for the layout
     * params and for the size passed when building each image URL.
     */
    private int itemWidth;
    private int itemHeight;

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull ParentingArticleBean data) {
        super.onBindData(position, v, data);
        // Only a data resource value of 2 shows the message view; every other value hides it,
        // which also undoes an earlier bind of the same reused view.
        if(data.getDataRes() == 2){
            viewArticleMsg.setVisibility(View.VISIBLE);
        }else{
            viewArticleMsg.setVisibility(View.GONE);
        }
        // Clearing the drawables and calling Glide.clear on each view cancels requests still in
        // flight for the item this view showed before, so a late image cannot land in this row.
        viewArticleImg1.setImageDrawable(null);
        viewArticleImg2.setImageDrawable(null);
        viewArticleImg3.setImageDrawable(null);
        Glide.clear(viewArticleImg1);
        Glide.clear(viewArticleImg2);
        Glide.clear(viewArticleImg3);
        final PostContent feedContent = data.getContent();
        // With no content the text is cleared and no request is made.
        if(null != feedContent) {
            // This layout has no separate title view, so the title is placed in the content text
            // view.
            viewArticleContent.setText(feedContent.getTitle());
            Images images = feedContent.getImages();
            if (null != images) {
                // All three views are sized whenever an Images object exists, even with fewer than
                // three URLs, so the placeholder row takes the same space as a loaded one; with no
                // Images object this sizing step is skipped.
                ViewGroup.LayoutParams params = viewArticleImg1.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;

                params = viewArticleImg2.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;

                params = viewArticleImg3.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;

                List<String> items = images.getItems();
                // A null list, or one with zero, one or two URLs, gets placeholders only and
                // starts no load; a partial set of images is never shown.
                if(null == items || items.size()<3){
                    //image需要占位置
                    viewArticleImg1.setBackgroundResource(R.drawable.small_default_image);
                    viewArticleImg2.setBackgroundResource(R.drawable.small_default_image);
                    viewArticleImg3.setBackgroundResource(R.drawable.small_default_image);
                }else {
                    // Only the first three URLs are used; a list longer than three has its extra
                    // items ignored.
                    String url1 = items.get(0);
                    String url2 = items.get(1);
                    String url3 = items.get(2);
                    int emptyRes = R.drawable.small_default_image;
                    // The placeholder backgrounds are reset on each bind because the views are
                    // reused. With fewer than three URLs they are set without any load.
                    viewArticleImg1.setBackgroundResource(emptyRes);
                    viewArticleImg2.setBackgroundResource(emptyRes);
                    viewArticleImg3.setBackgroundResource(emptyRes);
                    // Each target writes to its own view and, on success, turns that view's
                    // background white so the placeholder no longer shows through the rounded
                    // corners.
                    GlideDrawableImageViewTarget target1 = new GlideDrawableImageViewTarget(viewArticleImg1){
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            if(resource != null){
                                viewArticleImg1.setBackgroundColor(Color.WHITE);
                            }
                        }
                    };
                    GlideDrawableImageViewTarget target2 = new GlideDrawableImageViewTarget(viewArticleImg2){
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            if(resource != null){
                                viewArticleImg2.setBackgroundColor(Color.WHITE);
                            }
                        }
                    };
                    GlideDrawableImageViewTarget target3 = new GlideDrawableImageViewTarget(viewArticleImg3){
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            if(resource != null){
                                viewArticleImg3.setBackgroundColor(Color.WHITE);
                            }
                        }
                    };
                    // Glide is tied to the Fragment or the Activity so the three requests follow
                    // that lifecycle; if the context is neither, no load starts and the
                    // placeholders stay.
                    if (getContext() instanceof Fragment) {
                        Context context = ((Fragment)getContext()).getContext();
                        // Each load asks for a URL built from the raw URL and the thumbnail size,
                        // center-crops the result and then rounds it with a dp2px(4) radius, shows
                        // it without a fade, and keeps the downloaded source data in the disk
                        // cache; the three chains differ only in URL and target.
                        Glide.with((Fragment)getContext()).load(Utility.getQiniuImageUrlSepecial(url1, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop(((Fragment)getContext()).getContext()), new RoundedCornersTransformation(context, LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target1);

                        Glide.with((Fragment)getContext()).load(Utility.getQiniuImageUrlSepecial(url2, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop(((Fragment)getContext()).getContext()), new RoundedCornersTransformation(context, LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target2);

                        Glide.with((Fragment)getContext()).load(Utility.getQiniuImageUrlSepecial(url3, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop(((Fragment)getContext()).getContext()), new RoundedCornersTransformation(context, LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target3);
                    } else if (getContext() instanceof Activity) {
                        // Same pipeline as the Fragment branch, with the Activity as both the
                        // lifecycle owner and the context for the transforms.
                        Glide.with((Activity)getContext()).load(Utility.getQiniuImageUrlSepecial(url1, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop((Activity)getContext()), new RoundedCornersTransformation((Activity)getContext(), LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target1);

                        Glide.with((Activity)getContext()).load(Utility.getQiniuImageUrlSepecial(url2, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop((Activity)getContext()), new RoundedCornersTransformation((Activity)getContext(), LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target2);

                        Glide.with((Activity)getContext()).load(Utility.getQiniuImageUrlSepecial(url3, itemWidth, itemHeight))
                                .bitmapTransform(new CenterCrop((Activity)getContext()), new RoundedCornersTransformation((Activity)getContext(), LocalDisplay.dp2px(4), 0))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(target3);
                    }
                }
            }
        }else{
            viewArticleContent.setText("");
        }
        // The listener is set again on every bind, so it always refers to this bind's position and
        // data.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtil.doubleClick() reports true the click is dropped, and neither the
                // statistics event nor the presenter call happens.
                if(AppUtil.doubleClick()) return;
                if (data != null) {
                    if(eventPos == 0){//育儿首页
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.parenting_homepage_article_click, data.getObjId());
                    }else if(eventPos == 1){//文章详情－作者的其他文章
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.article_detail_author_click, data.getObjId());
                    }else if(eventPos == 2){//文章详情－推荐的其他文章
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.article_detail_recommend_click, data.getObjId());
                    }
                    // The presenter is called for any eventPos, including values outside 0 to 2
                    // that send no statistics event.
                    mPresenter.clickItemData(position, data);
                }
            }
        });
    }

    @Override
    public int getViewRes() {
        return R.layout.item_subscription_article_third_imgs;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        // Base view lookup runs first; the fields below are then filled from the same parent view.
        super.onFindView(parent);
        viewArticleMsg = (FontTextView) parent.findViewById(R.id.view_article_msg);
        viewArticleContent = (FontTextView) parent.findViewById(R.id.view_article_content);
        viewArticleImg1 = (ImageView) parent.findViewById(R.id.view_article_img1);
        viewArticleImg2 = (ImageView) parent.findViewById(R.id.view_article_img2);
        viewArticleImg3 = (ImageView) parent.findViewById(R.id.view_article_img3);

        // a third of the usable screen width, with a 107:70 aspect ratio
        itemWidth = (int)((LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(40))*1d/3);
        // Example: on a 1080 px screen where dp2px(40) is 120, the three thumbnails are each (1080
        // − 120) / 3 = 320 px wide and 320 × 70 / 107 = 209.3, truncated to 209 px tall.
        itemHeight = (int)(itemWidth*70d/107);
    }
}
