/*
 * Records a short video as a series of segments with the legacy Camera and MediaRecorder APIs,
 * then hands the result to a publishing screen. A record tap (onClick or onTouch) calls recorder
 * and record, which open or reuse the camera, write a new numbered segment file under directory
 * and start RecordTimeTicker. A second tap, onPause or the progress view's time-over callback
 * calls onRecordBtnUp, which stops the recorder on a worker thread, reads the file's duration and
 * adds it to totalTime and recordPathList. Rollback removes the last segment in two taps, and
 * finish either renames a single segment or merges several through Mp4parser, whose callbacks
 * launch the publish screen. The surface callbacks own opening, previewing and releasing the
 * camera, and the orientation listener feeds currentOrientation until the first segment starts.
 */
package com.bridarex.mediarecord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.params.AppParams;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.school.ui.activity.SendLocalVideoActivity2;
import com.bridarex.utils.GsonSharePreference;
import com.bridarex.utils.MySensorEventListener;
import com.bridarex.utils.StorageUtil;
import com.bridarex.widget.EasyDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog.DialogBuilder;
import com.elraro.util.PhoneUtil;
import com.elraro.util.StoragePathUtil;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.zth_camera.util.Mp4parser;
import com.quatevex.zth_camera.widget.ProgressView;
import com.quatevex.zth_camera.widget.ProgressView.State;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RecorderActivity extends BaseActivity implements SurfaceHolder.Callback,
		android.view.View.OnClickListener, View.OnTouchListener, Mp4parser.MP4parserListener, ProgressView.RecordTimeListener ,MySensorEventListener.RotateListener {
	private static final String TAG = "RecorderActivity";
	/**
	 * Set in record to the start time plus 500 ms, so the ticker's elapsed time stays at zero for
	 * the first half second; it is also the base of the 2000 ms guard against a new start from
	 * onClick.
	 */
	private long singleStartTime;
	/**
	 * Paths of the kept segments in recording order; rollback removes from the end and finish
	 * merges them in this order.
	 */
	private LinkedList<String> recordPathList;
	/**
	 * Sum in milliseconds of the durations read back from the kept segment files, not of
	 * wall-clock time.
	 */
	private long totalTime = 0;
	/**
	 * The file of the segment currently being recorded; onRecordBtnUp reads its duration after
	 * stopping.
	 */
	private File myRecFile;

	private boolean isRecordStart = false;

	public static final String ACTION_CLOSE = "ztjy_jz_f_a_v_a";
	/**
	 * Folder for segment files and the final output; it can be repointed to secondary storage when
	 * a segment starts there.
	 */
	private File directory;
	/**
	 * A random UUID per activity instance; segments are named from it with a "_N.mp4" suffix, and
	 * the final file uses it bare.
	 */
	private String sFilenameBase;
	private Mp4parser mp4parser;

	/**
	 * True from a segment's start until the worker thread in onRecordBtnUp has stopped the
	 * recorder.
	 */
	private boolean recording = false;
	private boolean recordOpFinish = true;
	/**
	 * Set by the first rollback tap, which only marks the last segment; the second tap deletes it.
	 */
	private boolean isRollbackSate = false;

	/**
	 * Captured once from mOrientation by the first record call after onCreate reset it to -1.
	 */
	private int mOrientation2 = -1;

	/**
	 * Only records the user's torch choice; the torch is switched on at the next record start and
	 * off in stopRecorder.
	 */
	private boolean bLightOn = false;
	/**
	 * True while the back-facing camera is open; switchCamera flips it.
	 */
	private boolean mCameraBack = true;
	private boolean mGuideShowing = false;

	/** A Video Recorder object. */
	private MediaRecorder mediaRecorder;

	private EasyDialog mEasyDialog;

	private Dialog mDialog;

	@Bind(R.id.iv_back)
	ImageView mIvBack;
	@Bind(R.id.flash)
	ImageView mViewFlash;
	@Bind(R.id.switch_camera)
	ImageView mSwitchCamera;
	@Bind(R.id.rollback)
	ImageView mViewRollBack;
	@Bind(R.id.record)
	ImageView mViewRecord;
	@Bind(R.id.import_video)
	ImageView mIvImportVideo;
	@Bind(R.id.finish)
	ImageView mViewFinish; // 完成视频录制

	@Bind(R.id.record_time)
	TextView mViewRecordTime;

	/** SurfaceView object. */
	@Bind(R.id.surface)
	SurfaceView surfaceView;

	@Bind(R.id.progress_recorder)
	ProgressView mViewProgress;
	@Bind(R.id.top_bar)
	View mTopBar;

	@Bind(R.id.guide)
	TextView mGuide;

	private RecorderOrientationListener mOrientationEventListener;

	private Handler mHandler =   new Handler();

	/**
	 * initView and initData run after setContentView, since both use bound views and initData
	 * registers the surface callback that opens the camera.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation listener is enabled first so currentOrientation is already tracking the
		// device when the first segment starts; a failure here only leaves orientation at its
		// default.
		try {
			mOrientationEventListener = new RecorderOrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
			if (mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.enable();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		mTitleHeaderBar.setVisibility(View.GONE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_recorder);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initView();

		mOrientation2 = -1;
		initData();
		initHandlerMessage();
		guideView();
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}


	/**
	 * Prepares the segment list, the output folder under external storage, the output base name,
	 * the merge helper and the surface callback. The list is created only if still null, so an
	 * existing one is kept.
	 */
	private void initData() {
		if (recordPathList == null) {
			recordPathList = new LinkedList<String>();
		}

		File rootDir = Environment.getExternalStorageDirectory();
		if (rootDir != null) {
			String dirPath = rootDir.getAbsolutePath()
					+ File.separator + getString(R.string.app_name_en)
					+ File.separator + "videotmp" + File.separator;
			directory = new File(dirPath);
			if (!directory.exists())
				directory.mkdirs();
		}
		// A new UUID per instance keeps segment and output names of separate sessions from
		// clashing in the shared videotmp folder.
		UUID uuid = UUID.randomUUID();
		sFilenameBase = uuid.toString();
		

		mp4parser = new Mp4parser();
		mp4parser.setParserListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Registers a receiver under a fixed message key; when any message arrives on it, the activity
	 * finishes. The receiver is keyed by this instance's toString.
	 */
	private void initHandlerMessage() {
		MessageCenter.register("close_recordactivi", new MessageReceiver(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> messageData, Bundle bundle) {
				RecorderActivity.this.finish();
			}
		});
	}

	private void initView() {
		mIvBack.setOnClickListener(this);
		mViewFinish.setOnClickListener(this);
		
		mViewRecord.setOnClickListener(this);
		mViewProgress.setTimeListener(this);

		mViewRollBack.setOnClickListener(this);
		mIvImportVideo.setOnClickListener(this);
		mViewFlash.setOnClickListener(this);
		
		mSwitchCamera.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	/**
	 * Pausing during a segment stops it the same way a button release does, so the segment file is
	 * finalized and counted before the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		LogUtil2.debug(TAG, "onPause");
		if (recording && !mViewProgress.isTimeover()) {
			recordOpFinish = false;
			onRecordBtnUp();
		}
		super.onPause();
	}

	/**
	 * Disables the orientation listener, releases camera and recorder, and dismisses any open back
	 * dialog.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			mOrientationEventListener.disable();
		}catch (Exception e){
			e.printStackTrace();
		}
		release();
		if( mDialog!=null ){
			mDialog.dismiss();
			mDialog = null;
		}
		if (recordPathList != null) {
			recordPathList = null;
		}
	}

	private static final String SPKEY_GUIDE = "act_recorder_guide";
	/**
	 * Reads a per-user flag that defaults to FALSE; while it is false the guide view is shown and
	 * mGuideShowing is set so the first record action hides it. Any exception leaves the guide
	 * hidden.
	 */
	private void guideView() {
		try {
			Boolean _bShowGuider = GsonSharePreference.getInstance().get(SPKEY_GUIDE+AppContext.getInstance().getUserId(),Boolean.FALSE, Boolean.class);
			if( ! _bShowGuider){
				findViewById(R.id.guide).setVisibility(View.VISIBLE);
				mGuideShowing = true;
			}
		}catch (Exception ex) {}
	}

	/**
	 * Deletes the last kept segment. The progress view stores cumulative totals, so the removed
	 * duration is the difference of the last total before and after DELETE: totals 2000 and 5000
	 * give lastTime 5000, _nLastTime 2000, and totalTime drops by 3000. Finish stays enabled only
	 * if the remaining total is at least 3000 ms.
	 */
	private void rollbackVideo() {
		isRollbackSate = false;
		int lastTime = mViewProgress.getLastTime();
		mViewProgress.setCurrentState(State.DELETE);
		if (mViewProgress.isTimeListEmpty()) {
			mViewRollBack.setEnabled(false);
			totalTime = 0;
			mViewFinish.setEnabled(false);
		} else {
			int _nLastTime = mViewProgress.getLastTime();
			totalTime -= (lastTime - _nLastTime);
			mViewFinish.setEnabled(_nLastTime >= 3000.0F ? true : false);
		}
		// The segment file is removed both from the list and from disk, and the next segment
		// reuses its index in the file name.
		if (recordPathList.size() > 0) {
			String _sLastVideo = recordPathList.removeLast();
			new File(_sLastVideo).delete();
			updateBtnView();
		}
		try {
			// 回滚到0秒则解锁方向
			if (totalTime == 0 && mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.enable();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Looks for the first camera facing the other way from the current one, closes the current
	 * camera and opens that one with continuous focus, a 90 degree preview rotation and the same
	 * surface. If no camera with the other facing exists, nothing changes.
	 */
	private void switchCamera() {

		Camera.CameraInfo info = new Camera.CameraInfo();
		int numCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (mCameraBack) {
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						setAutoFocus(camera);
						camera.setDisplayOrientation(90);
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mCameraBack = false;
					break;
				}
			} else {
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						setAutoFocus(camera);
						camera.setDisplayOrientation(90);
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mCameraBack = true;
					break;
				}
			}
		}

	}

	/**
	 * Press-and-hold variant of the record button: ACTION_DOWN starts a segment and ACTION_UP or
	 * ACTION_CANCEL stops it. Returning true consumes every event so the release of the same
	 * gesture is still delivered here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if(mGuideShowing){
						findViewById(R.id.guide).setVisibility(View.GONE);
						Remember.putBoolean(SPKEY_GUIDE,true);
						mGuideShowing = false;
					}
					//在使用内部存储空间的情况下
					if (PhoneUtil.getExternalAvailableSize() >= 20) {
						//判断是否连续按两次录制按钮
						if (!recording && !mViewProgress.isTimeover()
								&& System.currentTimeMillis() - 2000 > mTouchTime) {
							// A segment starts only when none is running, the progress view has
							// not run out and more than 2000 ms have passed since mTouchTime.
							mIvImportVideo.setVisibility(View.GONE);
							mSwitchCamera.setVisibility(View.INVISIBLE);

							recorder();
							recording = true;
							isRollbackSate = false;
							setBtnsEnabled(false);
							if (!isRecordStart) {
								isRecordStart = true;
							}
							mViewProgress.setCurrentState(State.START);
							updateBtnView();
						}

						break;
					} else if (PhoneUtil.getSecondaryAvailableSize() >= 20) {
						if (!recording && !mViewProgress.isTimeover()
								&& System.currentTimeMillis() - 2000 > mTouchTime) {
							mIvImportVideo.setVisibility(View.GONE);
							mSwitchCamera.setVisibility(View.INVISIBLE);

							recorder();
							recording = true;
							isRollbackSate = false;
							setBtnsEnabled(false);
							if (!isRecordStart) {
								isRecordStart = true;
							}
							mViewProgress.setCurrentState(State.START);
							// On secondary storage, directory is repointed to the first storage
							// path's videotmp folder; this happens after recorder has already
							// opened the current segment, so it affects later segments and the
							// final output.
							List<String> _LstDirPath = StoragePathUtil.getStoragePaths();
							directory = new File(_LstDirPath.get(0) + File.separator + getString(R.string.app_name_en) + File.separator
									+ "videotmp" + File.separator);
							if (!directory.exists()) {
								directory.mkdirs();
							}
							updateBtnView();
						}
						break;
					} else {
						ToastUtils.show(this, "SD卡没有多余空间");
					}

					break;
				} // case
				// Time-over already stops the segment through onTimeover, so a release after that
				// does nothing.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:{
					if (recording && !mViewProgress.isTimeover()) {
						recordOpFinish = false;
						onRecordBtnUp();
					}
					break;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Locks back, camera switch, finish, rollback and flash while recording; the record button
	 * itself is left alone so it can stop the segment.
	 */
	private void setBtnsEnabled(boolean enabled) {
		findViewById(R.id.iv_back).setEnabled(enabled);
		findViewById(R.id.switch_camera).setEnabled(enabled);
		mViewFinish.setEnabled(enabled);
		mViewRollBack.setEnabled(enabled);
		mViewFlash.setEnabled(enabled);
	}

	/**
	 * The record button is disabled at once so no new segment can start until the worker thread
	 * has stopped this one. Stopping and reading metadata run off the UI thread, and the view
	 * updates are posted back with runOnUiThread.
	 */
	private void onRecordBtnUp() {
		mViewRecord.setEnabled(false);
		mViewProgress.setCurrentState(State.PAUSE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					stopRecorder();
					recording = false;
					recordOpFinish = true;

					// The duration comes from the written file's metadata, so a segment that
					// failed to record yields 0 and is discarded.
					int duration = 0;
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(myRecFile.getPath());
						String _sDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						if (_sDuration != null) {
							try {
								duration = Integer.valueOf(_sDuration);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							retriever.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (duration <= 0) {
						if (myRecFile != null)
							myRecFile.delete();
					} else {
						// Example: totalTime 2000 plus a 1500 ms segment gives 3500, which is
						// appended to the progress view's cumulative list and enables finish.
						totalTime += duration;
						mViewProgress.putTimeList((int) totalTime);
						if (myRecFile != null)
							recordPathList.add(myRecFile.getPath());
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								setBtnsEnabled(true);
								mViewFinish.setEnabled(false);
								showRecordTimeText(false, totalTime);
								if (totalTime > 3000.0F) {
									mViewFinish.setEnabled(true);
								}

								updateBtnView();

								// After time-over the record button stays disabled; only rollback
								// can free time again.
								if (!mViewProgress.isTimeover()) {
									mViewRecord.setEnabled(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Three states: during recording, rollback and finish are shown but disabled and the top bar
	 * is hidden. With no kept segments, the import, switch and record controls come back and
	 * rollback and finish are hidden. Otherwise rollback is enabled and finish needs at least 3000
	 * ms in total.
	 */
	private void updateBtnView() {
		if (recording) {
			mViewRollBack.setVisibility(View.VISIBLE);
			mViewRollBack.setEnabled(false);
			mViewFinish.setVisibility(View.VISIBLE);
			mViewFinish.setEnabled(false);
			mTopBar.setVisibility(View.GONE);
		} else {
			if (recordPathList.isEmpty()) {
				mViewRollBack.setVisibility(View.GONE);
				mViewFinish.setVisibility(View.GONE);
				mIvImportVideo.setVisibility(View.VISIBLE);
				mSwitchCamera.setVisibility(View.VISIBLE);
				mTopBar.setVisibility(View.VISIBLE);
				mViewRecord.setEnabled(true);
			} else {
				mViewRollBack.setEnabled(true);
				mViewFinish.setEnabled(totalTime >= 3000.0F);
				mTopBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With no kept segments the activity closes directly; otherwise the user is asked first,
	 * because leaving discards the segments.
	 */
	private void doBack() {
		try {
			if (recordPathList.isEmpty()) {
				finish();
			} else{
				showDlgBack();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds the back confirmation only if none is showing: OK dismisses it and finishes, cancel
	 * only dismisses it.
	 */
	private void showDlgBack() {
		try {
			if (mDialog == null || !mDialog.isShowing()) {
				DialogBuilder builer = new DialogBuilder(this);
				builer.setDimAmount(0.5f);
				builer.setMessage(R.string.publish_record_back_tips)
						.setPositiveButton(R.string.ok, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mDialog.dismiss();
								finish();
							}
						}).setNegativeButton(R.string.cancel, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mDialog.dismiss();
					}
				});

				mDialog = builer.create().getDialog();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * All exceptions from a click are caught and printed, so a failing action leaves the screen as
	 * it was.
	 */
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
				case R.id.iv_back:
					doBack();
					break;
	
				case R.id.import_video:
					// Repeated fast taps are ignored so the import screen is not opened twice.
					if( ClickUtils.isFastClick() )return;
					EventTracker.track("02_01_42_intoAddMarkingByImportVideo");
					IntentBuilder.create(this, SendLocalVideoActivity2.class).start();
					break;
				case R.id.flash:
					// Only the flag and icon change here; the camera torch is applied at the next
					// record start.
					bLightOn = !bLightOn;
					mViewFlash.setImageResource(bLightOn?R.drawable.recorder_flash_on:R.drawable.recorder_flash_off);
					break;
				case R.id.switch_camera:
	
					switchCamera();
					break;
				case R.id.rollback: {
					// The first tap puts the progress view in ROLLBACK state to mark the last
					// segment; the second tap deletes it.
					if (!isRollbackSate) {
						mViewProgress.setCurrentState(State.ROLLBACK);
						isRollbackSate = true;
					} else {
						rollbackVideo();
					}
	
					break;
				}
				case R.id.record: {
					// When idle, the tap starts a segment; when recording, it falls through to the
					// stop branch below.
					if (!recording) {
						mViewRecord.setImageResource(R.drawable.recorder_stop);
						if(mGuideShowing){
							findViewById(R.id.guide).setVisibility(View.GONE);
							// Stored where guideView reads it: the per-user key of the same store.
							GsonSharePreference.getInstance().put(SPKEY_GUIDE+AppContext.getInstance().getUserId(),Boolean.TRUE);
							mGuideShowing = false;
						}
						//在使用内部存储空间的情况下
						if (PhoneUtil.getExternalAvailableSize() >= 20) {
							//判断是否连续按两次录制按钮
							if (!recording && !mViewProgress.isTimeover()
									&& System.currentTimeMillis() - 2000 > singleStartTime) {
								mIvImportVideo.setVisibility(View.GONE);
								mSwitchCamera.setVisibility(View.INVISIBLE);
								HybridLogger.log("jda", "getSDCardAvailSize");
								recorder();
								recording = true;
								isRollbackSate = false;
								setBtnsEnabled(false);
								if (!isRecordStart) {
									isRecordStart = true;
								}
								mViewProgress.setCurrentState(State.START);
								updateBtnView();
							}
	
							break;
						} else if (PhoneUtil.getSecondaryAvailableSize() >= 20) {
							if (!recording && !mViewProgress.isTimeover()
									&& System.currentTimeMillis() - 2000 > singleStartTime) {
								mIvImportVideo.setVisibility(View.GONE);
								mSwitchCamera.setVisibility(View.INVISIBLE);
	
								recorder();
								recording = true;
								isRollbackSate = false;
								setBtnsEnabled(false);
								if (!isRecordStart) {
									isRecordStart = true;
								}
								mViewProgress.setCurrentState(State.START);
								List<String> _LstDirPath = StoragePathUtil.getStoragePaths();
								directory = new File(_LstDirPath.get(0) + File.separator + getString(R.string.app_name_en) + File.separator
										+ "videotmp" + File.separator);
								if (!directory.exists()) {
									directory.mkdirs();
								}
								updateBtnView();
							}
							break;
						} else {
							ToastUtils.show(this, "SD卡没有多余空间");
						}
						break;
					}else{
						mViewRecord.setImageResource(R.drawable.recorder_record);
					}
	
					// Stops only while time remains, since time-over already stopped the segment.
					if (recording) {
						HybridLogger.log("jda","录制视频："+mViewProgress.isTimeover());
						if (!mViewProgress.isTimeover()) {
							recordOpFinish = false;
							onRecordBtnUp();
						}
					}
					break;
				}
				case R.id.finish:
					Map<String,String> map = new HashMap<>();
					// Reports whole seconds, e.g. totalTime 7400 gives "7".
					map.put("videotimes",(totalTime/1000)+"");
					EventTracker.track("54_66_releaseVideo", JsonUtils.toJson(map));
					// A path without ".mp4" is renamed to path_index.mp4, e.g. "x" at index 0
					// becomes "x_0.mp4", and the list entry is updated to match.
					for (int ii = 0; ii < recordPathList.size(); ii++) {
						String path = recordPathList.get(ii);
						if (!path.contains(".mp4")) {
							File filea = new File(path);
							File fileb = new File(path + "_" + ii + ".mp4");
							filea.renameTo(fileb);
							recordPathList.set(ii, path + "_" + ii + ".mp4");
						}
					}
	
					if (recordPathList.size() > 1) {
						// With several segments the merge result arrives through onCompleteParser
						// or onFailedParser, which also hide the loading indicator shown here.
						showLoading();
						long _lStart= System.currentTimeMillis();
						mp4parser.setParserListener(this);
						mp4parser.mergeVideos(recordPathList,directory.getPath() + File.separator + sFilenameBase);
						LogUtil2.debug(TAG,"video time :" + (System.currentTimeMillis() - _lStart));
					} else if (recordPathList.size() == 1) {// 只有一段视频时，直接重命名
						long _lStart= System.currentTimeMillis();
						String _sOldFile = recordPathList.get(0);
						File filea = new File(_sOldFile);
						File fileb = new File(directory.getPath() + File.separator + sFilenameBase);
						// If the rename fails, the original segment path is stored and published
						// instead, so publishing goes ahead either way.
						boolean _bResult = filea.renameTo(fileb);
						LogUtil2.debug(TAG,"renameTo time:" + (System.currentTimeMillis() - _lStart) + ",success:"+ _bResult);

						StorageUtil.setVideoInfo(this, _bResult?directory.getPath() + File.separator + sFilenameBase: _sOldFile, totalTime + "");
						if (_bResult){
							recordPathList.clear();
							recordPathList.add(directory.getPath() + File.separator + sFilenameBase);
						}
						LanuchPublishActivity( _bResult?directory.getPath() + File.separator + sFilenameBase: _sOldFile);
					}
					
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	
	/*************************************************************************************/
	/*********************** SHOOT **********************************/
	/*************************************************************************************/
	private Camera camera;
	private SurfaceHolder surfaceHolder; // Android系统中的定义，专门可以用来显示
	private boolean previewRunning;

	/**
	 * Sets up the preview once: only when it is not yet running and the camera has been opened.
	 * The preview is 640x480 and rotated 90 degrees for the portrait screen.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			if(!previewRunning && camera != null){
				Camera.Parameters p = camera.getParameters();
				p.setPreviewSize(640, 480);
				camera.setParameters(p);
				camera.setDisplayOrientation(90);
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					previewRunning = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the default camera as soon as the surface exists; a null camera or an exception shows
	 * an emergency dialog.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open(); // surface被建立的时候就去获得摄像头
			if (null != camera) {
				setAutoFocus(camera);
			}else {
				showDlgEmergency(getString(R.string.recorder_fail_open_camera));
			}
		} catch (Exception e) {
			showDlgEmergency(getString(R.string.recorder_fail_open_camera));
			e.printStackTrace();
		}
	}

	/**
	 * Clearing previewRunning lets surfaceChanged start the preview again on a new surface after
	 * release.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		previewRunning = false;
		release();
	}

	/**
	 * Called by the progress view when the maximum time is reached; it restores the record icon
	 * and stops the segment like a release.
	 */
	@Override
	public void onTimeover() {
		mViewRecord.setImageResource(R.drawable.recorder_record);
		onRecordBtnUp();
	}

	/**
	 * Posted to the UI thread because it hides the loading indicator and starts an activity; the
	 * merged path and totalTime are stored before launching.
	 */
	@Override
	public void onCompleteParser(final String path) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				StorageUtil.setVideoInfo(RecorderActivity.this, path, totalTime + "");
				hideLoading();
				LanuchPublishActivity(path);
			}
		});
		LogUtil2.info(TAG,"视频合并成功");

	}

	/**
	 * Starts the publish screen with type 2 and the video path, for result with request code 2.
	 */
	private void LanuchPublishActivity(String videopath) {
		IntentBuilder.create(this, PublishLifeRecordActivtiy.class).putExtra("publishtype", 2).putExtra("videopath", videopath).startForResult(2);
	}

	/**
	 * Hides the loading indicator and shows an error toast; the segments remain in recordPathList,
	 * so finish can be tapped again.
	 */
	@Override
	public void onFailedParser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				ToastUtils.showToastById(RecorderActivity.this, R.string.recorder_fail_parser);
			}
		});

		LogUtil2.info(TAG,"视频合并失败");

	}

	private int mOrientation;
	@Override
	public void rotate(int orientation, int delta) {
		// Only stores the latest value; record copies it into mOrientation2 once.
		mOrientation = orientation;
	}

	// 打开LED灯
	public boolean turnLightOn(Camera mCamera) {
		// Returns true only when it actually switched the mode to torch; it returns false for a
		// null camera, no flash support, torch already on, or an error.
		if (mCamera == null) {
			return false;
		}
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters == null) {
				return false;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			// Check if camera flash exists
			if (flashModes == null)
				return false;

			String flashMode = parameters.getFlashMode();

			if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

	// 关闭LED灯
	public boolean turnLightOff(Camera mCamera) {
		// Mirror of turnLightOn: true only when the mode was changed to off.
		if (mCamera == null) {
			return false;
		}
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters == null) {
				return false;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			String flashMode = parameters.getFlashMode();
			if (flashModes == null)
				return false;
			if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)&& flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(parameters);
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds the same external-storage videotmp path as initData; record calls it when directory
	 * is still null.
	 */
	private void createViedeoFolder() {
		File rootDir = Environment.getExternalStorageDirectory();
		if (rootDir != null) {
			String dirPath = rootDir.getAbsolutePath()
					+ File.separator + getString(R.string.app_name_en)
					+ File.separator + "videotmp" + File.separator;
			directory = new File(dirPath);
			if(!directory.exists())
				directory.mkdirs();
		}
	}
	/**
	 * The Start recording .
	 */
	@SuppressLint("InlinedApi")
	private void recorder() {
		// A cached FrameRate of 25 selects 25 fps at 4.5 MB/s; any other value, including the
		// default 0, selects 30 fps at 3 MB/s. If setup fails, the recorder is stopped and retried
		// at 25 fps, and 25 is cached so later calls use it directly.
		try {
			int _nFrameRate = AppParams.getInstance().getParamsCache().get("FrameRate",Integer.class,0);
			if (_nFrameRate == 25) {
				record(25, 4718592);//4.5M
			} else {
				record(30, 3145728);//3M
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				stopRecorder();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				record(25, 4718592);
				AppParams.getInstance().getParamsCache().put("FrameRate", 25);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Configures and starts one segment. The MediaRecorder setters follow the order MediaRecorder
	 * needs: sources, then output format, then size, rate, bit rate and encoders, then output
	 * file, prepare and start. IllegalStateException and IOException are printed and rethrown so
	 * recorder can fall back.
	 */
	private void record(int frameRate, int encodingBirate) throws IOException {
		try {
			if (directory == null)
				createViedeoFolder();
			if (camera == null) {
				camera = Camera.open();
				setAutoFocus(camera);
			} else {
				// An existing camera's preview is stopped before the camera is handed to the
				// recorder.
				camera.stopPreview();
			}
			if (bLightOn) {
				turnLightOn(camera);
			}
			// The camera must be unlocked before MediaRecorder.setCamera can use it.
			camera.unlock();
			// The recorder object is reused between segments; reset returns it to the initial
			// state so it can be configured again.
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setOnErrorListener(null);
			} else {
				mediaRecorder.reset();
			}

			if (mOrientation2 == -1) {
				mOrientation2 = mOrientation;
			}

			// The index is the number of kept segments, e.g. two kept segments give
			// "<base>_2.mp4".
			myRecFile = new File(directory, sFilenameBase + "_" + recordPathList.size() + ".mp4");

			// Background audio is paused so it does not play during recording.
			MusicPlayerPresenter.getMusicPlayerPresenter().pauseAudio();
			mediaRecorder.setCamera(camera);

			// Base rotation is 90 degrees for the back camera and 270 for the front, adjusted by
			// device orientation. Back camera in landscape right: 90+90=180; front camera upside
			// down: 270+180=450, and the modulo below makes it 90.
			int _nAngle = mCameraBack?90:270;
			try {
				// the orientation is read until the first segment starts, then locked
				if(currentOrientation == 2){
					_nAngle += 90;
				}else if(currentOrientation == 3){//ORIENTATION_LANDSCAPE_LEFT
					_nAngle -= 90;
				}else if(currentOrientation == 1){//ORIENTATION_VERTICAL_DOWN
					_nAngle += 180;
				}
				// Listener disabling happens only on a segment that starts with no kept time, so
				// later segments reuse the same currentOrientation.
				if (totalTime == 0) {
					mOrientationEventListener.disable();
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			mediaRecorder.setOrientationHint(_nAngle % 360);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			mediaRecorder.setVideoSize(640, 480);

			// The frame rate is left unset on one specific device model.
			if (!"PE-CL00".equals(Build.MODEL)) {
				mediaRecorder.setVideoFrameRate(frameRate);
			}
			mediaRecorder.setVideoEncodingBitRate(encodingBirate);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			// AAC is used above API level 9, otherwise the platform default audio encoder.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			} else {
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			}
			mediaRecorder.setOutputFile(myRecFile.getAbsolutePath());

			mediaRecorder.prepare();
			mediaRecorder.start();
			// The 500 ms offset delays the on-screen counter.
			singleStartTime = System.currentTimeMillis()+500;
			// Starts the on-screen timer, which keeps reposting itself until stopRecorder clears
			// the handler.
			mHandler.post(new RecordTimeTicker());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Synchronized with release so a stop from the worker thread and a release from the UI thread
	 * do not run at once. Any exception from stop is swallowed; MediaRecorder.stop throws a
	 * RuntimeException when no valid data was recorded, which happens for very short segments.
	 */
	private synchronized void stopRecorder() {
		try {
			if (mediaRecorder != null) {
				mediaRecorder.setOnErrorListener(null);
				mediaRecorder.setPreviewDisplay(null);
				try {
					mediaRecorder.stop();
				} catch (IllegalStateException e) {

				} catch (RuntimeException e) {

				} catch (Exception e) {

				}
				// Clearing all handler callbacks ends the RecordTimeTicker loop.
				mHandler.removeCallbacksAndMessages(null);
			}

			if (camera != null)
				turnLightOff(camera);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Stops any recording, then releases the camera and recorder and nulls both, so the next
	 * record or surfaceCreated opens fresh ones.
	 */
	public synchronized void release() {
		stopRecorder();
		try {
			if (camera != null)
				camera.release();
			camera = null;
			if (mediaRecorder != null) {
				// free up if we have a MediaRecorder
				mediaRecorder.setOnErrorListener(null);
				try {
					mediaRecorder.release();
				} catch (IllegalStateException e) {
					// it is already stopped or no valid video source
				} catch (Exception e) {
				}
			}
			mediaRecorder = null;
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Both modes are set on the same Parameters object, so the second call replaces the first and
	 * only continuous-video focus is applied. An unsupported mode throws on setParameters and is
	 * caught, leaving focus unchanged.
	 */
	private void setAutoFocus(final Camera camera) {
		try {
			Camera.Parameters p = camera.getParameters();
			p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			camera.setParameters(p);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Caps the shown time at 300000 ms and prints seconds with one decimal, e.g. 4230 ms gives
	 * "4.2s" and 400000 ms gives "300.0s". Errors are ignored.
	 */
	private void showRecordTimeText(boolean visible, double ms) {
		try {
			if (mViewRecordTime != null) {
				mViewRecordTime.setVisibility(visible ? View.VISIBLE : View.GONE);

				double m = (ms > 300000.0 ? 300000.0 : ms) / 1000;
				mViewRecordTime.setText(String.format("%.1fs", m));
			}
		}catch (Exception ex){

		}
	}

	private long mTouchTime;

	/**
	 * One of the four ORIENTATION_ constants below, written by the orientation listener and read
	 * by record.
	 */
	private int currentOrientation = 0;

	private static final int ORIENTATION_VERTICAL_UP = 0;
	private static final int ORIENTATION_VERTICAL_DOWN = 1;
	private static final int ORIENTATION_LANDSCAPE_RIGHT = 2;
	private static final int ORIENTATION_LANDSCAPE_LEFT = 3;

	private class RecorderOrientationListener extends OrientationEventListener {

		public RecorderOrientationListener(Context context) {
			super(context);
		}

		public RecorderOrientationListener(Context context, int rate) {
			super(context, rate);
		}

		/**
		 * Maps the sensor angle to four buckets: (45,135] landscape right, (135,225] upside down,
		 * (225,315] landscape left, and everything else upright. An unknown angle keeps the
		 * previous value.
		 */
		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation == ORIENTATION_UNKNOWN) return;

			if (orientation > 45 && orientation <= 135) {
				currentOrientation = ORIENTATION_LANDSCAPE_RIGHT;
			} else if (orientation > 135 && orientation <= 225) {
				currentOrientation = ORIENTATION_VERTICAL_DOWN;
			} else if (orientation > 225 && orientation <= 315) {
				currentOrientation = ORIENTATION_LANDSCAPE_LEFT;
			} else {
				currentOrientation = 0;
			}
		}
	}


	/**
	 * Shows the kept total plus the time elapsed since singleStartTime, never negative, e.g.
	 * totalTime 3000 and 1200 ms elapsed shows "4.2s". It repeats every 150 ms while
	 * singleStartTime is non-zero.
	 */
	private class RecordTimeTicker implements Runnable{

		@Override
		public void run() {
			try {
				if (singleStartTime != 0) {
					showRecordTimeText(true, totalTime + Math.max(0,(System.currentTimeMillis() - singleStartTime)));
					mHandler.postDelayed(RecordTimeTicker.this, 150);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

}
