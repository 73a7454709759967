/*
 * Supplies one PreviewFrameLayout page per PreviewImageBean for a pager. When needMeasrue is set,
 * each page measures its source image and writes the measured size back into the bean. Otherwise
 * it requests a resized image URL that fits the screen, plus a thumbnail. Because getItemPosition
 * returns POSITION_NONE, each resetDatas call makes the pager rebuild every page.
 */
package com.bridarex.parent.preview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.elraro.zthome.libopenim.util.MainThreadCallback;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewPagerAdapter extends PagerAdapter {
	private static final String TAG = "PhotoPreviewPagerAdapter";
	/**
	 * Thumbnail side in pixels (85dp), used when an image has no thumbnail URL and the list holds
	 * more than one image; SIMGLE_IMAGE_WIDTH (320dp) is used when there is exactly one. Both are
	 * computed once, when the class loads.
	 */
	private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 85.0F);
	private static final int SIMGLE_IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 320.0F);
	private OnPhotoViewClickListener mOnPhotoViewClickListener;
	private PreviewFrameLayout.OnBackPressedListener onBackPressed;
	private Context mContext;
	private ArrayList<PreviewImageBean> imageBeans;
	/**
	 * When true, pages measure their source image instead of requesting a resized URL, and no
	 * thumbnail is loaded.
	 */
	private boolean needMeasrue;

	public PhotoPreviewPagerAdapter(Context context){
		mContext = context;
		imageBeans = new ArrayList<PreviewImageBean>();
		needMeasrue = false;
	}

	/**
	 * Copies the entries into the adapter's own list, but the beans themselves are shared with the
	 * caller, so the measuring path changes the caller's beans too.
	 */
	public void resetDatas(@NonNull List<PreviewImageBean> datas){
		imageBeans.clear();
		imageBeans.addAll(datas);
		notifyDataSetChanged();
	}

	public boolean isNeedMeasrue() {
		return needMeasrue;
	}

	public void setNeedMeasrue(boolean needMeasrue) {
		this.needMeasrue = needMeasrue;
	}

	@Override
	public int getCount() {
		return imageBeans.size();
	}

	@SuppressLint("ResourceType")
	@Override
	public PreviewFrameLayout instantiateItem(ViewGroup container, final int position) {
		LogUtil.error(TAG, "instantiateItem() position=" + position);

		// If anything below throws, including a null bean when position is past the list, loading
		// stops but the empty page is still added and returned.
		PreviewFrameLayout mPreviewLayout = newParentLayout(container, position);
		mPreviewLayout.setOnBackPressed(onBackPressed);
		try {
			final ContentImagesBean imageBean = getCurrentImageBean(position);
			String remote = imageBean.getImageUrl();
			if(isNeedMeasrue()){
				mPreviewLayout.loadSource(remote, new MainThreadCallback<String>() {
					@Override
					public void onSuccess(String sizingResult) {
						try{
							// the result holds width and height joined by "=="
							if(!TextUtils.isEmpty(sizingResult)){
								// For example "1080==1920" sets width 1080 and height 1920; a
								// malformed result throws, and the exception is only printed.
								String[] sizes = sizingResult.split("==");
								imageBean.setWidth(Integer.parseInt(sizes[0]));
								imageBean.setHeight(Integer.parseInt(sizes[1]));
							}
						}catch(Exception e){e.printStackTrace();}
					}

					@Override
					public void onError(int code, String errorMsg) {

					}
				});
			}else{
				int width = imageBean.getWidth();
				int height = imageBean.getHeight();
				LogUtil.info(TAG, "原url："+remote);
				int targetWidth = 0;
				int targetHeight = 0;
				if(width > 0 && height > 0) {
					// scale the longer side down to the larger screen dimension, keeping the aspect ratio
					int border = DisplayUtils2.shortSide > DisplayUtils2.longSide ? DisplayUtils2.shortSide: DisplayUtils2.longSide;
					// With border 1920: a 3000x2000 image becomes 1920x1280, a 1000x4000 image
					// becomes 480x1920, and an 800x600 image keeps its size. Integer division
					// truncates the scaled side.
					if(width >= height){
						if(width < border){
							targetWidth = width;
							targetHeight = height;
						}else{
							targetWidth = border;
							targetHeight = border * height / width;
						}
					}else{
						if(height < border){
							targetWidth = width;
							targetHeight = height;
						}else{
							targetHeight = border;
							targetWidth = border * width / height;
						}
					}
					remote = ImageUrlUtils.resizeImageUrlWithMode(remote, targetWidth, targetHeight);
				}else{
					// Without a known size, the URL is resized by width only (height 0) to the
					// short screen side, while the layout is given shortSide by longSide.
					targetWidth = DisplayUtils2.shortSide;
					targetHeight = DisplayUtils2.longSide;
					remote = ImageUrlUtils.resizeImageUrlWithMode(remote, targetWidth, 0);
				}
				LogUtil.info(TAG, "目标显示宽高：targetWith=" +targetWidth + ";targetHeight:"+targetHeight+" ;原 width："+width+";height:"+height);
				LogUtil.info(TAG, "显示url："+remote);
				mPreviewLayout.loadSource(remote, targetWidth, targetHeight, false);

				String thumbImgUrl = imageBean.getThumbImgUrl();
				int thumbWidth = imageBean.getThumbWidth();
				int thumbHeight = imageBean.getThumbHeight();
				// Without a thumbnail URL, one is built from the full image URL at a fixed square
				// size, and the bean's own thumbnail sizes are replaced.
				if(TextUtils.isEmpty(thumbImgUrl)){
					thumbWidth = IMAGE_WIDTH;
					thumbHeight = IMAGE_WIDTH;
					if(imageBeans.size() == 1){
						thumbWidth = SIMGLE_IMAGE_WIDTH;
						thumbHeight = SIMGLE_IMAGE_WIDTH;
					}
					String sizedUrl = CommonUtils.buildImageUrlDefault(imageBean.getImageUrl(), thumbWidth, thumbHeight);
					thumbImgUrl = ImageUrlUtils.emptyIfBlank(sizedUrl);
				}
				mPreviewLayout.loadThumb(thumbImgUrl, thumbWidth,  thumbHeight);
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		container.addView(mPreviewLayout);
		return mPreviewLayout;
	}

	@NonNull
	private PreviewFrameLayout newParentLayout(ViewGroup container, final int position) {
		return new PreviewFrameLayout(mContext);
	}

	private ContentImagesBean getCurrentImageBean(int position){
		// Returns null for a position at or past the end; a negative position passes the size
		// check and makes get throw.
		return imageBeans != null && imageBeans.size() > position ? imageBeans.get(position).getSrcImage() : null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.error(TAG, "destroyItem() position=" + position);
		try{
			PreviewFrameLayout layout = (PreviewFrameLayout) object;
			// Clears the page's content before detaching it; a failed cast or any other failure is
			// only printed.
			layout.clear();
			container.removeView((View) object);
		}catch(Throwable e){e.printStackTrace();}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are their own keys, because instantiateItem returns the view it adds to the
		// container.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Always returning POSITION_NONE makes the pager destroy and recreate every page on
		// notifyDataSetChanged, so resetDatas shows the new list.
		return POSITION_NONE;
	}

	public void setOnBackPressed(PreviewFrameLayout.OnBackPressedListener onBackPressed) {
		this.onBackPressed = onBackPressed;
	}

	public void destroy() {
	}

	public OnPhotoViewClickListener getOnPhotoViewClickListener() {
		return mOnPhotoViewClickListener;
	}

	public void setOnPhotoViewClickListener(
			OnPhotoViewClickListener onPhotoViewClickListener) {
		mOnPhotoViewClickListener = onPhotoViewClickListener;
	}

	public interface OnPhotoViewClickListener{
		void onPhotoViewClick(View view, int position);
	}
}
