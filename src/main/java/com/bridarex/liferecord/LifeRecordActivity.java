/*
 * Runs the record screen, which has two tabs in one fragment container: the record list and the
 * timeline. The create button opens a different dialog depending on which tab is selected. A badge
 * shows the outbox's pending count and refreshes through the OutboxListener callback. That
 * listener is registered in onResume and cleared in onPause. The share broadcast receiver is
 * registered in initLayout and unregistered in onDestroy. A one-time tip dialog is shown when a
 * shared-preference flag, keyed by the account id plus "6003", is true.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.net.request.compressCallBack;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.callback.RecordSubmitCallback;
import com.elraro.util.ImageLoader;
import com.elraro.util.KBBApplication;
import com.elraro.util.OutboxListener;
import com.elraro.util.SpUtil;

/**
 *         功能说明:宝宝档案
 * 
 */
public class LifeRecordActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, compressCallBack, RecordSubmitCallback, OutboxListener {
	/** 标示当前是否选中宝宝档案Tab */
	private boolean recordSelected = false;
	/**
	 * Both fragments are created lazily the first time their tab is chosen, then reused on later
	 * switches.
	 */
	private TimelineFragment timelineFragment;
	private RecordFragment recordFragment;
	/**
	 * Holds the badge container, which is hidden whenever the timeline tab is selected.
	 */
	private View badgeView;
	private TextView countText;
	/**
	 * The indicator offsets are static, so all instances share them; computeIndicatorOffsets
	 * overwrites them each time views are initialised.
	 */
	private static int leftOffset = 0;
	private static int rightOffset = 0;
	/**
	 * Tracks where the indicator currently sits, so the next translation starts from there.
	 */
	private int currentOffset = 0;
	HttpRequestServer presenter;
	/**
	 * One field is shared by the menu, tip and choice dialogs, so a showing dialog blocks any
	 * other from opening.
	 */
	Dialog dialog;
	Handler handler = new RefreshHandler(this);
	
	private BroadcastReceiver shareReceiver = new ShareSuccessReceiver(this);

	/**
	 * 加载相册中最新的一张图片
	 */
	private void loadLatestPhoto(final ImageView iv) {
		// With a null target view there is nothing to display, so the method returns before
		// querying.
		if (iv == null) {
			return;
		}
		final String[] cols = { MediaStore.Images.Media.DATA };

		Cursor cursor = null;
		try {
			// Sorting by datetaken descending makes the first row the newest image.
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
					null, null, "datetaken DESC");
			// If there are no rows, the path is empty, or the query throws, control reaches the
			// default image below.
			if (cursor.moveToFirst()) {
				int col = cursor.getColumnIndex(cols[0]);
				String path = cursor.getString(col);
				if (!TextUtils.isEmpty(path)) {
					ImageLoader.getInstance().displayImage(iv, path,
							R.drawable.life_record_tip_thumb);
					// Returning here skips the default image, but the finally block still closes
					// the cursor.
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("home", "abc finally");
			if (cursor != null) {
				cursor.close();
			}
		}
		// 没有可用的图片时显示默认图
		iv.setImageResource(R.drawable.life_record_tip_thumb);
	}

	/**
	 * 切换宝宝档案Tab
	 * 
	 * @param recordSelected
	 *            true:宝宝档案 false:清单
	 */
	private void switchTab(boolean recordSelected) {
		try {
			// This guard depends on the field starting as false, so the first switchTab(true) from
			// initLayout is not skipped.
			if (this.recordSelected == recordSelected) {
				return;
			}
			this.recordSelected = recordSelected;
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
					.a();
			if (recordSelected) {
				// A fragment is added to the container only once, when it is first created.
				if (recordFragment == null) {
					recordFragment = new RecordFragment();
					transaction.a(R.id.ll_fragment, recordFragment);
				}
				transaction.b(recordFragment);
				if (timelineFragment != null) {
					transaction.a(timelineFragment);
				}
			} else {
				if (timelineFragment == null) {
					timelineFragment = new TimelineFragment();
					transaction.a(R.id.ll_fragment, timelineFragment);
				}
				transaction.b(timelineFragment);
				if (recordFragment != null) {
					transaction.a(recordFragment);
				}
			}
			transaction.a();
			updateTabUi();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载各View
	 */
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_create).setOnClickListener(this);
		badgeView = findViewById(R.id.tv_badge);
		badgeView.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_count);
		findViewById(R.id.ll_tab_record).setOnClickListener(this);
		findViewById(R.id.ll_tab_timeline).setOnClickListener(this);

		// Touch listeners go on the content and on every tab and button, so a touch anywhere can
		// reach onTouch.
		findViewById(R.id.layout_content).setOnTouchListener(this);
		findViewById(R.id.btn_back).setOnTouchListener(this);
		findViewById(R.id.btn_create).setOnTouchListener(this);
		findViewById(R.id.ll_tab_record).setOnTouchListener(this);
		findViewById(R.id.ll_tab_timeline).setOnTouchListener(this);
		
		// 创建请求对象并注册回调
		presenter = new HttpRequestServer();
		presenter.setListener(this);
		// This must run after the views are found, because it measures the record tab's text.
		computeIndicatorOffsets();
	}

