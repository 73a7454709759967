/*
 * Lets the user pick a time range of a video by dragging two flags over a strip of thumbnails,
 * previews that range in a MediaPlayer on a SurfaceView, and hands the chosen start and end
 * seconds to PublishLifeRecordActivity. The parser reports the thumbnail count and then each
 * thumbnail, while window focus and the prepared player supply the measured flag positions and the
 * duration. The handler waits for both before it builds the strip and starts playback. Every
 * position is mapped between pixels and time the same way: an offset from mEdgeLeft plus the
 * scroll, times mVideoDuration, divided by mTotalLength.
 */
package com.bridarex.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.liferecord.PublishLifeRecordActivity;
import com.elraro.recorder.Mp4parser;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.bridarex.utils.PopupWindowUtil;

public class VideoCutActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener,View.OnTouchListener,Mp4parser.MP4parserBitmapListener
{
	private boolean mInit = true;
	private final static int MSGTYPE_INIT_IMAGE = 666666;
	private final static int MSGTYPE_VIDEO_VIEW_PUSH_POOL = 666667;
	private final static int MSGTYPE_VIDEO_VIEW = 666668;
	private final static int MSGTYPE_PLAY_LISTEN = 666669;
	private final static int MSGTYPE_VIDEO_LOAD_FAIL = 666670;
	private final static int MSGTYPE_VIDEO_LOAD_FAIL_STOP = 666671;
	
	/**
	 * Longest range in seconds that the visible strip width stands for. The duration label is
	 * clamped to it.
	 */
	private final static int MAX_CUT_LENGTH = 300;
	private static final int UPDATE_TIME_PLAY_FLAG = 500;
	private final static String SPKEY_GUIDE_HORIZONTAL = "video_c_guide_hor";
	private final static String SPKEY_GUIDE_VERTICAL = "video_c_guide_ver";
	
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	
	private double mVideoDuration;
	private String mVideoPath;
	private HorizontalScrollView mHScrollView;
	private LinearLayout mViewImages;
	private ImageView mFlagLeft;
	private ImageView mFlagRight;
	private View mFlagPlay;

	private int mEdgeLeft;
	private int mEdgeRight;

	private SurfaceView mSurfaceView;
	private TextView mTvDuration;
	private SurfaceHolder mSurfaceHolder = null;
	private MediaPlayer mMediaPlayer = null;
	private View mViewPlay;

	private ImageView mCurOpImgView = null;
	private float mLastX;
	private double mMinDis = 100;// 3s

	/**
	 * Pixel gap between the left edges of the two flags, kept in step with each drag and used for
	 * the duration label.
	 */
	private int mSectLength;
	private int mWidthImages;
	/**
	 * End of the previewed range in milliseconds, compared with the player position in
	 * MSGTYPE_PLAY_LISTEN.
	 */
	private double mPlayTimeEnd;
	/**
	 * Player position saved in surfaceDestroyed so the prepared player can seek back to it when
	 * the surface returns.
	 */
	private int mVideoPrePos = 0;

	private double mTotalLength;// total length of the thumbnail strip
	private int mInitImageViewFlag = -1;// the index of last ImageView that has been initialized

