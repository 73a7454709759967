/*
 * Supplies the pages of a swipeable full-image preview. Each page is a PhotoView whose picture
 * ImageLoader loads into a Glide target kept on the view holder. When a recycled holder is bound
 * to a new position, its old target is cleared before a new one is made for the new file, so a
 * late result from the previous page is not drawn.
 */
package com.elraro.imageselect.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elraro.customcamera.R;
import com.elraro.imageselect.a.DisplayAndTimeUtil;
import com.elraro.imageselect.a.ImageLoader;
import com.elraro.imageselect.model.Image;
import com.elraro.imageselect.previewimage.ViewHolderRecyclingPagerAdapter;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewPageAdapter extends ViewHolderRecyclingPagerAdapter<ImagePreviewPageAdapter.PreviewViewHolder, Image> {

    private Activity mActivity;
    private DisplayMetrics mDisplayMetrics;

    public ImagePreviewPageAdapter(Activity con, List<Image> objects) {
        super(con, objects);
        this.mActivity = con;
        // Read once here; the screen width sets the size requested for every page's image.
        mDisplayMetrics = DisplayAndTimeUtil.getDisplayMetrics(mActivity);
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup container, int position) {
        // The layout's root must itself be a PhotoView, because the holder casts the inflated view
        // to one.
        View view = getLayoutInflater().inflate(R.layout.item_image_preview, null);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {
        Image image = getDatas().get(position);
        String path = "";
        if (image != null) {
            path = image.path;
        }
        // The error drawable is shown at once so a recycled page does not keep showing its
        // previous picture while the new one loads.
        holder.photo.setImageResource(R.drawable.default_error);
        Drawable loadingDrawable = mActivity.getResources().getDrawable(R.drawable.default_error);
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        holder.target = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                holder.photo.setImageDrawable(resource);
            }
        };
        // Both requested dimensions are half the screen width, for example 540 by 540 on a
        // 1080-pixel display, and disk caching is turned off.
        ImageLoader.loadWithTarget(mActivity, "file://" + path, loadingDrawable, mDisplayMetrics.widthPixels / 2, mDisplayMetrics.widthPixels / 2, true, DiskCacheStrategy.NONE, holder.target);
    }

    static class PreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {

        PhotoView photo;
        SimpleTarget<GlideDrawable> target;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            photo = (PhotoView) itemView;
        }
    }
}
