/*
 * Pages through full-size photos, each shown in a PhotoPreviewLayout that loads a thumbnail and
 * then the full image or GIF. resetDatas chooses which source backs the pager: the
 * ContentImagesBean list, which carries sizes, when it has as many entries as the photo URL list,
 * and the plain URLs otherwise. getCount, instantiateItem, loadThumb and deletePicId all follow
 * that choice. Remote URLs are rewritten to a size capped at 1080 by 1920, and bean images are
 * scaled down to fit the screen's longer side.
 */
package com.bridarex.school.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.base.CubeFragment;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBoswerPagerAdapter extends PagerAdapter {

    private static final String TAG = "PhotoBoswerPagerAdapter";
    /**
     * These widths are computed once, when the class loads, from the app-wide context. 85 dp is
     * used for thumbnails when there are several photos, and 320 dp when there is one.
     */
    private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 85);
    private static final int SIMGLE_IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 320);

    private LayoutInflater mLayoutInflater;
    private CubeFragment mContext;

    private ArrayList<String> thumbAddress, photoAddress;
    private ArrayList<ContentImagesBean> imagesBeanList;
    private boolean isUsedImageBean;

    private Object mExtraData;
    /**
     * Passed to each page's loadThumb. It stays 0 until setThumbSize is called.
     */
    private int thumbSize;

    public void setThumbSize(int size){
        this.thumbSize = size;
    }

    public PhotoBoswerPagerAdapter(CubeFragment mContext) {
        this.mContext = mContext;
        this.photoAddress = new ArrayList<>();
        this.thumbAddress = new ArrayList<>();
        this.imagesBeanList = new ArrayList<>();
    }


    public void resetDatas(List<String> thumbs, @NonNull List<String> photos, List<ContentImagesBean> imagesBeanList){
        // All three lists are cleared first, so thumbnails from an earlier call never pair with
        // new photos.
        this.thumbAddress.clear();
        this.photoAddress.clear();
        this.imagesBeanList.clear();

        if(thumbs != null) {
            this.thumbAddress.addAll(thumbs);
        }
        // Equal sizes select the bean list. For example, three URLs with three beans use the beans
        // and their sizes, while three URLs with no beans use the URLs.
        this.isUsedImageBean = photos.size() == imagesBeanList.size();
        if(isUsedImageBean) {
            this.imagesBeanList.addAll(imagesBeanList);
        }else {
            this.photoAddress.addAll(photos);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除position的图片
     * @param position
     */
    public void deletePicId(int position){
        // The item is removed from whichever list backs the pager. An out-of-range position is
        // absorbed by the catch, and then no refresh happens.
        try {
            if (isUsedImageBean) {
                imagesBeanList.remove(position);
            } else {
                photoAddress.remove(position);
            }
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    @Override
    public int getCount() {
        return isUsedImageBean ? this.imagesBeanList.size() : this.photoAddress.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoPreviewLayout photoPreviewLayout = null;
        try {
         photoPreviewLayout = new PhotoPreviewLayout(mContext.getContext());
         // The listener is read when the page is created, so a listener set later reaches only
         // pages created afterwards.
         photoPreviewLayout.setOnPhotoViewClickListener(mOnPhotoViewClickListener);
        String photoUrl = null;
        boolean isGif= false;
        if (isUsedImageBean) {
            photoUrl = this.imagesBeanList.get(position).getImageUrl();
        }else {
            photoUrl = this.photoAddress.get(position);
        }
        if (!TextUtils.isEmpty(photoUrl)){
            // GIFs are recognized by suffix only, in lower or upper case, so a URL with a query
            // after ".gif" is loaded as a static image.
            isGif = photoUrl.endsWith(".gif") || photoUrl.endsWith(".GIF");
            if(photoUrl.startsWith("http") || photoUrl.startsWith("https")){
                // For example, a 1440 by 2560 screen requests 1080 by 1920, while a 720 by 1280
                // screen requests its own size.
                int shortSide = DisplayUtils2.shortSide > 1080 ? 1080 : DisplayUtils2.shortSide;
                int longSide = DisplayUtils2.longSide > 1920 ? 1920 : DisplayUtils2.longSide;
                photoUrl = CommonUtils.buildImageUrlFixed(photoUrl, shortSide, longSide);
            }
        }
        String thumbPic = loadThumb(position);
        if(isGif) {
            photoPreviewLayout.loadGif(photoUrl);
        }else {
            // Pages backed by plain URLs pass 0 by 0 as the size.
            int width = 0, height = 0;
            if(isUsedImageBean) {
                ContentImagesBean bean = this.imagesBeanList.get(position);
                width = bean.getWidth();
                height = bean.getHeight();
                // With maxSide 1920, a 3000 by 1500 image becomes 1920 by 960 and a 1000 by 4000
                // image becomes 480 by 1920. An 800 by 600 image is left as it is.
                if (width > 0 && height > 0) {
                    // 图片较长的一边超过屏幕较长的一边时按比例缩小
                    int maxSide;
                    // This picks the larger value without assuming the two fields are ordered.
                    if (DisplayUtils2.shortSide > DisplayUtils2.longSide) {
                        maxSide = DisplayUtils2.shortSide;
                    } else {
                        maxSide = DisplayUtils2.longSide;
                    }
                    if (width >= height) {
                        if (width >= maxSide) {
                            height = height * maxSide / width;
                            width = maxSide;
                        }
                    } else if (height >= maxSide) {
                        width = width * maxSide / height;
                        height = maxSide;
                    }
                } else {
                    // An image with no known size is given the full screen size.
                    width = DisplayUtils2.shortSide;
                    height = DisplayUtils2.longSide;
                }
            }

            photoPreviewLayout.loadSrc(photoUrl, width, height);
        }
        // The thumbnail is loaded for GIF and static pages alike.
        photoPreviewLayout.loadThumb(thumbPic, thumbSize);

        }catch (Exception e){
            e.printStackTrace();
        }
        container.addView(photoPreviewLayout);
        return photoPreviewLayout;
    }

    /**获取缩略图地址*/
    private String loadThumb(int pos){
        String thumbPic = "";
        // Given thumbnails are used whenever any exist, and they are read by the same position, so
        // that list must be at least as long as the photo source.
        if (this.thumbAddress.size() > 0) {
            thumbPic = thumbAddress.get(pos);
        } else {
            String photoUrl = null;
            if (isUsedImageBean) {
                photoUrl = this.imagesBeanList.get(pos).getImageUrl();
            }else {
                photoUrl = this.photoAddress.get(pos);
            }
            try {
                // Everything after the first "?" is dropped, so the thumbnail URL is built from
                // the bare address.
                String[] str = photoUrl.split("\\?");
                if (str != null && str.length > 0) {
                    photoUrl = str[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            thumbPic = getThumbPic(photoAddress,photoUrl);
        }
        return thumbPic;
    }

    private String getThumbPic(List<String> addressList,String url) {
        int currentWidth= IMAGE_WIDTH;
        // The width depends on the photo URL list: one URL gives 320 dp, anything else 85 dp. In
        // bean mode that list is empty, so 85 dp is used.
        if(addressList.size() ==1){
            currentWidth = SIMGLE_IMAGE_WIDTH;
        }
        return ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(url,currentWidth, currentWidth));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.debug(TAG, "destroyItem: " + position);
        try {
            // object is the layout that instantiateItem returned. It is cleared before it leaves
            // the container.
            PhotoPreviewLayout photoPreviewLayout = (PhotoPreviewLayout) object;
            photoPreviewLayout.clear();
            container.removeView(photoPreviewLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, so comparing identity is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // This makes ViewPager destroy and recreate every page on notifyDataSetChanged, so resets
        // and deletions always show, at the cost of rebuilding the visible pages.
        return POSITION_NONE;
    }

    public OnPhotoViewClickListener getOnPhotoViewClickListener() {
        return mOnPhotoViewClickListener;
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
        mOnPhotoViewClickListener = listener;
    }

    private OnPhotoViewClickListener mOnPhotoViewClickListener;

    public interface OnPhotoViewClickListener {
        void onPhotoViewClick(View view);
    }

}