	/**
	 * 计算导航时指示器左右偏移的位置
	 */
	private void computeIndicatorOffsets() {
		// Each tab takes half the screen, and the indicator is centred in it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		TextView recordTab = (TextView) findViewById(R.id.tv_tab_record);
		int tabWidth = (int) recordTab.getPaint().measureText(
				recordTab.getText().toString());
		// The measured text width is padded by 20 px before centring.
		tabWidth += 20;
		// Example: with a 1080 px screen and 100 px of text, tabWidth is 120, leftOffset is
		// (540-120)/2 = 210 and rightOffset is 210+540 = 750.
		leftOffset = ((screenWidth / 2) - tabWidth) / 2;
		rightOffset = leftOffset + (screenWidth / 2);
		currentOffset = leftOffset;
	}

	/**
	 * 刷新档案数量角标
	 */
	final void refreshCount() {
	     try {
	    	 // The pending count is written as text, and the badge shows only while the outbox has
	    	 // pending items.
	    	 if (com.elraro.util.OutboxManager.getInstance().hasPending()) {
					countText.setText(com.elraro.util.OutboxManager.getInstance().getPendingCount() + "");
					badgeView.setVisibility(View.VISIBLE);
				} else {
					badgeView.setVisibility(View.GONE);
				}
	     	} catch (Exception e) {
	     		e.printStackTrace();
	     		}
	}

	/**
	 * 切换后修改Tab的UI
	 */
	private void updateTabUi() {
		((TextView) findViewById(R.id.tv_create_btn))
				.setText(recordSelected ? R.string.text_add
						: R.string.text_chief_make);
		((ImageView) findViewById(R.id.btn_create))
				.setImageResource(recordSelected ? R.drawable.btn_life_record_add
						: R.drawable.btn_create_list);
		// The badge belongs to the record tab, so the timeline hides it and the record tab
		// recounts.
		if (!recordSelected) {
			badgeView.setVisibility(View.GONE);
		} else {
			refreshCount();
		}
		((TextView) findViewById(R.id.tv_tab_record)).setTextColor(recordSelected ? Color
				.parseColor("#42B8FC") : Color.parseColor("#888888"));
		((ImageView) findViewById(R.id.iv_tab_record))
				.setBackgroundDrawable(recordSelected ? getResources()
						.getDrawable(R.drawable.bg_type_edge_select)
						: getResources().getDrawable(
								R.drawable.bg_type_edge_selector));
		((TextView) findViewById(R.id.tv_tab_timeline)).setTextColor(recordSelected ? Color
				.parseColor("#888888") : Color.parseColor("#42B8FC"));
		((ImageView) findViewById(R.id.iv_tab_timeline))
				.setBackgroundDrawable(recordSelected ? getResources()
						.getDrawable(R.drawable.bg_time_select) : getResources()
						.getDrawable(R.drawable.bg_time_selector));
		AnimationSet animSet = new AnimationSet(
				true);
		animSet.addAnimation(new TranslateAnimation(
				currentOffset, recordSelected ? leftOffset : rightOffset, 0, 0));
		animSet.setFillAfter(true);
		animSet.setDuration(300);
		// Records the target offset so the next switch translates from this position.
		currentOffset = recordSelected ? leftOffset : rightOffset;
	}

