/*
 * Plays a live H.264 camera stream inside a custom Android View, and lets the user pan,
 * pinch-zoom, double-tap and swipe over the picture. createCameraHandle stores the connection
 * parameters and returns a random handle. startPlay checks that handle, creates two EventQueues
 * that a RecvData receiver fills, and starts a VideoPlayThread; that thread decodes the video
 * events into an RGB_565 bitmap and paces them by their timestamps. Receiver callbacks come in on
 * other threads and are turned into Messages for mHandler, which runs a simulated loading progress
 * and calls the VideoplayListener. onDraw chooses fit, zoom, move or background drawing from
 * currentStatus, and stopPlay tears the whole pipeline down.
 */
package com.elraro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralrenia.H264Decoder;
import com.elraro.sdk.audio.AudioPlayer;
import com.elraro.sdk.audio.EventQueue;
import com.elraro.sdk.audio.LogEntry;
import com.elraro.sdk.audio.PacketUtils;
import com.elraro.sdk.audio.PlaybackState;
import com.elraro.sdk.audio.RecvData;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 视频播放控件
 *
 * @ClassName PlayView
 *
 */
public class PlayView extends View {
	/**
	 * Negative codes that onErrorInfo receives as nType and that VIDEO_ERROR carries in msg.arg1;
	 * onErrorInfo maps each one to a Chinese or English message.
	 */
	public static final int PLAY_VIDEO_ERROR_AUTH_OVERDATE = -5;
	public static final int PLAY_VIDEO_ERROR_CAMERA_OFFLINE = -6;
	public static final int PLAY_VIDEO_ERROR_CLOSE = -8;
	public static final int PLAY_VIDEO_ERROR_CONNECT_FAILED = -3;
	public static final int PLAY_VIDEO_ERROR_RECV_VIDEODATA_FAILED = -2;
	public static final int PLAY_VIDEO_ERROR_RECV_VIDEODATA_INTERRUPT = -7;
	public static final int PLAY_VIDEO_ERROR_RESPONSE_TIMEOUT = -4;
	public static final int PLAY_VIDEO_ERROR_WATCH_TOOMUCH = -1;
	public static final int PLAY_VIDEO_TRIAL_LOOK_END = -9;

	private Paint mPaint;
	private Bitmap videoBitmap = null;
	/**
	 * Out-parameter that DecoderNal fills with the decoded frame's width at index 0 and height at
	 * index 1; startPlay resets both to zero.
	 */
	private int[] srcBitmapSize = { 0, 0, };
	/**
	 * Size of the last decoded frame; when DecoderNal reports a different size, bCreateBitmap is
	 * set so the bitmap is reallocated.
	 */
	private int nSrcWidth = 0;
	private int nSrcHeight = 0;
	/**
	 * Random token from createCameraHandle; startPlay refuses any other value, and zero means the
	 * handle was released.
	 */
	private int nCameraHandle = 0;
	private String sxtID;
	private RecvData mRecvData = null;
	/**
	 * Turns true on the first decoded frame of a session; the first flip sets load state 3 and
	 * fits the picture, and isPlaySuccess reports it.
	 */
	private boolean IsHidePlayBar = false;
	private EventQueue mVideoQueue;
	private EventQueue mAudioQueue;
	private H264Decoder decoder;
	private String playCode;
	private VideoPlayThread mVideoPlayThread;
	/**
	 * Written by the play thread when its loop ends; WaitPlayThreadStop polls it. It starts as
	 * true, so a stop before any start does not wait.
	 */
	private boolean isVideoPlayStoped = true;
	/**
	 * Stays true until InitDecoder returns a non-negative id, so the decoder is created lazily
	 * from the first event's mode.
	 */
	private boolean bIsNeedInitDecoder = true;
	private boolean bCreateBitmap = true;

	/**
	 * Negative means no decoder instance; decoding and the GIF calls are skipped while it is below
	 * zero.
	 */
	private int mIntDecoderID = -1;
	private int nSingal = 1;// 信号质量
	/**
	 * Quarter turns taken from each frame's level; an odd value swaps width and height everywhere
	 * the layout is computed.
	 */
	private int nRotate = 0;
	private String sRecordid;
	private String sSessionid;
	private String sHttpAddr;

	/**
	 * Drawing modes that onDraw switches on; the value 0, set by startPlay and stopPlay, falls to
	 * the default branch and draws the loading background.
	 */
	private static final int STATUS_INIT = 1;
	private static final int STATUS_ZOOM_OUT = 2;
	private static final int STATUS_ZOOM_IN = 3;
	private static final int STATUS_MOVE = 4;
	private int currentStatus;

	private float centerPointX;
	private float centerPointY;

	// 控制msgWhat值
	final private int VIDEO_LOADING = 77;
	private int nProgressRate = 0;// 进度
	/**
	 * Besides the states listed, -2 means idle and stops the VIDEO_LOADING loop, and -1 is set by
	 * startPlay before the server reports any state.
	 */
	private int nVideoLoadState = -2;// 0：正在连接服务器，1：连接服务器成功，正在准备接收数据，2：正在接收视频数据，3：开始播放
	private final int VIDEO_ERROR = 88;
	final private int VIDEO_TRIAL_TEXT = 99;
	final private int VIDEO_TITLE = 111;
	private boolean bLandscape = false;
	private float fDensity = 1.0f;
	/**
	 * 记录总平移距离
	 */
	private float totalTranslateX;

	private float totalTranslateY;
	/**
	 * 记录当前图片的宽度，图片被缩小或放大是有变化的
	 */
	private float currentBitmapWidth;

	private float currentBitmapHeight;
	/**
	 * 记录上次手指移动时的横坐标
	 */
	private float lastXMove = -1;
	/**
	 * 记录上次手指移动时的纵坐标
	 */
	private float lastYMove = -1;
	/**
	 * 记录手指在横坐标方向上的移动距离
	 */
	private float movedDistanceX;
	/**
	 * 记录手指在纵坐标方向上的移动距离
	 */
	private float movedDistanceY;
	/**
	 * Sum of finger movement over one gesture, taken before the edge clamping; it is cleared on
	 * ACTION_UP after the swipe and tap decisions read it.
	 */
	private float totalMovedDistanceX;
	private float totalMovedDistanceY;
	/**
	 * 记录图片在矩阵上的总缩放比例
	 */
	private float totalRatioX;

	private float totalRatioY;

	/**
	 * Fit scale computed by initSrcScale; the zoom limits, the double-tap test and the watermark
	 * scale are all measured against it.
	 */
	private float initRatioX;

	private float initRatioY;
	/**
	 * 记录手指缩放时两个指头之间的距离
	 */
	private double lastFingerDis;
	/**
	 * 记录上一次缩放比例
	 */
	private float scaledRatio;
	/**
	 * View size captured in onLayout; the fit, clamping and swipe code use these values rather
	 * than calling getWidth.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * mDecoderLock covers decoder and mIntDecoderID between the play thread and clear(); mDrawLock
	 * covers videoBitmap and the matrices between DecodeProc and onDraw.
	 */
	private Object mDecoderLock = new Object();
	private Object mDrawLock = new Object();
	/**
	 * Screen size from setResolution; when both values are non-zero, onLayout treats the view as
	 * portrait only if its width equals the shorter screen side.
	 */
	private int mScreenX = 0;
	private int mScreenY = 0;
	private int mPlayType = 0;
	/**
	 * Wall-clock time of the first decoded frame, or 0 until then; stopPlay turns it into
	 * mPlayTotalTime in whole seconds.
	 */
	private long mSuccessPlayTime = 0l;
	private int mPlayTotalTime = 0;

	/**
	 * 获取视频播放截止时长
	 */
	public int getmPlayTotalTime() {
		// Returns the last session's length only while stopped; during playback it returns -1
		// because the value is not final yet.
		if (!isPlaying) {
			return mPlayTotalTime;
		}
		return -1;
	}

