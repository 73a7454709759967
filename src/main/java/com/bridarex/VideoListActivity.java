/*
 * Shows the user's cameras in a pull-to-refresh list and opens playback for the one chosen. A
 * refresh requests the camera list. onResponse runs on the UI thread: it drops disabled cameras,
 * sorts each camera's open times, swaps the result into arrayListCameraInfos and redraws
 * MyListAdapter. Each row shows the camera name, a preview, the next open time from
 * getNextPlayTime and status icons. A click, or a pending transfer handled through mHandler after
 * each list response, goes to requestVideoPlay, which copies the list into the application-wide
 * camera list and starts VideoPlayActivity with the index and measured picture size. Background
 * images for playback are announced by broadcast, from cached files or after a download.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.calvorix.events.EventTracker;
import com.elraro.entity.Camera;
import com.elraro.entity.ListCameras;
import com.elraro.entity.OpenTime;
import com.elraro.entity.Period;
import com.elraro.entity.VideoLoadPic;
import com.elraro.entity.ret.RetCameras;
import com.elraro.threadtask.VideoBackgroundImageTask;
import com.elraro.util.EncryptUtil;
import com.elraro.util.FileUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 摄像头列表页
 */
@SuppressLint("DefaultLocale")
public class VideoListActivity extends BaseActivity implements View.OnClickListener, IResponseHandle {

	/** 处理跳转摄像头消息 */
	private static final int MSG_TRANSFER = 0x1F5;
	/** 摄像头列表 */
	private ListCameras arrayListCameraInfos;
	/** 选中项 */
	private int mCheckedIndex = 0;
	/** 下拉刷新ListView */
	private PullToRefreshListView mListView;
	/** 网络访问 */
	private HttpRequestServer mHttpRequestServer;
	/** 窗口工具类 */
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private MyListAdapter mListAdapter;
	/**
	 * Load-picture settings from the latest successful list response; getView reads its list
	 * default picture for rows that have no stored preview.
	 */
	private VideoLoadPic mVideoLoadPic;
	/**
	 * Set once background images are known to be available; sent to VideoPlayActivity as the
	 * isExist extra.
	 */
	private boolean isExistPic;

	/**
	 * Set in onWindowFocusChanged and zero until then; getView subtracts the text height and a
	 * margin from it to size the picture area.
	 */
	private int nItemHeight = 0; // ListViewItem圆角矩形背景的Height
	private int nItemTextHeight = 0; // 时间与地址的Height
	/**
	 * Both picture sizes are computed in getView when a row is inflated and passed to
	 * VideoPlayActivity as picwidth and picheight.
	 */
	private int nItemPictureHeight = 0; // 图片区域的Height
	private int nItemPictureWidth = 0; // 图片区域的Width

	private ImageView mIvSetting;
	private TextView trialLookTipTv;
	private ImageButton trialCloseBtn;
	private View trialLookTipLayout;

	/** 下载视频背景图片 */
	private VideoBackgroundImageTask mVideoBackgroundImageTask;

