/*
 * Shows one ad in a parenting recommendation list as a wide banner image and forwards clicks and
 * impressions to the holder's adListener. bindAd sizes the image to the screen width, cancels any
 * image request left on the view, loads the cover through a custom Glide target, and reports
 * impression URLs once the image is drawn. A touch listener records the last press and release
 * coordinates into fields that the click listener then passes along with the item.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.List;

/**
 * Its adListener receives impression reports and ad clicks.
 */
public class RecommendAds extends BaseItemViewHolder{
    @Bind(R.id.view_single_image)
    NormalImageView viewSingleImage;
    @Bind(R.id.rtv_ads_expand)
    RoundTextView rtvAdsExpand;
    @Bind(R.id.rll_ads_expand)
    RoundLinearLayout rllAdsExpand;

    /**
     * Written by the touch listener and read by the click listener; they hold the coordinates of
     * the most recent press and release on the row.
     */
    float downX;
    float upX;
    float downY;
    float upY;

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_ads;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }


    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        bindAd(position,view,(ParentingRecommendItem) data);
    }

    public void bindAd(int position, @NonNull View view, @NonNull final ParentingRecommendItem item){
        String imageurl = item.getCover();
        // The banner spans the screen less 30dp and keeps a 995:174 ratio; on a 1080px screen
        // where 30dp is 90px, width is 990 and height is (int)(990*174/995.0) = 173.
        int width = DensityUtils3.screenWidth-DensityUtils3.dp2px(30);
        int height = (int) (width*174/995.0);
        ViewGroup.LayoutParams layoutParams = viewSingleImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // The pending request is kept on the view, because a list may make a new holder for each
        // bind of the same row.
        Target imageTarget = (Target) viewSingleImage.getTag(R.id.view_single_image);
        // Cancelling the old request stops a late result from an earlier item from overwriting
        // this one.
        if (imageTarget != null) {
            Glide.clear(imageTarget);
            viewSingleImage.setTag(R.id.view_single_image, null);
        }
        // The default image goes in first so a reused row shows no stale banner, and it stays when
        // the cover URL is empty.
        viewSingleImage.setImageResource(R.drawable.default_image);
        if (!TextUtils.isEmpty(imageurl)) {
            imageurl = ImageUrlUtils2.getFullUrl(ImageUrlUtils.resizeImageUrlWithMode(imageurl, width, height));
            // A SimpleTarget is used so the drawable is set by hand and the impression report can
            // follow the moment it is shown.
            imageTarget = Glide.with(context).load(imageurl).placeholder(R.drawable.default_image).dontAnimate().into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    setImage((GlideDrawable) resource, animation);
                }

                public void setImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                    if (drawable != null) {
                        viewSingleImage.setImageDrawable(drawable);
                        // Report the ad impression URLs once, after the image is shown
                        if("2".equalsIgnoreCase(item.getAdPlatform()) && !item.isImgFinish()){
                            List<String> imageUrlList = item.getImprUrl();
                            // Nothing is reported when the list is null or empty, and the flag
                            // stays false then.
                            if(imageUrlList != null && imageUrlList.size()>0){
                                if(adListener != null){
                                    for(String imprUrl : imageUrlList){
                                        adListener.postImgFinish(imprUrl);
                                    }
                                    // The flag is set only when a listener received the URLs, so
                                    // with no listener the report is tried again on a later bind.
                                    item.setImgFinish(true);
                                }
                            }
                        }
                    }else{
                        viewSingleImage.setImageResource(R.drawable.default_image);
                    }
                }
            });
            // Storing the target under the view's id lets the next bind of this view find and
            // clear it.
            viewSingleImage.setTag(R.id.view_single_image, imageTarget);
        }

        // Remember touch coordinates so the click can pass them on
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the release.
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adListener != null){
                    // The coordinates come from the last press and release the touch listener saw,
                    // and the click is dropped when no listener is set.
                    adListener.clickAds(item,downX,downY,upX,upY);
                }
            }
        });
    }
}
