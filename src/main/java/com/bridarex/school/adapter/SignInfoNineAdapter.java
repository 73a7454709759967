/*
 * Shows sign-in images in a nine-grid, loading each one through Glide with a width parameter added
 * to its URL. Image clicks are passed to the listener set by setItemClick.
 */
package com.bridarex.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.utils.DensityUtil;
import com.bridarex.widget.ninepathimageview.GridImageView;
import com.bridarex.widget.ninepathimageview.NineImageViewAdapter;
import com.calvorix.app.Core;

import java.util.List;

public class SignInfoNineAdapter extends NineImageViewAdapter<String> {
    /**
     * Both widths are 96dp turned into pixels once, when the class loads, using the application
     * context. A single image therefore asks for the same width as a grid image.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 96);
    private static final int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 96);
    private Activity mContext;

    private SigninfoListAdapter.SignImgLitener signImgLitener;

    /**
     * Adds imageView2/2/w/<width> to the URL, after '|' when the URL already holds a '?' and after
     * '?' otherwise. On a screen where 96dp is 288px, an address ending in a.jpg becomes
     * a.jpg?imageView2/2/w/288.
     */
    private String getThumbPic(List<String> pics, String t) {
        int mImageWidth = IMAGE_WIDTH;
        if (pics.size() == 1) {
            mImageWidth = SIMGLE_IMAGE_WIDTH;
        }
        String picUrl = null;
        if (!TextUtils.isEmpty(t) && t.contains("?")) {
            picUrl = new StringBuffer(t).append('|').append("imageView2").append('/').append("2").append('/').append("w").append('/').append(mImageWidth).toString();
        } else {
            picUrl = new StringBuffer(t).append('?').append("imageView2").append('/').append("2").append('/').append("w").append('/').append(mImageWidth).toString();
        }
        return picUrl;
    }

    @Override
    protected void onItemImageClick(Context context, View mImageView, int index, List<String> mImgDataList, List<String> mOrign,List<String> thumbs) {
        // setItemClick must have been called before any image is tapped, since the listener is
        // used without a null check. It receives the index and the original URL list, not the
        // thumbnails.
        signImgLitener.showImgHD(index, mOrign);
    }

    @Override
    protected void onDisplayImage(Context context, View view, List<String> orign, List<String> mImgDataList, String t, int mMaxSize, int pos) {
        // Nothing loads for an empty list or a missing view. The placeholder shows until Glide
        // finishes.
        if (mImgDataList != null && mImgDataList.size() > 0 && view != null) {
            ImageView mSuperImageView = (ImageView) view;
            Glide.with(context).load(getThumbPic(mImgDataList, t)).placeholder(R.drawable.default_image).into(mSuperImageView);
        }
    }

    public SignInfoNineAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Every cell, whatever its position, is a wrap-content GridImageView cropped to fill its
     * bounds.
     */
    @Override
    protected View generateImageView(Context context, int mPosition) {
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridImageView imageView = new GridImageView(context);
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setItemClick(SigninfoListAdapter.SignImgLitener signImgLitener) {
        this.signImgLitener = signImgLitener;
    }
}