	private Mp4parser mParser = null;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_video_cut);
		mBackClose = false;
				
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_done).setOnClickListener(this);

		mHScrollView = (HorizontalScrollView) findViewById(R.id.hsv);
		mViewImages  = (LinearLayout) findViewById(R.id.view_images);
		mFlagPlay    = findViewById(R.id.flag_play);
		mViewPlay    = findViewById(R.id.iv_play);
		mViewPlay.setOnClickListener(this);
		mTvDuration = (TextView) findViewById(R.id.tv_video_duration);
		mFlagLeft = (ImageView) findViewById(R.id.flag_left);
		mFlagRight = (ImageView) findViewById(R.id.flag_right);
		
		View vVideo = findViewById(R.id.layout_video);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup.LayoutParams params = vVideo.getLayoutParams();
		// Makes the video box 4:3 against the screen width, dividing first: a width of 1080 gives
		// 1080/4*3 = 810.
		params.height = metrics.widthPixels/4*3;
		vVideo.setLayoutParams(params);
		
		mVideoPath = getIntent().getStringExtra("videoPath");
		mParser = new Mp4parser();
		mParser.setBitmapListener(this);
		// Thumbnail extraction starts here, before the surface or the window size exist. The
		// listener callbacks below must therefore wait or post through mHandler.
		mParser.extractBitmaps(mVideoPath);
		
		mSurfaceView = (SurfaceView) findViewById(R.id.surface);
		mSurfaceView.setOnClickListener(this);

		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Returning false always leaves the scrolling to the view. Playback is paused only for
		// videos longer than MAX_CUT_LENGTH, whose strip is wider than the view, because scrolling
		// moves the range under the flags.
		findViewById(R.id.hsv).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				try
				{
					if (mVideoDuration <= MAX_CUT_LENGTH)
						return false;
					
					// hide play flag
					if (mFlagPlay.getVisibility() == View.VISIBLE)
						mFlagPlay.setVisibility(View.GONE);
					if (mMediaPlayer != null && mMediaPlayer.isPlaying())
					{
						mViewPlay.setVisibility(View.VISIBLE);
						mMediaPlayer.pause();
					}
					return false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return false;
			}
		});
		
		// Closes this screen when a broadcast with this action arrives. onReceive checks the same
		// action string.
		registerReceiver(broadcastReceiver, new IntentFilter("ztjy_jz_f_a_v_a"));
		
		PreferenceHelper prefHelper = new PreferenceHelper(this);
		
		// Both guide keys are cleared each time the screen opens.
		prefHelper.remove(SPKEY_GUIDE_HORIZONTAL);
		prefHelper.remove(SPKEY_GUIDE_VERTICAL);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("ztjy_jz_f_a_v_a".equals(intent.getAction()))
			{
				finish();
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		try
		{
			unregisterReceiver(broadcastReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs its body only on the first focus, when the layout has been measured and the flag
		// positions are real. Clearing mInit releases the MSGTYPE_INIT_IMAGE retry loop. The
		// loading dialog shown here is dismissed in MSGTYPE_INIT_IMAGE or
		// MSGTYPE_VIDEO_LOAD_FAIL_STOP.
		if (hasFocus && mInit)
		{
			mPopupWindowUtil.showDialog(this, true);
			mWidthImages = findViewById(R.id.view_bottom).getWidth();
			mEdgeLeft = mFlagLeft.getLeft();
			mEdgeRight = mFlagRight.getLeft();
			mSectLength = mEdgeRight - mEdgeLeft;
			mFlagLeft.setOnTouchListener(this);
			mFlagRight.setOnTouchListener(this);
			
			mInit = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Builds one empty ImageView per thumbnail and sets the pixel-to-time scale. Example: a width
	 * of 1000 px, 600 s and 10 images give mTotalLength 2000, images 200 px wide, and mMinDis
	 * 2000*3/600 = 10 px. catch_count must be positive because it divides the width.
	 */
	private void generateImages(int catch_count)
	{
		int width = mViewImages.getWidth();
		int heightImg = ViewGroup.LayoutParams.MATCH_PARENT;
		int widthImg = width / catch_count;
		// Videos of MAX_CUT_LENGTH seconds or shorter fit the visible width exactly. Longer ones
		// get a scrollable strip where the visible width covers MAX_CUT_LENGTH seconds.
		mTotalLength = width;
		
		if (mVideoDuration > MAX_CUT_LENGTH)
		{
			mTotalLength = width * 1.0 / MAX_CUT_LENGTH * mVideoDuration;
			widthImg = (int) (width*1.0/MAX_CUT_LENGTH*mVideoDuration/catch_count);
		}
		// Seconds covered by the initial gap between the flags.
		double seconds = mVideoDuration*mSectLength/mTotalLength;
		mTvDuration.setText(String.format("%.1f", seconds > MAX_CUT_LENGTH ? MAX_CUT_LENGTH : seconds) + getString(R.string.seconds));
		mMinDis = mTotalLength * 3/mVideoDuration;
		
		for (int i = 0; i < catch_count; i++)
		{
			ImageView imgChild = new ImageView(this);
			imgChild.setLayoutParams(new ViewGroup.LayoutParams(widthImg, heightImg));
			imgChild.setScaleType(ImageView.ScaleType.FIT_XY);
			imgChild.setTag("iv" + i);
			mViewImages.addView(imgChild);
			// Once the loop ends this is catch_count-1, which releases onParserBitmap calls
			// waiting for their ImageView.
			mInitImageViewFlag = i;
		}
	}

	@Override
	protected void initAfterLogin()
	{
	}

	@Override
	protected void userTickoff()
	{
	}

	@Override
	protected void customFinishActivity(Intent data)
	{
		this.finish();
	}

	@Override
	public void onBackPressed()
	{
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	public void finish()
	{
		if (null != mParser)
			mParser.cancel();
		
		super.finish();
	}

	/***
	 * Handles thumbnail setup, seeking, play progress and load failures on the UI thread
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			try
			{
				switch (msg.what)
				{
					case MSGTYPE_INIT_IMAGE:
					{
						// Polls every 500 ms, resending the same count, until focus has measured
						// the flags and onPrepared has set a positive duration.
						if (mInit || mVideoDuration <= 0)
						{
							Message mess = new Message();
							mess.what = MSGTYPE_INIT_IMAGE;
							mess.arg1 = msg.arg1;
							mHandler.sendMessageDelayed(mess, 500);
						}
						else
						{
							generateImages(msg.arg1);
							mPopupWindowUtil.dismissDialog();
							
							playVideo();
						}
						break;
					}
					
					case MSGTYPE_VIDEO_VIEW_PUSH_POOL:
					{
						// Each drag move queues a seek 60 ms later. MSGTYPE_VIDEO_VIEW drops any
						// other queued seeks, so a burst of moves ends in fewer seeks.
						mHandler.sendEmptyMessageDelayed(MSGTYPE_VIDEO_VIEW, 60);
						break;
					}

					case MSGTYPE_VIDEO_VIEW:
					{
						mHandler.removeMessages(MSGTYPE_VIDEO_VIEW);
						updateVideoView();
						break;
					}
					
					case MSGTYPE_PLAY_LISTEN:
					{
						if (mMediaPlayer != null)
						{
							// Position is in milliseconds, like mPlayTimeEnd. Reaching the end
							// pauses playback and hides the play flag without rescheduling.
							int curPosition = mMediaPlayer.getCurrentPosition();
							if (curPosition >= mPlayTimeEnd)
							{
								mMediaPlayer.pause();
								mViewPlay.setVisibility(View.VISIBLE);
								mFlagPlay.setVisibility(View.GONE);

								break;
							}
							
							RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) mFlagPlay.getLayoutParams();
							// Converts the position to a strip pixel, shifts it by the scroll and
							// adds half a flag width. Example: 30000 ms of 600 s, mTotalLength
							// 2000, no scroll and a 40 px flag give 100 + 20 = 120, then it is
							// clamped between the flag centres.
							layParams.leftMargin = (int) (curPosition / mVideoDuration * mTotalLength/ 1000 - mHScrollView.getScrollX() + mFlagLeft.getWidth()/2.0);
							int leftEdge = mFlagLeft.getLeft() + mFlagLeft.getWidth()/2;
							int rightEdge = mFlagRight.getLeft() + mFlagRight.getWidth()/2;
							if (layParams.leftMargin < leftEdge)
								layParams.leftMargin = leftEdge;
							else
							{
								if (layParams.leftMargin > rightEdge)
									layParams.leftMargin = rightEdge;
							}
							mFlagPlay.setLayoutParams(layParams);
							// Polling continues every UPDATE_TIME_PLAY_FLAG ms only while playing,
							// so a pause ends the loop after one update.
							if (mMediaPlayer.isPlaying())
								mHandler.sendEmptyMessageDelayed(MSGTYPE_PLAY_LISTEN, UPDATE_TIME_PLAY_FLAG);
						}
						break;
					}
					
					case MSGTYPE_VIDEO_LOAD_FAIL:
					{
						// A player or parser error closes the screen, while
						// MSGTYPE_VIDEO_LOAD_FAIL_STOP below only removes the loading dialog and
						// keeps it open.
						ToastUtil.show(VideoCutActivity.this, R.string.video_cut_tips_error);
						KBBApplication.getInstance().setIsRecordStart(false);
						finish();
						break;
					}
					
					case MSGTYPE_VIDEO_LOAD_FAIL_STOP:
					{
						mPopupWindowUtil.dismissDialog();
						break;
					}
					
					default:
						break;
				}
				super.handleMessage(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * seek the video to the position of the flag being dragged
	 */
	private void updateVideoView()
	{
		// Needs a player and a dragged flag in mCurOpImgView. Any exception is only printed.
		try
		{
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.pause();
			mViewPlay.setVisibility(View.VISIBLE);
			// Strip pixel of the flag's left edge, scaled to milliseconds for seekTo.
			int x = mCurOpImgView.getLeft() - mEdgeLeft + mHScrollView.getScrollX();
			mMediaPlayer.seekTo((int) (mVideoDuration * 1000 * x / mTotalLength));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * play video
	 */
	private void playVideo()
	{
		// Plays from the left flag and stops at the right one. Both positions go through the same
		// pixel-to-millisecond mapping, and polling starts to move and stop the play flag.
		try
		{
			int scrollX = mHScrollView.getScrollX();
			int startPos = mFlagLeft.getLeft() - mEdgeLeft + scrollX;
			int endPos = mFlagRight.getLeft() - mEdgeLeft + scrollX;

			double startTime = startPos * mVideoDuration * 1000 / mTotalLength;
			
			mPlayTimeEnd = endPos * mVideoDuration * 1000 / mTotalLength;
			
			mMediaPlayer.seekTo((int) startTime);
			mMediaPlayer.start();
			mViewPlay.setVisibility(View.GONE);
			mFlagPlay.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) mFlagPlay.getLayoutParams();
			// Puts the play flag at the centre of the left flag. The +0.5 rounds the half width
			// before the int cast.
			layParams.leftMargin = (int) (mFlagLeft.getLeft() + mFlagLeft.getWidth()/2.0 + 0.5);
			mFlagPlay.setLayoutParams(layParams);
			
			mHandler.sendEmptyMessageDelayed(MSGTYPE_PLAY_LISTEN, UPDATE_TIME_PLAY_FLAG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same mapping as playVideo but without the *1000, so the extras are float seconds.
	 * It starts the next screen without finishing this one.
	 */
	private void done()
	{
		try 
		{
			if (mMediaPlayer.isPlaying())
			{
				mMediaPlayer.pause();
				mViewPlay.setVisibility(View.VISIBLE);
			}

			int x = mHScrollView.getScrollX();

			int begin = mFlagLeft.getLeft() - mEdgeLeft + x;
			int end = mFlagRight.getLeft() - mEdgeLeft + x;
			float startTS = (float) (begin * mVideoDuration / mTotalLength);
			float endTS = (float) (end * mVideoDuration / mTotalLength);

			Intent intent = new Intent(this, PublishLifeRecordActivity.class)
					.putExtra("start_way", 3).putExtra("mp4_filepath", mVideoPath)
					.putExtra("startTS", startTS).putExtra("endTS", endTS)
					.putExtra("leader", getIntent().getBooleanExtra("leader", false));
			
			KBBApplication.getInstance().setIsRecordStart(false);
			
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initVideoPlay(String videoPath)
	{
		try 
		{
			LogUtil.d("222", "initVideo  path:" + videoPath);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(videoPath);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			// prepare() is synchronous, so the video size read below is already known.
			mMediaPlayer.prepare();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			// fit the surface into the video area keeping the aspect ratio
			View vVideo = findViewById(R.id.layout_video);
			int videoWidth = mMediaPlayer.getVideoWidth();
			int videoHeight = mMediaPlayer.getVideoHeight();
			LogUtil.d("222", "video: " + videoWidth + " X " + videoHeight);
			int maxw = vVideo.getWidth();
			int maxh = vVideo.getHeight();
			double ratio = videoWidth*1.0/videoHeight;
			// Videos narrower than the 4:3 box fill its height, others fill its width. Example:
			// 720x1280 in a 1080x810 box gives 720*810/1280 = 455 by 810.
			if (ratio < 4.0/3)
			{
				mSurfaceHolder.setFixedSize(videoWidth*maxh/videoHeight, maxh);
			}
			else
			{
				mSurfaceHolder.setFixedSize(maxw, videoHeight*maxw/videoWidth);
			}

			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					LogUtil.d("222", "video onError");
					mHandler.sendEmptyMessage(MSGTYPE_VIDEO_LOAD_FAIL);
					// Returning true marks the error as handled, so the completion listener is not
					// called for it.
					return true;
				}
			});

			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					LogUtil.d("home", "onPrepared duration:" + mp.getDuration());
					// Converts the duration from milliseconds to seconds, which every pixel
					// mapping here expects.
					mVideoDuration = mp.getDuration() / 1000.0;
					
					if (mVideoPrePos > 0)
					{
						mp.seekTo(mVideoPrePos);
						mViewPlay.setVisibility(View.VISIBLE);
					}
					else
						mp.seekTo(0);
					
				}
			});

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					mViewPlay.setVisibility(View.VISIBLE);
					mFlagPlay.setVisibility(View.GONE);
				}
			});
		}
		catch (Exception e)
		{
			LogUtil.e("222", e.getMessage() + "\n" + e);
			ToastUtil.show(this, R.string.video_cut_tips_error);
			System.out.println(e);
		}
	}

	/**
	 * Drag handler for both flags. Returning true consumes every event, so the dragged flag keeps
	 * receiving the move events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			// hide play flag
			if (mFlagPlay.getVisibility() == View.VISIBLE)
				mFlagPlay.setVisibility(View.GONE);
			if (mMediaPlayer != null && mMediaPlayer.isPlaying())
			{
				mViewPlay.setVisibility(View.VISIBLE);
				mMediaPlayer.pause();
			}
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					// Only one flag is dragged at a time. Further downs are ignored until up or
					// cancel clears mCurOpImgView.
					if (mCurOpImgView == null)
					{
						if (v.getId() == R.id.flag_left)
						{
							mCurOpImgView = mFlagLeft;
							mCurOpImgView.setImageResource(R.drawable.video_cut_flag_p);
						}
						else if (v.getId() == R.id.flag_right)
						{
							mCurOpImgView = mFlagRight;
							mCurOpImgView.setImageResource(R.drawable.video_cut_flag_p);
						}
						// Raw screen X is used because the flag itself moves under the finger.
						mLastX = event.getRawX();
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					if (mCurOpImgView != null && v.getId() == mCurOpImgView.getId())
					{
						updateVideoView();
						mCurOpImgView.setImageResource(R.drawable.video_cut_flag);
						mCurOpImgView = null;
					}
					break;
				}

				case MotionEvent.ACTION_MOVE:
				{
					if (mCurOpImgView != null && v.getId() == mCurOpImgView.getId())
					{
						// The offset is clamped so the flags stay at least mMinDis apart and
						// within mEdgeLeft..mEdgeRight. Example: right at 500, left at 480,
						// mMinDis 30, offset -10 gives a gap of 10 < 30, so the offset becomes
						// 30-500+480 = 10 and the flag is pushed back right.
						int offsetX = (int) (event.getRawX() - mLastX);
						boolean isBeyond = false;
	
						// left push flag
						if (mCurOpImgView == mFlagLeft)
						{
							if (mFlagRight.getLeft() - mFlagLeft.getLeft() - offsetX < mMinDis)
							{
								offsetX = (int) (mFlagRight.getLeft() - mFlagLeft.getLeft() - mMinDis);
								isBeyond = true;
							}
							if (mCurOpImgView.getLeft() + offsetX < mEdgeLeft)
							{
								offsetX = mEdgeLeft - mCurOpImgView.getLeft();
							}
						}
						else if (mCurOpImgView == mFlagRight)
						{
							if (mFlagRight.getLeft() - mFlagLeft.getLeft() + offsetX < mMinDis)
							{
								offsetX = (int) (mMinDis - mFlagRight.getLeft() + mFlagLeft.getLeft());
								isBeyond = true;
							}
							if (mCurOpImgView.getLeft() + offsetX > mEdgeRight)
							{
								offsetX = mEdgeRight - mCurOpImgView.getLeft();
							}
						}
	
						// offsetLeftAndRight moves the view at once. The margins set below keep
						// that position through the next layout pass.
						mCurOpImgView.offsetLeftAndRight(offsetX);
	
						RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) mCurOpImgView.getLayoutParams();
						if (mCurOpImgView == mFlagLeft)
						{
							layParams.setMargins(mCurOpImgView.getLeft(), 0, 0, 0);
							mSectLength -= offsetX;
						}
						else if (mCurOpImgView == mFlagRight)
						{
							layParams.setMargins(0, 0, mWidthImages - mCurOpImgView.getRight(), 0);
							mSectLength += offsetX;
						}
						
						mCurOpImgView.setLayoutParams(layParams);
	
						// Only the applied offset is added, so the clamped part of the finger
						// movement stays pending until the finger comes back.
						mLastX += offsetX;
	
						mHandler.sendEmptyMessage(MSGTYPE_VIDEO_VIEW_PUSH_POOL);
						
						double seconds = mVideoDuration*mSectLength/mTotalLength;
						// isBeyond marks the minimum-gap clamp, and the label then shows the 3 s
						// floor.
						if (isBeyond || seconds < 3)
							seconds = 3;
						mTvDuration.setText(String.format("%.1f", seconds > MAX_CUT_LENGTH ? MAX_CUT_LENGTH : seconds) + getString(R.string.seconds));
					}
					break;
				}
				
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.iv_back:
				{
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
					break;
				}
	
				case R.id.iv_play:
				case R.id.surface:
				{
					if (mMediaPlayer.isPlaying())
					{
						mMediaPlayer.pause();
						// Sent once after pausing to place the play flag. It does not reschedule
						// because the player is no longer playing.
						mHandler.sendEmptyMessage(MSGTYPE_PLAY_LISTEN);
						mViewPlay.setVisibility(View.VISIBLE);
					}
					else
					{
						// A visible play flag means a paused preview, so playback resumes where it
						// stopped. Otherwise the range restarts from the left flag.
						if (mFlagPlay.getVisibility() == View.VISIBLE)
						{
							mMediaPlayer.start();
							mViewPlay.setVisibility(View.GONE);
							mHandler.sendEmptyMessage(MSGTYPE_PLAY_LISTEN);
						}
						else
							playVideo();
					}
					break;
				}
				
				case R.id.iv_done:
				{
					done();
					break;
				}
				
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The player is created only once a surface exists to draw on.
		initVideoPlay(mVideoPath);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (mMediaPlayer != null)
		{
			// Saves the position before release so onPrepared can restore it when the surface is
			// created again.
			mVideoPrePos = mMediaPlayer.getCurrentPosition();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mViewPlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onParserBitmap(int index, String bitmapPath)
	{
		// Waits in 500 ms sleeps on the calling thread until generateImages has made the ImageView
		// for this index. The main-thread handler builds those views, so this must run off the
		// main thread.
		while (index > mInitImageViewFlag)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		final ImageView iv_target = (ImageView) mViewImages.findViewWithTag("iv" + index);
		if (null != iv_target)
		{
			final String path = bitmapPath;
			// The image is set on the main thread because views must only be touched there.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					ImageLoaderUtil.getInstance().displayImageOrDefault(iv_target, path, R.drawable.bg_load_default);
				}
			});
		}
	}
	
	@Override
	public void onParserFail(int errCode)
	{
		// Here only the loading dialog is removed and the screen stays open, unlike onParserError.
		mHandler.sendEmptyMessage(MSGTYPE_VIDEO_LOAD_FAIL_STOP);
	}
	
	@Override
	public void onParserError(int errCode)
	{
		mHandler.sendEmptyMessage(MSGTYPE_VIDEO_LOAD_FAIL);
	}

	@Override
	public void onBitmapListSize(int size)
	{
		// Passes the thumbnail count to the handler in arg1, where MSGTYPE_INIT_IMAGE waits until
		// the layout and duration are ready.
		Message msg = new Message();
		msg.what = MSGTYPE_INIT_IMAGE;
		msg.arg1 = size;
		mHandler.sendMessage(msg);
	}
}
