/*
 * Shows one image for preview: a thumbnail in thumbIv with a progress bar while the full image
 * loads, then the full image in a zoomable EasePhotoView that replaces both. The caller sets the
 * back listener, calls loadThumb and one of the loadSource variants, and calls clear when done. On
 * success the photo view is shown and the thumbnail and progress bar are hidden. When the drawable
 * load fails, a fail icon is shown and taps call the back listener. The target field links
 * loadSource to destroyView so that clear can cancel the last full-image load.
 */
package com.bridarex.parent.preview.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.elraro.zthome.libopenim.util.MainThreadCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.base.BaseActivity;

/**
 * Preview of a single image: shows the thumbnail while the original image loads,
 * then swaps in a zoomable photo view.
 */

public class PreviewFrameLayout extends FrameLayout {
    private Context context;

    private static final String TAG = "PreviewFrameLayout";

    private NormalImageView thumbIv;

    private ImageView tips_icon;

    private EasePhotoView mPhotoView;

    /**
     * Holds the most recent full-image target so destroyView can cancel it; each loadSource call
     * overwrites it, so only the latest load is cleared there.
     */
    private SimpleTarget target;

    private ProgressBar progressbar;

    private int position;
    private View mView;
    /**
     * Optional and reset to null by clear(), so every caller checks for null before invoking it.
     */
    private OnBackPressedListener backPressed;

    public interface OnBackPressedListener {
        public void onClickBackPressed();
    }

