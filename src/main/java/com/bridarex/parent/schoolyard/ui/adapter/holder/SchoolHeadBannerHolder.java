/*
 * Shows a carousel of school banners and feed adverts and reports page selection and clicks to a
 * callback. The constructor inflates the layout and sizes the carousel. updateView turns each list
 * item that has an image into an image URL and a model, kept in two parallel lists whose indices
 * match carousel positions. Page changes, the single-page callback and a delayed first-page task
 * all go through changerPager, which sets the advert badge and notifies the listener. A touch
 * listener records down and up coordinates, and click reports pass them along.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.schoolyard.bean.BannerBean;
import com.bridarex.parent.schoolyard.bean.HeadBannerBean;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.utils.SlideImageLoader;
import com.bridarex.utils.CommonUtils;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.banner.SlideComponent;
import com.quatevex.banner.listener.OnBannerListener;
import com.quatevex.banner.listener.OnOnePagerListener;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图holder
 */
public class SchoolHeadBannerHolder extends BaseViewHolder<HeadBannerBean> implements ViewPager.OnPageChangeListener, OnBannerListener, OnOnePagerListener
{
	public static final String TAG = "SchoolHeadBannerHolder";
	private SchoolBannerPagerListener listener;
	@Bind(R.id.school_banner)
	SlideComponent schoolBaner;
	@Bind(R.id.view_ads_type)
	ImageView ivAdv;

	private List<BannerModel> mBannerModels;
	/**
	 * Set once page 0 has been reported, so consecutive arrivals at page 0 are reported only once;
	 * any other page clears it.
	 */
	private boolean isEndPos = false;
	public static final int START_INDEX = 0;
	public static final int DELAYED_TIME = 600;
	private int bannerWidth;
	private int bannerHeight;
	private List<String> mImages;
	/**
	 * Stops the delayed first-page report from being posted again after a load; passing false to
	 * pullToUpdateState lets the next load post it again.
	 */
	private boolean isStartPos = false;
	/**
	 * A no-argument Handler posts to the looper of the thread that builds the holder.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable()
	{
		public void run()
		{
			// Reports page 0 through the same path as a real page change.
			changerPager(START_INDEX);
		}
	};

	/**
	 * @param view     用于获取context
	 * @param listener 轮播图点击与切换回调
	 */
	public SchoolHeadBannerHolder(View view, SchoolBannerPagerListener listener)
	{
		// Inflates with no parent, so the passed view only supplies the context; initBanner runs
		// afterwards because it needs the inflated banner.
		super(LayoutInflater.from(view.getContext()).inflate(R.layout.school_header_banner_test, null));
		this.listener = listener;
		initBanner();
	}

	public void pullToUpdateState(boolean isStartPos)
	{
		this.isStartPos = isStartPos;
	}