	/**
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		// Runs on the looper of the thread that constructed the view, so listener callbacks and
		// progress redraws happen there even though the receiver calls in from its own threads.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Re-posts itself every 10 ms while loading. Each tick raises nProgressRate by
				// one, within the band of the current load state: -1 climbs up to 35, 0 from 35 to
				// 50, 1 from 50 to 85, and 2 from 85 to 98. Example: if state 1 arrives with the
				// rate at 20, the rate jumps to 50 and then becomes 51.
				case VIDEO_LOADING :// 正在加载
					// State -2 ends the loop without posting another tick.
					if (nVideoLoadState == -2) {
						mHandler.removeMessages(VIDEO_LOADING);
						break;
					} else if (nVideoLoadState == 3) {
						if (videoplayListener != null) {
							videoplayListener.onProcess(100, playCode);
							videoplayListener.onSuccess(playCode);// 成功回调
						}
						break;
					} else if (nVideoLoadState == 2) {
						nProgressRate = nProgressRate < 85 ? 85 : nProgressRate;
						nProgressRate = (nProgressRate < 98) ? ++nProgressRate : nProgressRate;
						
					} else if (nVideoLoadState == 1) {
						nProgressRate = (nProgressRate < 50) ? 50 : nProgressRate;
						nProgressRate = (nProgressRate <= 84) ? ++nProgressRate : nProgressRate;;
					} else if (nVideoLoadState == 0) {
						nProgressRate = nProgressRate < 35 ? 35 : nProgressRate;
						nProgressRate = (nProgressRate <= 49) ? ++nProgressRate : nProgressRate;;
					} else if (nVideoLoadState == -1) {
						nProgressRate = (nProgressRate <= 34) ? ++nProgressRate : nProgressRate;
					}

					if (videoplayListener != null) {
						videoplayListener.onProcess(nProgressRate, playCode);
					}
					postInvalidate();
					// Removing the pending tick before sending a new one keeps only one tick
					// queued, even when onState has also posted VIDEO_LOADING.
					mHandler.removeMessages(VIDEO_LOADING);
					mHandler.sendEmptyMessageDelayed(VIDEO_LOADING, 10);
					break;

				case VIDEO_ERROR :// 错误
					// 中断刷新不显示,中断刷新:-7
					if (msg.arg1 != -7) {
						// For any code other than -7, this reports the failure and resets the
						// state to -2. That stops the progress loop at its next tick and makes
						// drawBackground show an empty progress image.
						if (videoplayListener != null) {
							videoplayListener.onFailure(msg.arg1, (String) msg.obj, playCode);
						}
						nVideoLoadState = -2;
						nProgressRate = 0;
						postInvalidate();
					}
					break;

				case VIDEO_TRIAL_TEXT :
					if (videoplayListener != null) {
						// Passes the entry's URL, timestamp and level on to the listener.
						LogEntry logEntry = (LogEntry) msg.obj;
						videoplayListener.onTrialText(logEntry.getUrl(), logEntry.getTimestamp(), logEntry.getLevel());
					}
					break;
				case VIDEO_TITLE :
					if (videoplayListener != null) {
						// Passes the entry on together with the play type set through setPlayType.
						LogEntry mEntry = (LogEntry) msg.obj;
						videoplayListener.onReturnParam(mEntry, mPlayType);
					}
					break;
			}
		};
	};

	/**
	 * 服务器监听
	 */
	private RecvData.DataServerListener mServerListener = new RecvData.DataServerListener() {
		// Ignores any callback whose playCode differs from the current one, so a stopped session,
		// whose playCode is empty, cannot change the state. Code 1409122 posts a loading tick and
		// then falls through to set state 1 as well; 1409124 sets state 2 and posts a tick.
		@Override
		public void onState(int nType, String playCode) {
			try {
				if (PlayView.this.playCode.equals(playCode)) {
					switch (nType) {
						case 1509240 :
						case 1509241 :
							nVideoLoadState = -1;
							break;
						case 1409120 :
						case 1409121 :
							nVideoLoadState = 0;
							break;
						case 1409122 :
							mHandler.sendEmptyMessage(VIDEO_LOADING);
						case 1409123 :
							nVideoLoadState = 1;
							break;
						case 1409124 :
							nVideoLoadState = 2;
							mHandler.sendEmptyMessage(VIDEO_LOADING);
							break;
						default :
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Picks a localized message for each error code, falling back to the unknown-error text
		// for any other code, and hands the code and the text to mHandler.
		@Override
		public void onErrorInfo(int nType, String sInfo, String playCode) {
			try {
				Log.d("1238", "playCode=" + PlayView.this.playCode + ",sKey=" + playCode + ",nType=" + nType);
				if (PlayView.this.playCode.equals(playCode)) {
					String info = "未知错误";
					// isEnglishLocale returns an int; any non-zero value selects the English text.
					if (PacketUtils.isEnglishLocale() != 0) {
						info = "Unknown error";
					}
					switch (nType) {
						case PLAY_VIDEO_TRIAL_LOOK_END :
							info = "视频试看结束";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Video data receiving trial look end";
							}
							break;
						case PLAY_VIDEO_ERROR_CLOSE :
							info = "本次直播已经结束";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Video playing is over";
							}
							break;
						case PLAY_VIDEO_ERROR_RECV_VIDEODATA_INTERRUPT :
							info = "视频数据接收中断";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Video data receiving was interrupted";
							}
							break;
						case PLAY_VIDEO_ERROR_CAMERA_OFFLINE :
							info = "摄像头离线";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "The camera was offline";
							}
							break;
						case PLAY_VIDEO_ERROR_AUTH_OVERDATE :
							info = "观看授权码过期";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "The authorization code was expired";
							}
							break;
						case PLAY_VIDEO_ERROR_RESPONSE_TIMEOUT :
							info = "服务器响应超时";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Timed out waiting for a response from the server";
							}
							break;
						case PLAY_VIDEO_ERROR_CONNECT_FAILED :
							info = "连接服务器失败";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Failed to connect to the server";
							}
							break;
						case PLAY_VIDEO_ERROR_RECV_VIDEODATA_FAILED :
							info = "接收视频数据失败";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "Failure to receive video data";
							}
							break;
						case PLAY_VIDEO_ERROR_WATCH_TOOMUCH :
							info = "超过观看人数限制";
							if (PacketUtils.isEnglishLocale() != 0) {
								info = "More than watching the number of constraints";
							}
							break;
						default :
							break;
					}
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = VIDEO_ERROR;
						msg.arg1 = nType;
						msg.obj = info;
						mHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Treats errorCode "10000" as success. Any other code must parse as an integer; if it does
		// not, the NumberFormatException is caught and nothing is reported.
		@Override
		public void onAuthError(String errorCode, String message, String playCode) {
			try {
				if (PlayView.this.playCode.equals(playCode)) {
					if (!"10000".equals(errorCode)) {// 返回正确信息
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = VIDEO_ERROR;
							msg.arg1 = Integer.parseInt(errorCode);
							msg.obj = message;
							mHandler.sendMessage(msg);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onTrialText(LogEntry entry) {
			// Forwards the entry only when it exists and has a non-empty URL.
			if (entry != null) {
				if (!TextUtils.isEmpty(entry.getUrl())) {
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = VIDEO_TRIAL_TEXT;
						msg.obj = entry;
						mHandler.sendMessage(msg);
					}
				}
			}

		}

		@Override
		public void onReturnParam(LogEntry entry) {
			// Forwards every entry, with no filtering.
			if (mHandler != null) {
				Message msg = new Message();
				msg.what = VIDEO_TITLE;
				msg.obj = entry;
				mHandler.sendMessage(msg);
			}

		}
	};

	/**
	 * 设置视频播放类型
	 *
	 * @param playType
	 */
	public void setPlayType(int playType) {
		// Sent to RecvData at the next startPlay, and sent along with each onReturnParam callback.
		this.mPlayType = playType;
	}

	/**
	 * 设置屏幕大小
	 *
	 * @param screenX
	 * @param screenY
	 */
	public void setResolution(int screenX, int screenY) {
		this.mScreenX = screenX;
		this.mScreenY = screenY;
	}

	/**
	 * 设置屏幕密度
	 *
	 * @param density
	 */
	public void setDensity(float density) {
		// startPlay overwrites this value with the density read from OverlayResources.
		this.fDensity = density;
	}

	/**
	 * 触屏事件监听
	 */
	private CustomTouchListener customTouchListener;

	/**
	 * 设置触屏监听器
	 *
	 * @param customTouchListener
	 */
	public void setCustomTouchListener(CustomTouchListener customTouchListener) {
		this.customTouchListener = customTouchListener;
	}

	private boolean isPlaying;
	private VideoplayListener videoplayListener;

	public void setVideoplayListener(VideoplayListener listener) {
		this.videoplayListener = listener;
	}

	public PlayView(Context context, AttributeSet attrs, int defStyle) {
		// Each constructor drops any bitmap and makes the view focusable.
		super(context, attrs, defStyle);
		destroyBitmap();
		setFocusable(true);

	}

	/** The old player's form: the camera server is the old protocol's server (RequestConfig.httpAddr). */
	public int createCameraHandle(String sxtID, String sRecordid, String sSessionid, String sVersion) {
		return createCameraHandle(sxtID, sRecordid, sSessionid, com.http.request.RequestConfig.httpAddr, sVersion);
	}

	public int createCameraHandle(String sxtID, String sRecordid, String sSessionid, String sHttpAddr, String sVersion) {
		this.sxtID = sxtID;
		this.sRecordid = sRecordid;
		this.sSessionid = sSessionid;
		this.sHttpAddr = sHttpAddr;
		this.mServerVersion = sVersion;
		// Math.random()*10+1 lies in [1,11), so the divisor lies in [3,33). The handle therefore
		// ranges from about 65,075,262 up to 715,827,882 and is never zero, which
		// releaseCameraHandle uses to mean released.
		nCameraHandle = (int) (Integer.MAX_VALUE / (3 * (Math.random() * 10 + 1)));
		return nCameraHandle;
	}

	private String mServerVersion;

	/**
	 * 开始播放
	 *
	 * @param handle
	 */
	public int startPlay(int handle, String playCode) {
		mSuccessPlayTime = 0;
		mPlayTotalTime = 0;
		// The density is parsed from the string form of OverlayResources. Return values: -1 for a
		// zero density, -2 for a handle that does not match, and 1 once playback has started.
		float fDensity = Float.valueOf(OverlayResources.getInstance().toString());
		// 检测参数
		if (fDensity == 0) {
			return -1;
		}
		if (nCameraHandle != handle) {
			return -2;
		}
		this.fDensity = fDensity;
		this.playCode = playCode;

		// Each session gets fresh queues: RecvData fills them, while the play thread and
		// AudioPlayer drain them, so they must exist before the receiver and the thread start.
		mVideoQueue = new EventQueue();
		mAudioQueue = new EventQueue();
		mRecvData = new RecvData(sHttpAddr, sSessionid, sRecordid, mVideoQueue, mAudioQueue, sxtID, playCode,
				mServerVersion, this.mPlayType);
		mRecvData.setListener(mServerListener);
		mRecvData.start();
		// Cleared so that sizes from an earlier session are not read before the decoder fills them
		// in.
		srcBitmapSize[0] = 0;
		srcBitmapSize[1] = 0;
		decoder = new H264Decoder();
		// isPlaying must be true before the thread starts, because its loop exits as soon as it
		// reads false.
		isPlaying = true;
		IsHidePlayBar = false;
		mVideoPlayThread = new VideoPlayThread();
		isVideoPlayStoped = false;
		mVideoPlayThread.start();
		currentStatus = 0;
		nProgressRate = 0;
		// State -1 starts progress in the 0 to 35 band, and the VIDEO_LOADING message below starts
		// the 10 ms tick loop.
		nVideoLoadState = -1;
		postInvalidate();
		mHandler.sendEmptyMessage(VIDEO_LOADING);
		return 1;
	}

	public Bitmap getVideoBitmap() {
		// Returns the shared bitmap itself, which the play thread keeps overwriting and recycles
		// on a size change or on stop.
		return videoBitmap;
	}

	public int[] startAddGifData(int nDeleyTime, int nEachTime) {
		// Both GIF calls go to the current decoder instance and return null when no decoder is
		// initialised.
		if (mIntDecoderID >= 0 && decoder != null)
			return decoder.StartAddGifData(mIntDecoderID, nDeleyTime, nEachTime);
		return null;
	}

	public byte[] getGifData() {
		if (mIntDecoderID >= 0 && decoder != null)
			return decoder.GetGifData(mIntDecoderID);
		return null;
	}

	/***
	 * 停止播放
	 */
	public void stopPlay() {
		// Emptying playCode first makes every later receiver callback for the old session fail the
		// playCode match in mServerListener.
		playCode = "";
		AudioPlayer.getInstance().stop();
		if (mRecvData != null) {
			mRecvData.stop();
			mRecvData = null;
		}
		isPlaying = false;
		// Waits up to about 800 ms for the play thread, so that clear() frees the decoder, queues
		// and bitmap only after the thread has stopped using them.
		WaitPlayThreadStop();
		IsHidePlayBar = false;
		nSrcWidth = 0;
		nSrcHeight = 0;
		nSingal = 1;
		clear();
		currentStatus = 0;
		nProgressRate = 0;
		nVideoLoadState = -2;
		postInvalidate();
		// Example: the first frame at 10,000 ms and the stop at 75,500 ms give 65,500 / 1000 = 65
		// seconds. A session that never decoded a frame records 0.
		if (mSuccessPlayTime > 0) {
			mPlayTotalTime = (int) ((System.currentTimeMillis() - mSuccessPlayTime) / 1000);
			mSuccessPlayTime = 0;
		} else {
			mPlayTotalTime = 0;
		}
	}

	/***
	 * 释放播放
	 */
	public boolean releaseCameraHandle(int handle) {
		// Releases only a matching, non-zero handle; it does not stop playback.
		if (nCameraHandle == handle && nCameraHandle != 0) {
			sxtID = "";
			nCameraHandle = 0;
			return true;
		} else {
			return false;
		}
	}

	/***
	 * 构造方法2
	 */
	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		destroyBitmap();
		setFocusable(true);
	}

	/***
	 * 构造方法1
	 */
	public PlayView(Context context) {
		super(context);
		destroyBitmap();
		setFocusable(true);
	}

	private void destroyBitmap() {
		if (videoBitmap != null && !videoBitmap.isRecycled()) {
			videoBitmap.recycle();
		}
		videoBitmap = null;
	}

	/***
	 * clear
	 */
	private void clear() {
		// The decoder is released under mDecoderLock so the release cannot overlap a DecoderNal
		// call on the play thread.
		synchronized (mDecoderLock) {
			if (decoder != null) {
				if (mIntDecoderID >= 0) {
					decoder.UninitDecoder(mIntDecoderID);
					mIntDecoderID = -1;
				}
				decoder = null;
			}
		}
		if (mVideoQueue != null) {
			mVideoQueue.flush();
			mVideoQueue = null;
		}
		if (mAudioQueue != null) {
			mAudioQueue.flush();
			mAudioQueue = null;
		}
		destroyBitmap();
	}

	/***
	 * BufferThreadProc
	 */
	private void BufferThreadProc() {
		// Starts audio on the session's audio queue, then loops while isPlaying. Each pass polls
		// one video event, creates the decoder from its mode if needed, decodes it, and from the
		// fifth frame on paces playback by event timestamps. An empty queue means a 100 ms sleep,
		// and any exception while handling an event ends the loop.
		if (isPlaying) {
			AudioPlayer.getInstance().start(mAudioQueue, sxtID);
		}
		isVideoPlayStoped = false;
		bIsNeedInitDecoder = true;
		bCreateBitmap = true;
		long timediff = -1;
		boolean bSetTimediff = false;
		long nStartPlayTime = 0;

		while (isPlaying) {
			if (mVideoQueue != null && mVideoQueue.size() > 0) {
				PlaybackState ev = mVideoQueue.poll();
				try {
					// While bSetTimediff is set, events are dropped until one with code 1 arrives;
					// that event clears the flag and is decoded.
					if (ev != null && bSetTimediff) {
						if (ev.getCode() != 1) {
							continue;
						} else {
							bSetTimediff = false;
						}
					}

					if (ev != null) {
						// InitDecoder is retried on each event until it returns a non-negative id;
						// until then DecodeProc decodes nothing.
						if (bIsNeedInitDecoder) {
							synchronized (mDecoderLock) {
								mIntDecoderID = decoder.InitDecoder(ev.getMode());
							}
							if (mIntDecoderID >= 0)
								bIsNeedInitDecoder = false;
						}

						DecodeProc(ev.getPayload(), ev.getWidth(), ev.getHeight(), ev.getRatio(), ev.getLevel(),
								ev.getCode(), ev.getMode());

						// The first four frames are shown as fast as they arrive; on the fifth,
						// timediff links the wall clock to that event's start time.
						nStartPlayTime++;
						if (nStartPlayTime >= 5) {
							if (timediff == -1) {
								timediff = System.currentTimeMillis() - ev.getStartTime();
							}

							// time is how far the wall clock has run past the event's timestamp,
							// measured from that link; the loop sleeps in 20 ms steps until 500 ms
							// have passed. Example: if the link is set when an event stamped 1000
							// is shown at wall time 5000, timediff is 4000, and the next event,
							// stamped 1040, waits until wall time 5540.
							long time = Math.abs(System.currentTimeMillis() - timediff - ev.getStartTime());
							while (time < 500 && isPlaying) {
								try {
									Thread.sleep(20);
									time = System.currentTimeMillis() - timediff - ev.getStartTime();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// When playback runs more than 2000 ms behind, a queue shorter than
							// twice the event's total resets the link. A longer queue instead sets
							// bSetTimediff, when getLogCount is positive, so events are skipped up
							// to the next code-1 event.
							if (time > 2000) {
								if (mVideoQueue.size() < ev.getTotal() * 2) {
									timediff = System.currentTimeMillis() - ev.getStartTime();
								} else {
									if (mVideoQueue.getLogCount() > 0) {
										bSetTimediff = true;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 出错时结束播放线程
					break;
				}
			} else {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
		// Tells WaitPlayThreadStop that the loop has ended.
		isVideoPlayStoped = true;
	}

	/***
	 * decodeIimage
	 */
	private synchronized void DecodeProc(byte[] payload, int width, int height, double ratio, int nRotate, int nSignal,
			int mode) throws IOException {
		// Decodes one payload into RGB_565 pixels, reallocates the bitmap when the frame size
		// changes, and copies the pixels in under mDrawLock. It also updates the signal and
		// rotation, and refits the picture on the first frame, on a rotation change or on a new
		// bitmap. The method also holds the view's monitor.
		int encodedLength = payload.length;
		byte[] videoDst = null;
		if (mIntDecoderID >= 0) {
			synchronized (mDecoderLock) {
				videoDst = decoder.DecoderNal(payload, encodedLength, srcBitmapSize, width, height, mIntDecoderID,
						mode);
			}
			if (videoDst != null && srcBitmapSize[0] > 0 && srcBitmapSize[0] > 0) {
				// A change in decoded size marks the bitmap for reallocation.
				if (nSrcWidth != srcBitmapSize[0] || nSrcHeight != srcBitmapSize[1]) {
					bCreateBitmap = true;
				}
				nSrcWidth = srcBitmapSize[0];
				nSrcHeight = srcBitmapSize[1];
			}
		}

		if (videoDst != null) {
			// Only the first decoded frame of a session sets the start time used for the duration.
			if (mSuccessPlayTime == 0) {
				mSuccessPlayTime = System.currentTimeMillis();
			}
			synchronized (mDrawLock) {
				if (videoBitmap == null || bCreateBitmap) {
					destroyBitmap();
					// RGB_565 takes two bytes per pixel, so videoDst must hold at least
					// width*height*2 bytes for copyPixelsFromBuffer; for example, 640x360 needs
					// 460,800 bytes.
					videoBitmap = Bitmap.createBitmap(nSrcWidth, nSrcHeight, Bitmap.Config.RGB_565);
				}
				videoBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(videoDst));
				// Clearing the pending drag step keeps the redraw for this frame from adding the
				// same finger step to the translation a second time in move().
				movedDistanceX = 0;
				movedDistanceY = 0;
				checkMalv(ratio, nSrcWidth);
				// First frame: marks loading as done, so the next VIDEO_LOADING tick reports
				// success, and fits the picture.
				if (!IsHidePlayBar) {
					IsHidePlayBar = true;
					nVideoLoadState = 3;
					currentStatus = STATUS_INIT;
					initSrcScale();
				} else if (this.nRotate != nRotate) {
					currentStatus = STATUS_INIT;
					initSrcScale();
				}
				this.nRotate = nRotate;
				if (bCreateBitmap) {
					bCreateBitmap = false;
					currentStatus = STATUS_INIT;
					initSrcScale();
				}
				postInvalidate();
			}
		}
	}

	/**
	 * 判断信号质量
	 *
	 * @param fPacketLost
	 * @param nSourceWidth
	 */
	private void checkMalv(double fPacketLost, int nSourceWidth) {
		// Divides the packet-loss figure, cast to int, by a factor that grows with frame width,
		// then adds 1. Example: 30 at width 1280 gives 30/10+1 = 4, and 30 at width 320 gives
		// 30/3+1 = 11.
		int nFactor = 2;
		if (nSourceWidth >= 1920) {
			nFactor = 15;
		} else if (nSourceWidth >= 1280) {
			nFactor = 10;
		} else if (nSourceWidth >= 640) {
			nFactor = 6;
		} else if (nSourceWidth >= 320) {
			nFactor = 3;
		}
		nSingal = (int) fPacketLost / nFactor + 1;
	}

	/**
	 * 发送ptz命令(向左,向右,向上,向下)
	 *
	 * @param seceen
	 * @param direction
	 * @param speed
	 */
	private synchronized void SendPTZCommand(int seceen, int direction, int speed) {
		// Forwards to the current receiver; any exception is printed and dropped, and nothing is
		// sent once stopPlay has set mRecvData to null.
		try {
			if (mRecvData != null) {
				mRecvData.sendSettings(seceen, direction, speed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 等待异步播放线程终止
	 */
	private void WaitPlayThreadStop() {
		// Polls every 50 ms; after 16 polls, about 800 ms, it interrupts the thread and returns
		// without waiting any longer.
		isPlaying = false;
		try {
			int i = 0;
			while (true) {
				if (isVideoPlayStoped) {
					return;
				}
				Thread.sleep(50);
				i++;
				if (i > 15) {
					mVideoPlayThread.interrupt();
					return;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送对讲指令(打开，关闭)
	 *
	 * @param nCode
	 */
	private boolean sendTalkCmd(int nCode) {
		// Returns false when there is no receiver.
		return mRecvData != null ? mRecvData.sendControl(nCode) : false;
	}

	/**
	 * 播放是否成功
	 */
	private boolean isPlaySuccess() {
		return IsHidePlayBar;
	}

	private void startAudio() {
		// Both audio toggles act on the shared AudioPlayer singleton, not on this view alone.
		AudioPlayer.getInstance().setPlayEnabled(true);
	}

	private void stopAudio() {
		AudioPlayer.getInstance().setPlayEnabled(false);
	}

	/***
	 * 清空音视频队列，1秒后重置播放状态
	 */
	private void initSetHuazhi() {
		// Flushes both queues on a background thread. One second later it clears IsHidePlayBar, so
		// the next decoded frame counts as a first frame again: it refits the picture and sets
		// load state 3.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mVideoQueue != null) {
					mVideoQueue.flush();
				}
				if (mAudioQueue != null) {
					mAudioQueue.flush();
				}
			}
		}).start();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				IsHidePlayBar = false;
			}
		}, 1000);
	}

	/**
	 * 根据错误码获取对应的错误信息
	 *
	 * @param errorCode
	 *            错误码
	 */
	private String getErrorinfoByID(String errorCode, Context context) {
		// Looks the code up in a fixed JSON table; for an unknown code getString throws, the
		// exception is caught, and an empty string is returned.
		String result = "";
		String jsonStr = "{\"10000\":\"返回正常\",\"10001\":\"设备5s无视频\",\"10002\":\"设备分辨率错误\",\"10003\":\"设备连接数超过最大值\",\"10004\":\"编码参数设置错误\",\"10005\":\"编码初始化失败\",\"10006\":\"10054错误\",\"10007\":\"10061错误\",\"10008\":\"与转发连接失败\",\"10021\":\"采集端不在线\",\"10022\":\"超过在线人数\",\"10023\":\"登陆命令格式出错\",\"10024\":\"浏览端校验验证码出错\",\"10025\":\"摄像头ID不存在\",\"10026\":\"密码出错\",\"10101\":\"获取采集端数据库句柄失败\",\"10102\":\"获取测试转发信息列表失败\",\"10103\":\"采集端上传的多个列表的长度不一致\",\"10104\":\"插入转发测试结果失败\",\"10201\":\"DVR设备重复登陆\",\"10202\":\"DVR设备登陆成功,未注册\",\"10203\":\"代理不在线\",\"10301\":\"数据库过程执行失败\",\"10302\":\"获取内存对象失败\"}";
		try {
			JSONObject obj = new JSONObject(jsonStr);
			result = obj.getString(errorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// On a size change, stores the view size, forces a refit on the next draw and decides the
		// orientation. The view is landscape when wider than tall, or, once a screen size is set,
		// whenever its width differs from the shorter screen side. Example: with a 1080x1920
		// screen and a view width of 1080, the view is portrait.
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			System.out.println("W=" + viewWidth + "-H=" + viewHeight);
			System.out.println("mScreenX=" + mScreenX + "-mScreenY=" + mScreenY);
			currentStatus = STATUS_INIT;
			bLandscape = viewWidth > viewHeight;
			if (mScreenX != 0 && mScreenY != 0) {
				bLandscape = viewWidth == (Math.min(mScreenX, mScreenY)) ? false : true;
			}
		}
	}

	/**
	 * Tap bookkeeping for doubleClick: how many taps are in the current pair, when they happened,
	 * and the raw position of the last tap.
	 */
	private long firClick;
	private long secClick;
	private int count = 0;
	private float xClick = 0;
	private float yClick = 0;
	private Matrix matrix = new Matrix();
	/**
	 * For odd rotations the bitmap is rotated into a temporary copy with matrixRotate, and matrix
	 * then only scales and translates it.
	 */
	private Matrix matrixRotate = new Matrix();
	private Matrix mMatrixWaterMark = new Matrix();
	/**
	 * Set by pinch and swipe gestures so that the tap logic on ACTION_UP does not treat them as a
	 * click.
	 */
	private boolean bMorePointerTouch = false;
	private boolean bSlideTouch = false;
	/**
	 * Time of the last horizontal swipe callback; it limits those callbacks to one per second.
	 */
	private long lTimeSlide = 0;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// 图片缩放后让父控件不截获触控事件
			getParent().requestDisallowInterceptTouchEvent(totalRatioX != initRatioX || totalRatioY != initRatioY);
			switch (event.getActionMasked()) {

				case MotionEvent.ACTION_DOWN :
					bMorePointerTouch = false;
					bSlideTouch = false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN :
					if (event.getPointerCount() == 2) {
						// 当手指按下的时候计算两个手指之间的距离
						lastFingerDis = distanceBetweenFingers(event);
					}
					bMorePointerTouch = false;
					bSlideTouch = false;
					break;
				case MotionEvent.ACTION_MOVE :
					if (event.getPointerCount() == 1) {
						float xMove = event.getX();
						float yMove = event.getY();
						// 如果lastXMove和lastYMove都等于-1，说明是刚按下手指，这时候把当前横纵坐标分别赋值给lastXMove和lastYMove,不进行拖动操作
						if (lastXMove == -1 && lastYMove == -1) {
							// The first move of a drag only records the position, so its step is
							// zero.
							lastXMove = xMove;
							lastYMove = yMove;
						}
						currentStatus = STATUS_MOVE;
						// 计算手指移动的距离
						movedDistanceX = xMove - lastXMove;
						movedDistanceY = yMove - lastYMove;
						totalMovedDistanceX += movedDistanceX;
						totalMovedDistanceY += movedDistanceY;
						// 对位置进行偏移
						if (totalTranslateX + movedDistanceX > 0) {
							// A step is dropped on an axis if it would uncover the view's left or
							// top edge (translation above 0) or its right or bottom edge. A
							// picture narrower than the view is centred with a positive offset, so
							// it cannot be dragged on that axis at all.
							movedDistanceX = 0;
						} else if (viewWidth - (totalTranslateX + movedDistanceX) > currentBitmapWidth) {
							movedDistanceX = 0;
						}
						if (totalTranslateY + movedDistanceY > 0) {
							movedDistanceY = 0;
						} else if (viewHeight - (totalTranslateY + movedDistanceY) > currentBitmapHeight) {
							movedDistanceY = 0;
						}
						// Only a non-zero step triggers a redraw; move() inside onDraw adds the
						// step to the translation.
						if (movedDistanceX != 0 || movedDistanceY != 0) {
							invalidate();
							System.out.println("ACTION_MOVE:" + event.getPointerCount());
						}
						lastXMove = xMove;
						lastYMove = yMove;
					} else if (event.getPointerCount() == 2) {
						bMorePointerTouch = true;
						// 有两个手指按在屏幕上移动时，为缩放状态
						/**
						 * 缩放的中心点为两指的中点
						 */
						double fingerDis = distanceBetweenFingers(event);
						// A wider finger spread sets STATUS_ZOOM_OUT and enlarges the picture; a
						// narrower spread sets STATUS_ZOOM_IN and shrinks it.
						if (fingerDis > lastFingerDis) {
							currentStatus = STATUS_ZOOM_OUT;
						} else {
							currentStatus = STATUS_ZOOM_IN;
						}
						// 进行缩放倍数检查，最大只允许将图片放大4倍，最小缩小到初始化比例的一半
						if (videoBitmap != null) {
							if ((fingerDis != lastFingerDis) && ((currentStatus == STATUS_ZOOM_OUT
									&& (totalRatioX < (initRatioX * 4) || totalRatioY < (initRatioY * 4)))
									|| (currentStatus == STATUS_ZOOM_IN && (totalRatioX > (initRatioX / 4)
											|| totalRatioY > (initRatioY / 4))))) {
								centerPointBetweenFingers(event);
								// Scales by the ratio of the spreads, then clamps to between half
								// and four times the fit scale. Example: with fit and current
								// scale 0.5, fingers moving from 200 to 300 px apart give a ratio
								// of 1.5 and a new scale of 0.75.
								scaledRatio = (float) (fingerDis / lastFingerDis);
								totalRatioX = totalRatioX * scaledRatio;
								totalRatioY = totalRatioY * scaledRatio;
								if (totalRatioX > initRatioX * 4) {
									totalRatioX = initRatioX * 4;
								} else if (totalRatioX < initRatioX / 2) {
									totalRatioX = initRatioX / 2;
								}
								if (totalRatioY > initRatioY * 4) {
									totalRatioY = initRatioY * 4;
								} else if (totalRatioY < initRatioY / 2) {
									totalRatioY = initRatioY / 2;
								}
								// Rebuilds the matrix from scratch. For even rotations the matrix
								// itself rotates about the bitmap centre; odd rotations draw a
								// copy already rotated by matrixRotate, so width and height swap
								// in the displayed size.
								matrix.reset();
								int degree = nRotate * 90;
								matrixRotate.setRotate(degree, videoBitmap.getWidth() / 2.0f,
										videoBitmap.getHeight() / 2.0f);
								if (nRotate % 2 == 0) {
									matrix.setRotate(degree, videoBitmap.getWidth() / 2.0f,
											videoBitmap.getHeight() / 2.0f);
								}

								matrix.postScale(totalRatioX, totalRatioY);
								float tempCurrentBitmapWidth = videoBitmap.getWidth() * totalRatioX;
								float tempCurrentBitmapHeight = videoBitmap.getHeight() * totalRatioY;
								if (nRotate % 2 != 0) {
									tempCurrentBitmapWidth = videoBitmap.getHeight() * totalRatioY;
									tempCurrentBitmapHeight = videoBitmap.getWidth() * totalRatioX;
								}
								float tempTotalTranslateX;
								// If the picture was narrower than the view it is re-centred.
								// Otherwise the translation is scaled about the finger midpoint,
								// t' = t*s + c*(1-s), then clamped so no edge is uncovered.
								// Example: t = -100, s = 1.5 and c = 400 give -150 - 200 = -350.
								if (currentBitmapWidth < viewWidth) {
									tempTotalTranslateX = (viewWidth - tempCurrentBitmapWidth) / 2f;
								} else {
									tempTotalTranslateX = totalTranslateX * scaledRatio
											+ centerPointX * (1 - scaledRatio);
									if (tempTotalTranslateX > 0) {
										tempTotalTranslateX = 0;
									} else if (viewWidth - tempTotalTranslateX > tempCurrentBitmapWidth) {
										tempTotalTranslateX = viewWidth - tempCurrentBitmapWidth;
									}
								}
								float tempTotalTranslateY;
								if (currentBitmapHeight < viewHeight) {
									tempTotalTranslateY = (viewHeight - tempCurrentBitmapHeight) / 2f;
								} else {
									tempTotalTranslateY = totalTranslateY * scaledRatio
											+ centerPointY * (1 - scaledRatio);
									if (tempTotalTranslateY > 0) {
										tempTotalTranslateY = 0;
									} else if (viewHeight - tempTotalTranslateY > tempCurrentBitmapHeight) {
										tempTotalTranslateY = viewHeight - tempCurrentBitmapHeight;
									}
								}
								matrix.postTranslate(tempTotalTranslateX, tempTotalTranslateY);
								totalTranslateX = tempTotalTranslateX;
								totalTranslateY = tempTotalTranslateY;
								currentBitmapWidth = tempCurrentBitmapWidth;
								currentBitmapHeight = tempCurrentBitmapHeight;
								// The watermark matrix follows the new translation and scale.
								recordMatrixWaterMark();
								invalidate();
								// Updating the last spread only when a scale is applied keeps each
								// move's ratio relative to the last applied step.
								lastFingerDis = fingerDis;
							}
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_UP :
					// The pointer count still includes the finger being lifted, so 2 means one
					// finger remains. Resetting the last position keeps that finger from jumping
					// by its distance from the old position.
					if (event.getPointerCount() == 2) {
						lastXMove = -1;
						lastYMove = -1;
						if (totalRatioX < initRatioX || totalRatioY < initRatioY) {// 缩小图片
							currentStatus = STATUS_INIT;
							invalidate();
						}
					}
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					lastXMove = -1;
					lastYMove = -1;
					if (totalRatioX < initRatioX || totalRatioY < initRatioY) {// 缩小图片
						currentStatus = STATUS_INIT;
						invalidate();
					}
					// The gesture counts as vertical unless the horizontal total is strictly
					// larger.
					boolean isVertical = (Math.abs(totalMovedDistanceX) > Math.abs(totalMovedDistanceY) ? false
							: true);
					if (customTouchListener != null) {// 播放界面滑动监听
						// Swipes are checked only on an axis where the picture fits the view, or
						// where no drag happened on the other axis; a picture larger than the view
						// on both axes never reports a swipe.
						if (viewWidth >= (int) currentBitmapWidth && viewHeight >= (int) currentBitmapHeight) {
							checkSlide(isVertical);
						} else if (viewWidth < (int) currentBitmapWidth && viewHeight >= (int) currentBitmapHeight) {
							if (totalMovedDistanceX == 0)
								checkSlide(true);
						} else if (viewWidth >= (int) currentBitmapWidth && viewHeight < (int) currentBitmapHeight) {
							if (totalMovedDistanceY == 0)
								checkSlide(false);
						}
					}

					// On ACTION_UP the count includes the lifted pointer, so 1 means a
					// single-finger gesture ended and may be a tap.
					if (event.getPointerCount() == 1) {
						doubleClick(event);
					}
					totalMovedDistanceX = 0;
					totalMovedDistanceY = 0;
					bMorePointerTouch = false;
					bSlideTouch = false;
					break;

				default :
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The vertical threshold is a quarter of the fitted picture height. The horizontal threshold
	 * is a quarter of the fitted width, or an eighth in landscape. Example: a 1280-wide bitmap at
	 * fit scale 0.75 in landscape needs a swipe of more than 120 px.
	 */
	private void checkSlide(boolean isVertical) {
		if (isVertical) {
			if (totalMovedDistanceY > (((videoBitmap != null ? videoBitmap.getHeight() : viewHeight) * initRatioY)
					/ 4f)) {
				customTouchListener.onDownSlide();
				bSlideTouch = true;
				Log.d("1234", "向下滑动");
			} else if (0 - totalMovedDistanceY > (((videoBitmap != null ? videoBitmap.getHeight() : viewHeight)
					* initRatioY) / 4f)) {
				customTouchListener.onUpSlide();
				bSlideTouch = true;
				Log.d("1234", "向上滑动");
			}
		} else {
			if (totalMovedDistanceX > (bLandscape
					? (((videoBitmap != null ? videoBitmap.getWidth() : viewWidth) * initRatioX) / 8f)
					: (((videoBitmap != null ? videoBitmap.getWidth() : viewWidth) * initRatioX) / 4f))) {
				// A horizontal swipe still sets bSlideTouch inside the one-second window, but the
				// callback fires only once the window has passed.
				if (lTimeSlide == 0 || (lTimeSlide != 0 && System.currentTimeMillis() - lTimeSlide >= 1000)) {
					customTouchListener.onRightSlide();
					lTimeSlide = System.currentTimeMillis();
				}
				bSlideTouch = true;
				Log.d("1234", "向右滑动");
			} else if (0 - totalMovedDistanceX > (bLandscape
					? (((videoBitmap != null ? videoBitmap.getWidth() : viewWidth) * initRatioX) / 8f)
					: (((videoBitmap != null ? videoBitmap.getWidth() : viewWidth) * initRatioX) / 4f))) {
				if (lTimeSlide == 0 || (lTimeSlide != 0 && System.currentTimeMillis() - lTimeSlide >= 1000)) {
					customTouchListener.onLeftSlide();
					lTimeSlide = System.currentTimeMillis();
				}
				bSlideTouch = true;
				Log.d("1234", "向左滑动");
			}
		}
	}

	/**
	 * Draws under mDrawLock so DecodeProc cannot replace or recycle the bitmap in the middle of a
	 * draw; an exception skips only this draw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (mDrawLock) {
			try {
				switch (currentStatus) {
					case STATUS_INIT :
						initBitmap(canvas);
						drawWaterMark(canvas);
						break;
					case STATUS_ZOOM_IN :
					case STATUS_ZOOM_OUT :
						zoom(canvas);
						drawWaterMark(canvas);
						break;
					case STATUS_MOVE :
						move(canvas);
						drawWaterMark(canvas);
						break;
					default :
						drawBackground(canvas);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recomputes the fit on every draw while in STATUS_INIT, so asking for a refit only takes
	 * setting the status and invalidating.
	 */
	private void initBitmap(Canvas canvas) {
		if (videoBitmap != null) {
			initSrcScale();
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				// Odd rotations build a rotated copy on each draw and recycle it right after
				// drawing.
				Bitmap downBitmap = Bitmap.createBitmap(videoBitmap, 0, 0, videoBitmap.getWidth(),
						videoBitmap.getHeight(), matrixRotate, false);
				canvas.drawBitmap(downBitmap, matrix, null);
				downBitmap.recycle();
			}
		} else {
			drawBackground(canvas);
		}
	}

	/**
	 * Places the watermark's bottom-right corner 4 dp inside the picture's bottom-right corner,
	 * scaled by zoom/2.8. Example: at fit scale the watermark is drawn at about 0.36 of its size,
	 * and at double zoom at about 0.71.
	 */
	private void recordMatrixWaterMark() {
		Bitmap waterMark = OverlayResources.getInstance().getWatermarkBitmap();
		if (waterMark != null) {
			float dx = 4 * fDensity;
			float x = totalTranslateX + currentBitmapWidth - dx;
			float y = totalTranslateY + currentBitmapHeight - dx;
			float totalRatioX = (this.totalRatioX / this.initRatioX) / 2.8f;
			float totalRatioY = (this.totalRatioY / this.initRatioY) / 2.8f;
			mMatrixWaterMark.reset();
			mMatrixWaterMark.postScale(totalRatioX, totalRatioY);
			mMatrixWaterMark.postTranslate(x - totalRatioX * waterMark.getWidth(),
					y - waterMark.getHeight() * totalRatioY);
		}
	}

	private void drawWaterMark(Canvas canvas) {// 水印
		// Draws only once a frame exists, using the matrix stored by the last
		// recordMatrixWaterMark.
		if (videoBitmap != null) {
			Bitmap waterMark = OverlayResources.getInstance().getWatermarkBitmap();
			if (waterMark != null) {
				canvas.drawBitmap(waterMark, mMatrixWaterMark, null);
			}
		}
	}

	/**
	 * Fits the frame to the view using separate X and Y scales. In portrait, a frame wider than
	 * 11:9 instead uses the smaller ratio on both axes and is centred. Example: 1280x720 in a
	 * 1080x1920 portrait view gives ratios 0.84375 and 2.667; 16:9 is wider than 11:9, so both
	 * become 0.84375, the height is 607.5 and the top offset 656.25. videoBitmap must not be null.
	 */
	private void initSrcScale() {
		matrix.reset();
		matrixRotate.reset();
		int degree = nRotate * 90;
		matrixRotate.setRotate(degree, videoBitmap.getWidth() / 2.0f, videoBitmap.getHeight() / 2.0f);
		int sourceWidth = videoBitmap.getWidth();
		int sourceHeight = videoBitmap.getHeight();
		if (nRotate % 2 != 0) {
			sourceWidth = videoBitmap.getHeight();
			sourceHeight = videoBitmap.getWidth();
		} else {
			matrix.setRotate(degree, videoBitmap.getWidth() / 2.0f, videoBitmap.getHeight() / 2.0f);
		}
		float ratio = viewWidth / (sourceWidth * 1.0f);
		float ratioY = viewHeight / (sourceHeight * 1.0f);
		float minRatio;
		if (ratio >= ratioY) {
			minRatio = ratioY;
		} else {
			minRatio = ratio;
		}
		if (!bLandscape && sourceWidth / (1.0f * sourceHeight) > (11f / 9)) {
			// 竖屏时宽画面按等比缩放
			ratio = ratioY = minRatio;
		}
		float fLeft = (viewWidth - (sourceWidth * ratio)) / 2f;
		float fTop = (viewHeight - (sourceHeight * ratioY)) / 2f;
		matrix.postScale(ratio, ratioY);
		matrix.postTranslate(fLeft, fTop);
		totalTranslateX = fLeft;
		totalTranslateY = fTop;
		initRatioX = ratio;
		totalRatioX = ratio;
		initRatioY = ratioY;
		totalRatioY = ratioY;
		currentBitmapWidth = sourceWidth * initRatioX;
		currentBitmapHeight = sourceHeight * initRatioY;
		recordMatrixWaterMark();
	}

	/**
	 * Centres the background and progress images horizontally, 20 px above the vertical centre and
	 * never below 0. The progress image is revealed from the bottom up by nProgressRate percent;
	 * for a 200 px tall image at 25%, its top 150 rows are skipped.
	 */
	private void drawBackground(Canvas canvas) {
		float x, y;
		// 背景图
		try {
			if (OverlayResources.getInstance().getBackgroundBitmap() != null) {
				x = (getWidth() - OverlayResources.getInstance().getBackgroundBitmap().getWidth()) / 2.0f > 0
						? (getWidth() - OverlayResources.getInstance().getBackgroundBitmap().getWidth()) / 2.0f
						: 0;
				y = (getHeight() - OverlayResources.getInstance().getBackgroundBitmap().getHeight()) / 2.0f - 20 > 0
						? (getHeight() - OverlayResources.getInstance().getBackgroundBitmap().getHeight()) / 2.0f - 20
						: 0;
				canvas.drawBitmap(OverlayResources.getInstance().getBackgroundBitmap(), x, y, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 背景进度图
			if (OverlayResources.getInstance().getProgressBitmap() != null) {
				x = (getWidth() - OverlayResources.getInstance().getProgressBitmap().getWidth()) / 2.0f > 0
						? (getWidth() - OverlayResources.getInstance().getProgressBitmap().getWidth()) / 2.0f
						: 0;
				y = (getHeight() - OverlayResources.getInstance().getProgressBitmap().getHeight()) / 2.0f - 20 > 0
						? (getHeight() - OverlayResources.getInstance().getProgressBitmap().getHeight()) / 2.0f - 20
						: 0;
				int hight = (int) ((1f - (nProgressRate / 100f))
						* OverlayResources.getInstance().getProgressBitmap().getHeight());
				Rect src = new Rect();
				Rect dst = new Rect();
				src.left = 0;
				src.top = hight;
				src.right = OverlayResources.getInstance().getProgressBitmap().getWidth();
				src.bottom = OverlayResources.getInstance().getProgressBitmap().getHeight();
				dst.left = (int) x;
				dst.top = (int) (y + hight);
				dst.right = (int) (x + OverlayResources.getInstance().getProgressBitmap().getWidth());
				dst.bottom = (int) (y + OverlayResources.getInstance().getProgressBitmap().getHeight());
				canvas.drawBitmap(OverlayResources.getInstance().getProgressBitmap(), src, dst, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void zoom(Canvas canvas) {
		// Draws with the matrix that onTouchEvent already built for the pinch.
		if (videoBitmap != null) {
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				Bitmap downBitmap = Bitmap.createBitmap(videoBitmap, 0, 0, videoBitmap.getWidth(),
						videoBitmap.getHeight(), matrixRotate, false);
				canvas.drawBitmap(downBitmap, matrix, null);
				downBitmap.recycle();
			}
		} else {
			drawBackground(canvas);
		}
	}

	/**
	 * 对图片进行移动
	 *
	 * @param canvas
	 */
	private void move(Canvas canvas) {
		// Adds the pending drag step to the total translation and rebuilds the matrix at the
		// current scale; the step is applied on every draw until a move event or a decoded frame
		// replaces it.
		if (videoBitmap != null) {
			matrix.reset();
			int degree = nRotate * 90;
			if (nRotate % 2 == 0) {
				matrix.setRotate(degree, videoBitmap.getWidth() / 2f, videoBitmap.getHeight() / 2f);
			}
			float tempTotalTranslateX = totalTranslateX + movedDistanceX;
			float tempTotalTranslateY = totalTranslateY + movedDistanceY;
			matrix.postScale(totalRatioX, totalRatioY);
			matrix.postTranslate(tempTotalTranslateX, tempTotalTranslateY);
			totalTranslateX = tempTotalTranslateX;
			totalTranslateY = tempTotalTranslateY;
			matrixRotate.setRotate(degree, videoBitmap.getWidth() / 2f, videoBitmap.getHeight() / 2f);
			recordMatrixWaterMark();
			if (nRotate % 2 == 0) {
				canvas.drawBitmap(videoBitmap, matrix, null);
			} else {
				Bitmap downBitmap = Bitmap.createBitmap(videoBitmap, 0, 0, videoBitmap.getWidth(),
						videoBitmap.getHeight(), matrixRotate, false);
				canvas.drawBitmap(downBitmap, matrix, null);
				downBitmap.recycle();
			}
		} else {
			drawBackground(canvas);
		}
	}

	/**
	 * A single tap is posted here with a delay so that a second tap can cancel it.
	 */
	private Handler mHandler_click = new Handler();
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (customTouchListener != null) {
				customTouchListener.onOnClick();
			}
		}
	};

	/**
	 * 双击放大
	 *
	 * @param event
	 */
	private void doubleClick(MotionEvent event) {
		// The first tap schedules the single click 400 ms later, unless the gesture was a pinch or
		// a swipe; the drag and fit conditions below also allow it when the picture could not
		// actually move. A second tap within 300 ms cancels it, and if it also lands within 20 dp
		// it toggles the zoom.
		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			return;
		}
		count++;
		if (count == 1) {
			firClick = System.currentTimeMillis();
			xClick = event.getRawX();
			yClick = event.getRawY();
			boolean fitsView = (viewWidth >= currentBitmapWidth && viewHeight >= currentBitmapHeight);
			boolean pannedXOnlyWithinWidth = (totalTranslateX != 0 && totalMovedDistanceY == 0 && viewWidth >= currentBitmapWidth);
			boolean pannedYOnlyWithinHeight = (totalTranslateY != 0 && totalMovedDistanceX == 0 && viewHeight >= currentBitmapHeight);
			if ((videoBitmap == null || totalMovedDistanceX == 0 && totalMovedDistanceY == 0 || fitsView || pannedXOnlyWithinWidth || pannedYOnlyWithinHeight)
					&& !bMorePointerTouch && !bSlideTouch) {
				// 延迟400毫秒执行单击，以区分双击
				mHandler_click.postDelayed(mRunnable, 400);
			}
		} else if (count == 2) {
			secClick = System.currentTimeMillis();
			if (Math.abs(secClick - firClick) < 300) {
				// 双击则取消延迟的单击任务
				mHandler_click.removeCallbacks(mRunnable);
			} else {
				boolean fitsView = (viewWidth >= currentBitmapWidth && viewHeight >= currentBitmapHeight);
				boolean pannedXOnlyWithinWidth = (totalTranslateX != 0 && totalMovedDistanceY == 0 && viewWidth >= currentBitmapWidth);
				boolean pannedYOnlyWithinHeight = (totalTranslateY != 0 && totalMovedDistanceX == 0 && viewHeight >= currentBitmapHeight);
				if ((videoBitmap == null || totalMovedDistanceX == 0 && totalMovedDistanceY == 0 || fitsView || pannedXOnlyWithinWidth || pannedYOnlyWithinHeight)
						&& !bMorePointerTouch && !bSlideTouch) {
					// 延迟400毫秒执行单击，以区分双击
					mHandler_click.postDelayed(mRunnable, 400);
				}
			}
			// The distance is measured in raw screen coordinates against the first tap.
			if (Math.abs(secClick - firClick) < 300
					&& Math.sqrt((event.getRawX() - xClick) * (event.getRawX() - xClick)
							+ (event.getRawY() - yClick) * (event.getRawY() - yClick)) <= 20 * fDensity) {
				if (isPlaySuccess()) {
					// At fit scale, a double tap inside the picture zooms to 2x around the tap
					// point: translation = viewWidth/2 - (x/viewWidth)*scaledWidth, clamped to the
					// edges. Example: a view 1000 wide, a picture 2000 wide and a tap at x=250
					// give 500 - 500 = 0.
					if (totalRatioX == initRatioX && totalRatioY == initRatioY && videoBitmap != null) {
						// 计算图片显示区域
						float startX = (viewWidth - (videoBitmap.getWidth() * totalRatioX)) / 2f;
						float endX = (viewWidth + (videoBitmap.getWidth() * totalRatioX)) / 2f;
						float startY = (viewHeight - (videoBitmap.getHeight() * totalRatioY)) / 2f;
						float endY = (viewHeight + (videoBitmap.getHeight() * totalRatioY)) / 2f;
						if (event.getX() >= startX && event.getX() <= endX && event.getY() >= startY
								&& event.getY() <= endY && !bSlideTouch) {
							totalRatioX = initRatioX * 2f;
							totalRatioY = initRatioY * 2f;
							// 对图片进行缩放
							float tempCurrentBitmapWidth = videoBitmap.getWidth() * totalRatioX;
							float tempCurrentBitmapHeight = videoBitmap.getHeight() * totalRatioY;

							float tempTotalTranslateX = viewWidth / 2 - event.getX() / viewWidth
									* tempCurrentBitmapWidth;
							if (tempTotalTranslateX > 0) {
								tempTotalTranslateX = 0;
							} else if (viewWidth - tempTotalTranslateX > tempCurrentBitmapWidth) {
								tempTotalTranslateX = viewWidth - tempCurrentBitmapWidth;
							}
							float tempTotalTranslateY = viewHeight / 2 - event.getY() / viewHeight
									* tempCurrentBitmapHeight;
							if (tempTotalTranslateY > 0) {
								tempTotalTranslateY = 0;
							} else if (viewHeight - tempTotalTranslateY > tempCurrentBitmapHeight) {
								tempTotalTranslateY = viewHeight - tempCurrentBitmapHeight;
							}
							// 进行偏移
							totalTranslateX = tempTotalTranslateX;
							totalTranslateY = tempTotalTranslateY;
							currentBitmapWidth = tempCurrentBitmapWidth;
							currentBitmapHeight = tempCurrentBitmapHeight;
							currentStatus = STATUS_MOVE;
							recordMatrixWaterMark();
						}
					} else {
						// At any other zoom, a double tap returns to the fitted view.
						currentStatus = STATUS_INIT;
					}
				}
				invalidate();
				count = 0;
				firClick = 0;
				secClick = 0;
			} else {
				// A slow or distant second tap becomes the first tap of a new pair.
				count = 1;
				firClick = secClick;
				secClick = 0;
			}
			xClick = event.getRawX();
			yClick = event.getRawY();
		}
	}

	/**
	 * 计算两个手指之间的距离。
	 */
	private double distanceBetweenFingers(MotionEvent event) {
		// If reading either pointer throws IllegalArgumentException, the result stays 0.
		double disFinal = 0.0;
		try {
			float disX = Math.abs(event.getX(0) - event.getX(1));
			float disY = Math.abs(event.getY(0) - event.getY(1));
			disFinal = Math.sqrt(disX * disX + disY * disY);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return disFinal;
	}

	/**
	 * 计算两个手指之间中心点的坐标。
	 */
	private void centerPointBetweenFingers(MotionEvent event) {
		// On an exception the previous centre point is kept.
		try {
			float xPoint0 = event.getX(0);
			float yPoint0 = event.getY(0);
			float xPoint1 = event.getX(1);
			float yPoint1 = event.getY(1);
			centerPointX = (xPoint0 + xPoint1) / 2;
			centerPointY = (yPoint0 + yPoint1) / 2;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/***
	 * VideoPlayThread
	 */
	private class VideoPlayThread extends Thread {
		/**
		 * Runs the decode loop and prints any exception that escapes it.
		 */
		@Override
		public void run() {
			try {
				BufferThreadProc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
