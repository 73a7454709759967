/*
 * Renders an article row with a title and three equal-sized thumbnails; a tap logs a statistics
 * event and calls the click callback. onFindView binds the views and computes one size shared by
 * all three images. bindArticle first wipes any image left over from a recycled row. It then loads
 * new images only when the item carries at least three URLs.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.PostContent;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ImageTarget;

import java.util.List;

public class ParentingArticleThirdImgs<K extends ParentingActicleClick, V> extends ParentingArticleBaseImgs {

    @Bind(R.id.view_article_msg)
    FontTextView viewArticleMsg;
    @Bind(R.id.view_article_content)
    FontTextView viewArticleContent;
    @Bind(R.id.view_article_img1)
    ImageView viewArticleImg1;
    @Bind(R.id.view_article_img2)
    ImageView viewArticleImg2;
    @Bind(R.id.view_article_img3)
    ImageView viewArticleImg3;
    /**
     * Shared thumbnail size in pixels, used for all three layout params and for every resized URL
     * in loadImage.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object data) {
        // Casts the untyped item to ParentingArticleBean, so any other type throws
        // ClassCastException.
        bindArticle(position, itemView, (ParentingArticleBean) data);
    }

    public void bindArticle(final int position, @NonNull View itemView, @NonNull final ParentingArticleBean data) {
        super.onBindData(position, itemView, data);
        // The message view is visible only when getDataRes() returns 2 and is set on every bind,
        // so recycled rows stay correct.
        if (data.getDataRes() == 2) {
            viewArticleMsg.setVisibility(View.VISIBLE);
        } else {
            viewArticleMsg.setVisibility(View.GONE);
        }
        // Drawables are cleared and pending Glide requests cancelled before anything else. A late
        // load started for the previous item therefore cannot land in this row.
        viewArticleImg1.setImageDrawable(null);
        viewArticleImg2.setImageDrawable(null);
        viewArticleImg3.setImageDrawable(null);
        Glide.clear(viewArticleImg1);
        Glide.clear(viewArticleImg2);
        Glide.clear(viewArticleImg3);
        PostContent post = data.getContent();
        // With no content the text is blanked and the three views keep the empty state set above.
        if(post!=null){
            // In this layout the title goes into viewArticleContent.
            viewArticleContent.setText(post.getTitle());
            Images images = post.getImages();
            if (images != null) {
                // Sizes are applied whenever images is non-null, even if fewer than three URLs
                // follow.
                ViewGroup.LayoutParams vlp1 = viewArticleImg1.getLayoutParams();
                vlp1.width = imageWidth;
                vlp1.height = imageHeight;
                ViewGroup.LayoutParams vlp2 = viewArticleImg2.getLayoutParams();
                vlp2.width = imageWidth;
                vlp2.height = imageHeight;
                ViewGroup.LayoutParams vlp3 = viewArticleImg3.getLayoutParams();
                vlp3.width = imageWidth;
                vlp3.height = imageHeight;
                List<String> items = images.getItems();
                // With fewer than three URLs no load starts and the views stay empty. URLs past
                // the third are ignored.
                if (items != null && items.size() >= 3) {
                    // The placeholder is set as the background, so it stays behind whatever
                    // drawable the load later sets.
                    viewArticleImg1.setBackgroundResource(R.drawable.small_default_image);
                    viewArticleImg2.setBackgroundResource(R.drawable.small_default_image);
                    viewArticleImg3.setBackgroundResource(R.drawable.small_default_image);
                    loadImage(viewArticleImg1, items.get(0));
                    loadImage(viewArticleImg2, items.get(1));
                    loadImage(viewArticleImg3, items.get(2));
                }
            }
        }else {
            viewArticleContent.setText("");
        }

        // The listener is replaced on each bind and captures this position and data, so taps
        // report the item now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ClickUtils.isFastClick() && data!=null){
                    // itemType 0, 1 and 2 each log a distinct event. Other values log nothing but
                    // still call the callback.
                    if (itemType == 0) {
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE0, data.getObjId());
                    } else if (itemType == 1) {
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE1, data.getObjId());
                    }else if(itemType ==2 ){
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_ITEM_CLICK_TYPE2,data.getObjId());
                    }
                    ((K)clickListener).clickItemView("clickItemData",position,data);
                }
            }
        });
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_article_third_imgs;
    }

    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
        // Example: with screenWidth 1080 and dp2px(40) = 120, each image is 960 / 3 = 320 px wide.
        // Each is 320 × 70 / 107 = 209 px tall after truncation.
        imageWidth = (int) ((DensityUtils3.screenWidth-DensityUtils3.dp2px(40.0F)) * 1.0 / 3.0);
        imageHeight = (int) (imageWidth * 70.0 / 107.0);
    }

    /**
     * Resizes url to the shared thumbnail size and loads it into img with SOURCE disk caching. It
     * is called once for each of the three views.
     */
    private void loadImage(final ImageView img,String url){
        ImageLoader.load(new FragmentImageCallback(getContext()), img, ImageUrlUtils.resizeImageUrlWithMode(url, imageWidth, imageHeight),
                0, DensityUtils3.dp2px(4.0F), DiskCacheStrategy.SOURCE,
                new ImageTarget(img));
    }
}