	/**
	 * 添加记录的菜单弹框
	 */
	private void showMenuDialog() {
		try {
			// Returning early prevents a second dialog from stacking on one that is already
			// showing.
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			View view = getLayoutInflater()
					.inflate(R.layout.dialog_life_record, null);
			MenuClickListener click = new MenuClickListener(this);

			view.findViewById(R.id.tv_cancel).setOnClickListener(click);
			view.findViewById(R.id.btn_choice_photo).setOnClickListener(click);
			view.findViewById(R.id.btn_take_photo).setOnClickListener(click);
			view.findViewById(R.id.btn_release_sound).setOnClickListener(click);
			view.findViewById(R.id.btn_video).setOnClickListener(click);
			view.findViewById(R.id.btn_text).setOnClickListener(click);
			
			dialog = new Dialog(this,
					R.style.bridarexDialogNew);

			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Sets the bottom-anchored sheet to the full screen width.
			lp.width = metric.widthPixels;
			dialogWindow.setAttributes(lp);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加记录时的提示弹框
	 */
	private void showRecordTipDialog() {
		try {
			// Uses the same shared-dialog guard as showMenuDialog.
			if (dialog != null && dialog.isShowing()) {
				return;
			}

			View view = getLayoutInflater().inflate(
					R.layout.dialog_record_tip, null);
			RecordTipClickListener click = new RecordTipClickListener(this);
			view.findViewById(R.id.btn_photo).setOnClickListener(click);
			view.findViewById(R.id.btn_camera).setOnClickListener(click);
			view.findViewById(R.id.btn_choice_one).setOnClickListener(click);
			loadLatestPhoto((ImageView) view
					.findViewById(R.id.iv_thumb));
			dialog = new Dialog(this, R.style.bridarexDialogNew);
			dialog.setContentView(view);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			// The width is three quarters of the screen (1080 px gives 810), and -2 is
			// WRAP_CONTENT, so the height fits the content.
			dialog.getWindow()
					.setLayout((int) (metric.widthPixels * 3.0 / 4), -2);
			// The dialog cannot be cancelled, so it closes only through its own button handlers.
			dialog.setCancelable(false);
			dialog.show();
			SpUtil spUtil = new SpUtil(this);
			String accountId = spUtil.getString("Saccount");
			// 提示只显示一次
			spUtil.putBoolean(accountId + "6003", false);
			// Creates a separate request object here, with no listener set on it in this method.
			HttpRequestServer presenter = new HttpRequestServer();
			presenter.notifyFirstAddTip();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 新建清单弹框
	 */
	private void showChoiceDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			View view = getLayoutInflater().inflate(R.layout.view_choice_type,
					null);
			((Button) view.findViewById(R.id.btn_choice_one))
					.setText(R.string.text_create_chief_by_model);
			((Button) view.findViewById(R.id.btn_choice_two))
					.setText(R.string.text_create_chief_by_scence);
			ChoiceClickListener2 listener = new ChoiceClickListener2(this);
			view.findViewById(R.id.btn_choice_one).setOnClickListener(listener);
			view.findViewById(R.id.btn_choice_two).setOnClickListener(listener);
			view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
			dialog = new Dialog(this, R.style.bridarexDialogNew);

			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			// Unlike showMenuDialog, the width here comes from the display's width rather than
			// from DisplayMetrics.
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			dialogWindow.setAttributes(lp);
			dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOutboxChanged() {
		try {
			// The refresh is posted to the UI thread, and only while the record tab is selected,
			// since the timeline keeps the badge hidden.
			if (recordSelected) {
				runOnUiThread(new RefreshRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSubmitRecord(String item_code) {
		Log.d("1237", "开始提交档案ID"+item_code);
		// The first argument is an empty string, and the baby id is read from the application at
		// call time.
		presenter.markRecordRead("", item_code, KBBApplication.getInstance().getCurBabyId());
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		this.finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		// The layout must be set before initViews looks up views, and initViews must run before
		// switchTab, because updateTabUi uses the badge and the offsets.
		setContentView(R.layout.activity_life_record);
		registerReceiver(shareReceiver,new IntentFilter("parents.lifeRecord.share.success"));
		initViews();
		switchTab(true);
		try {
			SpUtil spUtil = new SpUtil(this);
			String accountId = spUtil.getString("Saccount");
			// If no flag is stored, the default is false, so the tip appears only when the flag
			// was explicitly set to true.
			boolean isredTip = spUtil.getBoolean(accountId
					+ "6003", false);
			if (isredTip) {
				showRecordTipDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setLifeRecordActive(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_back:
				KBBApplication.getInstance().setLifeRecordActive(false);
				finish();
				break;
			case R.id.tv_badge:
				// Leaving for the outbox also clears the active flag, just as the back paths do.
				KBBApplication.getInstance().setLifeRecordActive(false);
				Intent intent = new Intent(this, OutboxActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_tab_record:
				switchTab(true);
				break;
			case R.id.ll_tab_timeline:
				switchTab(false);
				break;
			case R.id.btn_create:
				if (recordSelected) {
					showMenuDialog();
				} else {
					showChoiceDialog();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver that initLayout registered, pairing the two calls over the
		// activity's lifetime.
		unregisterReceiver(shareReceiver);
	}

	@Override
	protected void onPause() {
		// Clearing the listener stops outbox callbacks while the screen is not in the foreground.
		com.elraro.util.OutboxManager.getInstance().setListener((com.elraro.util.OutboxListener) null);
		super.onPause();
	}

	@Override
	public void onResponse(int message, String url, Object reqParameter) {
		// Response handling is posted to the UI thread, and then the base class still receives the
		// response.
		runOnUiThread(new ResponseRunnable2(this, message, url, reqParameter));
		super.onResponse(message, url, reqParameter);

	}

	@Override
	protected void onResume() {
	  	super.onResume();
		// The badge is recounted on resume because changes made while paused produced no callback.
		com.elraro.util.OutboxManager.getInstance().setListener(this);
		if (recordSelected) {
			refreshCount();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    try {
	    	if (recordSelected && event.getAction() == MotionEvent.ACTION_DOWN) {
				if (recordFragment != null) {
					recordFragment.notifyAdapter();
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so the click listeners on the same views
		// still fire.
		return false;
	}

	@Override
	protected void userTickoff() {

	}

}
