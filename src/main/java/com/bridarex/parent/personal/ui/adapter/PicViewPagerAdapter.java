/*
 * Image preview pager with one full-size page per URL in the list. Each page inflates a layout
 * holding the image, a thumbnail, a progress bar and a tips icon. Glide loads the URL with a
 * listener that switches those views when loading succeeds or fails. The list is used by
 * reference, so remove edits the caller's list too and then redraws the pager.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridarex.R;

import java.util.ArrayList;

/**
 * desc :图片预览
 */

public class PicViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> listImages; // 图片地址数组
	private int mPicUrlWidth; // 图片宽度
	private float nMaxScale = 10.0f;
	private int screenWidth = 0;

	public PicViewPagerAdapter(Context mContext, ArrayList<String> listImages,
							   int screenWidth) {
		super();
		this.mContext = mContext;
		this.listImages = listImages;
		this.screenWidth = screenWidth;
		calcPicUrlWidth();
	}

	/**
	 * Removing by index shifts every later page down by one; an index outside the list throws from
	 * the list itself.
	 */
	public void remove(int position){
		listImages.remove(position);
		notifyDataSetChanged();

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
		// so pages after a removed one do not keep showing the old image.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {

		// A null list yields zero pages instead of throwing.
		return null == listImages ? 0 : listImages.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		// The page view itself is the key returned to ViewPager: isViewFromObject compares by
		// identity and destroyItem removes that same view.
		View view = getNetImageView(container, position);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@NonNull
	private View getNetImageView(ViewGroup container, int position) {
		// Inflated without a parent; instantiateItem adds it with match_parent width and height.
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_progress, null);
		try {

			final ImageView imageView = view.findViewById(R.id.image);
			final ImageView thumb = view.findViewById(R.id.iv_thumb);
			final View progressBar = view
					.findViewById(R.id.progressbar);
			final ImageView tipsIcon = view.findViewById(R.id.tips_icon);

			String url = listImages.get(position);
			if (nMaxScale < 5.0f) {
				if (!TextUtils.isEmpty(url) && url.contains("?")) {
					url = url + "|imageView2/2/w/" + screenWidth;
				} else {
					url = url + "?imageView2/2/w/" + screenWidth;
				}
			}


			// The progress bar stays visible until one of the listener callbacks hides it.
			progressBar.setVisibility(View.VISIBLE);

			Glide.with(container.getContext()).load(url)
					.listener(new RequestListener() {
						@Override
						public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
							// On success the tips icon, progress bar and thumbnail are hidden and
							// the image shown; returning false lets Glide place the drawable into
							// imageView itself.
							return showLoadedImage((Drawable) resource, model, target, isFromMemoryCache, isFirstResource);
						}

						@Override
						public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
							// On failure the tips icon shows the failure drawable and the progress
							// bar and image are hidden; returning false leaves Glide's own error
							// handling in place.
							tipsIcon.setImageResource(R.drawable.pic_load_fail);
							progressBar.setVisibility(View.GONE);
							imageView.setVisibility(View.GONE);
							return false;
						}

						public boolean showLoadedImage(Drawable loadedImage, Object model, Target<Drawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
							tipsIcon.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							thumb.setVisibility(View.GONE);
							return false;
						}
					}).into(imageView);

		} catch (Exception e) {
			// An exception while setting up the page is only printed, and the inflated view is
			// still returned, so the pager gets a view for every position.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 计算列表图片宽度
	 */
	private void calcPicUrlWidth() {
		try {
			mPicUrlWidth = screenWidth;
			if (null != listImages && listImages.size() > 0) {
				if (listImages.size() > 2) {
					mPicUrlWidth = mPicUrlWidth / 3;
				} else {
					mPicUrlWidth = mPicUrlWidth / listImages.size();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// Removes the same view instantiateItem added; an exception here is printed rather
			// than stopping the pager.
			container.removeView((View) object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	/**
	 * 该函数用来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否对应
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