	/**
	 * 处理跳转摄像头消息<br/>
	 * 
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_TRANSFER:
					// Runs only when TransferActivity reports a pending video transfer;
					// clearTransfer is called first so the same transfer is not handled again on
					// the next list response.
					if (TransferActivity.transferVideo()) {
						KBBApplication.getInstance().clearTransfer();
						if (arrayListCameraInfos != null) {
							String strCameraId = TransferActivity.getCameraId();
							String strRecordId = TransferActivity.getRecordId();
							// Locks the same list that onResponse replaces under this monitor, so
							// the search does not see it between clear and addAll.
							synchronized (arrayListCameraInfos) {
								for (Camera info : arrayListCameraInfos) {
									// A camera matches only when both its camera id and record id
									// equal the transfer's; the first match sets mCheckedIndex so
									// requestVideoPlay sends the right index.
									if (strCameraId.equals(info.getCameraid()) && strRecordId.equals(info.getRecordid())) {
										mCheckedIndex = arrayListCameraInfos.indexOf(info);
										Log.d("home", "跳转 摄像头：" + mCheckedIndex);
										requestVideoPlay(info);
										break;
									}
								}
							}
						}
						Log.d("home", "找不到该摄像头");
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_videolist);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The title comes from the launching intent's title extra; a failure there is caught so
		// the rest of the layout setup still runs.
		try {
			TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
			String title = getIntent().getStringExtra("title");
			topbarTv.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.log("3261", "into videoList");
		// 数据初始化
		arrayListCameraInfos = new ListCameras();
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
		trialLookTipTv = (TextView) findViewById(R.id.trial_look_tip);
		trialCloseBtn = (ImageButton) findViewById(R.id.video_trial_look_close_btn);

		// Only a pull from the top triggers a refresh, which calls requestCameraList.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mHttpRequestServer = new HttpRequestServer(); // 访问网络
		// Responses to every request from this server object come back through this activity's
		// onResponse.
		mHttpRequestServer.setResponseHandle(this);

		mIvSetting = (ImageView) findViewById(R.id.iv_setting);
		mIvSetting.setVisibility(View.VISIBLE);
		mIvSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VideoListActivity.this, SettingVideoPlay.class);
				startActivity(intent);
			}
		});
		trialLookTipLayout = findViewById(R.id.trial_look_tip_layout);
		trialCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trialLookTipLayout.setVisibility(View.GONE);
			}
		});
		mListAdapter = new MyListAdapter(this, R.layout.video_list_item);
		mListView.setAdapter(mListAdapter);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(onItemClickListener);
		EventTracker.onEvent("01_08_01_intoMonitor");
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
		// Clears the application-wide record-start flag before leaving, as the back button and
		// requestVideoPlay also do.
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		new PreferenceHelper(this).putBoolean("Srelogin", true); //恢复重新登录标志
		mListAdapter.notifyDataSetChanged();
		// Each resume shows the refreshing state; onRefreshComplete in the 1009 response branch
		// ends it.
		mListView.setRefreshing();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Empties the application-wide camera list that requestVideoPlay filled before starting
		// VideoPlayActivity.
		KBBApplication.getInstance().getmListCameras().clear();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The heights are read here because views have their laid-out size only once the window is
		// shown; getView uses them when sizing picture areas.
		super.onWindowFocusChanged(hasFocus);
		// 获取ListViewItem背景矩形Height
		nItemHeight = findViewById(R.id.pull_refresh_grid).getHeight() / 2;
		// 设置时间文本与地址文本相加的Height
		nItemTextHeight = findViewById(R.id.ll_text).getHeight();

	}

	/**
	 * 列表下拉刷新事件监听<br/>
	 * 
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.d("home", "onRefresh");
			// The result arrives asynchronously in onResponse with request type 1009.
			mHttpRequestServer.requestCameraList();
		}

	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// One is subtracted from the clicked position to index arrayListCameraInfos, so the
			// first list row is taken to lie outside the adapter's items.
			mCheckedIndex = position - 1;
			Camera info = arrayListCameraInfos.get(mCheckedIndex);
			// 打开视频播放
			requestVideoPlay(info);
		}
	};

	/**
	 * 接口返回 <br/>
	 * 
	 */
	@Override
	public void onResponse(final int nRequestType, final String strReturnCode, final Object objData) {

		// The network callback may come on another thread, so all view and list updates are posted
		// to the UI thread; super.onResponse below runs on the calling thread without waiting for
		// them.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (nRequestType == 1009) {
						mPopupWindowUtil.dismiss();
						mListView.onRefreshComplete();

						// objData is cast to RetCameras only for this return code; any other code
						// just ends the refresh and still posts MSG_TRANSFER.
						if ("-30000".equals(strReturnCode)) {
							RetCameras ret = (RetCameras) objData;
							if (ret.isGuoqi()) {
								trialLookTipLayout.setVisibility(View.VISIBLE);
								trialLookTipTv.setText(ret.getProdmsg());
							} else {
								trialLookTipLayout.setVisibility(View.GONE);
							}
							if ("10000".equals(ret.getReturncode())) {
								// Background images are set up only when both load pictures are
								// non-empty.
								if (!TextUtils.isEmpty(ret.getVideoLoadPic().getLoadpic1()) && !TextUtils.isEmpty(ret.getVideoLoadPic().getLoadpic2())) {
									initVideoBackGroundImage(ret.getVideoLoadPic());
								}
								mVideoLoadPic = new VideoLoadPic();
								mVideoLoadPic = ret.getVideoLoadPic();
								// 添加请求到的数据
								if (ret.getCamerainfolist() != null) {
									for (int i = 0; i < ret.getCamerainfolist().size(); i++) {

										if (ret.getCamerainfolist().get(i).getEnable() == 0) {
											// Stepping i back after a removal re-checks the
											// element that slid into slot i; for enable values 1,
											// 0, 0, 1 both zeros are removed, leaving two cameras.
											ret.getCamerainfolist().remove(i--);
										}
									}
									for (Camera camera : ret.getCamerainfolist()) {
										if (camera.getOpentimes() == null) {
											continue;
										}
										// Open times are sorted by weekday and each day's periods
										// by start then end time; getNextPlayTime relies on this
										// order when it takes the first later entry.
										Collections.sort(camera.getOpentimes(), comp);
										for (OpenTime time : camera.getOpentimes()) {
											Collections.sort(time.getTimes(), comp_Period);
										}
									}
									synchronized (arrayListCameraInfos) {

										// The adapter reads this list directly, so clear and
										// addAll happen under the lock and notifyDataSetChanged
										// follows the replacement.
										arrayListCameraInfos.clear();
										arrayListCameraInfos.addAll(ret.getCamerainfolist());

										mListAdapter.notifyDataSetChanged();
									}
								}

							} else if (null != ret) {
								// When the inner return code is not 10000, the server's message is
								// shown and the list is left unchanged.
								ToastUtil.showText(VideoListActivity.this, ret.getMessage());
							}
						}
						// Posted after every 1009 response, so a pending transfer is tried against
						// whatever list is now held.
						mHandler.sendEmptyMessage(MSG_TRANSFER);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		super.onResponse(nRequestType, strReturnCode, objData);
	}

