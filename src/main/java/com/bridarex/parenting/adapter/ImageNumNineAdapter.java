/*
 * Fills a grid of picture URLs inside a Fragment, where each cell is a full-size, center-cropped
 * GridImageView and Glide loads a fixed 109 by 70 dp WebP thumbnail into it. A tap builds a
 * PhotoModel of all URLs, the tapped index and matching thumbnails, and opens PreviewImageActivity
 * with it directly.
 */
package com.bridarex.parenting.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.ninepathimageview.GridImageView;
import com.bridarex.widget.ninepathimageview.NineImageViewAdapter;
import com.calvorix.util.ActMSG;
import com.calvorix.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class ImageNumNineAdapter extends NineImageViewAdapter<String> {
    /**
     * Both sizes are converted from dp once, when the class loads.
     */
    private static final int IMAGE_WIDTH = LocalDisplay.dp2px(109);
    private static final int IMAGE_HEIGHT = LocalDisplay.dp2px(70);
    private Fragment mContext;

    public ImageNumNineAdapter(Fragment context) {
       mContext = context;
    }

    /**
     * pics is ignored; every thumbnail gets the same width and height whatever the count.
     */
    private String getThumbPic(List<String> pics, String t) {
        String picUrl = Utility.getQiniuImageUrl(t,IMAGE_WIDTH,IMAGE_HEIGHT);
        picUrl = WebpUtil.appendWebPUrl(picUrl);
        return picUrl;
    }

    @Override
    protected void onDisplayImage(Context context, View view, List<String> orign, List<String> mImgDataList, String t, int mMaxSize, int pos) {
        if (mImgDataList != null && mImgDataList.size() > 0 && view != null) {
            ImageView mSuperImageView = (ImageView) view;

                // Loading through the Fragment ties the request to that fragment's lifecycle. No
                // disk cache strategy is set, so Glide's default applies.
                Glide.with(mContext)
                        .load(getThumbPic(mImgDataList, t))
                        .asBitmap()
                        .dontAnimate()
                        .placeholder(R.drawable.default_image)
                        .into(mSuperImageView);

        }
    }

    @Override
    protected void onItemImageClick(Context context, View mImageView, int index, List<String> mImgDataList, List<String> mOrign, List<String> thumbs) {
            PhotoModel mPhotoModel = new PhotoModel();
            // The list is cast, not copied: it must really be an ArrayList or this throws
            // ClassCastException, and the model holds the same list object.
            ArrayList<String> urlList = (ArrayList<String>) mImgDataList;
            mPhotoModel.setBigPics(urlList);
            mPhotoModel.setCurrentPos(index);
            ArrayList<String> thumbList = new ArrayList<>();
            for (String url : mImgDataList) {
                thumbList.add(getThumbPic(mImgDataList, url));
            }
            mPhotoModel.setThumb(thumbList);

            // getActivity() returns null while the fragment is not attached, so taps must arrive
            // while it is.
            ActMSG.where(mContext.getActivity(), PreviewImageActivity.class)
                    .put("previewiamges", mPhotoModel)
                    .start();

    }

    @Override
    protected View generateImageView(Context context, int mPosition) {
        GridImageView imageView = new GridImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
