/*
 * Shows a feed post's pictures as square, rounded thumbnails in a nine-cell grid and opens a full
 * preview when one is tapped. The grid base class drives three callbacks here: generateImageView
 * makes each cell, onDisplayImage loads one picture into it, and onItemImageClick builds the
 * preview model. Both display and click go through getThumbPic, so a cell and its preview entry
 * use the same sized URL.
 */
package com.bridarex.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bridarex.R;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.bridarex.widget.ninepathimageview.GridImageView;
import com.bridarex.widget.ninepathimageview.NineImageViewAdapter;
import com.calvorix.app.Core;
import com.calvorix.base.BasePresenter;
import com.calvorix.util.ActMSG;
import com.calvorix.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Nine-grid image adapter for feed posts. It loads square thumbnails with Glide and opens the
 * preview screen on tap. On tap, thumbUrls is rebuilt with the tapped grid's thumbnail URLs.
 */
public class DynamicNumNineAdapter extends NineImageViewAdapter<String> {
    private Fragment mContext;
    /**
     * Converted from dp to pixels once, when the class loads, using the application context from
     * Core; every instance shares it.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85.0f);
    private ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Pixel size for a post with a single picture, set per instance from 320dp.
     */
    private int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 320.0f);

    public DynamicNumNineAdapter(Fragment mContext, BasePresenter mPresenter, FeedInfo mFeedInfo) {
        this.mContext = mContext;
    }

    @Override
    protected void onDisplayImage(Context context, final View view, List<String> orign, List<String> mImgDataList, String t, int mMaxSize, int pos) {
        // With a null or empty list, or no view, nothing is drawn and the cell keeps what it had.
        if (mImgDataList != null && mImgDataList.size() > 0 && view != null) {
            final ImageView mSuperImageView = (ImageView) view;
            // The placeholder stays behind the image until a drawable arrives.
            mSuperImageView.setBackgroundResource(R.drawable.small_default_image);

            // After the drawable is set, the background switches to white, so the placeholder no
            // longer shows through the transparent corners left by the rounding below.
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(mSuperImageView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    if (resource != null) {
                        mSuperImageView.setBackgroundColor(Color.WHITE);
                    }
                }
            };

            // Glide.with(fragment) ties the request to the fragment's lifecycle. The picture is
            // center-cropped, then given 2dp rounded corners with no margin; SOURCE keeps the
            // downloaded original on disk.
            Glide.with(mContext).load(getThumbPic(mImgDataList, t))
                    .bitmapTransform(new CenterCrop(mContext.getActivity()), new RoundedCornersTransformation(mContext.getActivity(), LocalDisplay.dp2px(2), 0))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(target);

        }
    }

    /**
     * A grid with exactly one picture asks for a 320dp square. Any other count asks for 85dp. Each
     * call only builds the URL and stores nothing.
     */
    private String getThumbPic(List<String> pics, String url) {
        // Example: a list of 3 pictures gives the 85dp pixel size for both sides, while a list of
        // 1 gives the 320dp size.
        int mImageWidth = IMAGE_WIDTH;
        if (pics.size() == 1) {
            mImageWidth = SIMGLE_IMAGE_WIDTH;
        }
        return Utility.getQiniuImageUrlSepecial(url, mImageWidth, mImageWidth);
    }

    @Override
    protected void onItemImageClick(Context context, View mImageView, int index, List<String> mImgDataList, List<String> mOrign, List<String> thumbs) {
        // 打开预览界面
        try {
            PhotoModel mPhotoModel = new PhotoModel();
            // The cast needs an ArrayList; any other List type throws, the catch below swallows
            // it, and the tap opens nothing.
            ArrayList<String> urlList = (ArrayList<String>) mImgDataList;
            mPhotoModel.setBigPics(urlList);
            mPhotoModel.setCurrentPos(index);
            // The preview gets only this grid's thumbnails, in the same order as its pictures.
            thumbUrls = new ArrayList<>();
            for (String pic : mImgDataList) {
                // Passing the whole list keeps the one-versus-many size rule the same as in
                // onDisplayImage, so each thumbnail URL matches what the grid cell requested.
                thumbUrls.add(getThumbPic(mImgDataList, pic));
            }
            mPhotoModel.setThumb(thumbUrls);
            // The model travels under the key "previewiamges", spelled as here; the receiving
            // screen has to read that exact string.
            ActMSG.where(mContext.getActivity(), PreviewImageActivity.class).put("previewiamges", mPhotoModel).start();
        } catch (Exception e) {
        }
    }

    @Override
    protected View generateImageView(Context context, int mPosition) {
        // Each cell fills its frame and crops to the center, matching the square thumbnails.
        GridImageView imageView = new GridImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }


}
