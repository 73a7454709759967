/*
 * Fills a grid of picture URLs in which each cell is a full-size, center-cropped GridImageView,
 * and Glide loads a resized WebP thumbnail into it. Thumbnail size follows the picture count, so a
 * lone picture is shown large and several are shown small. A tap packs every URL, the tapped index
 * and matching thumbnails into a PhotoModel and passes it to the listener set by
 * setOnPreviewImageClickListener. With no listener set, taps do nothing.
 */
package com.bridarex.parenting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.parenting.listeners.OnPreviewImageClickListener;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.ninepathimageview.GridImageView;
import com.bridarex.widget.ninepathimageview.NineImageViewAdapter;
import com.calvorix.app.Core;

import java.util.ArrayList;
import java.util.List;

public class CommonNumNineAdapter extends NineImageViewAdapter<String> {
        /**
         * Computed once when the class loads, so Core's context must be ready by then.
         */
        private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 85);
        private Context mContext;
        private OnPreviewImageClickListener mOnPreviewImageClickListener;
        private int SIMGLE_IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 320);

        public CommonNumNineAdapter(Context context) {
            mContext = context;
        }

        public void setOnPreviewImageClickListener(OnPreviewImageClickListener onPreviewImageClickListener) {
            mOnPreviewImageClickListener = onPreviewImageClickListener;
        }

        /**
         * The size comes from the list's length, not from t: with one picture both sides are
         * 320dp, and with two or more both are 85dp. The WebP suffix is added after resizing.
         */
        private String getThumbPic(List<String> pics, String t) {
            int mImageWidth = IMAGE_WIDTH;
            if (pics.size() == 1) {
                mImageWidth = SIMGLE_IMAGE_WIDTH;
            }
            String picUrl = Utility.getQiniuImageUrl(t,mImageWidth,mImageWidth);
            picUrl = WebpUtil.appendWebPUrl(picUrl);
            return picUrl;
        }

        @Override
        protected void onDisplayImage(Context context, View view, List<String> orign, List<String> mImgDataList, String t, int mMaxSize, int pos) {
            // A null or empty list, or a missing view, loads nothing at all.
            if (mImgDataList != null && mImgDataList.size() > 0 && view != null) {
                ImageView mSuperImageView = (ImageView) view;
                // Glide is tied to the constructor's context, not the context argument, and SOURCE
                // caches the downloaded original on disk.
                Glide.with(mContext)
                        .load(getThumbPic(mImgDataList, t))
                        .asBitmap()
                        .dontAnimate()
                        .placeholder(R.drawable.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mSuperImageView);
            }
        }

        @Override
        protected void onItemImageClick(Context context, View mImageView, int index, List<String> mImgDataList, List<String> mOrign, List<String> thumbs) {
            // Any exception, including one thrown by the listener, is printed and swallowed here.
            try{
                if (null != mOnPreviewImageClickListener) {
                    PhotoModel mPhotoModel = new PhotoModel();
                    ArrayList<String> urlList = new ArrayList<>();
                    // Copied into a new ArrayList so the model gets an ArrayList whatever list
                    // type was passed in.
                    urlList.addAll(mImgDataList);
                    mPhotoModel.setBigPics(urlList);
                    mPhotoModel.setCurrentPos(index);
                    // These thumbs are built from this grid's own pictures, in the same order.
                    ArrayList<String> thumbList = new ArrayList<>();
                    for (String pic : mImgDataList) {
                        // The thumbs argument is not used; each thumb goes through getThumbPic
                        // with the same list, so its size matches the grid's.
                        thumbList.add(getThumbPic(mImgDataList, pic));
                    }
                    mPhotoModel.setThumb(thumbList);

                    mOnPreviewImageClickListener.onPreviewImageClick(mPhotoModel);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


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