	/**
	 * 请求播放摄像头视频<br/>
	 * 
	 * @param info
	 */
	private void requestVideoPlay(Camera info) {
		Log.d("home", "requestVideoPlay");
		// Only cameras with enable equal to 1 open; any other value shows the disabled toast.
		if (info.getEnable() == 1) {
			synchronized (arrayListCameraInfos) {
				// A negative mCheckedIndex opens nothing.
				if (mCheckedIndex >= 0) {
					// 跳转视频播放界面
					EventTracker.onEvent("01_08_02_intoMonitorDetails");
					Intent intent = new Intent(this, VideoPlayActivity.class);
					// 放入摄像头列表
					KBBApplication.getInstance().getmListCameras().clear();
					// The whole list is copied to the application-wide list while the intent
					// carries only the index into it, so the copy is taken under the lock to keep
					// index and list in step.
					KBBApplication.getInstance().getmListCameras().addAll(arrayListCameraInfos);
					intent.putExtra("isExist", isExistPic);
					intent.putExtra("index", mCheckedIndex);
					// 获取PictureHeight高
					intent.putExtra("picwidth", nItemPictureWidth);
					intent.putExtra("picheight", nItemPictureHeight);
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(intent);
				}
			}
		} else {
			ToastUtil.showResource(VideoListActivity.this, R.string.videolist_disable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
			break;

		default:
			break;
		}
	}

	public class MyListAdapter extends ArrayAdapter<Camera> {

		@SuppressLint("UseSparseArrays")
		public MyListAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		class ViewHolder {
			TextView placeText; // 地址
			TextView timeText; // 下次播放时间
			ImageView videoImage; // 截图
			ImageView statusImage1; // 到期/离线状态
			ImageView statusImage2; // 到期/离线状态
		}

		@Override
		public int getCount() {
			// Counts come from arrayListCameraInfos rather than from the ArrayAdapter's own item
			// storage.
			return arrayListCameraInfos != null ? arrayListCameraInfos.size() : 0;
		}

		@Override
		public Camera getItem(int position) {
			Camera info = null;
			// A position past the end gives null instead of throwing.
			if (arrayListCameraInfos != null && arrayListCameraInfos.size() > position) {
				info = arrayListCameraInfos.get(position);
			}
			return info;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The width is the screen width in pixels minus 100 and is recomputed for every row
			// bound.
			nItemPictureWidth = dm.widthPixels - 100; // 屏幕宽度减去边距
			float xxxdpi = dm.density;

			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {

				holder = new ViewHolder();
				convertView = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.video_list_item, null);

				// 图片区域
				RelativeLayout imgRL = (RelativeLayout) convertView.findViewById(R.id.layout_pic);

				// Half the list height minus the text height minus 40 dp in pixels; with a 1600 px
				// list, 200 px of text and density 3 it is 800 - 200 - 120 = 480. It is set only
				// when a row is inflated, so recycled rows keep their first size.
				nItemPictureHeight = nItemHeight - nItemTextHeight - (int) (xxxdpi * 10 * 4);
				RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(nItemPictureWidth, nItemPictureHeight);
				imgRL.setLayoutParams(linearParams);

				holder.videoImage = (ImageView) convertView.findViewById(R.id.img_video);
				holder.statusImage1 = (ImageView) convertView.findViewById(R.id.img_status1);
				holder.statusImage2 = (ImageView) convertView.findViewById(R.id.img_status2);
				holder.placeText = (TextView) convertView.findViewById(R.id.txt_place);
				holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
				convertView.setTag(holder);
			}
			try {
				Camera info = arrayListCameraInfos.get(position);
				// 地址
				holder.placeText.setText(info.getCameraname());
				/**
				 * 轮询图
				 */
				PreferenceHelper preferenceHelper = new PreferenceHelper(null);
				// A preference keyed by the record id plus sxt holds a stored preview; when it is
				// empty, the default list picture from mVideoLoadPic is shown.
				if (TextUtils.isEmpty(preferenceHelper.getString(info.getRecordid() + "sxt"))) {
					ImageLoaderUtil.getInstance().displayImage(holder.videoImage,
							mVideoLoadPic.getListdefaultpic(), R.drawable.video_load_default_list);
				} else {
					ImageLoaderUtil.getInstance().displayImageOrDefault(holder.videoImage,
							new PreferenceHelper(null).getString(info.getRecordid() + "sxt"), R.drawable.video_load_default_list);
				}

				// 下次播放时间
				String strNextTime = getNextPlayTime(position);
				// A time text containing the live label is drawn orange, any other grey.
				if (strNextTime.contains(getString(R.string.videolist_living))) {
					holder.timeText.setTextColor(Color.parseColor("#f39700"));
				} else {
					holder.timeText.setTextColor(Color.GRAY);
				}
				holder.timeText.setText(strNextTime);

				int isLiveStatus = info.getState();
				int isexpire = info.getIsexpire();
				// state 0 selects the camera_status_lx icon and isexpire 1 the camera_status_dq
				// icon; with both they fill the two slots, with one only the first slot, and with
				// neither both are hidden, so a recycled row does not keep a stale icon.
				if (isLiveStatus == 0 && isexpire == 1) {
					// both
					holder.statusImage1.setVisibility(View.VISIBLE);
					holder.statusImage2.setVisibility(View.VISIBLE);
					holder.statusImage1.setImageResource(R.drawable.camera_status_lx);
					holder.statusImage2.setImageResource(R.drawable.camera_status_dq);
				} else if (isLiveStatus == 0) {
					// off line
					holder.statusImage1.setVisibility(View.VISIBLE);
					holder.statusImage2.setVisibility(View.INVISIBLE);
					holder.statusImage1.setImageResource(R.drawable.camera_status_lx);
				} else if (isexpire == 1) {
					// expire
					holder.statusImage1.setVisibility(View.VISIBLE);
					holder.statusImage2.setVisibility(View.INVISIBLE);
					holder.statusImage1.setImageResource(R.drawable.camera_status_dq);
				} else {
					holder.statusImage1.setVisibility(View.INVISIBLE);
					holder.statusImage2.setVisibility(View.INVISIBLE);
				}

			} catch (Exception e) {
				// A failure while binding one row is logged and the row is still returned, partly
				// filled.
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * 下次播放时间
	 * 
	 * @param position
	 * @return
	 */
	private String getNextPlayTime(int position) {
		ArrayList<OpenTime> opentimes = arrayListCameraInfos.get(position)
				.getOpentimes();
		// The videolist_jjkf text is returned alone when the camera has no open times; every other
		// result appends a day and time to it, except the live case.
		String nextTime = this.getString(R.string.videolist_jjkf);
		if (opentimes == null || opentimes.size() < 1) {
			return nextTime;
		}
		Calendar calendar = Calendar.getInstance();
		int weekNow = calendar.get(Calendar.DAY_OF_WEEK);
		// 星期日放到最后
		if (weekNow == 1) {
			weekNow = 7;
		} else {
			weekNow--;
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Zero-padded HH:mm, so string comparison with period times orders them by clock time when
		// those are padded the same way.
		String timeNow = String.format("%02d:%02d", hour, minute);

		// On Wednesday at 09:30 with a Wednesday period 10:00 to 12:00, the result is the base
		// text, the day name and 10:00; at 11:00 it is the live text with 10:00 and 12:00; after
		// 12:00 the first later day's first start time is used.
		for (OpenTime openTime : opentimes) {
			int week = (getWeekNum(openTime.getWeek())) + 1;
			if (week == weekNow) {
				// 找出时间段
				ArrayList<Period> listTimes = openTime.getTimes();
				for (Period period : listTimes) {
					// 当前时间小于开播时间时，展示开播时间
					if (timeNow.compareTo(period.getStTime()) < 0) {
						nextTime = nextTime + ":" + openTime.getWeek() + " "
								+ period.getStTime();
						return nextTime;
					}
					// 当前时间介于开播结束时间之间，展示直播中时间
					else if (timeNow.compareTo(period.getEndTime()) < 0) {
						nextTime = this.getString(R.string.videolist_living)
								+ "  " + period.getStTime()
								+ this.getString(R.string.video_time_zhi)
								+ period.getEndTime();
						return nextTime;
					}
				}
			} else if (week > weekNow) {
				// A later day uses its first period's start time, the earliest one after sorting.
				nextTime = nextTime + ":" + openTime.getWeek() + " "
						+ openTime.getTimes().get(0).getStTime();
				return nextTime;
			}
		}
		// 本周最后一天，开播时间大于直播中，到下周时间
		nextTime = nextTime + ":" + opentimes.get(0).getWeek() + " "
				+ opentimes.get(0).getTimes().get(0).getStTime();
		// The result above wraps to the earliest day's first start time when no later slot exists
		// this week, which relies on the weekday sort done in onResponse.
		return nextTime;
	}

	/**
	 * Orders open times by their getWeekNum index, Monday first.
	 */
	private Comparator<OpenTime> comp = new Comparator() {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareOpenTime((OpenTime) lhs, (OpenTime) rhs);
		}

		public int compareOpenTime(OpenTime OpenTime_o1, OpenTime OpenTime_o2) {
			int type = getWeekNum(OpenTime_o1.getWeek());
			int type1 = getWeekNum(OpenTime_o2.getWeek());

			return type - type1;
		}

	};
	/**
	 * Orders periods by start time text, breaking ties by end time text.
	 */
	private Comparator<Period> comp_Period = new Comparator() {

		@Override
		public int compare(Object lhs, Object rhs) {
			return comparePeriod((Period) lhs, (Period) rhs);
		}

		public int comparePeriod(Period period_o1, Period period_o2) {
			int type = period_o1.getStTime().compareTo(period_o2.getStTime());
			if (type == 0) {
				int stype = period_o1.getEndTime().compareTo(
						period_o2.getEndTime());
				return stype;
			} else {
				return type;
			}

		}
	};

	/**
	 * Returns the 0-based position, Monday 0 to Sunday 6, of the first name ending with weekday;
	 * when none matches the loop ends with index 6, so an unknown name sorts and compares like
	 * Sunday.
	 */
	private int getWeekNum(String weekday) {
		String[] weekArr = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

		int index = -1;
		for (String week : weekArr) {
			index++;
			if (week.endsWith(weekday)) {
				return index;
			}
		}
		return index;
	}

	private void initVideoBackGroundImage(VideoLoadPic videoLoadPic) {
		try {
			if (TextUtils.isEmpty(videoLoadPic.getLoadpic1()) && TextUtils.isEmpty(videoLoadPic.getLoadpic1())) {
				Intent intent = new Intent();
				intent.setAction("empty.video.background.img");
				intent.putExtra("isEmpty", "true");
				sendBroadcast(intent);
			} else {
				// Cached files are looked up under EncryptUtil.encrypt of each URL; if both exist
				// their paths are broadcast, else saved imgVideo1 and imgVideo2 paths are
				// broadcast and a download task is prepared, else only the task is prepared.
				if (FileUtil.isFileExist(EncryptUtil.encrypt(videoLoadPic.getLoadpic1())) && FileUtil.isFileExist(EncryptUtil.encrypt(videoLoadPic.getLoadpic2()))) {
					isExistPic = true;
					Intent intent = new Intent();
					intent.setAction("update.video.background.img");
					intent.putExtra("img1", FileUtil.getFilePath(EncryptUtil.encrypt(videoLoadPic.getLoadpic1())));
					intent.putExtra("img2", FileUtil.getFilePath(EncryptUtil.encrypt(videoLoadPic.getLoadpic2())));
					sendBroadcast(intent);
				} else if (new PreferenceHelper(this).getString("imgVideo1") != null && new PreferenceHelper(this).getString("imgVideo2") != null) {
					String path1 = new PreferenceHelper(this).getString("imgVideo1");
					String path2 = new PreferenceHelper(this).getString("imgVideo2");
					isExistPic = true;
					Intent intent = new Intent();
					intent.setAction("update.video.background.img");
					intent.putExtra("img1", path1);
					intent.putExtra("img2", path2);
					sendBroadcast(intent);
					// The task gets the download listener, which broadcasts the new paths on
					// success.
					mVideoBackgroundImageTask = new VideoBackgroundImageTask();
					mVideoBackgroundImageTask.setListener(mImageDownLoadListener);
					mVideoBackgroundImageTask.setVideoUrls(videoLoadPic.getLoadpic1(), videoLoadPic
							.getLoadpic2());
				} else {
					mVideoBackgroundImageTask = new VideoBackgroundImageTask();
					mVideoBackgroundImageTask.setListener(mImageDownLoadListener);
					mVideoBackgroundImageTask.setVideoUrls(videoLoadPic.getLoadpic1(), videoLoadPic
							.getLoadpic2());
				}
			}
		} catch (Exception e) {
			// Any exception ends setup silently, leaving isExistPic as it was.
			return;
		}

	}
	/**
	 * On success this marks pictures available and broadcasts the same update action used for
	 * cached files.
	 */
	private VideoBackgroundImageTask.ImageDownLoadListener mImageDownLoadListener = new VideoBackgroundImageTask.ImageDownLoadListener() {

		@Override
		public void DownLoadSuccess(String path1, String path2) {
			Log.d("1237", "下载成功！！！");
			Log.d("1237", "path1：" + path1);
			Log.d("1237", "path2" + path2);
			isExistPic = true;
			Intent intent = new Intent();
			intent.setAction("update.video.background.img");
			intent.putExtra("img1", path1);
			intent.putExtra("img2", path2);
			sendBroadcast(intent);
		}
	};

}
