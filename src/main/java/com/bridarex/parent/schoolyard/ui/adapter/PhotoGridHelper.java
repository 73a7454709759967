/*
 * Helps fill photo-grid rows. It loads resized thumbnails into cached image views, picks
 * placeholder images by photo count, fills the expand/collapse tile and passes photo taps to a
 * registered listener. The helper keeps state between calls. The tile's text and image views are
 * looked up once and then reused, and the last tile image URL is remembered so an unchanged URL is
 * not loaded again.
 */
package com.bridarex.parent.schoolyard.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.ninepathimageview.CacheImageView;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class PhotoGridHelper {

    private OnShowPhotoListener photoListener;
    private Context context;
    private TextView moreTextView;
    private ImageView moreImageView;
    /**
     * Raw URL of the image last loaded into moreImageView, checked before reloading the tile.
     */
    private String lastImageUrl;

    public PhotoGridHelper(Context context) {
        this.context = context;
    }

    /**
     * itemView must be a CacheImageView, or the cast throws. A URL that does not start with http
     * in any case, including null, is loaded as given and clears the view's cached URL. An http
     * URL is loaded only when it differs from the URL cached on the view, so rebinding the same
     * photo does no work. contentImagesBean must be non-null on the http path because it receives
     * the final thumbnail URL and size.
     */
    public void displayImage(View itemView, List<String> srcimages, ContentImagesBean contentImagesBean, String tmpUrl, int tmpWidth, int tmpHeitht){
        CacheImageView cacheImageView = (CacheImageView)itemView;
        if (tmpUrl == null || !tmpUrl.toLowerCase().startsWith("http")) {
            LogUtil.info("WithNum25Adapter","onDisplayImage()  tmpUrl = " + tmpUrl);
            cacheImageView.setCacheImageUrl(null);
            ImageLoader.loadImage(new ValueHolder(context), cacheImageView, tmpUrl, R.drawable.bg_default_pic_9, tmpWidth,
                    tmpHeitht);
        } else {
            if (!tmpUrl.equals(cacheImageView.getCacheImageUrl())) {
                cacheImageView.setCacheImageUrl(tmpUrl);
                // The query string is stripped before the tmpWidth by tmpHeitht size parameters
                // are added.
                String tmpFinalUrl = FeedDisplayUtils.stripUrlQuery(tmpUrl);
                tmpFinalUrl = ImageUrlUtils.resizeImageUrlWithMode(tmpFinalUrl, tmpWidth, tmpHeitht);
                contentImagesBean.setThumbImgUrl(tmpFinalUrl);
                contentImagesBean.setThumbWidth(tmpWidth);
                contentImagesBean.setThumbHeight(tmpHeitht);

                LogUtil.info("WithNum25Adapter","onDisplayImage()  url = " + tmpFinalUrl);
                ImageLoader.loadImage(new ValueHolder(context), cacheImageView, tmpFinalUrl, R.drawable.bg_default_pic_9,
                        tmpWidth, tmpHeitht);

            }
        }
    }

    public void setExpandText(TextView textView,boolean isExpand){
        if(textView != null){
            if (isExpand) {
                textView.setText("收起");
            } else {
                textView.setText("展开\n全部");
            }
        }
    }

    /**
     * Example: 1 photo gives bg_default_pic_1, 6 give bg_default_pic_9 and 12 give
     * bg_default_pic_25. Zero or negative counts fall in the first case.
     */
    public int getPlaceholderRes(int srcImagesSize){
        int defaultRes = R.drawable.bg_default_pic_1;
        if (srcImagesSize <= 1) {
            defaultRes = R.drawable.bg_default_pic_1;
        } else if (srcImagesSize <= 9) {
            defaultRes = R.drawable.bg_default_pic_9;
        }else{
            defaultRes = R.drawable.bg_default_pic_25;
        }

        return defaultRes;
    }

    /**
     * The first call fixes moreTextView and moreImageView from mView, and later calls reuse them
     * whatever mView is passed. An empty img_url hides the tile image. A new URL is stripped,
     * resized to a tile_width square and loaded. An unchanged URL is only made visible again.
     */
    public void displayMoreView(View mView,boolean isExpand,String img_url,int tile_width) {
        if(moreTextView == null)
            moreTextView = (TextView) mView.findViewById(R.id.tv_num);
        if(moreImageView == null)
            moreImageView = (ImageView)mView.findViewById(R.id.superiv);

        LogUtil.info("WithNum25Adapter", "onDisplayMoreView()  lastImage = "+img_url+"       isExpand = " + isExpand);
        if (!TextUtils.isEmpty(img_url)) {
            if (!img_url.equals(lastImageUrl)) {
                LogUtil.info("WithNum25Adapter","onDisplayMoreView()  加载最后一张图片");
                String thumbUrl = FeedDisplayUtils.stripUrlQuery(img_url);
                thumbUrl = ImageUrlUtils.resizeImageUrl(thumbUrl, tile_width, tile_width);
                ImageLoader.loadImage(new ValueHolder(context), moreImageView, thumbUrl, R.drawable.bg_default_pic_25, tile_width,
                        tile_width);

                lastImageUrl = img_url;
            }
            moreImageView.setVisibility(View.VISIBLE);
        } else {
            moreImageView.setVisibility(View.GONE);
        }

        if(isExpand){
            moreTextView.setText("收起");
        }else{
            moreTextView.setText("展开\n全部");
        }
    }


    public void setPhotoListener(OnShowPhotoListener photoListener) {
        this.photoListener = photoListener;
    }


    /**
     * Does nothing until setPhotoListener has been called. The listener receives imagesData before
     * thumbImages.
     */
    public void dispatchPhotoClick(View view, int position,Object item, List<String> srcImages,List<String> thumbImages, List<ContentImagesBean> imagesData,int from) {
        if(photoListener != null)
            photoListener.showPhoto(srcImages,imagesData,thumbImages,position,item,from);
    }
}
