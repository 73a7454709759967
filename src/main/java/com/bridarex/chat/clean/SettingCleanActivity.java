/*
 * Settings screen that shows the sizes of the image, chat-file and video caches and offers to
 * clear them, open the chat media cleanup screen, or clear web view data. All UI updates go
 * through the handler. Message 0 reads the current sizes from CacheManager into the three text
 * views and can also show a success toast. Messages 1 and 2 mark the image or video row as
 * clearing, and message 3 shows a toast when web clearing finishes. The static self reference lets
 * onGetCacheComplete and onClearCacheComplete refresh the live instance; onDestroy clears it only
 * if it still points to this instance.
 */
package com.bridarex.chat.clean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.utils.CacheManager;
import com.bridarex.utils.CommonUtils;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;

public class SettingCleanActivity extends BaseActivity {

	private static SettingCleanActivity self = null;
	@Bind(R.id.tv_cache_num)
	TextView tv_cache_num;
	@Bind(R.id.tv_cache_num_video)
	TextView tv_cache_num_video;
	@Bind(R.id.tv_cache_num_gg)
	TextView tv_cache_num_gg;
	private BaseDialog mBaseDialog;

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingclean);
		self = this;
		initView();
		// The sizes may not be known yet; showItemStatus keeps the calculating text for
		// INVALID_SIZE.
		refreshData(false);
	}

	@Override
	protected void onRestart() {
		// Refreshes the sizes when the user returns, for example after deleting chat media in
		// CleanIMActivity, which lowers the cached chat size.
		refreshData(false);
		super.onRestart();
	}

	public static void onGetCacheComplete(){
		if(self != null){
			self.refreshData(false);
		}
	}

	public static void onClearCacheComplete(){
		if(self != null){
			// Passing true makes the refresh also show the success toast.
			self.refreshData(true);
		}
	}

	/**
	 * Description: 初始化控件,设置点击监听
	 * 
	 */
	private void initView() {
		setHeaderTitle(R.string.clear_cache);
		findViewById(R.id.rll_change_pwd).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearCacheDialog(R.string.setting_clean_pic);
			}
		});
		
		findViewById(R.id.rll_clean_video).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearCacheDialog(R.string.setting_clean_video);
			}
		});

		findViewById(R.id.rll_cache).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventTracker.onEvent("03_11_04_wipeLeaveMessageCache");
				IntentBuilder.createFromActivity(SettingCleanActivity.this,CleanIMActivity.class).start();
			}
		});

		findViewById(R.id.rll_webview_cache).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearX5WebCache();
			}
		});
		
		// Placeholder text that stays until the handler processes the first refresh.
		tv_cache_num_gg.setText(R.string.setting_jisuan);
		tv_cache_num.setText(R.string.setting_jisuan);
		tv_cache_num_video.setText(R.string.setting_jisuan);
	}

	private boolean mNeedUpdateChatCache = false;
	@Override
	protected void onResume() {
		super.onResume();
		if (mNeedUpdateChatCache){
			refreshData(false);
		}
	}

	/**
	 * Goes through the handler so the views are updated on the handler's thread, the one the
	 * activity was created on. obj holds a boxed Boolean that is read back in the handler.
	 */
	private void refreshData(boolean isShowCompleteMsg) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = isShowCompleteMsg;
		handler.sendMessage(msg);
	}
	
	private void showItemStatus(TextView tv,long sizeInfo){
		if(sizeInfo == CacheManager.INVALID_SIZE){
			tv.setText(R.string.setting_jisuan );
		}else{
			tv.setText(CommonUtils.formatFileSize(sizeInfo));
		}
	}
	
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// The fields can be null when the binder has not yet bound them or has unbound
					// them.
					if (tv_cache_num_gg != null &&
							tv_cache_num != null &&
							tv_cache_num_video != null) {
						showItemStatus(tv_cache_num_gg, CacheManager.getInstance().getExternalCacheSize());
						showItemStatus(tv_cache_num, CacheManager.getInstance().getChatFileSize());
						showItemStatus(tv_cache_num_video, CacheManager.getInstance().getVideoCacheSize());
						// Unboxes the Boolean that refreshData stored in obj.
						if((boolean)msg.obj){
							ToastUtils.showToastById(SettingCleanActivity.this,R.string.setting_clean_cg);
						}
					}
					break;
				case 1: // 外部图片引擎
					if (tv_cache_num_gg != null) {
						EventTracker.onEvent("03_11_03_wipePictureCache");
						tv_cache_num_gg.setText(R.string.setting_cleaning);
					}
					break;
				case 2: // 视频缓存
					if (tv_cache_num_video != null) {
						EventTracker.onEvent("03_11_02_wipeVideoCache");
						tv_cache_num_video.setText(R.string.setting_cleaning);
					}
					break;
				case 3:
					ToastUtils.showGlobalToast("清除完成!");
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		if (mBaseDialog != null) {
			mBaseDialog.dismiss();
			mBaseDialog = null;
		}
		if(this == self){
			self = null;
		}
		super.onDestroy();
	}

	private void clearCacheDialog(final int titleRes) {
		// Only one dialog at a time; the positive button dismisses the dialog and clears the
		// field, so the next tap builds a new one.
		if (mBaseDialog == null || !mBaseDialog.isShowing()) {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
			builder
							.setBackgroundColor(getResources().getColor(R.color.bg_22))
							.setCancelable(true)
							.setShowTitle(false)
							.setWidthScale(0.75f)
							.setMessage((CharSequence) getString(titleRes))
							.setMessageTextSize(16)
							.setSingleButton(true)
							.setMessageColor(R.color.font_2)
							.setPositiveButton(
									R.string.ok, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (mBaseDialog != null) {
												mBaseDialog
														.dismiss();
												mBaseDialog = null;
											}
											Message msg = new Message();
											// The clearing message is queued before the clear
											// call, so the row shows clearing text once the
											// handler runs.
											if (titleRes == R.string.setting_clean_video) {
												msg.what = 2;
												handler.sendMessage(msg);
												CacheManager.getInstance()
														.clearVideoCache();
											} else if (titleRes == R.string.setting_clean_pic) {
												msg.what = 1;
												handler.sendMessage(msg);
												CacheManager.getInstance()
														.clearExternalCache();
											}
										}
									});
			mBaseDialog = builder.show();
		}
	}

	/**
	* 清理 x5web 缓存
	*/
	private void clearX5WebCache(){
		// Stores a flag in the app parameter cache before the clearing starts.
		AppParams.getInstance().getParamsCache().putBoolean("clear_h5_cache",true);
		final Message msg = new Message();
		msg.what = 3;
		try {
			// The web view cache is cleared on this thread through a new X5WebView. Web data,
			// databases and cookies are cleared on a background thread, which then posts message 3
			// for the toast.
			CacheManager.clearWebView(new X5WebView(getActivity()));
			new Thread(new Runnable() {
				@Override
				public void run() {
					CacheManager.clearWebViewData(getBaseContext());
					CacheManager.clearWebDatabases(getBaseContext());
					CacheManager.clearCookies(getBaseContext());
					handler.sendMessage(msg);
				}
			}).start();
		} catch (Throwable e) {
			// Catching Throwable means that if creating the X5WebView fails, the background
			// clearing and the toast are skipped.
			e.printStackTrace();
		}
	}
}
