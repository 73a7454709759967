/*
 * Lets the user compose a life record from text plus photos or a single video, with an optional
 * location and a date, and hands the result to OutboxUtil to upload now or to save. Photos come
 * from the camera through Crop callbacks or from the picture picker as a broadcast, and the
 * location screen reports its choice as a broadcast too. mListPicInfos holds the chosen paths
 * followed by an "add" placeholder tile, and every loop over it skips that entry. Before the
 * camera starts, record() writes a draft to preferences; after a system recreation, onCreate flags
 * the intent and recover() rebuilds the screen from that draft. Sending goes through
 * checkAddLifeRecord, which may ask first through a network reminder dialog.
 */
package com.bridarex.liferecord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.map.ALocationActivity;
import com.bridarex.picture.PicSelectActivity;
import com.calvorix.events.EventTracker;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.cache.FileCacheHelper;
import com.elraro.util.cropimage.Crop;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.elraro.util.outbox.OutboxUtil;
import com.elraro.util.PhoneUtil;
import com.ui.adapter.AddPictureGVAdapter;
import com.ui.base.InnerGridView;
import com.ui.base.InnerScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class PublishLifeRecordActivity extends BaseActivity implements View.OnClickListener,
		AddPictureGVAdapter.OnPicItemListener, InnerGridView.InnerViewListener {
	
	/**
	 * Keys of the draft that record() writes before a camera capture and recover() reads back;
	 * clearRecord() removes all seven of them together.
	 */
	private static final String SPKEY_R_HAS_DATA = "plr_has";
	private static final String SPKEY_R_IMGPATH = "plr_imgs";
	private static final String SPKEY_R_CONTENT = "plr_txt";
	private static final String SPKEY_R_ADRESS = "plr_adress";
	private static final String SPKEY_R_LONGITUDE = "plr_lon";
	private static final String SPKEY_R_LATITUDE = "plr_lat";
	private static final String SPKEY_R_YUANTU = "plr_yt";
	/**
	 * Put in the saved state and copied onto the launch intent, so later code can tell a recreated
	 * activity from a fresh launch.
	 */
	private static final String EXTRA_RESTART = "f_restart";
	
	public final static  int TIME_TYPE_PHOTO = 666;	//采用照片时间
	public final static int TIME_TYPE_CURRENT = 667;//采用当前时间
	public final static int TIME_TYPE_CUSTOM = 668;	//采用用户选择时间
	
	private AddPictureGVAdapter mGvAdapter;
	private InnerGridView mInnerGridView;
	private EditText mEtContent;
	private TextView mTvAddress;
    /**
     * Picture paths in display order, with the "add" placeholder appended after every rebuild; the
     * grid adapter is given this list.
     */
    private ArrayList<String> mListPicInfos;
    /**
     * One dialog slot shared by the add-picture, back and network dialogs; each show method
     * returns early while a dialog is showing, so only one is open at a time.
     */
    private Dialog mDialog;
    private String mAddress = "";
    private ImageView iv_loacationIcon;
    private String mMP4Path;
    /**
     * Flag received from the picker, sent back to it and passed into every outbox record; when it
     * is false the receiver clears the FileCacheHelper cache.
     */
    private boolean mYuantu = false;
    /**
     * An empty address with both coordinates at 0 is what the location click handler treats as no
     * location chosen.
     */
    private double mLongitude; // 经度
    private double mLatitude; // 纬度
    
    /**
     * Dates are kept as year-month-day strings; mTimeRecord takes mTimePic when any picture has a
     * usable modification time and mTimeCurrent otherwise.
     */
    private String mTimeCurrent;
    private String mTimePic;
    private String mTimeRecord; // 最终记录到列表里的时间
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Marks the bundle so the next onCreate knows the system recreated this activity.
    	outState.putBoolean(EXTRA_RESTART, true);
    	
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// 页面被系统重建时，获取上次数据
    	if (savedInstanceState != null && savedInstanceState.getBoolean(EXTRA_RESTART, false)) {
    		// recover() and the start_way switch read this flag from getIntent(), not from the
    		// bundle, so it is copied onto the intent here.
    		getIntent().putExtra(EXTRA_RESTART, true);
		}
    	
    	super.onCreate(savedInstanceState);
    }

	@SuppressLint("NewApi")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_publish_life_record);
		
		((TextView)findViewById(R.id.topbarTv)).setText(R.string.publish_record_title);
		((TextView)findViewById(R.id.statusTv)).setText(R.string.send);
		findViewById(R.id.statusTv).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_location).setOnClickListener(this);
		
		mEtContent = (EditText) findViewById(R.id.et_content);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		iv_loacationIcon = (ImageView) findViewById(R.id.location_icon);
		
		InnerScrollView mInnerScrollView = (InnerScrollView)findViewById(R.id.isv_content);
		ScrollView mSvParent = (ScrollView) findViewById(R.id.sv_parent);
		// The inner scroll view and the picture grid both get the outer ScrollView so they can
		// coordinate scrolling with it.
		mInnerScrollView.setParentScrollView(mSvParent);
		
		mInnerGridView =  (InnerGridView)findViewById(R.id.igv_picture);
		// setOverScrollMode needs API level 9, which is why it is guarded by the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mInnerGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		mInnerGridView.setmListener(this);
		mInnerGridView.setParentScrollView(mSvParent);
		
		// One receiver handles both picker completion actions and the location selection;
		// onDestroy unregisters it.
		registerReceiver(receiver, new IntentFilter("activity.PicselectActivity.Selectcomlete"));
		registerReceiver(receiver, new IntentFilter("activity.PicselectScanActivity.Selectcomlete"));
		registerReceiver(receiver,new IntentFilter("com.bridarex.record.location.sect"));
		
		mListPicInfos = new ArrayList<String>();
		// The grid starts with just the placeholder tile, which the user taps to add pictures.
		mListPicInfos.add("add");
		mGvAdapter = new AddPictureGVAdapter(this, mListPicInfos);
		mGvAdapter.setOnItemListener(this);
		mInnerGridView.setAdapter(mGvAdapter);
		
		// Must run before recover(), because updatePicTime() falls back to mTimeCurrent when no
		// picture has a usable date.
		initRecordTime();
		
		// If no draft is restored, start_way 1 opens the camera, 2 opens the album picker and 3
		// shows the video passed in the extras; on a recreated activity the camera and album are
		// not opened again.
		if (!recover()) {
			try {
				switch (getIntent().getIntExtra("start_way", 0)) {
					case 1:
						if (!getIntent().getBooleanExtra(EXTRA_RESTART, false)) {
							startCamera();
						}
						break;
					case 2:
						if (!getIntent().getBooleanExtra(EXTRA_RESTART, false)) {
							startSectPicFromAlbum();
						}
						break;
					case 3:
						loadVideoUI();
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 初始化记录录入时间为当前时间
	 */
	private void initRecordTime() {
		Calendar mCalendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; %02d pads single digits, so month 3 and
		// day 7 become "-03-07".
		mTimeCurrent = mTimeRecord =
					mCalendar.get(Calendar.YEAR) + String.format("-%02d-%02d",
								mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void initAfterLogin() {
		
	}
	
	@Override
	protected void userTickoff() {
		
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// With no pictures and no text the screen closes at once; otherwise the user must confirm
		// discarding the entry.
		if (isExitDirectly()) {
			KBBApplication.getInstance().setIsRecordStart(false);
			super.onBackPressed();
		} else {
			showDlgBack();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, so that failure is caught here.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("activity.PicselectActivity.Selectcomlete")
						|| intent.getAction().equals("activity.PicselectScanActivity.Selectcomlete")) {
					// 获取原图标记
					mYuantu = intent.getBooleanExtra("yuantu", false);
					if (!mYuantu) {
						// When the flag is off, the file cache held by FileCacheHelper is cleared.
						FileCacheHelper.clearCache();
					}
					
					// The picker's checked list replaces the whole list, so the placeholder is
					// added back and the adapter receives the new list through setDatas.
					mListPicInfos = intent.getStringArrayListExtra("have_checked");
					mListPicInfos.add("add");
					mGvAdapter.setDatas(mListPicInfos);
					
					// The picture set changed, so the record date is derived again.
					updatePicTime();
					
				} else if ("com.bridarex.record.location.sect".equals(intent.getAction())) {
					// The display extra defaults to true; false resets the address to empty and
					// both coordinates to 0 and restores the prompt text and plain icon.
					Boolean flag = intent.getBooleanExtra("display", true);
					if (flag) {
						mAddress = intent.getStringExtra("address_name");
						mLongitude = intent.getDoubleExtra("address_longitude", 0d);
						mLatitude = intent.getDoubleExtra("address_latitude", 0d);
						mTvAddress.setText(mAddress);
						iv_loacationIcon.setImageDrawable(getResources().getDrawable(R.drawable.czda_address_record));
					} else {
						mAddress = "";
						mLongitude = 0d;
						mLatitude = 0d;
						mTvAddress.setText(R.string.publish_record_where);
						iv_loacationIcon.setImageDrawable(getResources().getDrawable(R.drawable.czda_address));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Returns true only when every list entry is the placeholder and the trimmed text is empty; a
	 * chosen location alone does not block a direct exit.
	 */
	private boolean isExitDirectly() {
		for (String string : mListPicInfos) {
			if (!"add".equals(string)) {
				return false;
			}
		}
		
		return TextUtils.isEmpty(mEtContent.getText().toString().trim());
	}
	
	private void showDlgAddPic() {
		// Does nothing while any dialog is already showing.
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		
		View view = getLayoutInflater().inflate(R.layout.dlg_choose_add_pic, null);
		View.OnClickListener clickmListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The dialog closes before acting; the cancel button reaches the default
					// branch and only closes it.
					mDialog.dismiss();
					switch (v.getId()) {
					case R.id.btn_camera:
						startCamera();
						break;
					case R.id.btn_album:
						startSectPicFromAlbum();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		view.findViewById(R.id.btn_camera).setOnClickListener(clickmListener);
		view.findViewById(R.id.btn_album).setOnClickListener(clickmListener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(clickmListener);
		mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // Anchors the dialog to the bottom of the screen at full display width.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = this.getWindowManager().getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.show();
	}
	
	private void loadVideoUI() {
		// Converts 200 dp to pixels; at density 2.0 this is (int)(400 + 0.5) = 400, the 0.5
		// rounding to the nearest pixel.
		float sacle = getApplicationContext().getResources().getDisplayMetrics().density;
		
		// In video mode the picture grid is hidden and this path is what gets previewed, played
		// and sent.
		mMP4Path = getIntent().getStringExtra("mp4_filepath");
		
		findViewById(R.id.igv_picture).setVisibility(View.GONE);
		findViewById(R.id.rl_video).setVisibility(View.VISIBLE);
		
		mEtContent.setWidth((int)(200 * sacle + 0.5f));
		mEtContent.setHeight((int)(200 * sacle + 0.5f));
		((LinearLayout)findViewById(R.id.ll_location)).setBackgroundResource(R.color.life_record_address);
		findViewById(R.id.iv_play).setOnClickListener(this);
		ImageView imageView = (ImageView) findViewById(R.id.iv_playscan);
		// startTS is in seconds and is turned into milliseconds for the thumbnail frame, so 1.5
		// becomes 1500.
		ImageLoaderUtil.getInstance().displayVideoThumbnail(imageView, mMP4Path,R.drawable.default_img,(long)(1000 * getIntent().getFloatExtra("startTS", 0)));
	}

	private void startCamera() {
		if (PhoneUtil.hasSdcard()) {
			// A random UUID file name keeps each capture from overwriting an earlier one in the
			// camera directory.
			final String path = PhoneUtil.getCameraDir() + File.separator + UUID.randomUUID() + ".jpg";
			
			// The draft, including the path not yet written, is saved before the camera starts so
			// recover() can rebuild the screen if the activity is killed meanwhile.
			record(path);
			
			Crop.with(PublishLifeRecordActivity.this)
			.from(Crop.From.CAMERA)
			.withCrop()
			.output(new File(path))
			.callback(new Crop.Callback() {
				
				@Override
				public void onCropError(Exception e) {
					// Error, completion and cancel each end by clearing the draft, since the
					// capture is no longer pending.
					clearRecord();
				}
				
				@Override
				public void onCropComplete(Uri uri) {
					try {
						// Inserts before the placeholder: [a, add] becomes [a, new, add].
						mListPicInfos.add(mListPicInfos.size() - 1, uri.getPath());
						mGvAdapter.notifyDataSetChanged();
						updatePicTime();
						clearRecord();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onCropCancel() {
					clearRecord();
				}
			})
			.start();
			
		} else {
			showText(R.string.home_without_sdcard);
		}
	}

	private void startSectPicFromAlbum() {
		Intent intent = new Intent(this, PicSelectActivity.class);
		// The current list, placeholder included, goes to the picker as its checked list.
		intent.putStringArrayListExtra("checked_list", mListPicInfos);
		intent.putExtra("yuantu", mYuantu);
		// The record-start flag is cleared before each navigation away from this screen and before
		// each finish.
		KBBApplication.getInstance().setIsRecordStart(false);
		startActivity(intent);
	}

	private void updatePicTime() {
		// Starts at -1 and keeps the newest modification time; File.lastModified returns 0 for a
		// missing file, so missing files never win.
		long modifiedTime = -1;
		
		for (String path : mListPicInfos) {
			try {
				if (!"add".equals(path)) {
					File file = new File(path);
					long tempTs = file.lastModified();
					if (tempTs > modifiedTime) {
						modifiedTime = tempTs;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		// If no picture gives a positive time, mTimePic becomes empty; for two pictures the
		// later-modified one's date is used.
		if (modifiedTime <= 0) {
			mTimePic = "";
		} else {
			 Calendar calendar = Calendar.getInstance();
			 calendar.setTimeInMillis(modifiedTime);
			 mTimePic =	String.format("%d-%02d-%02d", 
					 calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		}
		
		LogUtil.d("home", "图片最后修改时间：" + mTimePic);
		
		// The picture date takes precedence; the current date is the fallback.
		if (TextUtils.isEmpty(mTimePic)) {
			mTimeRecord = mTimeCurrent;
		} else {
			mTimeRecord = mTimePic;
		}
	}
	
	private void showText(int resid) {
		ToastUtil.show(this, resid);
	}
	
	private void showDlgBack() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				return;
			}

			View view = getLayoutInflater().inflate(R.layout.dlg_common, null);
			((TextView)view.findViewById(R.id.tv_tips)).setText(R.string.publish_record_back_tips);
			
			View.OnClickListener clickmListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// OK discards the entry and finishes; cancel only closes the dialog.
						if (v.getId() == R.id.tv_ok) {
							KBBApplication.getInstance().setIsRecordStart(false);
							finish();
						}
						mDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			
			view.findViewById(R.id.tv_cancel).setOnClickListener(clickmListener);
			view.findViewById(R.id.tv_ok).setOnClickListener(clickmListener);
			
			mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog is 90% of the screen width, so a 1080-pixel-wide display gives 972
            // pixels.
            mDialog.getWindow().setLayout((int) (0.9 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            
            mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * path is either the video path or the comma-joined picture paths; isVideo decides which
	 * outbox slot it goes into.
	 */
	private void showDlgNetRemind(final String path, final boolean isVideo) {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				return;
			}

			View view = getLayoutInflater().inflate(R.layout.dlg_common_btn3, null);
			((TextView)view.findViewById(R.id.tv_tips)).setText(R.string.net_remind_upload);
			
			View.OnClickListener clickmListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (v.getId() == R.id.tv_ok ) {
							// OK clears the network reminder setting and sends through the add
							// methods; the middle button uses the save methods instead; cancel
							// only closes the dialog.
							KBBApplication.getInstance().setNetRemindUpload(false);
							sendBroadcast(new Intent("ztjy_jz_f_a_v_a"));
							// A startTS extra marks a clipped video, which goes through
							// addTaskToOutboxVideoCut instead of addRecord.
							if (isVideo && getIntent().hasExtra("startTS")) {
								addTaskToOutboxVideoCut(path, false);
							} else {
								// Only one of the video and picture path arguments is filled; the
								// other is passed as an empty string.
								OutboxUtil.getInstance().addRecord(2,
										isVideo ? path : "",
										isVideo ? "" : path,
										mEtContent.getText().toString().trim(), mTimeRecord,
										mAddress, String.valueOf(mLongitude), String.valueOf(mLatitude),
										mYuantu);
							}
							
							KBBApplication.getInstance().setIsRecordStart(false);
							finish();
						} else if (v.getId() == R.id.tv_mid) {
							sendBroadcast(new Intent("ztjy_jz_f_a_v_a"));
							if (isVideo && getIntent().hasExtra("startTS")) {
								addTaskToOutboxVideoCut(path, true);
							} else {
								OutboxUtil.getInstance().saveRecord(2,
										isVideo ? path : "",
												isVideo ? "" : path,
														mEtContent.getText().toString().trim(), mTimeRecord,
														mAddress, String.valueOf(mLongitude), String.valueOf(mLatitude),
														mYuantu);
							}
							
							KBBApplication.getInstance().setIsRecordStart(false);
							finish();
						}
						
						mDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			
			view.findViewById(R.id.tv_cancel).setOnClickListener(clickmListener);
			view.findViewById(R.id.tv_ok).setOnClickListener(clickmListener);
			view.findViewById(R.id.tv_mid).setOnClickListener(clickmListener);
			
			mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            mDialog.getWindow().setLayout((int) (0.9 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
            
            mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void checkAddLifeRecord() {
		// 如果是视频录入
		if (getIntent().getIntExtra("start_way", 0) == 3) {
			if (TextUtils.isEmpty(mMP4Path)) {
				ToastUtil.show(this, R.string.publish_record_error_path);
			} else {
				// Sends at once when the upload reminder is off or the device is on Wi-Fi;
				// otherwise asks through the network dialog.
				if (!KBBApplication.getInstance().isRemindUpload() || PhoneUtil.isWifi(this)) {
					EventTracker.onEvent("02_03_06_addMarkingByVideo");
					sendBroadcast(new Intent("ztjy_jz_f_a_v_a"));
					if (getIntent().hasExtra("startTS")) {
						addTaskToOutboxVideoCut(mMP4Path, false);
					} else {
						OutboxUtil.getInstance().addRecord(2,
								mMP4Path, "", mEtContent.getText().toString().trim(),
								mTimeRecord, mAddress, String.valueOf(mLongitude), String.valueOf(mLatitude), mYuantu);
					}
					
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
				} else {
					EventTracker.onEvent("02_03_06_addMarkingByVideo");
					showDlgNetRemind(mMP4Path, true);
				}
			}
		// 如果不是视频录入
		} else {
			// Joins the real paths with commas and skips the placeholder: [a, b, add] gives "a,b".
			StringBuffer sb = new StringBuffer();
			boolean hasMore = false;
			for (String str : mListPicInfos) {
				if (!"add".equals(str)) {
					if (hasMore) {
						sb.append(",");
					}
					sb.append(str);
					hasMore = true;
				}
			}
			
			String content = mEtContent.getText().toString().trim();
			// 没有文字，没有图片
			if (TextUtils.isEmpty(content) && TextUtils.isEmpty(sb.toString())) {
				showText(R.string.publish_record_error_empty);
			// 有文字或者有图片
			} else {
				if (!TextUtils.isEmpty(sb.toString())) {
					EventTracker.onEvent("02_03_05_addMarkingByPicture");
				} else {
					EventTracker.onEvent("02_03_07_addMarkingByWords");
				}
				
				EventTracker.onEvent("02_03_11_addMarking");
				// A text-only record is sent straight away, since the network check applies only
				// when pictures are attached.
				if (TextUtils.isEmpty(sb) || !KBBApplication.getInstance().isRemindUpload() || PhoneUtil.isWifi(this)) {
					OutboxUtil.getInstance().addRecord(2,
							"", sb.toString(),
							content, mTimeRecord, mAddress, String.valueOf(mLongitude), String.valueOf(mLatitude), mYuantu);
					
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
				} else {
					showDlgNetRemind(sb.toString(), false);
				}
			}
		}
	}
	
	/**
	 * 添加任务到待传列表，视频剪辑
	 */
	private void addTaskToOutboxVideoCut(String videoPath, boolean isConfirm) {
		// 如果需要剪切视频，则进行记录操作
		float start = getIntent().getFloatExtra("startTS", 0);
		// Both values are seconds and default to 0; callers reach this method only when startTS is
		// present.
		float end = getIntent().getFloatExtra("endTS", 0);
		// The dialog's middle button passes true, which selects saveVideoRecord; every other path
		// uses addVideoRecord.
		if (isConfirm) {
			OutboxUtil.getInstance().saveVideoRecord(videoPath, // 视频路径
					mEtContent.getText().toString().trim(), // 录入内容
					mTimeRecord, // 录入时间
					mAddress, // 录入地点 
					String.valueOf(mLongitude), // 录入经度 
					String.valueOf(mLatitude),// 录入纬度 
					start, // 视频截取起始时间
					end); // 视频截取截止时间
		} else {
			OutboxUtil.getInstance().addVideoRecord(videoPath, // 视频路径
					mEtContent.getText().toString().trim(), // 录入内容
					mTimeRecord, // 录入时间
					mAddress, // 录入地点 
					String.valueOf(mLongitude), // 录入经度 
					String.valueOf(mLatitude),// 录入纬度 
					start, // 视频截取起始时间
					end); // 视频截取截止时间
		}
	}

	@Override
	public void onClickPicItem(int actionId, String picPath,int position) {
		switch (actionId) {
		// Only a tap on the placeholder opens the add dialog; a tap on a real picture does nothing
		// here.
		case R.id.iv_picture:
			try {
				if ("add".equals(picPath)) {
					showDlgAddPic();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.iv_close:
			try {
				// The close action removes only real pictures, by grid position, so the
				// placeholder is never removed.
				if(!"add".equals(picPath)){
					mListPicInfos.remove(position);
				}
				mGvAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public void onTouchInnerView(View view) {
		// Touching the picture grid hides the soft keyboard.
		hideKeyBoard(view);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.statusTv:
				checkAddLifeRecord();
				break;
			case R.id.iv_back:
				if (isExitDirectly()) {
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
				} else {
					showDlgBack();
				}
				break;
			case R.id.iv_play:
				Intent intent = new Intent(this, MicroVideoPlayActivity.class);
				intent.putExtra("filepath", mMP4Path);
				// 如果是视频剪辑，则应加入起始时间参数
				if (getIntent().hasExtra("startTS")) {
					// The player gets the clip bounds as whole milliseconds, so 2.5 seconds
					// becomes 2500.
					intent.putExtra("startTS", (int)(1000 * getIntent().getFloatExtra("startTS", 0)));
					intent.putExtra("endTS", (int)(1000 * getIntent().getFloatExtra("endTS", 0)));
				}
				KBBApplication.getInstance().setIsRecordStart(false);
				startActivity(intent);
				break;
			case R.id.ll_location:
				Intent loctIntent = new Intent(this, ALocationActivity.class);
				// Passes the current location if any part of it is set; otherwise the location
				// screen is told it starts empty.
				if (!TextUtils.isEmpty(mAddress) || mLatitude != 0d || mLongitude != 0d) {
					loctIntent.putExtra("address_name", mAddress);
					loctIntent.putExtra("address_latitude", mLatitude);
					loctIntent.putExtra("address_longitude", mLongitude);
				} else {
					loctIntent.putExtra("empty", true);
				}				
				KBBApplication.getInstance().setIsRecordStart(false);
				startActivity(loctIntent);
				break;
			}
		} catch (Exception e) {}
	}
	
	/**
	 * 恢复在添加图片或者拍照的时候由于系统原因而页面重新创建是原有数据
	 */
	private boolean recover() {
		boolean recovered = false;
		// Only a recreated activity can restore; a fresh launch returns false at once.
		if (getIntent().getBooleanExtra(EXTRA_RESTART, false)) {
			PreferenceHelper helper = new PreferenceHelper(this);
			try {
				// This key is set only by record(), so a draft exists only if the activity was
				// recreated during a camera capture.
				recovered = helper.getBoolean(SPKEY_R_HAS_DATA, false);
				if (recovered) {
					mEtContent.setText(helper.getString(SPKEY_R_CONTENT));
					String adress = helper.getString(SPKEY_R_ADRESS);
					String lon = helper.getString(SPKEY_R_LONGITUDE);
					String lat = helper.getString(SPKEY_R_LATITUDE);
					// The location is restored only when all three values are non-empty; a bad
					// coordinate string is caught below and makes the method return false.
					if (!TextUtils.isEmpty(adress) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
						mAddress = adress;
						mLongitude = Double.parseDouble(lon);
						mLatitude = Double.parseDouble(lat);
					}
					mYuantu = helper.getBoolean(SPKEY_R_YUANTU, false);
					
					mListPicInfos.clear();
					
					try {
						// A missing or unreadable path string is caught here, leaving only the
						// placeholder in the list.
						String[] pics = helper.getString(SPKEY_R_IMGPATH).split(",");
						for (String item : pics) {
							// 为了防止加载空的（拍照后还没回拍的或在其他方面）
							if (new File(item).exists()) {
								mListPicInfos.add(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					mListPicInfos.add("add");
					mGvAdapter.notifyDataSetChanged();
					updatePicTime();
				}
			} catch (Exception e) {
				e.printStackTrace();
				recovered = false;
			} finally {
				// Runs even after a failure, so a stored draft is removed as soon as it has been
				// read.
				if (helper.getBoolean(SPKEY_R_HAS_DATA, false)) {
					clearRecord();
				}
			}
			
		}
		return recovered;
	}
	
	/**
	 * Saves the current draft plus pathLast, the camera file that is about to be written; an empty
	 * pathLast saves nothing.
	 */
	private void record(String pathLast){
		try {
			if (!TextUtils.isEmpty(pathLast)) {
				// 存储原有的
				StringBuffer sb = new StringBuffer();
				boolean hasMore = false;
				for (String str : mListPicInfos) {
					if (!"add".equals(str)) {
						if (hasMore) {
							sb.append(",");
						}
						sb.append(str);
						hasMore = true;
					}
				}
				
				// 存储刚拍完的
				if (hasMore) {
					// A comma separates the new path only when earlier paths exist, so [a, add]
					// plus p gives "a,p" and an empty list gives "p".
					sb.append(",");
				}
				sb.append(pathLast);
				
				PreferenceHelper helper = new PreferenceHelper(this);
				helper.putString(SPKEY_R_IMGPATH, sb.toString());
				// The text is stored untrimmed so recover() restores exactly what was typed.
				helper.putString(SPKEY_R_CONTENT, mEtContent.getText().toString());
				helper.putString(SPKEY_R_ADRESS, mAddress);
				helper.putString(SPKEY_R_LONGITUDE, String.valueOf(mLongitude));
				helper.putString(SPKEY_R_LATITUDE, String.valueOf(mLatitude));
				helper.putBoolean(SPKEY_R_YUANTU, mYuantu);
				helper.putBoolean(SPKEY_R_HAS_DATA, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearRecord(){
		PreferenceHelper helper = new PreferenceHelper(this);
		helper.remove(SPKEY_R_HAS_DATA);
		helper.remove(SPKEY_R_IMGPATH);
		helper.remove(SPKEY_R_CONTENT);
		helper.remove(SPKEY_R_ADRESS);
		helper.remove(SPKEY_R_LONGITUDE);
		helper.remove(SPKEY_R_LATITUDE);
		helper.remove(SPKEY_R_YUANTU);
	}
}
