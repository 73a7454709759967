/*
 * Shows a full-screen, swipeable three-page introduction and, from its last page, leaves for
 * either the home screen or the login screen. The inner pager adapter builds all three page views
 * up front and hands the same instances back to the ViewPager whenever a page is needed. The last
 * page has a toggle image and a continue button that share the activity's mBtnEnable flag. The
 * button only acts while that flag is true, first recording the guide version in preferences and
 * then choosing its target from the session id held by the application object.
 */
package com.bridarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.web.WebApiActivity;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class FirstUseActivity extends Activity {

	private ViewPager mViewPager;
	/** 引导页版本号 */
	public static final int CUR_VERSION_GUIDE = 40;
	/**
	 * Preference key under which setTarget stores CUR_VERSION_GUIDE once the user leaves the guide
	 * from its last page.
	 */
	public static final String SPKEY_SHOWED = "ztjy_p_guide_first_version";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar for the whole guide.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_firstuse);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		MyViewPagerAdapter adapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Left empty so the Back key does nothing here; the continue button on the last page is the
	 * only way out of the guide.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Its pages are built once in the constructor and reused, so instantiateItem, destroyItem and
	 * isViewFromObject all work by reference on mListViews entries.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> mListViews;

		public MyViewPagerAdapter() {
			mListViews = new ArrayList<View>();

			View v1 = ((LayoutInflater) FirstUseActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_firstuse, null);
			((ImageView) v1.findViewById(R.id.image)).
					setImageResource(R.drawable.firstuse1);
			mListViews.add(v1);

			View v2 = ((LayoutInflater) FirstUseActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_firstuse, null);
			((ImageView) v2.findViewById(R.id.image)).
					setImageResource(R.drawable.firstuse2);
			mListViews.add(v2);

			final View v4 = ((LayoutInflater) FirstUseActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_firstuse, null);
			((ImageView) v4.findViewById(R.id.image)).
					setImageResource(R.drawable.firstuse4);
			// Only the last page shows the continue button and the bottom row; the first two pages
			// leave them as the layout defines.
			v4.findViewById(R.id.btn).setVisibility(View.VISIBLE);
			v4.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			// 点击图标
			v4.findViewById(R.id.img_choose).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((ImageView) v4.findViewById(R.id.img_choose)).
							setImageResource(mBtnEnable? R.drawable.firstuse : R.drawable.firstuse_choose);
					// mBtnEnable starts true, so the first tap shows the firstuse image and
					// disables the button, and a second tap shows firstuse_choose and enables it
					// again.
					mBtnEnable = !mBtnEnable;
					v4.findViewById(R.id.btn).setEnabled(mBtnEnable);
				}
			});
			// 点击跳转
			v4.findViewById(R.id.btn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Does nothing while the toggle has turned mBtnEnable off.
						if (mBtnEnable) {
							// The guide version is saved before navigating, so it is recorded
							// whichever screen comes next.
							setTarget();
							// A non-empty session id in the application object counts as logged in
							// and leads to HomeActivity2; otherwise the login screen opens.
							boolean hasLogin = !TextUtils.isEmpty(
									KBBApplication.getInstance()
										.getSessionId());

							Log.d("home", "hasLogin:" + hasLogin);
							KBBApplication.getInstance()
									.setIsRecordStart(false);

							if(hasLogin) {
								Intent intentHome = new Intent(FirstUseActivity.this,
										HomeActivity2.class);
								startActivity(intentHome);
							} 
							else {
								startActivity(new Intent(FirstUseActivity.this,
									LoginActivity.class).
									addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
							
							// Closes the guide after either start, so it does not stay beneath the
							// next screen.
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			TextView txt = (TextView) v4.findViewById(R.id.txt_fwtk);
			txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the terms page in the in-app web activity, titled with the
					// firstuse_fwtk string.
					WebApiActivity.startWebViewAct(FirstUseActivity.this, "http://terms.example",
							getString(R.string.firstuse_fwtk));

				}
			});
			mListViews.add(v4);

		}

		/**
		 * Only detaches the view; it stays in mListViews so instantiateItem can add the same
		 * instance back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Adds the cached view at child index 0 and returns that same view as the page key, which
		 * isViewFromObject matches by reference.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * Shared by the toggle and continue listeners of the last page; true means the continue button
	 * acts.
	 */
	private boolean mBtnEnable = true;

	/**
	 * 使用引导页后设定标志
	 */
	private void setTarget() {
		PreferenceHelper ph = new PreferenceHelper(this);
		ph.put(SPKEY_SHOWED, CUR_VERSION_GUIDE);
	}

}
