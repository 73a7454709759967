/*
 * Lets the user choose a time range of a local video by dragging two flags over a strip of frame
 * thumbnails, previews that range in a MediaPlayer drawn on a SurfaceView, and passes the chosen
 * start and end seconds on. initView starts thumbnail extraction and sizes the surface.
 * surfaceCreated prepares the player, which records mVideoDuration, and the first window focus
 * measures the strip and clears mInit. The parser's size callback posts MSGTYPE_INIT_IMAGE, which
 * retries until both are ready, then builds the strip and starts the preview. Every pixel offset
 * turns into time through mTotalLength: the strip stands for the whole video up to 300 seconds;
 * past that, its visible width stands for 300 seconds and it scrolls.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.elraro.recorder.Mp4parser;
import com.bridarex.parent.childtask.activity.ChildTaskCommitActivity;
import com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.utils.ProgressDialogHelper;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;

/**
 * Implements the surface, click, touch, frame-parser and handler callbacks itself, so every event
 * lands on this one instance and the fields below are the state they share.
 */
public class VideoCutActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, Mp4parser.MP4parserBitmapListener, IHandlerMessage{

	private HorizontalScrollView mHScrollView;//水平滚动视图
	private LinearLayout mViewImages;//存放预览图片
	private ImageView mFlagLeft;//左边剪切按钮
	private ImageView mFlagRight;//右边剪切按钮
	private int mEdgeLeft;//最左边点游标的位置
	private int mEdgeRight;//最右边点游标的位置
	private int mWidthImages;//预览视图总宽度
	private int mSectLength;//最终选定的视频长度
	private TextView mTvDuration;//剪切范围时长文字
	/**
	 * Measured in pixels: the strip length that stands for the whole video, set in generateImages,
	 * so any pixel offset becomes seconds as offset*mVideoDuration/mTotalLength.
	 */
	private double mTotalLength;//视频总长度
	/**
	 * Stays true until the first window focus has measured the strip; MSGTYPE_INIT_IMAGE waits on
	 * it.
	 */
	private boolean mInit = true;
	/**
	 * Index of the last thumbnail view added by generateImages; -1 means none yet, and
	 * onParserBitmap polls on it.
	 */
	private int mInitImageViewFlag = -1;

	/**
	 * Milliseconds between MSGTYPE_PLAY_LISTEN polls while the preview plays.
	 */
	private static final int UPDATE_TIME_PLAY_FLAG = 500;

	private static final int MSGTYPE_INIT_IMAGE = 666666;//显示视频图片
	private static final int MSGTYPE_VIDEO_VIEW_PUSH_POOL = 666667;//生成帧图片
	private static final int MSGTYPE_VIDEO_VIEW = 666668;//更新播放点
	private static final int MSGTYPE_PLAY_LISTEN = 666669;
	private static final int MSGTYPE_VIDEO_LOAD_FAIL = 666670;
	private static final int MSGTYPE_VIDEO_LOAD_FAIL_STOP = 666671;
	private static final int MAX_CUT_LENGTH = 300;//最大可选时长（秒）

	private CommonHandler<VideoCutActivity> mHandler;

	private ProgressDialogHelper mPopupWindowUtil = new ProgressDialogHelper();//加载缩略图等待显示
	private float mLastX;

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder = null;
	private MediaPlayer mMediaPlayer = null;
	private String mVideoPath;
	private View mFlagPlay;
	private View mViewPlay;
	private ImageView mCurOpImgView = null;

	/**
	 * Minimum pixel gap between the two flags, replaced in generateImages by the pixels that stand
	 * for 3 seconds.
	 */
	private double mMinDis = 100F;
	private double mVideoDuration;//视频时长（秒）
	/**
	 * Playback position in milliseconds saved when the surface is destroyed and restored on the
	 * next prepare.
	 */
	private int mVideoPrePos = 0;
	/**
	 * End of the preview range in milliseconds; MSGTYPE_PLAY_LISTEN pauses once playback reaches
	 * it.
	 */
	private double mPlayTimeEnd;
	private int frameCount;
	private int frameViewWith;
	private int frameViewHeight;

	private Mp4parser mParser = null;

