/*
 * Shows a feed post with one picture. initSubView inflates the one-picture body, keeps its root as
 * imageView and registers clicks on iv_pic. updateView binds the shared header through the base
 * class. It then passes the first image, the list of all image URLs, the raw image list and the
 * optional photo listener to FeedDisplayUtils.showSingleImage, and finally sets location and tags
 * from the content. destroyView releases the picture through ImageLoader.clearView.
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
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.image.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class OnePicViewHolder<T extends ImageNoteBean> extends BaseCommunityHolder<T> {

    public final int layout = R.layout.viewstub_one_pic_body_new;

    ImageView imageView;

    /**
     * Handed to showSingleImage on every bind. It is null until setShowPhotoListener is called.
     */
    OnShowPhotoListener showPhotoListener;

    public OnePicViewHolder(ViewGroup adapterView, int id, int msgType) {
        super(adapterView, id, msgType);
    }

    @Override
    public void initSubView(int startId, ViewStub stubView) {
        if (stubView != null) {
            try {
                stubView.setLayoutResource(R.layout.viewstub_one_pic_body_new);
                View stub = stubView.inflate();
                if (stub != null) {
                    initImageLayout(stub);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void initImageLayout(View view) {
        // The inflated body's root must itself be the ImageView. Any other root throws
        // ClassCastException, which initSubView catches, and imageView stays null.
        imageView = (ImageView) view;
        addOnClickListener(R.id.iv_pic);
    }

    @Override
    public void destroyView() {
        if (imageView != null) {
            ImageLoader.clearView(mContext, imageView);
        }
    }

    @Override
    public void updateView(T bean, int position) {
        try {
            super.updateView(bean, position);
            if (bean != null && bean.getContent() != null) {
                ContentImagesBean image = null;
                List<ContentImagesBean> block = bean.getContent().getImages();
                // URLs are added in block order, so index 0 matches the image passed as the first
                // image.
                List<String> imageUrls = new ArrayList<String>();

                // With no images the picture is left as it is, but location and tags are still
                // set.
                if (!CollectionUtils.isEmpty(block)) {
                    for (ContentImagesBean item : block) {
                        imageUrls.add(item.getImageUrl());
                    }

                    image = block.get(0);
                    FeedDisplayUtils.showSingleImage(
                            mContext, imageView, bean,
                            image, imageUrls,block, showPhotoListener);
                }

                setAddress(bean.getContent().getLocation());
                setTags(bean.getContent().getTags());
            }
        } catch (Throwable throwable) {
            // Catching Throwable also covers errors such as OutOfMemoryError. The nested try keeps
            // a failing crash report from escaping updateView.
            throwable.printStackTrace();
            try {
                CrashReport.postCatchedException(new ZtjyCatchedException(throwable));
            } catch (Throwable e) {
            }
        }
    }

    public void setShowPhotoListener(OnShowPhotoListener showPhotoListener) {
        this.showPhotoListener = showPhotoListener;
    }
}