    public PreviewFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public PreviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one, so init runs exactly once per instance whichever way
        // the view is created.
        init(context);
    }

    public void setOnBackPressed(OnBackPressedListener backPressed) {
        this.backPressed = backPressed;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void init(Context context) {
        this.context = context;
        // With a root and attachToRoot true, inflate returns the root, so mView is this layout
        // itself; setLayerType and click listeners on mView act on the whole frame.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_preview_image, this, true);

        thumbIv = mView.findViewById(R.id.thumbiv);

        tips_icon = mView.findViewById(R.id.tips_icon);

        mPhotoView = mView.findViewById(R.id.easephoto);

        // Lets the user zoom up to 20 times the fitted size; FIT_CENTER first shows the whole
        // image with its aspect ratio kept.
        mPhotoView.setMaximumScale(20.0f);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressbar = mView.findViewById(R.id.progressbar);

        // A single tap on the photo goes back
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Taps can arrive after clear() has dropped the listener, so it is checked each
                // time.
                if (backPressed != null) {
                    backPressed.onClickBackPressed();
                }
            }

            // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
            public void onOutsidePhotoTap() {
            }
        });
        // Returning true consumes the long press, so no further long-click handling on the photo
        // view runs.
        mPhotoView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void viewTarget() {
        new ViewTarget<EasePhotoView, Object>(mPhotoView) {

            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showResource((Drawable) resource, transition);
            }

            public void showResource(Drawable resource, GlideAnimation<? super Drawable> transition) {
                LogUtil.info("PreviewFrameLayout", "ViewTarget 原图加载成功！");
                try {

                    if (resource != null) {
                        final Integer maxTextureSize = SBApplication.getInstance().getParamsCacheManager().getValue("maxTexture",
                                0);
                        if (Math.max(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()) > maxTextureSize) {
                            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    LogUtil.info("PreviewFrameLayout", "原图加载成功！");
                    mPhotoView.setVisibility(View.VISIBLE);
                    mPhotoView.setImageDrawable(resource);
                    thumbIv.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                super.onLoadFailed(loadError, errorDrawable);
                LogUtil.info("PreviewFrameLayout", "ViewTarget 原图加载失败！");
                try {
                    LogUtil.info("PreviewFrameLayout", "原图加载失败！");
                    progressbar.setVisibility(View.GONE);
                    thumbIv.setVisibility(View.GONE);
                    mPhotoView.setImageResource(R.drawable.pic_load_fail);
                    mView.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            ((BaseActivity) context).onBackPressed();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the target used by the drawable loadSource; passing w and h asks Glide to deliver the
     * image at that size rather than the view's measured size.
     */
    private SimpleTarget target(int w, int h) {
        return new SimpleTarget(w, h) {

            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showResource((Drawable) resource, transition);
            }

            public void showResource(Drawable resource, GlideAnimation<? super Drawable> transition) {
                try {

                    // These stay 0 when no drawable arrives, so the log line still prints and
                    // reports 0 by 0.
                    int resourceW = 0;
                    int resourceH = 0;
                    if (resource != null) {

                        resourceW = resource.getIntrinsicWidth();
                        resourceH = resource.getIntrinsicHeight();
                        final Integer maxTextureSize = SBApplication.getInstance().getParamsCacheManager().getValue("maxTexture",
                                0);
                        // Images larger than the GPU texture limit are drawn in software
                        if (Math.max(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()) > maxTextureSize) {
                            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    LogUtil.info("PreviewFrameLayout", "原图加载成功！" + "resourceW:" + resourceW + ";resourceH:" + resourceH);
                    // All view updates sit in one try, so if any step throws, the trace is printed
                    // and the remaining steps are skipped.
                    mPhotoView.setVisibility(View.VISIBLE);
                    thumbIv.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    mPhotoView.setImageDrawable(resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                // The super call runs first so Glide's own failure handling comes before the view
                // changes.
                super.onLoadFailed(loadError, errorDrawable);
                try {
                    LogUtil.info("PreviewFrameLayout", "原图加载失败！");
                    progressbar.setVisibility(View.GONE);
                    thumbIv.setVisibility(View.GONE);


                    // The failure state hides the thumbnail, progress bar and photo view and shows
                    // only the fail icon; a tap on the icon or anywhere on the frame goes back
                    // through the listener.
                    tips_icon.setVisibility(View.VISIBLE);
                    tips_icon.setImageResource(R.drawable.pic_load_fail);
                    tips_icon.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            if (backPressed != null) {
                                backPressed.onClickBackPressed();
                            }
                        }
                    });
                    mPhotoView.setVisibility(GONE);
                    mView.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            if (backPressed != null) {
                                backPressed.onClickBackPressed();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stores the new target before starting the load, so destroyView can cancel it even while the
     * request is still pending. The url, cacheSkip flag and target are passed to ImageLoader as
     * they are.
     */
    public void loadSource(String previewUrl, int maxWidth, int maxHeight, boolean cacheSkip) {
        target = target(maxWidth, maxHeight);
        if (context != null) {
            ImageLoader.loadIntoTarget(new ValueHolder(context), previewUrl, 0, cacheSkip, target);
        }
    }

    public void loadSource(String previewUrl, MainThreadCallback mainThreadCallback) {
        // Nothing is loaded unless a callback is given, because the size report below needs one.
        if (context != null && mainThreadCallback != null) {
            Glide.with(context).load(previewUrl).asBitmap()
                    .into(target = new SimpleTarget() {
                        @Override public void onResourceReady(Object resource, GlideAnimation transition) {
                            showBitmap((Bitmap) resource, transition);

                        }

                        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            LogUtil.debug("devLog", "width ==" + width);
                            LogUtil.debug("devLog", "height ==" + height);
                            // Reports the decoded size as "width==height" before the bitmap is
                            // shown; for example, 1080 by 1920 gives "1080==1920".
                            mainThreadCallback.onSuccess(width + "==" + height);

                            mPhotoView.setVisibility(View.VISIBLE);
                            thumbIv.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);

                            mPhotoView.setImageBitmap(resource);
                        }

                        @Override public void onLoadFailed(Exception loadError, @Nullable Drawable errorDrawable) {
                        }
                    });
        }

    }

    /**
     * Loads the low-resolution thumbnail straight into thumbIv within the given bounds; the
     * full-image success handlers later hide it.
     */
    public void loadThumb(String thumbUrl, int maxWidth, int maxHeight) {
        if (context != null) {
            ImageLoader.loadIntoView(new ValueHolder(context), thumbIv, thumbUrl, 0, maxWidth, maxHeight);
        }
    }

    /**
     * Releases the loaded images and drops the back listener.
     */
    public void clear() {
        // destroyView runs first so pending loads are cancelled before the listener is dropped.
        destroyView();
        backPressed = null;
    }

    /**
     * Cancels pending loads and clears the image views.
     */
    private void destroyView() {
        if (context != null) {
            // Clears requests on both image views and the stored target through ImageLoader, so no
            // late result can repopulate views that are being cleared.
            ImageLoader.clearView(context, mPhotoView);
            ImageLoader.clearTarget(context, target);
            ImageLoader.clearView(context, thumbIv);
        }
        // Dropping the target here means a later clear without a new loadSource has no target to
        // cancel.
        target = null;
        // Removes the drawables directly as well, so the views stop referencing the loaded images.
        mPhotoView.setImageDrawable(null);
        tips_icon.setImageDrawable(null);
        thumbIv.setImageDrawable(null);
    }

    /**
     * Shows an already-available drawable and hides the progress bar, but leaves the visibility of
     * the thumbnail and photo view as it is.
     */
    public void setImage(Drawable drawable) {
        progressbar.setVisibility(View.GONE);
        mPhotoView.setImageDrawable(drawable);
    }

}
