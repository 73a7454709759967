/*
 * Pages through a list of image addresses, building each page around a zoomable PhotoView that
 * ImageLoaderUtil loads. The flag set by setFlag chooses between a layout with a round progress
 * bar and a status icon, and a plain layout. setIsPic and setIsPicForYun choose which hosting
 * activity receives long presses and taps. The setters affect only pages instantiated after they
 * are called. Because getItemPosition always returns POSITION_NONE, remove followed by
 * notifyDataSetChanged rebuilds every page, so the pages match the shortened list.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bridarex.R;
import com.bridarex.picture.PictureScanActivity;
import com.bridarex.picture.RecordPicScanActivity;
import com.elraro.util.ImageLoaderUtil;
import com.bridarex.widget.RoundProgressBar;

import java.util.ArrayList;

public class PicViewPagerAdapter extends PagerAdapter {
    /**
     * Zero selects the progress layout; any other value selects the plain layout.
     */
    private int nFlag = 0;
    /**
     * Maximum zoom for the progress layout; a value below 5 also makes instantiateItem request a
     * width-limited image.
     */
    private float nMaxScale = 10.0F;
    private Context mContext;
    /**
     * When true, taps and long presses go to a PictureScanActivity; this takes precedence over
     * isPicForYun when both are set.
     */
    private boolean isPic = false;
    /**
     * When true and isPic is false, taps and long presses go to a RecordPicScanActivity.
     */
    private boolean isPicForYun = false;
    private ArrayList<String> listImages;
    /**
     * Width in pixels appended to image requests when nMaxScale is below 5.
     */
    private int screenWidth = 0;
    /**
     * Page background for the progress layout; the plain layout does not use it.
     */
    private int background = Color.parseColor("#f8f8f8");

    public PicViewPagerAdapter(Context context, ArrayList<String> listImages, int width) {
        this.mContext = context;
        this.listImages = listImages;
        this.screenWidth = width;
    }

    public PicViewPagerAdapter(Context context, ArrayList<String> listImages, int width, float maxScale) {
        this.mContext = context;
        nMaxScale = maxScale;
        this.listImages = listImages;
        this.screenWidth = width;
    }

    public void setIsPic(boolean isPic) {
        this.isPic = isPic;
    }

    public void setIsPicForYun(boolean isPicForYun) {
        this.isPicForYun = isPicForYun;
    }

    public void setBackgroundColor(int bg) {
        background = bg;
    }

    /**
     * A position outside the list throws, as ArrayList.remove does.
     */
    public void remove(int position) {
        listImages.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 设置加载方式 0：显示动画  1：无显示
     */
    public void setFlag(int flag) {
        this.nFlag = flag;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on a data change instead of keeping pages
        // at their old positions.
        return POSITION_NONE;
    }

    // 获取条目个数
    @Override
    public int getCount() {
        return listImages == null ? 0 : listImages.size();
    }

    // 判断条目是否创建了
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    // 初始化条目
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Any nonzero flag takes the plain branch below.
        if (nFlag == 0) {
            view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.photo_progress, null);
            view.setBackgroundColor(background);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            photoView.setMaxScale(nMaxScale);
            final RoundProgressBar progressbar = (RoundProgressBar) view.findViewById(R.id.progressbar);
            final ImageView tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
            tipsIcon.setImageResource(R.drawable.pic_loading);
            String path = listImages.get(position);
            // For smaller zoom limits only a screen-wide image is fetched. A path without ? gets
            // ?imageView2/2/w/ and the width, so a.jpg with width 1080 becomes
            // a.jpg?imageView2/2/w/1080, while a path that already holds ? gets the same text
            // after | instead.
            if (nMaxScale < 5.0F) {
                if (!TextUtils.isEmpty(path) && path.contains("?")) {
                    path += "|imageView2/2/w/" + screenWidth;
                } else {
                    path += "?imageView2/2/w/" + screenWidth;
                }
            }

            ImageLoaderUtil.getInstance().displayImageWithProgress(photoView, path
                    , R.drawable.black, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure the failure icon replaces the loading icon and the
                            // progress bar is hidden.
                            tipsIcon.setImageResource(R.drawable.pic_load_fail);
                            progressbar.setVisibility(View.GONE);
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // On success the loading icon and the progress bar are removed and the
                            // loaded bitmap is set on the PhotoView directly.
                            tipsIcon.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            photoView.setVisibility(View.VISIBLE);
                            photoView.setImageBitmap(loadedImage);
                        }
                    }
                    , new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String s, View view, int current, int total) {
                            try {
                                // Progress becomes a whole percentage, so 512 of 2048 gives 25;
                                // the division is done in double, so a zero total raises no
                                // ArithmeticException.
                                progressbar.setProgress((int) (current * 100.0 / total));
                                progressbar.invalidate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            // The page is added to the container before its handlers are attached, and the same
            // view is returned as the page's key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (isPic) {

                // These casts require the adapter's context to be a PictureScanActivity; any other
                // context throws ClassCastException on the first long press or tap.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ((PictureScanActivity) mContext).showDlgAddPicCloud();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                // A single tap on the image closes the viewing activity.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ((PictureScanActivity) mContext).finish();
                    }
                });
            } else if (isPicForYun) {
                // Here the context must be a RecordPicScanActivity, which offers deletion on a
                // long press and closes on a tap.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ((RecordPicScanActivity) mContext).showDlgDelete();
                        return false;
                    }
                });
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ((RecordPicScanActivity) mContext).finish();
                    }
                });
            }
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.photo, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            final View tipsView = view.findViewById(R.id.tips_icon);
            // The plain layout caps zoom at 2 whatever nMaxScale is, and it loads the address
            // unchanged, with no progress or failure display.
            photoView.setMaxScale(2f);
            ImageLoaderUtil.getInstance().displayImageWithListener(photoView, listImages.get(position),
                    0, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // The PhotoView appears and the tips view hides only once loading
                            // completes; until then, or after a failure, the tips view remains.
                            photoView.setVisibility(View.VISIBLE);
                            tipsView.setVisibility(View.GONE);
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    });

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (isPic) {

                // Same handlers as the progress layout, with the same requirement on the context
                // type.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ((PictureScanActivity) mContext).showDlgAddPicCloud();
                        return false;
                    }
                });
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ((PictureScanActivity) mContext).finish();

                    }
                });
            } else if (isPicForYun) {
                photoView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ((RecordPicScanActivity) mContext).showDlgDelete();
                        return false;
                    }
                });
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                    @Override
                    public void onViewTap(View view, float x, float y) {

                        ((RecordPicScanActivity) mContext).finish();


                    }
                });
            }
        }
        return view;
    }

    // 销毁条目
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);

    }
}
