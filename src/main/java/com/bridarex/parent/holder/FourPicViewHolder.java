/*
 * Shows an image note as four square pictures in the shared row's body. At construction it sizes
 * the squares from the body width the base helper reports; each bind loads the first four image
 * URLs cut to that size, writes the thumbnail URL and size back onto those image beans, and sets
 * click listeners that pass the full lists and the tapped index to the listener set by
 * setShowPhotoListener. Binding needs at least four images: with fewer, get throws, the catch
 * prints it, and the rest of that bind is skipped.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ImageNoteBean;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class FourPicViewHolder<T extends ImageNoteBean> extends BaseCommunityHolder<T> {

    public static final String TAG = "FourPicViewHolder";

    public final int layout = R.layout.viewstub_four_pic_body_new;
    /**
     * Stays null until setShowPhotoListener is called; taps before that do nothing.
     */
    private OnShowPhotoListener showPhotoListener;
    private ImageView picOne;
    private ImageView picTwo;
    private ImageView picThree;
    private ImageView picFour;
    /**
     * Side length of each square in px, computed once at construction and reused for layout
     * params, URL sizes, stored thumbnail sizes and the photo listener.
     */
    private int mGridSize;
    public FourPicViewHolder(ViewGroup parent, int viewType,int source) {
        super(parent, viewType,source);
    }

    @Override
    public void initSubView(int viewType, ViewStub view_stub) {
        if (view_stub != null) {
            try {
                view_stub.setLayoutResource(R.layout.viewstub_four_pic_body_new);
                View convertView = view_stub.inflate();
                if (convertView != null) {
                    initImageLayout(convertView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void initImageLayout(View view) {
        picOne = (ImageView) view.findViewById(R.id.iv_one);
        picTwo = (ImageView) view.findViewById(R.id.iv_two);
        picThree = (ImageView) view.findViewById(R.id.iv_three);
        picFour = (ImageView) view.findViewById(R.id.iv_four);
        // Runs during construction; the base helper already exists because initCommunityView runs
        // before initSubView, and without it this width would be 0.
        int totalWidth = getViewStubWidth();
        // Width minus two 5 dp gaps, divided by three: e.g. 990 px at density 3 gives (990 − 2×15)
        // / 3 = 320 px per square; a reported width of 0 gives (0 − 30) / 3 = −10.
        mGridSize = (totalWidth - DeviceUtil.dp2px(mContext, 5.0F) * 2) / 3;
        LogUtil.error(TAG, "totalWidth = " + totalWidth + ",mGridSize = " + mGridSize);


    }

    @Override
    public void destroyView() {
        // Only picOne is checked because all four views are found together in initImageLayout.
        if (picOne != null) {
            ImageLoader.clearView(mContext, picOne);
            ImageLoader.clearView(mContext, picTwo);
            ImageLoader.clearView(mContext, picThree);
            ImageLoader.clearView(mContext, picFour);
        }
    }

    @Override
    public void updateView(T item,  int position) {
        try {
            super.updateView(item, position);
            if (item != null && item.getContent() != null) {
                final List<ContentImagesBean> list = item.getContent().getImages();

                // URLs are collected in list order; a null list leaves urls empty, so the first
                // get below throws.
                final List<String> urls = new ArrayList<>();

                if (list != null) {
                    for (ContentImagesBean imagesBean : list) {
                        urls.add(imagesBean.getImageUrl());
                    }
                }

                // Layout params are set on every bind, so all four views stay mGridSize squares.
                picOne.getLayoutParams().width = mGridSize;
                picOne.getLayoutParams().height = mGridSize;
                picTwo.getLayoutParams().width = mGridSize;
                picTwo.getLayoutParams().height = mGridSize;
                picThree.getLayoutParams().width = mGridSize;
                picThree.getLayoutParams().height = mGridSize;
                picFour.getLayoutParams().width = mGridSize;
                picFour.getLayoutParams().height = mGridSize;

                // Query strings are stripped before resizing, and the same size is passed to the
                // loader so it decodes each picture at the grid size.
                String url1 = ImageUrlUtils.resizeImageUrl(FeedDisplayUtils.stripUrlQuery(urls.get(0)), mGridSize, mGridSize);
                String url2 = ImageUrlUtils.resizeImageUrl(FeedDisplayUtils.stripUrlQuery(urls.get(1)), mGridSize, mGridSize);
                String url3 = ImageUrlUtils.resizeImageUrl(FeedDisplayUtils.stripUrlQuery(urls.get(2)), mGridSize, mGridSize);
                String url4 = ImageUrlUtils.resizeImageUrl(FeedDisplayUtils.stripUrlQuery(urls.get(3)), mGridSize, mGridSize);
                ImageLoader.loadImage(new ValueHolder(mContext), picOne, url1, R.drawable.bg_default_pic_9, mGridSize, mGridSize);
                ImageLoader.loadImage(new ValueHolder(mContext), picTwo, url2, R.drawable.bg_default_pic_9, mGridSize, mGridSize);
                ImageLoader.loadImage(new ValueHolder(mContext), picThree, url3, R.drawable.bg_default_pic_9, mGridSize, mGridSize);
                ImageLoader.loadImage(new ValueHolder(mContext), picFour, url4, R.drawable.bg_default_pic_9, mGridSize, mGridSize);


                // Unlike the single-picture bodies, this one passes the note's location on to the
                // shared part.
                setAddress(item.getContent().getLocation());
                setTags(item.getContent().getTags());

                // Writes the thumbnail data back onto the first four beans; these are the same
                // beans handed to the photo listener on a tap.
                list.get(0).setThumbImgUrl(url1);
                list.get(0).setThumbWidth(mGridSize);
                list.get(0).setThumbHeight(mGridSize);

                list.get(1).setThumbImgUrl(url2);
                list.get(1).setThumbWidth(mGridSize);
                list.get(1).setThumbHeight(mGridSize);

                list.get(2).setThumbImgUrl(url3);
                list.get(2).setThumbWidth(mGridSize);
                list.get(2).setThumbHeight(mGridSize);

                list.get(3).setThumbImgUrl(url4);
                list.get(3).setThumbWidth(mGridSize);
                list.get(3).setThumbHeight(mGridSize);

                // Each listener captures this bind's urls, list and item plus its fixed index 0 to
                // 3, so a tap reports the entry from the most recent bind.
                picOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(urls, list, item, mGridSize, 0);
                    }
                });

                picTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(urls, list, item, mGridSize, 1);
                    }
                });

                picThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(urls, list, item, mGridSize, 2);
                    }
                });

                picFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(urls, list, item, mGridSize, 3);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setShowPhotoListener(OnShowPhotoListener listener) {
        this.showPhotoListener = listener;
    }

    /**
     * Does nothing without a listener; otherwise, at tap time, it resizes every URL in the note,
     * not only the four shown, and passes them with the raw URLs, the beans, the tapped index, the
     * note and gridSize.
     */
    public void onImageClick(List<String> urls, List<ContentImagesBean> list, ImageNoteBean bean, int gridSize, int position) {
        if (showPhotoListener != null) {
            showPhotoListener.showPhoto(
                    urls,
                    list,
                    FeedDisplayUtils.resizeUrls(urls, gridSize, gridSize),
                    position,
                    bean,
                    gridSize);
        }
    }


}
