/*
 * Generic feed holder for image posts, showing either one image in a single ImageView or several
 * in a TwentyFiveImageView grid backed by a PhotoGridHelper adapter. It then sets the address from
 * the content's location, and the tags, through the base holder. initSubView inflates the body and
 * calls initImageLayoutView, which must happen before updateView because updateView writes to the
 * grid, the single view and the adapter. The more-picture listener field is read at click time, so
 * it may be set after binding. The photo listener is passed on during updateView, so it must be
 * set before a bind to take effect.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.ui.adapter.PhotoGridHelper;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.widget.ninepathimageview.TwentyFiveImageView;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.List;

public class ImageNoteViewHolder<T extends FeedBaseMultiTypeBean> extends BaseCommunityHolder<T> {
    TwentyFiveImageView mNineImageView;
    ImageView imageView;
    /**
     * Created once per holder and attached to the grid; each multi-image bind sets its photo
     * listener.
     */
    PhotoGridHelper mWithNumNineAdapter;
    private OnMorePicListener onMorePicListener;
    OnShowPhotoListener showPhotoListener;
    public final int layout = R.layout.viewstub_imgnote_body;

    public ImageNoteViewHolder(ViewGroup parent, int itemLayoutId, int viewItemType){
        super(parent, itemLayoutId,viewItemType);
    }

    @Override
    public void initSubView(int viewItemType, ViewStub mViewStub) {
        try{
            if(mViewStub != null){
                mViewStub.setLayoutResource(R.layout.viewstub_imgnote_body);
                View view  = mViewStub.inflate();
                if(view != null){
                    initImageLayoutView(view);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects the inflated body to contain both the grid and the single image view; the grid is
     * used without a null check.
     */
    protected void initImageLayoutView(View rootView) {
        mNineImageView = (TwentyFiveImageView) rootView.findViewById(R.id.nineImageView);
        mNineImageView.setFocusable(false);

        imageView = (ImageView) rootView.findViewById(R.id.singleImage);
        mWithNumNineAdapter = new PhotoGridHelper(mContext);
        mNineImageView.setAdapter(mWithNumNineAdapter);
    }

    /**
     * Forwards to the grid and does nothing before initImageLayoutView has created it.
     */
    public void setUpdateCount(int updateCount) {
        if(mNineImageView != null) {
            mNineImageView.setUpdateCount(updateCount);
        }
    }

    @Override
    public void destroyView() {
        // Base cleanup runs first, then the grid is released and the single image view is cleared.
        super.destroyView();
        if(mNineImageView != null){
            mNineImageView.release();
        }
        if(imageView != null){
            ImageLoader.clearView(mContext, imageView);
        }
    }

    public void setOnMorePicListener(OnMorePicListener onMorePicListener) {
        this.onMorePicListener = onMorePicListener;
    }

    public void setShowPhotoListener(OnShowPhotoListener showPhotoListener) {
        this.showPhotoListener = showPhotoListener;
    }

    @Override
    public void updateView(T t, final int position) {
        try {
            super.updateView(t, position);
            if (t != null && t.getContent() != null) {
                List<ContentImagesBean> images = t.getContent().getImages();
                if(images != null){
                    List<String> imageUrls = t.getContent().getImageUrls();
                    // Exactly one URL uses the single image view; zero or several use the grid.
                    // The count comes from imageUrls, while the first ContentImagesBean comes from
                    // images.
                    if(imageUrls.size() == 1){
                        imageView.setVisibility(View.VISIBLE);
                        mNineImageView.setVisibility(View.GONE);
                        FeedDisplayUtils.showSingleImage(mContext,imageView,t,images.get(0),imageUrls,images,showPhotoListener);
                    }else{
                        imageView.setVisibility(View.GONE);
                        mNineImageView.setVisibility(View.VISIBLE);
                        mNineImageView.setExtraData(t);
                        mNineImageView.setImagesData(imageUrls, images);
                        mWithNumNineAdapter.setPhotoListener(showPhotoListener);
                    }
                }else{
                    imageView.setVisibility(View.GONE);
                    mNineImageView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind. It forwards the position captured at bind
                // time, not clickedIndex, and checks onMorePicListener only when clicked.
                mNineImageView.setOnMorePicListener(new OnMorePicListener() {
                    @Override
                    public void onMorePic(View view, int clickedIndex) {
                        if (onMorePicListener != null) {
                            onMorePicListener.onMorePic(view, position);
                        }
                    }
                });
                // The content's location becomes the address shown by the base holder.
                setAddress(t.getContent().getLocation());
                setTags(t.getContent().getTags());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
