/*
 * A full-screen guide that pages through four images above a row of dots and hides the dots on the
 * last page. Closing it stores a "hasLoadVideo" flag in preferences and plays a slide transition.
 * applyLoginEveryTask returns false for this screen.
 */
package com.bridarex.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.video.tab.adapter.VideoGuideAdapter;
import com.calvorix.view.DotView;

public class VideoGuideActivity extends BaseActivity {
	private ViewPager mViewPager;
	private DotView mLlPageDot;

	@Override
	protected boolean applyLoginEveryTask() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_video_guide);

		// The shared title bar is hidden so the guide fills the screen.
		mTitleHeaderBar.setVisibility(View.GONE);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mLlPageDot = (DotView) findViewById(R.id.ll_page_dot);

		createImagesDotView();

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mLlPageDot.setSelected(position);
				// With four images, reaching position 3 hides the dots, and moving back shows them
				// again.
				if (position == startImageRes.length - 1) {
					mLlPageDot.setVisibility(View.GONE);
				} else {
					mLlPageDot.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mViewPager != null) {
			mViewPager = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getFragmentContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	// 根据引导页的数量设置底部切换点的数量，并设置引导页适配器
	private void createImagesDotView() {
		// startImageRes is filled by its field initializer when the activity is constructed,
		// before onCreate calls this, so declaring it further down does not matter.
		mLlPageDot.setNum(startImageRes.length);
		// A limit equal to the page count keeps every guide page in memory while swiping.
		mViewPager.setOffscreenPageLimit(startImageRes.length);
		mViewPager.setAdapter(new VideoGuideAdapter(getSupportFragmentManager(), startImageRes));

	}

	// 引导页要显示图片的id数组,含四张引导图片
	private final int[] startImageRes = {R.drawable.video_guide1, R.drawable.video_guide2, R.drawable.video_guide3, R.drawable.video_guide4};

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition right after finish makes the exit use these slide
		// animations.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		// The flag is written on every finish, whether or not the last page was reached.
		new PreferenceHelper(getApplicationContext()).putBoolean("hasLoadVideo", true);
	}
}
