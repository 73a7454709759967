/*
 * Binds one article row made of a title, a description, an optional message view and at most one
 * thumbnail. onFindView caches the child views and computes the thumbnail size once, so it must
 * run before onBindData. onBindData fills the views for each item and starts a Glide load for the
 * first image URL. It then measures how many lines the title takes in the width left beside the
 * thumbnail and uses that to cap the description at one or two lines. A click logs a statistics
 * event chosen by eventPos and passes the position and item to the presenter.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.quatevex.subscription.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.quatevex.subscription.utils.statistics.StatisticsEventId;
import com.quatevex.subscription.utils.statistics.StatisticsTools;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * K must be both a BasePresenter and a ParentingActicleClick; V is handed to
 * ParentingArticleBaseImgs unchanged.
 */
public class ParentingArticleOneOrNullImg<K extends BasePresenter & ParentingActicleClick, V>
        extends ParentingArticleBaseImgs<K, V> {

    FontTextView viewArticleMsg;
    FontTextView viewArticleContent;
    ImageView viewArticleImg1;
    FontTextView viewArticleTitle;

    /**
     * Thumbnail size in pixels, fixed in onFindView and reused for the layout params, the image
     * URL and the text-width measurement.
     */
    private int itemWidth;
    private int itemHeight;

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull ParentingArticleBean data) {
        super.onBindData(position, v, data);
        // Only a data resource value of 2 shows the message view; every other value hides it, so a
        // recycled row never keeps an earlier item's state.
        if(data.getDataRes() == 2){
            viewArticleMsg.setVisibility(View.VISIBLE);
        }else{
            viewArticleMsg.setVisibility(View.GONE);
        }
        final PostContent feedContent = data.getContent();
        // getTitle is called without a null check, so this binder expects every item to carry
        // content.
        viewArticleTitle.setText(feedContent.getTitle());
        Images images = data.getContent().getImages();

        if(null == images){
            viewArticleImg1.setVisibility(View.GONE);
        }else{
            List<String> items = images.getItems();
            // A null or empty URL list hides the thumbnail, and the width measured later then gets
            // the space the image would have taken.
            if(null == items || items.size()<1){
                viewArticleImg1.setVisibility(View.GONE);
            }else{
                ViewGroup.LayoutParams params = viewArticleImg1.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                // Only the first URL is used; any further items are ignored.
                String url1 = items.get(0);
                int emptyRes = R.drawable.small_default_image;
                // The placeholder shows until a load succeeds.
                viewArticleImg1.setBackgroundResource(emptyRes);
                // On success the background turns white, so the placeholder no longer shows
                // through the corners cut by the rounded-corner transform.
                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(viewArticleImg1){
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if(resource != null){
                            viewArticleImg1.setBackgroundColor(Color.WHITE);
                        }
                    }
                };
                // Glide is tied to the Fragment or the Activity so the request follows that
                // lifecycle; if the context is neither, no load starts, yet the view is still
                // shown with its placeholder.
                if (getContext() instanceof Fragment) {
                    Context context = ((Fragment)getContext()).getContext();
                    // The image is center-cropped and then given corners of dp2px(4) radius, shown
                    // without a fade, and the downloaded source data is kept in the disk cache.
                    Glide.with((Fragment)getContext()).load(Utility.getQiniuImageUrlSepecial(url1, itemWidth, itemHeight))
                            .bitmapTransform(new CenterCrop(((Fragment)getContext()).getContext()), new RoundedCornersTransformation(context, LocalDisplay.dp2px(4), 0))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(target);
                } else if(getContext() instanceof Activity){
                    Glide.with((Activity)getContext()).load(Utility.getQiniuImageUrlSepecial(url1, itemWidth, itemHeight))
                            .bitmapTransform(new CenterCrop((Activity)getContext()), new RoundedCornersTransformation((Activity)getContext(), LocalDisplay.dp2px(4), 0))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(target);
                }
                viewArticleImg1.setVisibility(View.VISIBLE);
            }
        }
        // A title that wraps past one line leaves room for a one-line description; otherwise the
        // description may take two lines.
        if(getContentMsgLineCount(feedContent.getTitle(), viewArticleImg1.getVisibility() == View.VISIBLE) > 1){
            viewArticleContent.setMaxLines(1);
        }else {
            viewArticleContent.setMaxLines(2);
        }
        viewArticleContent.setText(feedContent.getDescribe());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtil.doubleClick() reports true the click is dropped, and neither the
                // statistics event nor the presenter call happens. An eventPos other than 0, 1 or
                // 2 sends no event, but the presenter is still called.
                if(AppUtil.doubleClick()) return;
                if (data != null) {
                    if(eventPos == 0){//育儿首页
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.parenting_homepage_article_click, data.getObjId());
                    }else if(eventPos == 1){//文章详情－作者的其他文章
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.article_detail_author_click, data.getObjId());
                    }else if(eventPos == 2){//文章详情－推荐的其他文章
                        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.article_detail_recommend_click, data.getObjId());
                    }
                    mPresenter.clickItemData(position, data);
                }
            }
        });
    }

    /**
     * Counts the lines the text would wrap to in an off-screen TextView that has the row's text
     * size and the screen width minus the row's paddings, and minus the thumbnail and its gap when
     * hasImage is true.
     */
    private int getContentMsgLineCount(String content, boolean hasImage){
        Context context;
        if (mContext instanceof Fragment) {
            context = ((Fragment) mContext).getContext();
        } else {
            context = (Activity) mContext;
        }
        float paddingStart = context.getResources().getDimension(R.dimen.dimen_15_dip);
        float paddingContentImg = itemWidth;
        float paddingContentMargin = context.getResources().getDimension(R.dimen.dimen_8_dip);
        if(!hasImage){
            paddingContentImg = 0f;
            paddingContentMargin = 0f;
        }
        float paddingEnd = context.getResources().getDimension(R.dimen.dimen_15_dip);
        // Example, with dimen_15_dip at 45 px, dimen_8_dip at 24 px and itemWidth at 320: 45 + 320
        // + 24 + 45 = 434, so on a 1080 px screen the text gets 646 px; without an image only 90
        // is taken off, leaving 990 px.
        int calWidth = (int)(paddingStart + paddingContentImg + paddingEnd + paddingContentMargin);
        TextView mTextView = new TextView(context);
        mTextView.setWidth(DensityUtil.getScreenWidth(context) - calWidth);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_14));
        mTextView.setText(""+content);

        // Both specs are UNSPECIFIED, but setWidth fixes the TextView's width, so measure lays the
        // text out at that width and getLineCount reflects the wrapping.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTextView.measure(w, h);

        return mTextView.getLineCount();
    }

    @Override
    public int getViewRes() {
        return R.layout.item_subscription_article_one_null_img;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        super.onFindView(parent);
        viewArticleMsg = (FontTextView) parent.findViewById(R.id.view_article_msg);
        viewArticleContent = (FontTextView) parent.findViewById(R.id.view_article_content);
        viewArticleTitle = (FontTextView) parent.findViewById(R.id.view_article_title);
        viewArticleImg1 = (ImageView) parent.findViewById(R.id.view_article_img1);

        // a third of the usable screen width, with a 107:70 aspect ratio
        itemWidth = (int)((LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(40))*1d/3);
        // Example: on a 1080 px screen where dp2px(40) is 120, itemWidth is (1080 − 120) / 3 = 320
        // and itemHeight is 320 × 70 / 107 = 209.3, truncated to 209.
        itemHeight = (int)(itemWidth*70d/107);
    }
}