	@Override
	public void updateView(HeadBannerBean model, int pos)
	{
		// Exceptions are printed and swallowed, and the lists may then hold only the items built
		// before the failure.
		try
		{
			//轮播图
			setBannerData(model.getList());
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 暂停轮播图
	 */
	public void stopAutoPlay()
	{
		schoolBaner.stopAutoPlay();

		// Cancels a pending first-page report so it cannot fire while playback is paused.
		if(null != handler)
		{
			handler.removeCallbacks(runnable);
		}

	}
	public void startAutoPlay()
	{
		schoolBaner.isAutoPlay(true);
		schoolBaner.startAutoPlay();
	}


	/**
	 * Written by the touch listener and passed by OnBannerClick, so a click report carries the
	 * coordinates of the latest touch.
	 */
	private CoordinateBean coordinateBean = new CoordinateBean();

	/**
	 * 初始化轮播图参数
	 */
	private void initBanner()
	{
		int marginLeftRight = DisplayUtils2.scaleDp(9.0F);
		//保证宽高比为710:236
		bannerWidth = DisplayUtils2.shortSide - marginLeftRight * 2;
		// For example, a shortSide of 1080 and a 27px margin give a width of 1080 - 54 = 1026 and
		// a height of 1026 * 236 / 710 = 341 after integer division.
		bannerHeight = bannerWidth * 236 / 710;
		//banner 设置宽高
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) schoolBaner.getLayoutParams();
		layoutParams.width = bannerWidth;
		layoutParams.height = bannerHeight;
		layoutParams.leftMargin = marginLeftRight;
		layoutParams.rightMargin = marginLeftRight;
		schoolBaner.setLayoutParams(layoutParams);

		schoolBaner.setOnBannerListener(this);
		schoolBaner.setOnPageChangeListener(this);
		//只有一张广告时的监听
		schoolBaner.setOnOnePagerListener(SchoolHeadBannerHolder.this);

		schoolBaner.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					coordinateBean.setDownX(event.getX());
					coordinateBean.setDownY(event.getY());
					coordinateBean.setDownScreenX(event.getRawX());
					coordinateBean.setDownScreenY(event.getRawY());
				}
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					coordinateBean.setUpX(event.getX());
					coordinateBean.setUpY(event.getY());
					coordinateBean.setUpScreenX(event.getRawX());
					coordinateBean.setUpScreenY(event.getRawY());
				}
				// Returning false passes the event on, so the banner can still swipe and report
				// clicks.
				return false;
			}
		});

	}

	/**
	 * 数据设置到轮播图
	 *
	 * @param list 数据
	 */
	private void setBannerData(final List<BaseTypeBean> list)
	{
		// Both lists are rebuilt on each call and grow together, so index i in each describes the
		// same page; items of other types and adverts without images are skipped.
		mBannerModels = new ArrayList<>();
		mImages = new ArrayList<>();
		for(int i = 0; i < list.size(); i++)
		{
			BaseTypeBean item = list.get(i);
			if(item instanceof BannerBean)
			{
				BannerBean rotateBean = (BannerBean) item;
				if(rotateBean != null)
				{
					String rotateImage = CommonUtils.buildImageUrlDefault(rotateBean.getImage(), bannerWidth, bannerHeight);
					mImages.add(rotateImage);
					mBannerModels.add(new BannerModel<>(rotateBean, rotateImage));
				}
			} else if(item instanceof AdvBean)
			{
				AdvBean advBean = (AdvBean) item;
				if(advBean != null)
				{
					// Only the first image of an advert's material is shown.
					AdvDataBean advDataBean = AdFeedParser.extractMaterial(advBean);
					if(advDataBean != null)
					{
						List<String> images = advDataBean.getImages();
						if(images != null && images.size() > 0)
						{
							String rotateImage = CommonUtils.buildImageUrlDefault(images.get(START_INDEX), bannerWidth, bannerHeight);
							mImages.add(rotateImage);
							mBannerModels.add(new BannerModel<>(advBean, rotateImage));
						}
					}
				}
			}
		}


		schoolBaner
				.setImages(mImages)
				.setImageLoader(new SlideImageLoader())
				.start();


		//开始定位第一个banner
		if(mImages.size() > 0 && mBannerModels.get(START_INDEX) != null && !isStartPos)
		{
			// Posted only when there are images and isStartPos is false, then isStartPos is set,
			// so later loads skip it until pullToUpdateState resets it.
			handler.postDelayed(runnable, DELAYED_TIME);
			isStartPos = !isStartPos ? true : false;
		}

	}

	private void showBannerAdvertIcon(BannerModel<BaseTypeBean> bannerModel)
	{
		try
		{
			if(bannerModel.getItem() instanceof AdvBean)
			{
				// Missing ads data throws here, and the catch hides the badge; only a value of 1
				// shows it.
				int isShowAdvert = ((AdvBean) bannerModel.getItem()).getAds().getIsShowAdvert();
				ivAdv.setVisibility(isShowAdvert == 1 ? View.VISIBLE : View.GONE);
			} else
			{
				ivAdv.setVisibility(View.GONE);
			}
		} catch(Exception e)
		{
			e.printStackTrace();
			ivAdv.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnBannerClick(int position)
	{
		if(listener != null)
		{
			// The click position indexes mBannerModels directly, which works because that list is
			// built in step with the images handed to the carousel.
			BannerModel item = mBannerModels.get(position);
			listener.onBannerItemClickListener(item, coordinateBean);
		}
	}

	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels)
	{
	}


	/**
	 * 页面切换时回调，首页只在首次到达时处理
	 *
	 * @param position 位置
	 */
	@Override
	public void onPageSelected(int position)
	{
		// Example: pages 0, 1, 0, 0 report 0, 1, 0 and skip the last, because isEndPos is still
		// true from the third.
		if(position == 0)
		{
			if(!isEndPos)
			{
				LogUtil.error(TAG, "第一次索引位置：" + position + ",this = " + this.hashCode() + ",visible=" + schoolBaner.isShown());
				changerPager(position);
			}
			isEndPos = true;
		} else
		{
			LogUtil.info(TAG, "第一次索引位置：" + position + ",this = " + this.hashCode() + ",visible=" + schoolBaner.isShown());
			changerPager(position);
			isEndPos = false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int pos)
	{
	}

	/**
	 * 只有一张广告的时候回调
	 *
	 * @param position 位置
	 */
	@Override
	public void onOnePageSelected(int position)
	{

		LogUtil.info(TAG, "一张广告页");
		changerPager(position);
	}

	private void changerPager(int position)
	{
		// Positions past the end of the list, or calls before any data is loaded, are ignored.
		if(mBannerModels != null && position < mBannerModels.size())
		{
			BannerModel bannerModel = mBannerModels.get(position);
			if(bannerModel != null)
			{
				// The badge is updated before the listener hears of the page.
				showBannerAdvertIcon(bannerModel);
				if(listener != null)
				{
					listener.onBannerPageSelected(position, bannerModel);
				}
			}

		}
	}

}
