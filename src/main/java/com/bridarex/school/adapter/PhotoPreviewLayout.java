/*
 * Shows one image in a zoomable photo view, a GIF in a separate image view, or a thumbnail
 * placeholder, and switches visibility between a progress bar, a status icon and those views as
 * loads move along. loadSrc and loadGif each build a fresh Glide SimpleTarget and pass it to
 * ImageLoader, and that target's callbacks show the result or a failure state. Taps on the photo,
 * the failure icon or the whole layout all go to the one OnPhotoViewClickListener given to
 * setOnPhotoViewClickListener. clear() cancels pending loads through the stored targets and views
 * and drops that listener, so it must be set again afterwards.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class PhotoPreviewLayout extends FrameLayout{

    private Context  mContext;
    private EasePhotoView mPhotoView;
    private ImageView tips_icon;
    private ProgressBar progressbar;
    private ImageView gifView;
    private NormalImageView thumbIv;
    private View mView;

    public PhotoPreviewLayout(@NonNull Context context) {
        this(context, null);
    }

    public PhotoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        try {
            // Inflating with this layout as root and attachToRoot true adds the children to this
            // FrameLayout and returns the root itself, so mView is this layout; the layer type and
            // click listeners set on mView later apply to the whole preview.
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_previewiamge, PhotoPreviewLayout.this, true);
            thumbIv = (NormalImageView) mView.findViewById(R.id.thumbiv);
            gifView = (ImageView)mView.findViewById(R.id.easegif);
            tips_icon = (ImageView) mView.findViewById(R.id.tips_icon);
            // The status icon shows the loading placeholder from construction on; it is hidden
            // only when a still image loads or when loadGif runs.
            tips_icon.setImageResource(R.drawable.pic_loading);
            mPhotoView = (EasePhotoView)mView.findViewById(R.id.easephoto);
            // Pinch zoom can reach 20 times the fitted size, and FIT_CENTER makes the starting
            // scale fit the whole image in the view.
            mPhotoView.setMaximumScale(20);
            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressbar = (ProgressBar) mView.findViewById(R.id.progressbar);
            // The listener field is read at tap time, so a listener set after construction still
            // gets taps; the tap coordinates are not passed on.
            mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (mOnPhotoViewClickListener!=null) {
                        mOnPhotoViewClickListener.onPhotoViewClick(view);
                    }
                }

                // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
                public void onOutsidePhotoTap() {

                }
            });
            // Returning true consumes long presses, so no other long-click handling on the photo
            // view runs.
            mPhotoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
        catch(Exception e)
        {
            // Any exception during inflation or view lookup is only printed, and construction
            // continues.
            e.printStackTrace();
        }

    }

    /**
     * Single receiver for every tap path in this layout; while it is null, taps do nothing, and
     * clear() sets it back to null.
     */
    private  PhotoBoswerPagerAdapter.OnPhotoViewClickListener mOnPhotoViewClickListener;
    public void setOnPhotoViewClickListener(PhotoBoswerPagerAdapter.OnPhotoViewClickListener clickListener)
    {
        mOnPhotoViewClickListener = clickListener;
    }


    /**
     * Target of the latest loadSrc call; each call replaces it, so clear() can cancel only the
     * most recent still-image request.
     */
    private SimpleTarget mSimpleTarget;
    /**
     * Target of the latest loadGif call, kept so that clear() can cancel it.
     */
    private SimpleTarget mGifTarget;
    private void initSimpleTarget()
    {
        // Built without a size, so Glide's SimpleTarget asks for the image at its original
        // dimensions.
        mSimpleTarget = new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable drawable, GlideAnimation<? super Drawable> transition) {
                try {
                    if (drawable != null) {
                        // The cached "maxTexture" value is 0 when absent, and the drawable's
                        // larger side is compared with it. For example, a 5000x3000 drawable with
                        // maxTexture 4096 gives 5000 > 4096 and puts the whole layout on a
                        // software layer, while a 4096x3000 drawable keeps the current layer type;
                        // with the default 0, any drawable with a positive size switches.
                        Integer maxTexture = SBApplication.getInstance().getParamsCacheManager().get("maxTexture",0);
                        int renderImgDemension = Math.max(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                        if (renderImgDemension > maxTexture)
                        {
                            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    // A null drawable skips the size check but still reaches this point, so the
                    // photo view is shown with no image.
                    mPhotoView.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    mPhotoView.setImageDrawable(drawable);
                    tips_icon.setVisibility(View.GONE);
                    thumbIv.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                super.onLoadFailed(loadError, errorDrawable);
                try {
                    // On failure the progress bar gives way to the failure icon, and the photo
                    // view keeps whatever visibility it had. After this, both the icon and the
                    // whole layout pass clicks to the listener.
                    progressbar.setVisibility(View.GONE);
                    tips_icon.setVisibility(View.VISIBLE);
                    tips_icon.setImageResource(R.drawable.pic_load_fail);
                    tips_icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnPhotoViewClickListener != null) {
                                mOnPhotoViewClickListener.onPhotoViewClick(view);
                            }
                        }
                    });
                    mView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnPhotoViewClickListener != null) {
                                mOnPhotoViewClickListener.onPhotoViewClick(view);
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }
    private void initSimpleTargetWithWH(int width,int height)
    {
        // Same callbacks as initSimpleTarget, but this target asks Glide for a width x height
        // result, e.g. 1080x1920, instead of the original size.
        mSimpleTarget = new SimpleTarget<Drawable>(width,height) {

            @Override
            public void onResourceReady(Drawable drawable, GlideAnimation<? super Drawable> transition) {
                try {
                    if (drawable != null) {
                        Integer maxTexture = SBApplication.getInstance().getParamsCacheManager().get("maxTexture",0);
                        int renderImgDemension = Math.max(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                        if (renderImgDemension > maxTexture)
                        {
                            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }
                    mPhotoView.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    mPhotoView.setImageDrawable(drawable);
                    tips_icon.setVisibility(View.GONE);
                    thumbIv.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                super.onLoadFailed(loadError, errorDrawable);
                try {
                    progressbar.setVisibility(View.GONE);
                    tips_icon.setVisibility(View.VISIBLE);
                    tips_icon.setImageResource(R.drawable.pic_load_fail);
                    tips_icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnPhotoViewClickListener != null) {
                                mOnPhotoViewClickListener.onPhotoViewClick(view);
                            }
                        }
                    });
                    mView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnPhotoViewClickListener != null) {
                                mOnPhotoViewClickListener.onPhotoViewClick(view);
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }



    public void loadSrc(String url,int width,int height)
    {
        // The GIF view is hidden and the progress bar shown before the load starts; the photo view
        // becomes visible only in onResourceReady.
        gifView.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        // A size is requested only when both dimensions are positive; a 0 or negative value in
        // either one falls back to the original-size target.
        if (width > 0 && height > 0){
            initSimpleTargetWithWH(width,height);
        }else{
            initSimpleTarget();
        }

        if (mContext != null) {
            // When no context was stored, no load starts and the progress bar stays visible.
            ImageLoader.load(new ValueHolder(mPhotoView.getContext()), url, 0, mSimpleTarget);
        }
    }

    /**
     * Hides the photo and shows the GIF view before loading. On success the GIF view takes the
     * drawable and the thumbnail is hidden; on failure a global toast is shown.
     */
    public void loadGif(String url)
    {
        mPhotoView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        tips_icon.setVisibility(View.GONE);
        // Clicks on the whole layout go to the listener, because the GIF view has no photo-tap
        // handling of its own.
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPhotoViewClickListener!=null) {
                    mOnPhotoViewClickListener.onPhotoViewClick(view);
                }
            }
        });

        // This target requests no size and runs no maxTexture check; on success the progress bar
        // and status icon keep the hidden state set above.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, GlideAnimation<? super Drawable> transition) {
                gifView.setImageDrawable(drawable);
                thumbIv.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                super.onLoadFailed(loadError, errorDrawable);
                try {
                    ToastUtils.showGlobalToast("图片加载失败");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };

        // Kept so that clear() can cancel it; the next loadGif call replaces it.
        mGifTarget = target;
        if (mContext != null) {
            ImageLoader.load(new ValueHolder(mContext), url, 0, target);
        }
    }

    public void loadThumb(String url,int size)
    {
        // The thumbnail shows at once and stays until a still image or GIF loads, because both
        // success callbacks hide it.
        thumbIv.setVisibility(View.VISIBLE);
        if (mContext!=null)
        {
            // A positive size asks for a square image, e.g. 200 gives 200x200; 0 or less uses the
            // overload with no size.
            if(size>0)
            {
                ImageLoader.load(new ValueHolder(mContext),thumbIv, url, 0, size, size);
            }
            else
            {
                ImageLoader.load(new ValueHolder(mContext),thumbIv, url);
            }
        }
    }

    /**
     * Cancels loads on all three image views and both targets, then drops the listener and the
     * targets. Until a new listener is set, taps reach nothing. The layer type is left unchanged.
     */
    public void clear()
    {
        if (mContext!=null)
        {
            ImageLoader.clearView(mContext,mPhotoView);
            ImageLoader.clearView(mContext,thumbIv);
            ImageLoader.clearView(mContext,gifView);
            ImageLoader.clearTarget(mContext,mSimpleTarget);
            ImageLoader.clearTarget(mContext,mGifTarget);
        }
        mOnPhotoViewClickListener = null;
        mSimpleTarget = null;
        mGifTarget = null;
        // These calls remove the photo, icon and thumbnail images; the GIF view is handled only by
        // the clearView call above.
        mPhotoView.setImageDrawable(null);
        tips_icon.setImageDrawable(null);
        thumbIv.setImageDrawable(null);
    }
}