	private int mFramPage;//来自于发布页




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_cut);
		mHandler = new CommonHandler<VideoCutActivity>(this);
		initView();//初始化页面控件
		initHandlerMessage();
		stopMiniPlay();
	}

	private void stopMiniPlay(){
		PlaybackController.getInstance().pauseIfPlaying();
	}

	private void initHandlerMessage() {

	}

	private void initView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setHeaderTitle(R.string.video_cut_title);
		mTitleHeaderBar.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_done).setOnClickListener(this);

		mHScrollView = (HorizontalScrollView)findViewById(R.id.hsv);
		mViewImages = (LinearLayout)findViewById(R.id.view_images);
		mFlagPlay = findViewById(R.id.flag_play);
		mViewPlay = findViewById(R.id.iv_play);
		mViewPlay.setOnClickListener(this);
		mTvDuration = (TextView)findViewById(R.id.tv_video_duration);

		//设置切割按钮事件
		mFlagLeft = (ImageView)findViewById(R.id.flag_left);
		mFlagRight = (ImageView)findViewById(R.id.flag_right);

		mVideoPath = getIntent().getStringExtra("videoPath");
		mFramPage = getIntent().getIntExtra("framPage",0);

		mParser = new Mp4parser();
		mParser.setBitmapListener(this);
		// Extraction starts before the surface or strip exist, so its callbacks may arrive early;
		// MSGTYPE_INIT_IMAGE and onParserBitmap wait for the strip to be ready.
		mParser.extractBitmaps(mVideoPath);

		// Must run before the holder is fetched below, because it is what assigns mSurfaceView.
		initSurfaceViewFromVideo(mVideoPath);

		mSurfaceView.setOnClickListener(this);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


		//设置滚动事件
		findViewById(R.id.hsv).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false keeps the scroll view's own scrolling. At 300 seconds or less
				// the strip fits the view, so touches pass through untouched; for longer videos
				// scrolling changes the range, so the preview is paused and the marker hidden.
				try{
					if(mVideoDuration <= MAX_CUT_LENGTH){
						return false;
					}
					if(mFlagPlay!=null && mFlagPlay.getVisibility() == View.VISIBLE){
						mFlagPlay.setVisibility(View.GONE);
					}
					if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
						mViewPlay.setVisibility(View.VISIBLE);
						mMediaPlayer.pause();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				return false;
			}
		});

	}

	private void initSurfaceViewFromVideo(String path){

		try{
			mSurfaceView = (SurfaceView)findViewById(R.id.surface);

			MediaMetadataRetriever media = new MediaMetadataRetriever();
			media.setDataSource(path);
			Bitmap bitmap = media.getFrameAtTime();

			// A landscape first frame gets a full-width 16:9 surface, e.g. 1080 px wide gives
			// 1080*9/16 = 607 px tall; otherwise a centred 202.5 x 360 dp portrait box below a
			// container pushed down 105.6 dp. A failed read leaves the layout's own size.
			if(bitmap != null && bitmap.getWidth() > bitmap.getHeight()){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mSurfaceView.getLayoutParams();
				lp.height = dm.widthPixels*9/16;         //根据视频的宽度来确定控件的高度
				mSurfaceView.setLayoutParams(lp);
			}else {
				View container = findViewById(R.id.container);
				RelativeLayout.LayoutParams paramsc = (RelativeLayout.LayoutParams)container.getLayoutParams();
				paramsc.setMargins(0, DisplayUtils.dpToPx(this,105.6f), 0, 0);
				container.setLayoutParams(paramsc);

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mSurfaceView.getLayoutParams();
				lp.width = DisplayUtils.dpToPx(this,202.5f);
				lp.height = DisplayUtils.dpToPx(this,360.0f);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				mSurfaceView.setLayoutParams(lp);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs only on the first focus, when the scroll view has a width; that width becomes the
		// right edge and the initial selection, so the whole strip starts selected. The dialog
		// stays up until thumbnails are built or the parser fails.
		if(hasFocus && mInit){
			mPopupWindowUtil.showDialogCancelable(this,true);
			mWidthImages = mHScrollView.getWidth();
			mEdgeLeft = 0;
			mEdgeRight = mWidthImages;
			mSectLength = mEdgeRight - mEdgeLeft;
			mFlagLeft.setOnTouchListener(this);
			mFlagRight.setOnTouchListener(this);
			mInit = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void done(){
		try{
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
				mViewPlay.setVisibility(View.VISIBLE);
			}
			// Flag centres plus the scroll offset give positions along the whole strip, converted
			// to seconds. Example: scroll 500, left flag at 0 with width 40 gives 520 px; with 600
			// s over 2000 px that is 156 s.
			int pos1 = mHScrollView.getScrollX();
			int pos2 = mFlagLeft.getLeft() + mFlagLeft.getWidth()/2 + pos1;
			int pos3 = pos1 + mFlagRight.getLeft() + mFlagRight.getWidth()/2;
			float tstart = (float) (pos2*mVideoDuration/mTotalLength);
			float tend = (float) (pos3*mVideoDuration/mTotalLength);
			LogUtil.info("UploadLifeRecord---", "tstart = " + tstart+ "  tend = " + tend);
			// With framPage 1 the range goes back to the caller as result code 121; otherwise the
			// path and range go to the upload screen.
			if(1 == mFramPage) {

				Intent intent = new Intent(VideoCutActivity.this, ChildTaskCommitActivity.class);
				intent.putExtra("videopath", mVideoPath);
				intent.putExtra("startTime", tstart);
				intent.putExtra("endTime", tend);
				setResult(121, intent);

			}else{

				ArrayList<String> list = new ArrayList<>();
				list.add(mVideoPath);
				UploadLifeRecordActivity.startUploadVideo(this,list,tstart,tend,"16");
			}

			// finish() also cancels the parser; the two finishActivity calls close the screens
			// used to pick the video.
			finish();

			UIBaseConfig.getManager().finishActivity(SendLocalVideoActivity2.class);
			UIBaseConfig.getManager().finishActivity(ImageGridActivity.class);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is built each time the surface appears, because surfaceDestroyed releases
		// the old one.
		initVideoPlay(mVideoPath);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(mMediaPlayer!=null){
			// Saved so onPrepared can seek back to it when the surface is recreated.
			mVideoPrePos = mMediaPlayer.getCurrentPosition();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mViewPlay.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onParserBitmap(final int position,final String bitmapPath) {
		// 等待对应位置的预览图控件创建完成
		while(position > mInitImageViewFlag){
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(null != mViewImages) {
			final ImageView imageView = (ImageView) mViewImages.getChildAt(position);
			if (null != imageView) {
				// Display is posted to the UI thread; the isDestroyed check drops frames that
				// arrive after the screen is gone. Sizes come from onBitmapListSize.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isDestroyed() || imageView == null){
							return;
						}
						ImageLoader.display(new ValueHolder(VideoCutActivity.this), imageView, bitmapPath, R.drawable.bg_default_pic_1, frameViewWith, frameViewHeight);
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		if(null != mViewImages) {
			for (int i = 0; i < mViewImages.getChildCount(); i++) {
				ImageView imageView = (ImageView) mViewImages.getChildAt(i);
				if(null != imageView) {
					imageView.setImageDrawable(null);
					ImageLoader.clearView(this, imageView);
				}
			}
		}
		// Leaving this null makes later onParserBitmap calls skip the view lookup.
		mViewImages = null;
		super.onDestroy();
	}

	private void generateImages(int count) {

		// Example: width 1000, 10 frames. At 600 s, mTotalLength = 1000/300*600 = 2000 and items
		// are 200 px, so the strip scrolls; at 60 s, mTotalLength stays 1000 and items are 100 px.
		int width = mViewImages.getWidth();
		int itemWidth = width / count;
		mTotalLength = width;
		if (mVideoDuration > MAX_CUT_LENGTH){
			mTotalLength = width*1.0/MAX_CUT_LENGTH*mVideoDuration;
			itemWidth = (int) (width*1.0/MAX_CUT_LENGTH*mVideoDuration/count);
		}

		// The selection starts as the full visible width, so for 600 s over 2000 px the label
		// shows 600*1000/2000 = 300.0, capped at 300.
		double t = mVideoDuration*mSectLength/mTotalLength;
		if(t > MAX_CUT_LENGTH){
			t = MAX_CUT_LENGTH;
		}
		mTvDuration.setText(String.format("%.1f",t)+getString(R.string.seconds));

		//计算最小游标间距离(3秒)
		mMinDis = 3*mTotalLength/mVideoDuration;

		// Each view is added in order and the index advanced after it, releasing waiting
		// onParserBitmap calls. For the 3-second gap above: 600 s over 2000 px gives 10 px, 60 s
		// over 1000 px gives 50 px.
		for (int i = 0; i < count; i++) {
			ImageView img = new NormalImageView(this);
			img.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mViewImages.addView(img);
			mInitImageViewFlag = i;
		}
	}

	@Override
	public void onBitmapListSize(int count) {
		// Each frame is loaded at the screen's short side divided by the count, 50 dp high.
		// Building the views goes through the handler so it can wait for layout and duration.
		frameCount = count;
		frameViewWith = DisplayUtils2.shortSide/count;
        frameViewHeight = DisplayUtils2.scaleDp(50.0f);
		Message msg = new Message();
		msg.what = MSGTYPE_INIT_IMAGE;
		msg.arg1 = count;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onParserFail(int res) {
		// Only the waiting dialog closes; the screen stays open.
		mHandler.sendEmptyMessage(MSGTYPE_VIDEO_LOAD_FAIL_STOP);
	}

	@Override
	public void onParserError(int paramInt) {
		// Shows an error and closes the screen through the handler.
		mHandler.sendEmptyMessage(MSGTYPE_VIDEO_LOAD_FAIL);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try{
			// Any touch on a flag pauses the preview and hides the marker; returning true below
			// keeps every event for the flag.
			if(mFlagPlay!=null && mFlagPlay.getVisibility() == View.VISIBLE){
				mFlagPlay.setVisibility(View.GONE);
			}
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
				mViewPlay.setVisibility(View.VISIBLE);
				mMediaPlayer.pause();
			}

			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Only the first flag pressed is tracked until release. Raw screen x is used
					// so the reference does not shift as the flag moves.
					if(mCurOpImgView == null){
						if(v.getId() == R.id.flag_left){
							mCurOpImgView = mFlagLeft;
							Log.d("videocut", "left selected");
						}
						else if(v.getId() == R.id.flag_right){
							mCurOpImgView = mFlagRight;
							Log.d("videocut", "right selected");
						}
						mLastX = event.getRawX();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if(mCurOpImgView != null && (v.getId() == mCurOpImgView.getId())){
						int dx = (int)(event.getRawX() - mLastX);
						boolean minArrive = false;
						// The left flag keeps at least mMinDis from the right flag and cannot put
						// its centre left of mEdgeLeft. Example: right at 300, left at 250,
						// mMinDis 50, dx +20 gives a gap of 30, so dx becomes 0.
						if(mCurOpImgView == mFlagLeft){
							int disX = mFlagRight.getLeft() - mFlagLeft.getLeft() - dx;
							Log.d("videocut", "left:disX=" + disX);
							if(disX < mMinDis) {
								dx = (int) (mFlagRight.getLeft() - mFlagLeft.getLeft() - mMinDis);
								Log.d("videocut", "left:minDis=" + dx);
								minArrive = true;
							}
							if (mCurOpImgView.getLeft() + dx < -mCurOpImgView.getWidth() / 2) {
								dx = mEdgeLeft - mCurOpImgView.getLeft() - mCurOpImgView.getWidth() / 2;
								Log.d("videocut", "left:dx=" + dx);
							}

						}else if(mCurOpImgView == mFlagRight){
							// The right flag keeps the same gap and its centre cannot pass
							// mEdgeRight. Example: right at 300, left at 200, mMinDis 50, dx -80
							// gives a gap of 20, so dx becomes 50-300+200 = -50.
							int disX = mFlagRight.getLeft() - mFlagLeft.getLeft() + dx;
							Log.d("videocut", "right:disX=" + disX);
							if(disX < mMinDis){
								dx = (int) (mMinDis - mFlagRight.getLeft() + mFlagLeft.getLeft());
								Log.d("videocut", "right:minDis=" + dx);
								minArrive = true;
							}
							if (mCurOpImgView.getLeft() + dx > mEdgeRight - mCurOpImgView.getWidth() / 2) {
								dx = mEdgeRight - mCurOpImgView.getLeft() - mCurOpImgView.getWidth() / 2;
								Log.d("videocut", "right:dx=" + dx);
							}
						}

						Log.d("videocut", "dx=" + dx);
						// offsetLeftAndRight moves the flag at once; the margins are also written
						// so the next layout keeps it there. The left flag is anchored by its left
						// margin, the right flag by its right margin. mSectLength follows the same
						// dx.
						mCurOpImgView.offsetLeftAndRight(dx);

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCurOpImgView
								.getLayoutParams();
						if(mCurOpImgView == mFlagLeft){
							layoutParams.setMargins(mCurOpImgView.getLeft(), 0, 0, 0);
							Log.d("videocut", "left:LeftMargin="+mCurOpImgView.getLeft());
							mSectLength -= dx;
						}else if(mCurOpImgView == mFlagRight){
							layoutParams.setMargins(0, 0, mWidthImages - mCurOpImgView.getRight(), 0);
							Log.d("videocut", "right:getLeft="+mCurOpImgView.getLeft());
							mSectLength += dx;
							Log.d("videocut", "right:RightMargin="+(mWidthImages - mCurOpImgView.getRight()));
						}
						mCurOpImgView.setLayoutParams(layoutParams);

						// Advancing by the applied dx, not the finger's motion, keeps any clamped
						// excess in mLastX, so the flag follows again only once the finger comes
						// back.
						mLastX += dx;

						// The seek is deferred: each step schedules MSGTYPE_VIDEO_VIEW 60 ms
						// later, and the first one to run removes the rest, so a fast drag seeks
						// rarely.
						mHandler.sendEmptyMessage(MSGTYPE_VIDEO_VIEW_PUSH_POOL);

						// The label is clamped to 3..300 seconds; minArrive forces 3 when the gap
						// was clamped.
						double t = mVideoDuration*mSectLength/mTotalLength;
						if(minArrive || t < 3) {
							t = 3;
						}
						if(t > MAX_CUT_LENGTH){
							t = MAX_CUT_LENGTH;
						}
						mTvDuration.setText(String.format("%.1f",t)+getString(R.string.seconds));
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// On release the player seeks to the held flag's frame, then the flag is let
					// go.
					if(mCurOpImgView != null && (v.getId() == mCurOpImgView.getId())){
						updateVideoView();
						mCurOpImgView = null;
					}

					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_play:
			case R.id.surface:
				// One PLAY_LISTEN places the marker at the paused position; it does not repeat
				// because the player is no longer playing.
				if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
					mMediaPlayer.pause();
					mHandler.sendEmptyMessage(MSGTYPE_PLAY_LISTEN);
					mViewPlay.setVisibility(View.VISIBLE);
				}else{
					// A visible marker means playback paused inside the range, so it resumes where
					// it stopped; otherwise playVideo restarts from the left flag.
					if(mFlagPlay!=null && mFlagPlay.getVisibility() == View.VISIBLE){
						if(mMediaPlayer!=null){
							mMediaPlayer.start();
						}
						mViewPlay.setVisibility(View.GONE);
						mHandler.sendEmptyMessage(MSGTYPE_PLAY_LISTEN);
					}else{
						playVideo();
					}
				}
				break;
			case R.id.iv_done:
				done();
				break;
		}
	}

	private void playVideo(){
		try{
			// Unlike done(), this uses the flags' left edges, not centres, and milliseconds.
			// Example: scroll 0, left flag at 100 px, 60 s over 1000 px seeks to 6000 ms.
			int pos1 = mHScrollView.getScrollX();
			int flagLeft = mFlagLeft.getLeft() - mEdgeLeft;
			int flagRight = mFlagRight.getLeft() - mEdgeLeft;
			int pos2 = flagLeft + pos1;
			int pos3 = pos1 + flagRight;
			double tstart = pos2*mVideoDuration*1000/mTotalLength;
			mPlayTimeEnd = pos3*mVideoDuration*1000/mTotalLength;
			mMediaPlayer.seekTo((int) tstart);
			mMediaPlayer.start();
			mViewPlay.setVisibility(View.GONE);
			mFlagPlay.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mFlagPlay.getLayoutParams();
			// The marker starts at the left flag's centre, rounded to the nearest pixel.
			lp.leftMargin = (int) (mFlagLeft.getLeft()+mFlagLeft.getWidth()/2.0 + 0.5);
			mFlagPlay.setLayoutParams(lp);
			mHandler.sendEmptyMessageDelayed(MSGTYPE_PLAY_LISTEN, UPDATE_TIME_PLAY_FLAG);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initVideoPlay(String path){
		try {
			LogUtil.debug("222", "initVideo  path:"+path);
			mMediaPlayer = new MediaPlayer();
			// mVideoDuration is set only by the prepared listener below; MSGTYPE_INIT_IMAGE keeps
			// retrying until it is positive.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.prepare();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					LogUtil.debug("222", "video onError");
					// Returning true marks the error handled, so MediaPlayer does not go on to the
					// completion listener.
					return true;
				}
			});

			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					LogUtil.debug("home", "onPrepared duration:"+player.getDuration());
					mVideoDuration = player.getDuration()/1000.0;//视频长度
					// After the surface is recreated the frame is restored but playback is not
					// resumed, so the play button shows.
					if(mVideoPrePos>0){
						player.seekTo(mVideoPrePos);
						mViewPlay.setVisibility(View.VISIBLE);
					}else {
						player.seekTo(0);
					}

				}
			});

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mViewPlay.setVisibility(View.VISIBLE);
					mFlagPlay.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			LogUtil.error("222", e.getMessage()+"\n"+e);
			// On setup failure only a toast is shown; the screen stays open.
			ToastUtils.showToastById(this,R.string.video_cut_tips_error);
			System.out.println(e);
		}
	}

	@Override
	public void finish() {
		// Cancels extraction on every exit: back, done and load error.
		if(mParser!=null) mParser.cancel();
		super.finish();
	}

	private void updateVideoView(){
		try {
			// The play button always shows afterwards, whether or not anything was playing.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
			}
			mViewPlay.setVisibility(View.VISIBLE);
			// A seek is made only while a flag is held: ACTION_UP seeks before it clears
			// mCurOpImgView, and a later call only pauses.
			if(mCurOpImgView != null) {
				// Left edge plus scroll converted to milliseconds; e.g. left 200, scroll 0, 60 s
				// over 1000 px gives 12000 ms.
				int left = mCurOpImgView.getLeft() - mEdgeLeft + mHScrollView.getScrollX();
				double pos = (mVideoDuration*1000)*left/mTotalLength;
				mMediaPlayer.seekTo((int) pos);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void handlerCallback(Message msg) {
		try{
			switch (msg.what) {

				case MSGTYPE_INIT_IMAGE://初始帧图片
					// Re-posts every 500 ms until the strip is measured and the player has a
					// positive duration, both needed by generateImages; then builds the strip,
					// closes the dialog and previews the full selection.
					if(mInit || mVideoDuration <= 0) {
						Message m = new Message();
						m.what = MSGTYPE_INIT_IMAGE;
						m.arg1 = msg.arg1;
						mHandler.sendMessageDelayed(m, 500);
					}else{
						generateImages(msg.arg1);
						mPopupWindowUtil.dismiss();
						playVideo();
					}
					break;

				case MSGTYPE_VIDEO_VIEW_PUSH_POOL:
					mHandler.sendEmptyMessageDelayed(MSGTYPE_VIDEO_VIEW, 60);
					break;

				case MSGTYPE_VIDEO_VIEW:
					//执行更新
					mHandler.removeMessages(MSGTYPE_VIDEO_VIEW);
					updateVideoView();
					break;

				case MSGTYPE_PLAY_LISTEN:

					if(mMediaPlayer==null){
						break;
					}
					// Stops at the range end; otherwise the marker goes to the time's pixel minus
					// scroll plus half a flag, clamped between the flag centres. Example: 30000
					// ms, 60 s over 1000 px, scroll 0, flag 40 wide gives 520.
					int current = mMediaPlayer.getCurrentPosition();
					if(current >= mPlayTimeEnd){
						mMediaPlayer.pause();
						mViewPlay.setVisibility(View.VISIBLE);
						mFlagPlay.setVisibility(View.GONE);
						break;
					}

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mFlagPlay.getLayoutParams();
					lp.leftMargin = (int) (current/mVideoDuration*mTotalLength/1000.0-mHScrollView.getScrollX()+mFlagLeft.getWidth()/2.0);
					int left = mFlagLeft.getLeft() + mFlagLeft.getWidth()/2;
					int right = mFlagRight.getLeft() + mFlagRight.getWidth()/2;
					if(lp.leftMargin < left){
						lp.leftMargin = left;
					}
					else if(lp.leftMargin > right){
						lp.leftMargin = right;
					}
					mFlagPlay.setLayoutParams(lp);

					// The poll repeats only while the player is still playing.
					if(mMediaPlayer.isPlaying()){
						mHandler.sendEmptyMessageDelayed(MSGTYPE_PLAY_LISTEN, UPDATE_TIME_PLAY_FLAG);
					}
					break;
				case MSGTYPE_VIDEO_LOAD_FAIL:
					ToastUtils.showToastById(this,R.string.video_cut_tips_error);
					// Closing also cancels the parser through finish().
					finish();
					break;
				case MSGTYPE_VIDEO_LOAD_FAIL_STOP:
					// Only the dialog closes; the screen stays open without thumbnails.
					mPopupWindowUtil.dismiss();
					break;
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
