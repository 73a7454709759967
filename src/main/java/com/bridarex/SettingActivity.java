/*
 * Shows the settings screen: it builds rows whose visibility and labels come from the
 * application's function switches, shows the cache size and app version, and sends row clicks to
 * other screens, a version check or a logout. Requests go through mHttpRequestServer, and its
 * replies arrive in onResponse, which moves them onto the UI thread. There, code 1008 ends the
 * version check and code 1001 runs the local logout. The static self field lets
 * onGetCacheComplete, called from outside, post a formatted cache size to the live instance's
 * handler. onDestroy clears self only if it still points at the instance being destroyed.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetUpdate;
import com.bridarex.utils.CacheManager;
import com.elraro.util.DeviceInfo;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.SwitchButton;
import com.ui.base.util.MyAutoUpdate;
import com.ui.base.util.PopupWindowUtil;

@SuppressLint("DefaultLocale")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Live instance used by the static onGetCacheComplete; while it is null, late cache callbacks
	 * are dropped.
	 */
	private static SettingActivity self = null;

	/** 修改密码*/
	public static final String MID_MODIFY_PWD = "jz010001";

	/** 消息提示设置 */
	public static final String MID_TONE = "jz010003";

	/**
	 * 使用帮助
	 */
	public static final String MID_USE_HELP = "jz010004";

	/** 意见反馈*/
	public static final String MID_FEEDBACK = "jz010005";

	/** 关于我们*/
	public static final String MID_ABOUT_US = "jz010006";

	/**
	 * Created in initLayout with this activity as its response handler, so each request made here
	 * reports back through onResponse.
	 */
	private HttpRequestServer mHttpRequestServer;
	/**
	 * Version name read in initController; it is shown with a V prefix and sent as the current
	 * version in checkVersion.
	 */
	private String mStrVersion;
	/**
	 * Logout confirmation dialog, kept so that showLogoffDialog can refuse to open a second one
	 * while this one is showing.
	 */
	private Dialog mDialog;
	/**
	 * Progress popup shown while a version check or logout request is pending; onResponse
	 * dismisses it for code 1008, and logoutHandle dismisses it for code 1001.
	 */
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private ActionSheetDialog actionSheetDialog;

	/** 启动此页面 */
	public static void startAct(Context context){
		// Clears the application's record-start flag before the screen opens, as onClick does
		// before most of its navigations.
		KBBApplication.getInstance().setIsRecordStart(false);
		Intent intent = new Intent(context,SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		EventTracker.track("03_09_01_intoSystemSetup");

		setContentView(R.layout.activity_setting);
		// Registers this instance so that onGetCacheComplete can reach it.
		self = this;
		initController();
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);
	}

	/**
	 * UI设定
	 */
	private void initController() {
		TextView tvTitle = (TextView) this.findViewById(R.id.topbarTv);
		TextView staTextview = (TextView) this.findViewById(R.id.statusTv);
		// After the title is set, setFunctionVisible shows or hides each configurable row; only
		// the tone row passes false, so it can be visible but never gets a click listener.
		tvTitle.setText(R.string.setting_title);

		// 返回
		findViewById(R.id.iv_back).setOnClickListener(this);

		// 修改密码
		setFunctionVisible(MID_MODIFY_PWD, R.id.setting_modifypwd,
				R.id.txt_modifypwd,R.id.dline_modifypwd, true);
		// 意见反馈
		setFunctionVisible(MID_FEEDBACK, R.id.setting_feedback,
				R.id.txt_feedback,R.id.dline_feedback, true);
		// 关于我们
		setFunctionVisible(MID_ABOUT_US, R.id.setting_about_us,
				R.id.txt_about_us,R.id.dline_about_us, true);
		// 使用帮助
		setFunctionVisible(MID_USE_HELP, R.id.setting_use_help,
				R.id.txt_use_help,R.id.dline_use_help, true);
		// 消息提示
		setFunctionVisible(MID_TONE, R.id.setting_tone,
				R.id.txt_tone, R.id.dline_tone, false);
		// 清理空间
		findViewById(R.id.setting_cleanspace).setOnClickListener(this);
		// 退出帐号
		findViewById(R.id.setting_logoff).setOnClickListener(this);
		// 当前版本号
		findViewById(R.id.setting_item_version).setOnClickListener(this);

		// The switch starts from the application's stored sound setting and writes each change
		// straight back, so there is no save step when leaving.
		SwitchButton toggleBtn = (SwitchButton) this.findViewById(R.id.togglebutton);
		toggleBtn.setChecked(KBBApplication.getInstance().isSoundNotify());
		toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					// 声音提醒
					KBBApplication.getInstance().setSoundNotify(true);
				}else{
					// 不声提醒
					KBBApplication.getInstance().setSoundNotify(false);
				}
			}
		});


		// Fills the cache size label now; onRestart and onGetCacheComplete update it later.
		initclean();
		mStrVersion = DeviceInfo.getVersionName(this);
		TextView tvVersion = (TextView) findViewById(R.id.setting_tv_version);
		tvVersion.setText("V" + mStrVersion);

		PreferenceHelper prefs = new PreferenceHelper(this);
		// A stored new_version flag, false by default, decides whether the red marker beside the
		// version row is shown; this screen only reads it.
		boolean _flag = prefs.getBoolean("new_version", false);
		// 设置当前版本的红色提示是否显示
		if (_flag) {
			findViewById(R.id.setting_tv_flag).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.setting_tv_flag).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the setting_jisuan placeholder text when getFileCacheSize returns -999 instead of
	 * formatting that value; any other value is formatted as a size.
	 */
	private void initclean() {
		// 初始化缓存信息
		if (-999L == CacheManager.getInstance().getFileCacheSize()) {
			((TextView) this.findViewById(R.id.num_cleanspace)).setText(R.string.setting_jisuan);
		} else {
			String text = PhoneUtil.formatSize(CacheManager.getInstance().getFileCacheSize());
			((TextView) this.findViewById(R.id.num_cleanspace)).setText(text);
		}
	}

	/**
	 * 当从其他界面回到设置界面时，更新缓存信息
	 * */
	@Override
	protected void onRestart() {
		// Runs before super.onRestart, so the label already reflects cleanups made on other
		// screens when this one comes back.
		initclean();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Clears self only if a newer instance has not replaced it, so destroying an old screen
		// does not cut off the current one's callbacks.
		if (this == self) {
			self = null;
		}

		super.onDestroy();
	}

	//获取聊天、视频、图片的缓存信息并显示
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// The handler is created on the thread that builds the activity, so this label update runs
		// on the UI thread even when onGetCacheComplete is called from another thread; msg.obj
		// must be a String.
		public void handleMessage(android.os.Message msg) {
			TextView numClearnSpace = (TextView) findViewById(R.id.num_cleanspace);
			numClearnSpace.setText((String)msg.obj);
		};
	};

	//缓存统计完成后的回调，通过handler在主线程更新显示
	public static void onGetCacheComplete(long imCacheSize, long picCacheSize, long videoCacheSize) {
		// Sums the three sizes and formats them once; for example, 1,000 + 2,000 + 500 bytes
		// passes 3,500 to PhoneUtil.formatSize. With no live screen, the result is dropped.
		if (self != null) {
			String text = PhoneUtil.formatSize(imCacheSize + picCacheSize + videoCacheSize);

			android.os.Message msg = new android.os.Message();
			msg.arg1 = 0;
			msg.obj = text;
			self.handler.sendMessage(msg);
		}
	}

	/**
	 * Shows or hides a row and its divider line together, depending on whether function mid is
	 * open. When it is open, a non-empty server-supplied name replaces the row's label, and the
	 * row becomes clickable only if mayClick is true; hidden rows get no listener.
	 */
	private void setFunctionVisible(String mid, int layout, int text,int line,
			boolean mayClick) {
		if (KBBApplication.getInstance().isOpenFun(mid)) {
			findViewById(layout).setVisibility(View.VISIBLE);
			findViewById(line).setVisibility(View.VISIBLE);
			// 使用服务端配置的功能名称
			Function function = KBBApplication
					.getInstance().getFunction(mid);
			if (function != null
					&& !TextUtils.isEmpty(function.getMname())) {
				((TextView) findViewById(text))
						.setText(function.getMname());
			}
			if (mayClick) {
				findViewById(layout).setOnClickListener(this);
			}
		} else {
			findViewById(layout).setVisibility(View.GONE);
			findViewById(line).setVisibility(View.GONE);
		}
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent intent) {
		// Finishes this screen when the base class asks for a custom finish; the intent is not
		// read.
		finish();
	}

	@Override
	protected void onResume() {
		// Stores Srelogin as true in preferences on every resume, before the base class resumes.
		PreferenceHelper prefs = new PreferenceHelper(this);
		prefs.putBoolean("Srelogin", true);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Clears the record-start flag before the default back handling runs.
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}

	/**
	 * 退出登录帐号
	 */
	private void logoutHandle() {
		// Runs when the server answers the logout request with code 1001. In this order, it
		// dismisses the progress popup, clears the application and chat login state, removes the
		// stored school and baby ids, sends the finish broadcast, and then opens LoginActivity, so
		// local state is gone before the login screen starts.
		mPopupWindowUtil.dismiss();
		EventTracker.track("03_09_08_intoLogin");
		KBBApplication.getInstance().clearAll();
		EasemobUtil.getInstance().logout(true);

		PreferenceHelper prefs = new PreferenceHelper(getApplication());
		prefs.remove("Schoolid");
		prefs.remove("sBabyId");

		Intent intentfinish = new Intent("com.bridarex.activity.finish.receiver");
		sendBroadcast(intentfinish);// 发广播
		KBBApplication.getInstance().setIsRecordStart(false);
		startActivity(new Intent(SettingActivity.this, LoginActivity.class));
	}

	/**
	 * 展示注销dialog
	 */
	private void showLogoffDialog(final int head, final int id) {
		// Returns early while a confirmation is already on screen, so repeated taps neither stack
		// dialogs nor repeat the tracking event.
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}

		EventTracker.track("03_09_07_logout");

		View layout = getLayoutInflater().inflate(R.layout.dlg_expirestand,
				null);
		// 确定
		((TextView) layout.findViewById(R.id.btn_lxyry))
				.setText(R.string.ok);
		((TextView) layout.findViewById(R.id.tv_content))
				.setText(id);
		// 取消
		layout.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		// 确定退出
		layout.findViewById(R.id.btn_lxyry).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the logoff_hint message sends the request. The popup is shown
						// first, and the actual local logout waits for the server's 1001 reply in
						// onResponse; any other message just closes the dialog.
						if (id == R.string.logoff_hint) {
							mPopupWindowUtil.show(SettingActivity.this);
							mHttpRequestServer.logout();
						}
						mDialog.dismiss();
					}
				});

		mDialog = new Dialog(this, R.style.Theme_dialog);
		mDialog.setContentView(layout);
		mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is 90% of the screen, so 1080 px gives 972 px after the int cast; -2 is
		// ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
		mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), -2);
		mDialog.show();

	}

	@Override
	public void onClick(View v) {
		// The whole switch sits inside try/catch, so an exception in any branch, such as one
		// caused by a null lookup, is printed and the click does nothing further.
		try {
			switch (v.getId()) {
				case R.id.iv_back:
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
					break;
				// 修改密码
				case R.id.setting_modifypwd:
					EventTracker.track("03_09_02_intoChangePassword");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(new Intent(SettingActivity.this,
							ModifyPWDActivity.class));
					break;
				case R.id.setting_use_help:
					// Opens the help URL from the basics info, titled with the server name of the
					// help function; nothing happens if the basics info has not been loaded.
					if (null != KBBApplication.getInstance().getRetBasicsInfo()) {
						String url = KBBApplication.getInstance().getRetBasicsInfo().getHelpurl();
						Log.d("home", "url:"+url);
						WebApiActivity.startWebViewAct(SettingActivity.this, url, KBBApplication.getInstance().getFunction(MID_USE_HELP).getMname());
					}
					break;
				// 意见反馈
				case R.id.setting_feedback:
					EventTracker.track("03_09_04_intoFeedback");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(new Intent(SettingActivity.this,
							FeedbackActivity.class));
					break;
				// 清理缓存
				case R.id.setting_cleanspace:
					EventTracker.track("03_09_03_intoWipeCache");
					KBBApplication.getInstance().setIsRecordStart(false);
					startActivity(new Intent(SettingActivity.this,
							SettingCleanActivity.class));
					break;
				// 关于我们
				case R.id.setting_about_us:
					EventTracker.track("03_09_05_intoAbout");
					Function function = KBBApplication.getInstance().getFunction(MID_ABOUT_US);
					String url=KBBApplication.getInstance().getRetBasicsInfo().getUrlAboutOur();
					PreferenceHelper prefs=new PreferenceHelper(SettingActivity.this);
					// The query is appended directly to the about-us URL, so that URL must already
					// end in a separator; with sBabyId 42 and version 3.1, the tail is
					// typeId=1&id=42&appVersion=3.1.
					String param="typeId=1&id="+prefs.getString("sBabyId")+"&appVersion="+DeviceInfo.getVersionName(SettingActivity.this);
					url=url+param;
					Log.d("home", "about us url:"+url);
					WebApiActivity.startWebViewAct(SettingActivity.this, url, function.getMname());

					EventTracker.track("03_13_01_intoAbout");
					break;
				// 版本升级
				case R.id.setting_item_version:
					// Sends the current version to the server and shows the progress popup; the
					// result comes back in onResponse with code 1008.
					mHttpRequestServer.checkVersion(mStrVersion);
					mPopupWindowUtil.show(this);
					break;
				case R.id.setting_logoff:// 退出登录
					// The logoff and logoff_hint strings select the logout confirmation, whose
					// confirm button sends the logout request.
					showLogoffDialog(R.string.logoff, R.string.logoff_hint);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(final int code, final String message,
						   final Object result) {
		// runOnUiThread runs the block at once when already on the UI thread and otherwise posts
		// it, so super.onResponse may run before or after the block.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The 1008 path closes the progress popup opened by the version click. result is cast
				// to RetUpdate only when message is "-30000". Any exception is swallowed, leaving
				// the popup dismissed.
				if (code == 1008) {
					try {
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(message)) {
							RetUpdate ret = (RetUpdate) result;
							// Return code 10000 hands the update data to MyAutoUpdate, where a
							// false result from checkNewVersion shows the already-latest toast;
							// any other return code shows the server's message.
							if ("10000".equals(ret
									.getReturncode())) {
								MyAutoUpdate myautoUpdate = new MyAutoUpdate(SettingActivity.this);
								myautoUpdate.setUpdateListener(mApkUpdateListener);
								if (!myautoUpdate.checkNewVersion(ret)) {
									ToastUtil.showToast(SettingActivity.this, "已是最新版本");
								}
							} else {
								ToastUtil.showToast(SettingActivity.this,
										ret.getMessage());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (code == 1001) {
					// Completes the logout that was requested from the confirmation dialog.
					logoutHandle();
				}
			}
		});
		super.onResponse(code, message, result);
	}

	/**
	 * Closes the settings screen after a successful APK download; failed and cancelled updates
	 * leave it open.
	 */
	private MyAutoUpdate.ApkUpdateListener mApkUpdateListener = new MyAutoUpdate.ApkUpdateListener() {

		@Override
		public void onDownloadSuccess() {
			SettingActivity.this.finish();
		}

		@Override
		public void onDownloadFailed(RetUpdate ret) {
		}

		@Override
		public void onUpdateCancel(RetUpdate ret) {
		}
	};
}
