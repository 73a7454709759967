/*
 * Shows live camera video in a swipeable pager, with one PlayView per camera, and moves playback
 * to whichever page is selected. initLayout builds the camera list, pads both ends when there is
 * more than one camera so paging can loop, creates the views and wires the listeners.
 * onPageSelected, onResume and the reload buttons each start a session: they create a camera
 * handle, register the listeners and start play under a fresh random play code. Failure and pause
 * release that session, and PlayView callbacks are acted on only when their play code matches the
 * current one. A one-second timer counts idle seconds and may dim the screen, an orientation
 * listener and a shake monitor drive manual full screen and shake-to-next, and the last frame is
 * saved as a JPEG per camera record id.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.request.IResponseHandle;
import com.http.request.HttpRequestServer;
import com.http.request.RequestConfig;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.Camera;
import com.elraro.entity.ret.RetCamera;
import com.elraro.sdk.OverlayResources;
import com.elraro.sdk.CustomTouchListener;
import com.elraro.sdk.PlayView;
import com.elraro.sdk.VideoplayListener;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.BTViewPager;
import com.ui.base.util.ShakeMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * @Description：宝贝视频播放界面
 */
public class VideoPlayActivity extends BaseActivity implements
		OnClickListener, IResponseHandle, ShakeMonitor.OnShakeListener {
	/**
	 * Idle limit in seconds: 20 * 60 = 1200 timer ticks, one per second, before closeScreen may
	 * run.
	 */
	private static final int MAX_CLOSE_SCREEN_TIME = 20 * 60; //20分钟
	private BTViewPager viewPager;
	/**
	 * Page count reported by MyAdapter; it equals the padded list size, so three cameras give five
	 * pages.
	 */
	private int mAdapterCount = 0;
	private MyAdapter mAdapter;
	private PlayView playView;
	/**
	 * One view per padded list entry, so a pager position, a listCameras index and a mPlayViews
	 * index all line up.
	 */
	private PlayView[] mPlayViews;
	private View mViewHint;
	/**
	 * Handle for the session on playView; it is released with releaseCameraHandle before another
	 * is created on the same path.
	 */
	private int nHandle;
	/**
	 * A new UUID is generated on each start; listener callbacks compare their code with this value
	 * to drop results from older sessions.
	 */
	private String sPlayCode = "";
	private View viewTitle, view1, view2, view3, viewLandTop, viewBottomLand,viewBottomPor,
		btnReload,btnReload2, viewErrorTimePor, viewErrorTimeLand;
	private  ArrayList<Camera> listCameras;
	/**
	 * Index into listCameras; once the list is padded it is one more than the index passed in the
	 * intent.
	 */
	private int displayIndex;
	private TextView tvTitle;
	private TextView tvTitle2;
	/**
	 * Set in onPause so onResume restarts playback only when coming back from a pause.
	 */
	private boolean bPauseActivity = false;
	/**
	 * True while the recharge views show; onResume skips restarting playback while it is set, and
	 * slidePlay clears it.
	 */
	private boolean mShowRecharge = false;
	private Dialog mDialog;

	private View mPortraitTrialLookTipLayout;
	private View mLanTrialLookTipLayout;
	private TextView mTvPortritTrialLookTip;
	private TextView mTvLanTrialLookTip;
	private ImageButton mBtnProtritTrialClose;
	private ImageButton mBtnLanTrialClose;
	private View mPoriateTrialLookEndLayout;
	private Button mPoriateVideoGoChargeBtn;
	private View mLanTrialLookEndLayout;
	private Button mLanVideoGoChargeBtn;
	/**
	 * Remaining trial count from onTrialText; read when a session fails with error -9.
	 */
	private int mTrylefttimes;

	/**
	 * True once a trial tip has been shown; onConfigurationChanged then shows the tip layout that
	 * matches the new orientation.
	 */
	private boolean mShowTrialLook;
	private PreferenceHelper mSPUtil;
	private boolean isExistPic;
	private ImageView ivHelp,ivHelp2;
	private BabyInfo mBabyInfo;
	private HttpRequestServer mHttpRequestServer;
	/**
	 * Target size for saved snapshots; when either value is 0 the frame is saved at its own size.
	 */
	private int picwidth = 0;
	private int picheight = 0;
	/**
	 * Runs "cat /proc/mounts" and scans its lines. The first line that contains both "sdcard" and
	 * ".android_secure" and splits into at least five space-separated fields returns its second
	 * field with "/.android_secure" removed, so "dev /mnt/sdcard/.android_secure vfat rw 0 0"
	 * gives "/mnt/sdcard". Without a match, or on an exception, the external storage directory is
	 * returned if it is mounted, and null otherwise.
	 */
	public static String getSDCardPath() {
		String sdcardPath = null;
		Runtime runtime = Runtime.getRuntime();
		Process process;
		BufferedInputStream bis=null;
		BufferedReader reader =null;
		try {
			process = runtime.exec("cat /proc/mounts");
			bis = new BufferedInputStream(process.getInputStream());
			reader = new BufferedReader(new InputStreamReader(bis));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.contains("sdcard") && line.contains(".android_secure")) {
					String[] arr = line.split(" ");
					if(arr != null && arr.length>=5){
						String path = arr[1];
						sdcardPath = path.replace("/.android_secure", "");
						return sdcardPath;
					}
				}
				// Blocks until the cat process exits; nothing is done with its exit status.
				if(0 != process.waitFor() && 1 == process.exitValue())
				{
				}

			}
		} catch (Exception e) {

		}
		finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try {
				if(bis != null)	bis.close();
			}catch (IOException ex){
				ex.printStackTrace();
			}
			try {
				if(reader != null) reader.close();
			}catch (IOException ex){
				ex.printStackTrace();
			}
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
		}
		return sdcardPath;
	}

	/**
	 * Runs the whole setup in order: receivers, window flags, the idle timer, intent extras, view
	 * lookups, list padding, one PlayView per page, then the pager. Playback starts here only for
	 * a single camera.
	 */
	@Override
	protected void initLayout() {
		// Both actions go to mReceiver, which swaps the overlay images or restores the built-in
		// ones.
		registerReceiver(mReceiver, new IntentFilter(
				"update.video.background.img"));
		registerReceiver(mReceiver, new IntentFilter(
				"empty.video.background.img"));
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		//动态实现屏幕横竖屏切换带上竖屏的功能
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		//让屏幕保持常亮
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_videoplay);
		// Fires every 1000 ms after a 1000 ms delay; the task only posts message 4096, so the idle
		// counting runs on the main thread in mHandler.
		timer = new Timer();
		timer.scheduleAtFixedRate(task, 1000, 1000);
		mSPUtil = new PreferenceHelper(this);
		isExistPic = getIntent().getBooleanExtra("isExist", false);
		mBabyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
		// If reading the application's camera list throws, listCameras stays the empty list
		// created just before.
		try {
			listCameras = new ArrayList<Camera>();
			listCameras.addAll(KBBApplication.getInstance()
					.getmListCameras());
		} catch (Exception e) {
		}
		// The "index" extra must be present as an Integer; here it indexes the unpadded list.
		displayIndex = (Integer) getIntent().getExtras().get("index");
		picwidth = getIntent().getIntExtra("picwidth", 0);
		picheight = getIntent().getIntExtra("picheight", 0);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_back2).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.topbarTv);
		tvTitle2 = (TextView) findViewById(R.id.topbarTv2);
		mTvPortritTrialLookTip = (TextView) findViewById(R.id.portrait_trial_look_tip);
		mTvLanTrialLookTip = (TextView) findViewById(R.id.lan_trial_look_tip);
		mPortraitTrialLookTipLayout = findViewById(R.id.portrait_trial_look_tip_layout);
		mLanTrialLookTipLayout = findViewById(R.id.lan_trial_look_tip_layout);
		mBtnProtritTrialClose = (ImageButton) findViewById(R.id.portrait_video_trial_look_close_btn);
		mBtnLanTrialClose = (ImageButton) findViewById(R.id.lan_video_trial_look_close_btn);

		mPoriateTrialLookEndLayout = findViewById(R.id.portrait_trial_look_end_layout);
		mPoriateVideoGoChargeBtn = (Button) findViewById(R.id.portrait_video_go_charge_btn);

		mLanTrialLookEndLayout = findViewById(R.id.lan_trial_look_end_layout);
		mLanVideoGoChargeBtn = (Button) findViewById(R.id.lan_video_go_charge_btn);

		findViewById(R.id.statusTv).setOnClickListener(this);
		findViewById(R.id.land_statusTv2).setOnClickListener(this);
		findViewById(R.id.por_to_time).setOnClickListener(this);
		findViewById(R.id.land_to_time).setOnClickListener(this);
		findViewById(R.id.full).setOnClickListener(this);
		findViewById(R.id.full_close).setOnClickListener(this);
		mBtnProtritTrialClose.setOnClickListener(this);
		mBtnLanTrialClose.setOnClickListener(this);
		mPoriateVideoGoChargeBtn.setOnClickListener(this);
		mLanVideoGoChargeBtn.setOnClickListener(this);
		// The title is set from the unpadded list; a bad index leaves it empty instead of stopping
		// setup.
		try {
			Camera mCamera = listCameras.get(displayIndex);
			tvTitle.setText(mCamera.getCameraname());
			tvTitle2.setText(mCamera.getCameraname());
		} catch (Exception e) {
		}
		//首尾各补一个元素，使ViewPager可循环滑动
		try {
			// Example: [A,B,C] becomes [A,B,C,A] after the first add, then inserting the element
			// at size-2 (C) at the front gives [C,A,B,C,A]. Pages 0 and 4 are copies that
			// onPageSelected redirects away from.
			if (listCameras != null && listCameras.size()>1) {
				listCameras.add(listCameras.get(0));//尾部添加首个元素
				listCameras.add(0,listCameras.get(listCameras.size() -2));//首部添加原末尾元素
			}
		} catch (Exception e) {
		}
		// Taken after padding, so the adapter count includes the two copy pages.
		mAdapterCount = listCameras.size();
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view3.setVisibility(View.GONE);
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		viewLandTop = findViewById(R.id.rl_top);
		viewTitle = findViewById(R.id.breakfast_top);
		viewBottomPor = findViewById(R.id.por_bottom);
		viewBottomLand = findViewById(R.id.land_bottom);
		viewErrorTimePor = findViewById(R.id.por_error_time);
		viewErrorTimeLand = findViewById(R.id.land_error_time);
		btnReload = findViewById(R.id.btn_reload);
		btnReload2 = findViewById(R.id.btn_reload2);
		ivHelp = (ImageView) findViewById(R.id.topbarHelp);
		ivHelp2 = (ImageView) findViewById(R.id.iv_help2);
		btnReload.setOnClickListener(this);
		btnReload2.setOnClickListener(this);
		ivHelp.setOnClickListener(this);
		ivHelp2.setOnClickListener(this);

		// Stored custom background images are used only when both paths are non-null and the
		// "isExist" extra is true; otherwise the built-in drawables are set.
		String path1 = new PreferenceHelper(VideoPlayActivity.this)
				.getString("imgVideo1");
		String path2 = new PreferenceHelper(VideoPlayActivity.this)
				.getString("imgVideo2");
		if (path1!=null && path2!=null && isExistPic) {
			Log.d("1237", "图片存在");
			String videoBgPath1 = new PreferenceHelper(VideoPlayActivity.this)
					.getString("imgVideo1");
			String videoBgPath2 = new PreferenceHelper(VideoPlayActivity.this)
					.getString("imgVideo2");
			OverlayResources.getInstance().setImages(videoBgPath1,
					videoBgPath2);
		} else {
			// 应用内置加载视频底图
			OverlayResources.getInstance().setDefaultImages(getResources(),
					R.drawable.video_load_bg1, R.drawable.video_load_bg2);
		}
		OverlayResources.getInstance().setResources(this.getResources());

		// Screen size and density are passed to each PlayView below.
		DisplayMetrics disp = new DisplayMetrics();
		(VideoPlayActivity.this).getWindowManager().getDefaultDisplay()
				.getMetrics(disp);

		// The copy pages get their own views, so every pager position has a distinct view to add.
		mPlayViews = new PlayView[listCameras.size()];
		for (int i = 0; i < mPlayViews.length; i++) {
			PlayView playView = new PlayView(VideoPlayActivity.this);
			playView.setResolution(disp.widthPixels, disp.heightPixels);
			playView.setDensity(disp.density);
			playView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			mPlayViews[i] = playView;
		}
		
		// Shifts the index by one when the list was padded, e.g. intent index 0 in [A,B,C] becomes
		// 1, which is A in [C,A,B,C,A].
		int count = 0;
		if(mPlayViews.length > 1)count = 1;
		displayIndex = displayIndex + count;
		mAdapter = new MyAdapter();
		viewPager = (BTViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		viewPager.setCurrentItem(displayIndex, false);
		
		viewPager.setEnabled(false);
		mAdapter.notifyDataSetChanged();

		// Only a single-camera list starts playing here; with more cameras playback begins in
		// onPageSelected, where playView is still null.
		if (listCameras.size() == 1) {
			playView = mPlayViews[displayIndex];
			nHandle = playView.createCameraHandle(listCameras.get(displayIndex)
							.getCameraid(), listCameras.get(displayIndex)
							.getRecordid(), KBBApplication.getInstance()
							.getSessionId(), RequestConfig.REQUEST_TYPE);
			playView.setVideoplayListener(videoplayListener);
			playView.setCustomTouchListener(customTouchListener);
			// Each start gets a new code, so callbacks that carry an older code are ignored.
			sPlayCode = UUID.randomUUID().toString();
			playView.startPlay(nHandle, sPlayCode);
		}
		// Responses to requests made through this server come back in onResponse.
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);

		// Shake detection is started in onResume and stopped in onPause.
		mShakeMonitor = new ShakeMonitor(VideoPlayActivity.this);
		mShakeMonitor.addListener(VideoPlayActivity.this);

		initOrientationListener();

		EventTracker.track("01_09_01_intoMonitorDetails");
		EventTracker.track("01_09_02_watchMonitorDetails");
	}

	/**
	 * Any touch or key resets the idle count and undoes closeScreen by restoring keep-on and
	 * system brightness.
	 */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		time = 0;
		openScreen();
	}

	@Override
	protected void initAfterLogin() {
	}

	/**
	 * Ends the current session when the user is logged out.
	 */
	@Override
	protected void userTickoff() {
		stopPlay();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	/**
	 * The flag is set before stopping so onResume knows it must restart the current camera.
	 */
	@Override
	protected void onPause() {
		bPauseActivity = true;
		stopPlay();


		mShakeMonitor.stopListening();
		super.onPause();
	}

	/**
	 * Does nothing before the first session, while playView is still null; otherwise stops the
	 * view, releases its handle and hides the reload, help and error views.
	 */
	private void stopPlay(){
		if (playView != null) {
			playView.stopPlay();
			playView.releaseCameraHandle(nHandle);
			btnReload.setVisibility(View.GONE);
			btnReload2.setVisibility(View.GONE);
			ivHelp.setVisibility(View.GONE);
			ivHelp2.setVisibility(View.GONE);
			viewErrorTimePor.setVisibility(View.GONE);
			viewErrorTimeLand.setVisibility(View.GONE);
		}
	}

	/**
	 * While the recharge view is up nothing restarts. After a pause, slidePlay restarts the camera
	 * at displayIndex and shake listening resumes; exceptions are only printed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!mShowRecharge){
			try {
				new PreferenceHelper(VideoPlayActivity.this).putBoolean("Srelogin", true);

				if (bPauseActivity) {
					bPauseActivity = false;
					slidePlay();
				}
				bPauseActivity = false;
				mShakeMonitor.startListening();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}


	}

	/**
	 * The frame is saved before the list is cleared, because saveLastPicture reads the camera's
	 * record id from listCameras.
	 */
	@Override
	public void onBackPressed() {
		saveLastPicture();
		KBBApplication.getInstance().setIsRecordStart(false);
		try {
			if (listCameras != null) {
				listCameras.clear();
				listCameras = null;
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	/**
	 * Hides both trial tips and shows both end layouts; onConfigurationChanged later hides the one
	 * that does not match the orientation.
	 */
	private void showChargeView() {
		mShowRecharge = true;
		mShowTrialLook = false;
		mPortraitTrialLookTipLayout.setVisibility(View.GONE);
		mLanTrialLookTipLayout.setVisibility(View.GONE);

		mPoriateTrialLookEndLayout.setVisibility(View.VISIBLE);
		mLanTrialLookEndLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the recharge state and error views, stops and releases the session on the previous
	 * playView, then starts a new one on the view at displayIndex. playView must be non-null when
	 * this runs.
	 */
	private void slidePlay() {
		mShowRecharge = false;

		viewErrorTimePor.setVisibility(View.GONE);
		viewErrorTimeLand.setVisibility(View.GONE);
		btnReload.setVisibility(View.GONE);
		btnReload2.setVisibility(View.GONE);
		ivHelp.setVisibility(View.GONE);
		ivHelp2.setVisibility(View.GONE);
		mPoriateTrialLookEndLayout.setVisibility(View.GONE);
		mLanTrialLookEndLayout.setVisibility(View.GONE);

		tvTitle.setText(listCameras.get(displayIndex).getCameraname());
		tvTitle2.setText(listCameras.get(displayIndex).getCameraname());
		playView.stopPlay();
		playView.releaseCameraHandle(nHandle);
		playView = mPlayViews[displayIndex];
		nHandle = playView.createCameraHandle(listCameras.get(displayIndex)
				.getCameraid(), listCameras.get(displayIndex).getRecordid(),
				KBBApplication.getInstance().getSessionId(),
				RequestConfig.REQUEST_TYPE);
		playView.setVideoplayListener(videoplayListener);
		playView.setCustomTouchListener(customTouchListener);
		sPlayCode = UUID.randomUUID().toString();
		playView.startPlay(nHandle, sPlayCode);
	}

	/**
	 * Landscape sets full screen, hides the portrait title and view1/view2, shows view3 and shows
	 * the landscape trial tip or recharge layout if either is active; portrait reverses this. Both
	 * hide the landscape bars, which onClick2HideTool toggles.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("1236", "onConfigurationChanged play");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			viewTitle.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.VISIBLE);
			
			if (mShowTrialLook) {
				mPortraitTrialLookTipLayout.setVisibility(View.GONE);
				mLanTrialLookTipLayout.setVisibility(View.VISIBLE);
			}
			LogUtil.info("zqr", "mShowRecharge=" + mShowRecharge);
			if (mShowRecharge) {
				mPoriateTrialLookEndLayout.setVisibility(View.GONE);
				mLanTrialLookEndLayout.setVisibility(View.VISIBLE);
			}
			viewLandTop.setVisibility(View.GONE);
			viewBottomLand.setVisibility(View.GONE);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// Clears only the full-screen bit, keeping every other window flag.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			viewTitle.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.GONE);
			if (mShowTrialLook) {
				mPortraitTrialLookTipLayout.setVisibility(View.VISIBLE);
				mLanTrialLookTipLayout.setVisibility(View.GONE);
			}
			LogUtil.info("zqr", "mShowRecharge=" + mShowRecharge);
			if (mShowRecharge) {
				mPoriateTrialLookEndLayout.setVisibility(View.VISIBLE);
				mLanTrialLookEndLayout.setVisibility(View.GONE);
			}
			viewLandTop.setVisibility(View.GONE);
			viewBottomLand.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles page changes: redirects the padded end pages and moves playback to the selected
	 * camera.
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			try {
				Log.e("1236", "你当前选择的是  " + position);


				// With [C,A,B,C,A] (size 5), position 0 jumps to 3, the real C, and position 4
				// jumps to 1, the real A. The return leaves playback to the selection of the
				// target page.
				if(listCameras.size()>1){
					if(position<1){
						//代表往左滑，切换至倒数第二个
						// setCurrentItem第二个参数 ：是否使用切换动画
						viewPager.setCurrentItem(listCameras.size()-2,false);
						return;
					}else if(position>listCameras.size()-2){
						//代表往右滑，切换至首个
						// setCurrentItem第二个参数 ：是否使用切换动画
						viewPager.setCurrentItem(1,false);
						return;
					}

				}

				// Time of the last page selection; onShake ignores shakes within
				// mLongSlideTimeIntInterval of it.
				mLongSlideTime = System.currentTimeMillis();
				
				// On the first selection there is no earlier session to stop, so the session is
				// built directly; slidePlay would dereference the null playView.
				if(playView == null){
					displayIndex = position % listCameras.size();
					tvTitle.setText(listCameras.get(displayIndex).getCameraname());
					tvTitle2.setText(listCameras.get(displayIndex).getCameraname());
					playView = mPlayViews[displayIndex];
					nHandle = playView.createCameraHandle(listCameras.get(displayIndex)
									.getCameraid(), listCameras.get(displayIndex)
									.getRecordid(), KBBApplication.getInstance()
									.getSessionId(), RequestConfig.REQUEST_TYPE);
					playView.setVideoplayListener(videoplayListener);
					playView.setCustomTouchListener(customTouchListener);
					sPlayCode = UUID.randomUUID().toString();
					playView.startPlay(nHandle, sPlayCode);
					
				}else{

					// Saved before displayIndex changes, so the snapshot is stored under the
					// outgoing camera's record id.
					saveLastPicture();
					displayIndex = position % listCameras.size();
					slidePlay();
				}

				//埋点
				EventTracker.track("01_09_03_changeMonitor");

			} catch (Exception e) {
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private VideoplayListener videoplayListener = new VideoplayListener() {

		// Stores the remaining count and shows the tip layout for the current orientation, setting
		// the text on both so a later rotation shows the same message.
		@Override
		public void onTrialText(String text, long trialTime, int trylefttimes) {
			LogUtil.info("zqr", "显示试看提示, 剩余次数:" + trylefttimes);
			mTrylefttimes =  trylefttimes;
			mShowTrialLook = true;
			mTvPortritTrialLookTip.setText(text);
			mTvLanTrialLookTip.setText(text);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mPortraitTrialLookTipLayout.setVisibility(View.GONE);
				mLanTrialLookTipLayout.setVisibility(View.VISIBLE);
			}
			else {
				mPortraitTrialLookTipLayout.setVisibility(View.VISIBLE);
				mLanTrialLookTipLayout.setVisibility(View.GONE);
			}
		}

		// Acts only if the callback's code matches the current session; it then hides the reload,
		// help and error views.
		@Override
		public void onSuccess(String sPlayCode2) {
			if (sPlayCode.equals(sPlayCode2)) {
				btnReload.setVisibility(View.GONE);
				btnReload2.setVisibility(View.GONE);
				ivHelp.setVisibility(View.GONE);
				ivHelp2.setVisibility(View.GONE);
				viewErrorTimePor.setVisibility(View.GONE);
				viewErrorTimeLand.setVisibility(View.GONE);
			}
		}

		@Override
		public void onProcess(final int nProcess, String sPlayCode) {
		}

		// The parameter sPlayCode shadows the field, hence the qualified comparison. A matching
		// failure always stops and releases the session and shows help. 101003 shows the
		// error-time views; -9 shows recharge only when one trial was left; any other code shows
		// recharge for 100007 or reload otherwise, plus a toast with the details.
		@Override
		public void onFailure(int nError, String sDetails, String sPlayCode) {
			if (VideoPlayActivity.this.sPlayCode.equals(sPlayCode)) {
				Log.d("1238", "nError=" + nError + ",sDetails=" + sDetails);
				ivHelp.setVisibility(View.VISIBLE);
				ivHelp2.setVisibility(View.VISIBLE);
				playView.stopPlay();
				playView.releaseCameraHandle(nHandle);

				if (101003 == nError) {
					viewErrorTimePor.setVisibility(View.VISIBLE);
					viewErrorTimeLand.setVisibility(View.VISIBLE);
				}else if(-9 == nError){
					LogUtil.info("zqr", "试看结束,mTrylefttimes=" + mTrylefttimes);
					if(mTrylefttimes == 1){
						LogUtil.info("zqr", "试看次数已到,显示充值界面");
						showChargeView();
					}
				}else {
					if(100007 == nError){
						showChargeView();
					}else{
						btnReload.setVisibility(View.VISIBLE);
						btnReload2.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(VideoPlayActivity.this, sDetails);
				}
			}
		}
	};

	/**
	 * Only a tap acts, toggling the toolbars; slides are logged or ignored.
	 */
	private CustomTouchListener customTouchListener = new CustomTouchListener() {

		@Override
		public void onRightSlide() {
			Log.d("1237", "onRightSlide");
		}

		@Override
		public void onOnClick() {
			onClick2HideTool();
		}

		@Override
		public void onLeftSlide() {
			Log.d("1237", "onLeftSlide");
		}

		@Override
		public void onUpSlide() {

		}

		@Override
		public void onDownSlide() {

		}
	};


	/**
	 * Cancels the timer and drops any queued 4096 messages so idle counting stops, disables the
	 * orientation listener and releases the overlay images. Unregistering is wrapped because it
	 * throws if the receiver is not registered.
	 */
	@Override
	protected void onDestroy() {
		mShakeMonitor.removeListener(VideoPlayActivity.this);
		timer.cancel();
		mHandler.removeMessages(4096);
		mOrientationEventListener.disable();
		OverlayResources.getInstance().release();
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Saves the current frame of playView as a quality-100 JPEG. The bitmap from getVideoBitmap is
	 * recycled here, along with any scaled copy. Exceptions are printed and the preference is left
	 * unchanged.
	 */
	private void saveLastPicture() {

		if(playView == null)return;
		
		Bitmap bitmap = playView.getVideoBitmap();
		if (bitmap != null) {

			FileOutputStream fou = null;

			Bitmap bitmap2 = null;


			try {

				PreferenceHelper preferenceHelper = new PreferenceHelper(VideoPlayActivity.this);

				String picSavePath;

				String id = listCameras.get(displayIndex).getRecordid();
				// A stored path under record id + "sxt" that still exists is reused, so each
				// camera keeps one file that is overwritten; otherwise a new name of save path +
				// record id + "-" + millis + ".jpg" is used.
				picSavePath = preferenceHelper.getString(id+"sxt");

				//图片仅仅针对每个摄像头保存一份
				if (!TextUtils.isEmpty(picSavePath) && new File(picSavePath).exists()) {

					PhoneUtil.getSavePath(VideoPlayActivity.this);

				}else {
					picSavePath = PhoneUtil.getSavePath(VideoPlayActivity.this)
							+ listCameras.get(displayIndex).getRecordid()
							+ "-" + System.currentTimeMillis() + ".jpg";
				}

				fou = new FileOutputStream(picSavePath);


				// Example: a 1280x720 frame with picwidth 320 and picheight 180 scales by 0.25 on
				// both axes.
				if (picheight > 0 && picwidth > 0) {

					Matrix matrix = new Matrix();
					matrix.postScale((float) picwidth / bitmap.getWidth(), (float) picheight / bitmap.getHeight());
					bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap2.compress(Bitmap.CompressFormat.JPEG, 100,fou);
				}else {

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fou);
				}

				bitmap.recycle();
				if(bitmap2!=null){
					bitmap2.recycle();
				}
				fou.flush();

				fou.close();
				// The path is recorded only after the write succeeds, so a failed save never
				// replaces the stored path.
				preferenceHelper.putString(id+"sxt",picSavePath);
				Log.d("gad","id="+id+"sxt"  + ",picSavePath" + picSavePath);


			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Covers exceptions that skipped the close above; closing a FileOutputStream a
				// second time has no effect.
				if (fou != null) {
					try {
						fou.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * view1 is hidden only in landscape, so that case toggles the landscape bars. In portrait the
	 * title goes INVISIBLE, keeping its space, while the bottom bar goes GONE.
	 */
	private void onClick2HideTool() {
		if (view1.getVisibility() != View.VISIBLE) {
			if (viewLandTop.getVisibility() == View.GONE) {
				viewLandTop.setVisibility(View.VISIBLE);
				viewBottomLand.setVisibility(View.VISIBLE);
			} else {
				viewLandTop.setVisibility(View.GONE);
				viewBottomLand.setVisibility(View.GONE);
			}
		} else {
			if (viewTitle.getVisibility() == View.VISIBLE) {
				viewTitle.setVisibility(View.INVISIBLE);
				viewBottomPor.setVisibility(View.GONE);
			} else {
				viewTitle.setVisibility(View.VISIBLE);
				viewBottomPor.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Every branch runs inside one try, so an exception in a handler is printed instead of
	 * propagating.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
				case R.id.iv_back:
				case R.id.iv_back2:{


					PreferenceHelper preferenceHelper = new PreferenceHelper(this);

					// If the preference flag built from the stored account plus "6004" is set and
					// the application reports feature "jz011000" open, the guide dialog shows
					// instead of leaving; its buttons then save and finish.
					if(  preferenceHelper.isFlagSet(preferenceHelper.getString("Saccount") +"6004") && KBBApplication.getInstance().isOpenFun("jz011000")){
						showDlgGuideBabyVideo();
					}else {
						saveLastPicture();
						KBBApplication.getInstance().setIsRecordStart(false);
						finish();
					}
				}
					break;
				case R.id.portrait_video_trial_look_close_btn:
					mPortraitTrialLookTipLayout.setVisibility(View.GONE);
					break;
				case R.id.lan_video_trial_look_close_btn:
					mLanTrialLookTipLayout.setVisibility(View.GONE);
					break;
				case R.id.view1:
				case R.id.view2:
					onClick2HideTool();
					break;
				case R.id.por_to_time:
				case R.id.statusTv:
				case R.id.land_statusTv2:
				case R.id.land_to_time:
					// Opens the time screen for the camera at displayIndex, which in the padded
					// list is still the right camera.
					EventTracker.track("01_09_04_viewOpenTime");
					Intent intentTime = new Intent(VideoPlayActivity.this,
							VideoTimeActivity.class);
					intentTime.putExtra("camera", listCameras.get(displayIndex));
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(intentTime);
					break;
				case R.id.iv_help2:
				case R.id.topbarHelp: {
					try {
						WebApiActivity.startWebViewAct(this,
								KBBApplication.getInstance().getRetBasicsInfo().getReportrepail(),
								getString(R.string.ztjywxgz));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
				// Forces portrait and enables the orientation listener, which switches back to
				// sensor rotation once the device reaches a matching posture.
				case R.id.full_close:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mOrientationEventListener.enable();
					break;
				case R.id.btn_reload2:
				case R.id.btn_reload:
					// Starts a new session on the current view with a fresh play code, so late
					// callbacks from the failed session are ignored.
					nHandle = playView
							.createCameraHandle(listCameras.get(displayIndex)
									.getCameraid(), listCameras
									.get(displayIndex).getRecordid(),
									KBBApplication.getInstance()
											.getSessionId(),
									RequestConfig.REQUEST_TYPE);
					playView.setVideoplayListener(videoplayListener);
					playView.setCustomTouchListener(customTouchListener);
					sPlayCode = UUID.randomUUID().toString();
					playView.startPlay(nHandle, sPlayCode);
					btnReload.setVisibility(View.GONE);
					btnReload2.setVisibility(View.GONE);
					break;
				case R.id.portrait_video_go_charge_btn:
				case R.id.lan_video_go_charge_btn:
					// Recharge opens only when the application has a current baby info.
					if (KBBApplication.getInstance().getCurBabyInfo() != null) {
						RechargeActivity2.start(VideoPlayActivity.this, KBBApplication.getInstance().getCurBabyInfo());
					}

					break;
				case R.id.full:
					// API 9 and later use sensor landscape, which allows either landscape side;
					// older versions use fixed landscape.
					if (Build.VERSION.SDK_INT >= 9) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					mOrientationEventListener.enable();
					break;
				default:
					break;
			}
		}catch (Exception c){
			c.printStackTrace();
		}
	}

	/**
	 * Pages are the prebuilt PlayViews; since the count equals the array length, position % length
	 * is the position itself.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mAdapterCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the view but keeps it in mPlayViews, so instantiateItem can add the same view
		 * again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mPlayViews[position % mPlayViews.length]);
		}

		/**
		 * Returns the view itself as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mPlayViews[position % mPlayViews.length], 0);
			return mPlayViews[position % mPlayViews.length];
		}

	}

	/**
	 * UI work is posted with runOnUiThread. Only type 1010 is handled: "-30000" with return code
	 * "10000" just logs, any other return code shows reload and help with a toast, and any other
	 * nRet shows reload and help.
	 */
	@Override
	public void onResponse(final int nType, final String nRet, final Object data) {
		Log.e("1236","返回  nType= " +nType+",nRet="+nRet);
		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						 try {
						if (1010 == nType) {
							Log.d("1238", "nRet=" + nRet);
							if ("-30000".equals(nRet)) {
								RetCamera retCamera = (RetCamera) data;
								Log.d("1238", "retCamera.getReturncode()="
										+ retCamera.getReturncode());
								if ("10000".equals(retCamera.getReturncode())) {
									if (!bPauseActivity) {
										Log.e("1236","start play nRet = "+ nRet);
									}
								} else {
									btnReload.setVisibility(View.VISIBLE);
									btnReload2.setVisibility(View.VISIBLE);
									ivHelp.setVisibility(View.VISIBLE);
									ivHelp2.setVisibility(View.VISIBLE);
									playView.setCustomTouchListener(customTouchListener);
									if ("101003".equals(retCamera.getReturncode())){
										ToastUtil.showResource(VideoPlayActivity.this, R.string.video_play_time_error);
									} else {
										ToastUtil.show(VideoPlayActivity.this, retCamera.getMessage());
									}
								}
							} else {
								btnReload.setVisibility(View.VISIBLE);
								btnReload2.setVisibility(View.VISIBLE);
								ivHelp.setVisibility(View.VISIBLE);
								ivHelp2.setVisibility(View.VISIBLE);
								playView.setCustomTouchListener(customTouchListener);
							}
						}
					}catch (Exception ex){
							ex.printStackTrace();
						}
					}
				});
		// The base class receives only type 1010, and only after the UI work has been posted.
		if (1010 == nType)
			super.onResponse(nType, nRet, data);
	}
	private OrientationEventListener mOrientationEventListener;

	/**
	 * The listener starts disabled and is enabled only by the full and full_close buttons; each
	 * time it restores sensor rotation it also disables itself.
	 */
	private void initOrientationListener() {
		mOrientationEventListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// 设备转回与手动锁定方向相符的姿态后，恢复为随传感器旋转
				if ((35 <= rotation && rotation <= 330)) {
					// Rotation is in degrees. Readings of 51–99 or 251–319 count as landscape and
					// end a landscape lock; readings below 35 or above 330, near upright, end a
					// portrait lock. Example: after "full", turning the device to 80 degrees
					// restores sensor rotation.
					if (((50 < rotation && rotation < 100) || (250 < rotation && rotation < 320))
							&& (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
							) {
						restoreOrientation();
					}
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					restoreOrientation();
				}
			}

			// Hands rotation back to the sensor and disables the listener, so each manual switch
			// is undone only once.
			private void restoreOrientation() {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				mOrientationEventListener.disable();
			}
		};
	}

	/**
	 * The update action sets the overlay images from the "img1" and "img2" extras; the empty
	 * action restores the built-in drawables. Exceptions are printed.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
			if ("update.video.background.img".equals(intent.getAction())) {

				// 替换视频框底图
				String video_bg_file1 = intent.getStringExtra("img1");
				String video_bg_file2 = intent.getStringExtra("img2");
				OverlayResources.getInstance().setImages(video_bg_file1,
						video_bg_file2);


			} else if ("empty.video.background.img".equals(intent.getAction())) {

				// 恢复最初的视频底图
				OverlayResources.getInstance().setDefaultImages(
						getResources(), R.drawable.video_load_bg1,
						R.drawable.video_load_bg2);

			}
			}catch(Exception cx){
				cx.printStackTrace();
			}
		}
	};
	private Timer timer;
	/**
	 * Idle seconds since the last user interaction, advanced by mHandler and reset by
	 * onUserInteraction.
	 */
	private int time = 0;
	// 每秒计数一次，无操作达到上限且开启设置时关闭屏幕
	TimerTask task = new TimerTask() {
		// Runs on the timer's thread, so it only posts a message for the main-thread handler.
		public void run() {
			mHandler.sendEmptyMessage(4096);
		}
	};

	/**
	 * Each 4096 message adds one second.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4096: {
					LogUtil.debug("videosettingDebug", "time:" + time);
					time++;
					if (MAX_CLOSE_SCREEN_TIME - time == 5) {
					}
					// The equality test fires once per idle period: after 1200 the count keeps
					// rising without firing again until onUserInteraction resets it. The screen
					// dims only when the "play_vedio_close_screen" setting is true.
					if (time == MAX_CLOSE_SCREEN_TIME) {
						if (mSPUtil.getBoolean("play_vedio_close_screen", false)) {
							LogUtil.debug("settingplayDebug", "time out");
							closeScreen();
						}
						return;
					}
				}
				break;
				default:
					break;
			}
		}
	};
	/**
	 * Brightness 1 / 255 ≈ 0.0039 is near the lowest level, and clearing keep-on lets the system
	 * turn the screen off.
	 */
	private void closeScreen(){
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		float popu = 1;
		float real = popu / (255 * 1.0f);
		layoutParams.screenBrightness = real;
		getWindow().setAttributes(layoutParams);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	/**
	 * Re-adds keep-on and sets BRIGHTNESS_OVERRIDE_NONE so the window follows the system
	 * brightness again.
	 */
	private void openScreen(){
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(layoutParams);
	}

	private ShakeMonitor mShakeMonitor;

	/**
	 * Advances one page with animation unless a page was selected within the last 1000 ms; e.g. a
	 * shake 600 ms after a selection is ignored. Reaching the last padded page triggers the loop
	 * jump in onPageSelected.
	 */
	@Override
	public void onShake() {
		Log.d("home","mLongSlideTime "+mLongSlideTime);
		if( (System.currentTimeMillis() - mLongSlideTime) >= mLongSlideTimeIntInterval ){
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
		}
		
	}

	private long mLongSlideTime = 0;
	/**
	 * Minimum gap in milliseconds between a page selection and a shake that moves to the next
	 * page.
	 */
	private static long mLongSlideTimeIntInterval = 1000;  //设定时间间隔，大于该值实际摇一摇才能执行摇一摇需要做的事

	/**
	 * Builds the dialog only when none is showing. It cannot be cancelled by back or an outside
	 * touch, so one of its three buttons must be pressed, and each of them saves the frame and
	 * finishes the activity.
	 */
	private void showDlgGuideBabyVideo(){
		if (mDialog == null || !mDialog.isShowing()) {
			final PreferenceHelper preferenceHelper = new PreferenceHelper(this);
			View view = getLayoutInflater().inflate(
					R.layout.dlg_guide_baby_video, null);
			OnClickListener listener4Dialog = new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Common steps run before the switch, so invite, close and cancel all leave
					// the screen; the switch adds only per-button work.
					try {
						saveLastPicture();
						KBBApplication.getInstance().setIsRecordStart(false);
						finish();
						mDialog.dismiss();

						switch (v.getId()) {


							// Opens the family member screen with the BabyInfo extra received at
							// start.
							case R.id.btn_invite:
								//家庭成员
								Intent intent = new Intent();
								intent.putExtra("BabyInfo",mBabyInfo);
								intent.setClass(VideoPlayActivity.this, AddFamilyMemberActivity.class);
								KBBApplication.getInstance().setIsRecordStart(false);
								startActivity(intent);
								break;

							case R.id.btn_close:
								//关闭

								preferenceHelper.putBoolean(preferenceHelper.getString("Saccount") +"6004" ,false);
								// Clears the flag again and repeats the guide request; exceptions
								// from the request are only printed.
								try{
									mHttpRequestServer.requestVideoGuide();
								}catch (Exception c){
									c.printStackTrace();
								}

								break;

							case R.id.btn_cancel:
								//取消

								break;

							default:
								break;
						}
					} catch (Exception c) {
						c.printStackTrace();
					}
				}
			};
			view.findViewById(R.id.btn_invite).setOnClickListener(
					listener4Dialog);
			view.findViewById(R.id.btn_cancel).setOnClickListener(
					listener4Dialog);
			view.findViewById(R.id.btn_close).setOnClickListener(
					listener4Dialog);
			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(view);
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			params.gravity = Gravity.CENTER_VERTICAL;
			// Dialog width is four fifths of the display, e.g. 1080 px gives 864 px.
			params.width = getWindowManager().getDefaultDisplay().getWidth()
					* 4 / 5;
			mDialog.getWindow().setAttributes(params);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(false);
			mDialog.show();

			//关闭下次就不需要再弹出了。
			preferenceHelper.putBoolean(preferenceHelper.getString("Saccount") + "6004", false);
			// The flag is cleared and the request sent as soon as the dialog shows, so later back
			// presses leave directly even if no button is pressed.
			try{
				mHttpRequestServer.requestVideoGuide();
			}catch (Exception c){
				c.printStackTrace();
			}

		}
	}
}
