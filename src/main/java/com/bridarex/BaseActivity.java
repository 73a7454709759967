/*
 * Base class for the app's screens: every instance registers a receiver for four app broadcasts,
 * owns an HttpRequestServer whose answers come back to onResponse, and installs a swipe-right
 * gesture that calls onBackPressed. On each resume it records itself as the top activity, sends
 * recordStart or re-arms that flag, and then either shows the signed-in-elsewhere dialog or logs
 * in again from stored credentials. Server error codes in onResponse and the
 * "activity.finish.receiver" broadcast end the session across every open page. Subclasses react
 * through the empty hooks initAfterLogin, userTickoff and customFinishActivity. Shared state sits
 * in KBBApplication (session id, record flag, top activity) and in PreferenceHelper keys.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.http.request.InitHomeInfo2;
import com.bridarex.bus.BusMapActivity;
import com.bridarex.chat.chat.ChatActivity;
import com.bridarex.customserver.track.TrackBaseActivity;
import com.bridarex.family.AddFamilyMemberActivity;
import com.bridarex.first.FirstInstallActivity;
import com.bridarex.first.FirstParentActivity;
import com.bridarex.main.home.BabyListActivity;
import com.bridarex.map.ALocationActivity;
import com.bridarex.map.AMapChatActivity;
import com.bridarex.mediarecord.VideoCutActivity;
import com.bridarex.picture.PicselectScanActivity;
import com.bridarex.picture.PictureScanActivity;
import com.bridarex.picture.RecordPicScanActivity;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBasicsInfo;
import com.elraro.entity.ret.RetLogin;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.elraro.entity.ret.RetRecordStart;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.DeviceInfo;
import com.elraro.util.EasemobUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.SessionManager;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends TrackBaseActivity
		implements IResponseHandle {
	/**
	 * Sends this activity's requests, and its answers arrive in this class's onResponse. reLogin
	 * uses a separate server with its own handler, so login answers do not pass through onResponse
	 * directly.
	 */
	private HttpRequestServer mHttpRequestServer;
	private PreferenceHelper mSpUtil;
	/**
	 * Holds the module version from the last recordStart answer that differed from the stored one.
	 * It is written to preferences only when a 1008 answer with "-30000" arrives.
	 */
	private String UpgradeModulsVersion;

	/**
	 * Called once from onCreate, after the receiver, gesture detector and request server exist.
	 * Any exception it throws is printed and creation carries on, so a subclass layout can be left
	 * half built.
	 */
	protected abstract void initLayout();

	/**
	 * Static, so one guide dialog is shared by every instance. A guide broadcast does nothing
	 * while it is showing, and onDestroy clears it only in the activity whose context it wraps.
	 */
	private static Dialog mDialogGuide;
	private GestureDetector mGestureDetector;
	private PopupWindowUtil popupWindowUtil = new PopupWindowUtil();

	/**
	 * Screen width in pixels, rewritten by each onCreate. onFling needs a rightward move longer
	 * than a quarter of it.
	 */
	protected static int SCREEN_WIDTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSpUtil = new PreferenceHelper(this);
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		// Every live instance registers for the same four actions, so each broadcast reaches all
		// open pages at once. The receiver decides per page what to do.
		IntentFilter filter = new IntentFilter(
				"com.bridarex.activity.finish.receiver");
		filter.addAction("com.bridarex.activity.tick.offline");
		filter.addAction("com.bridarex.transfer.finish");
		filter.addAction("com.bridarex.guide.record");
		// RECEIVER_NOT_EXPORTED exists only from API 33; the app's own broadcasts still arrive.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		mGestureDetector = new GestureDetector(this, mGestureListener);
		mHttpRequestServer = new HttpRequestServer();
		// Must be set before initLayout, because a subclass may send requests from initLayout and
		// their answers need a handler.
		mHttpRequestServer.setResponseHandle(this);
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.print("startacty", "**********" + getClass().toString());
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the guide broadcast, which only acts in the activity
		// KBBApplication reports as top, sees this page right away.
		KBBApplication.getInstance().setTopActivity(this);
		super.onResume();
		// The record flag works as a one-shot skip. Pages that clear it before leaving (the back
		// button, the login page, the invite guide) make the next resumed page skip recordStart
		// once and set the flag true again. Example: pressing iv_back sets it false, so the page
		// below does not send recordStart and re-arms the flag for its following resume.
		if (KBBApplication.getInstance().isRecordStart()
				&& HomeActivity2.self != null) {
			mHttpRequestServer.recordStart();
		} else
			KBBApplication.getInstance().setIsRecordStart(true);

		// Offline takes priority: while the app is marked as ticked offline, the dialog appears
		// and no silent re-login is tried.
		if (KBBApplication.getInstance().isbTickedOffline()) {
			showNoticeDialog();
		} else {
			reLogin();
		}
		// Page timing is reported here only when the fragment manager returns no fragment list,
		// with the same test in onPause, so every page start has a matching page end.
		if(getSupportFragmentManager().getFragments()==null)
			MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {

		super.onPause();
		if(getSupportFragmentManager().getFragments()==null)
			MobclickAgent.onPageEnd(getActivityName());

		MobclickAgent.onPause(this);
	}

	public String getActivityName(){
		return getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guide dialog is created with this activity as its context, so this test dismisses
		// and clears it only when this page made it. A dialog made by another still-open page is
		// left in place.
		if (mDialogGuide != null && mDialogGuide.getContext() instanceof ContextWrapper
				&& ((ContextWrapper) mDialogGuide.getContext()).getBaseContext() == this) {
			mDialogGuide.dismiss();
			mDialogGuide = null;
		}
		// Printed rather than thrown, so a failed unregister cannot stop onDestroy from finishing.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.print("endactvty", "##########" + getClass().toString());
	}

	/**
	 * One toast per activity. It is built on the first showToast and then reused with new text and
	 * icon, so quick repeated calls replace the message instead of stacking toasts.
	 */
	private Toast mToast;

	public void showToast(String s) {
		showToast(s, R.drawable.newv_toasttip_normal2);
	}

	public void showSuccessToast(String s) {
		showToast(s, R.drawable.newv_toasttip_success2);
	}

	/**
	 * Builds a fresh centered toast each time, so these toasts are not merged with mToast.
	 */
	public void showIntegralToast(IntegralTaskInfo integralTaskInfo) {
		Toast toast = new Toast(getApplicationContext());
		LinearLayout meToast = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_integral_task, null);
		Drawable drawableMinus = KBBApplication.getInstance().getResources().getDrawable(R.drawable.icon_integral_minus);
		drawableMinus.setBounds(0, 0, drawableMinus.getMinimumWidth(), drawableMinus.getMinimumHeight());

		Drawable drawablePlus = KBBApplication.getInstance().getResources().getDrawable(R.drawable.icon_integral_plus);
		drawablePlus.setBounds(0, 0, drawablePlus.getMinimumWidth(), drawablePlus.getMinimumHeight());

		TextView tvName = (TextView) meToast.findViewById(R.id.tv_task_name);
		TextView tvScore = (TextView) meToast.findViewById(R.id.tv_task_score);
		tvName.setText(integralTaskInfo.getTaskname());
		// A plusorminus of 1 is a gain and shows the plus icon. The rate is appended after "×"
		// only when it is not exactly 1.0, and any remark is appended last. Example: score 5 with
		// rate 1.0 and an empty remark gives "+ 5". With a different rate the text is "+ 5×"
		// followed by the rate's own text.
		if(integralTaskInfo.getPlusorminus() == 1) {

			if(integralTaskInfo.getScorerate().doubleValue() != 1.0) {
				if(TextUtils.isEmpty(integralTaskInfo.getRateremark())) {
					tvScore.setText("+ " + integralTaskInfo.getTaskscore() + "\u00d7" + integralTaskInfo.getScorerate());
				} else {
					tvScore.setText("+ " + integralTaskInfo.getTaskscore() + "\u00d7" + integralTaskInfo.getScorerate() + integralTaskInfo.getRateremark());
				}
			} else {
				if(TextUtils.isEmpty(integralTaskInfo.getRateremark())) {
					tvScore.setText("+ " + integralTaskInfo.getTaskscore());
				} else {
					tvScore.setText("+ " + integralTaskInfo.getTaskscore() + integralTaskInfo.getRateremark());
				}
			}
			tvScore.setCompoundDrawables(drawablePlus, null, null, null);
		} else {
			if(TextUtils.isEmpty(integralTaskInfo.getRateremark())) {
				tvScore.setText("- " + integralTaskInfo.getTaskscore());
			} else {
				tvScore.setText("- " + integralTaskInfo.getTaskscore() + integralTaskInfo.getRateremark());
			}
			tvScore.setCompoundDrawables(drawableMinus, null, null, null);
		}
		toast.setView(meToast);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showToast(String s, int iconId) {
		if (mToast != null) {
			View toastView = mToast.getView();
			TextView toastText = (TextView) toastView.findViewById(R.id.tv);
			ImageView toastImage = (ImageView) toastView.findViewById(R.id.iv);
			// Only the success and normal icons set a text color. Any other icon keeps whatever
			// color the reused toast had from its previous call.
			if (iconId == R.drawable.newv_toasttip_success2) {
				toastText.setTextColor(Color.parseColor("#7c9323"));
			} else if (iconId == R.drawable.newv_toasttip_normal2) {
				toastText.setTextColor(Color.parseColor("#7b7527"));
			}
			toastText.setText(s);
			toastImage.setImageResource(iconId);
		} else {
			mToast = getToast(this, iconId, s);
		}
		mToast.show();
	}

	private Toast getToast(Context context, int iconId, String message) {
		Toast toast = new Toast(context);
		LinearLayout meToast = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.newv_toast2, null);
		ImageView iv = (ImageView) meToast.findViewById(R.id.iv);
		iv.setImageResource(iconId);
		TextView tv = (TextView) meToast.findViewById(R.id.tv);
		if (iconId == R.drawable.newv_toasttip_success2) {
			tv.setTextColor(Color.parseColor("#7c9323"));
		} else if (iconId == R.drawable.newv_toasttip_normal2) {
			tv.setTextColor(Color.parseColor("#7b7527"));
		}
		tv.setText(message);
		// The width is divided before it is multiplied, so the integer division truncates first.
		// Example: 1082 / 5 = 216, and 216 × 3 = 648 pixels.
		tv.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels / 5 * 3);
		toast.setView(meToast);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	protected void hideKeyBoard(View view) {
		// The view must be attached to a window. Its token tells the input method which window's
		// keyboard to hide.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected void openKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Prompt dialog shared by showDlgEmergency and showDlgKnow. showDlgKnow replaces the reference
	 * without checking whether one is already showing.
	 */
	private Dialog mDialog;

	/**
	 * Non-null exactly while the signed-in-elsewhere dialog exists. While it is set,
	 * showDlgEmergency shows nothing.
	 */
	private Dialog noticeDialog;

	/**
	 * Drops the session id from memory and preferences on every call. The dialog itself is built
	 * only once, while noticeDialog is null, so repeated offline events do not stack dialogs.
	 */
	private void showNoticeDialog() {
		KBBApplication.getInstance().setSessionId(null);
		new PreferenceHelper(this).remove("Ssession");
		if (noticeDialog == null) {
			View promptDlgView = LayoutInflater.from(this).inflate(
					R.layout.dlg_prompt, null);
			TextView txtcontent = (TextView) promptDlgView
					.findViewById(R.id.txtcontent);
			txtcontent.setText(R.string.dialog_other_login);
			promptDlgView.findViewById(R.id.btn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (noticeDialog != null) {
								noticeDialog.dismiss();
								noticeDialog = null;
							}
							// Reset order matters. State is cleared and both flags set false
							// before the finish broadcast, so every page closes with no session.
							// The login page then resumes without sending recordStart.
							KBBApplication.getInstance().clearAll();
							KBBApplication.getInstance()
									.setbTickedOffline(false);
							KBBApplication.getInstance()
									.setIsRecordStart(false);
							// Every registered page gets this, and each one's receiver also
							// dismisses its own notice dialog before calling customFinishActivity.
							sendBroadcast(new Intent(
									"com.bridarex.activity.finish.receiver"));
							startActivity(new Intent(BaseActivity.this,
									LoginActivity.class));
							com.calvorix.events.EventTracker.onEvent("04_01_01_intoLogin");
						}
					});
			noticeDialog = new Dialog(this, R.style.Theme_dialog);
			noticeDialog.setContentView(promptDlgView);
			noticeDialog.setCancelable(false);
			noticeDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			Display defaultDisplay = noticeDialog.getWindow()
					.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = noticeDialog.getWindow().getAttributes();
			// The dialog is 85% of the display width. Example: a 1080-pixel display gives (int)
			// 918.0 = 918 pixels.
			p.width = (int) (defaultDisplay.getWidth() * 0.85);
			noticeDialog.getWindow().setAttributes(p);
			noticeDialog.show();
		}
	}

	protected void showDlgEmergency(String errorMsg) {
		try {
			// Shows nothing if a prompt is already showing or the offline notice exists, so a
			// second emergency message while one is open is dropped.
			if ((mDialog == null || !mDialog.isShowing())
					&& noticeDialog == null) {
				View promptDlgView = getLayoutInflater().inflate(
						R.layout.dlg_prompt, null);
				TextView txtcontent = (TextView) promptDlgView
						.findViewById(R.id.txtcontent);
				txtcontent.setText(errorMsg);
				View.OnClickListener Listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							mDialog.dismiss();
							int id = v.getId();
							if (id == R.id.btn) {
								// Closes the current page on confirm, except on the login and home
								// pages, which only dismiss the dialog.
								if (!(BaseActivity.this instanceof LoginActivity ||
										BaseActivity.this instanceof HomeActivity2)) {
									finish();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				};
				promptDlgView.findViewById(R.id.btn).setOnClickListener(
						Listener);
				mDialog = new Dialog(this, R.style.Theme_dialog);
				mDialog.setContentView(promptDlgView);
				mDialog.setCancelable(false);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
				p.width = (int) (metric.widthPixels * 0.85);
				mDialog.getWindow().setAttributes(p);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always builds a new dialog and stores it in mDialog, replacing any earlier reference. On
	 * click the dialog is dismissed first, then the caller's listener gets the clicked button
	 * view. A null listener only dismisses.
	 */
	protected void showDlgKnow(String errorMsg,
							   final View.OnClickListener mListener) {
		try {
			mDialog = new Dialog(this, R.style.Theme_dialog);
			View promptDlgView = getLayoutInflater().inflate(
					R.layout.dlg_prompt, null);
			TextView txtcontent = (TextView) promptDlgView
					.findViewById(R.id.txtcontent);
			txtcontent.setText(errorMsg);
			View.OnClickListener Listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (mListener != null) {
						mListener.onClick(v);
					}
				}
			};
			promptDlgView.findViewById(R.id.btn).setOnClickListener(Listener);
			mDialog.setContentView(promptDlgView);
			mDialog.setCancelable(false);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
			p.width = (int) (metric.widthPixels * 0.85);
			mDialog.getWindow().setAttributes(p);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void showDlgGuideInvent() {
		try {
			// Skipped while a guide dialog from any page is already showing, because the field is
			// static.
			if (mDialogGuide == null || !mDialogGuide.isShowing()) {

				View promptDlgView = getLayoutInflater().inflate(
						R.layout.dlg_guide_record_invent, null);
				View.OnClickListener Listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							mDialogGuide.dismiss();
							// btn_close reaches the default case and only dismisses.
							switch (v.getId()) {

								case R.id.btn_invent:
									Intent it = new Intent(BaseActivity.this,
											AddFamilyMemberActivity.class);
									BabyInfo babyInfo = KBBApplication
											.getInstance().getCurBabyInfo();
									if (babyInfo != null) {
										it.putExtra("BabyInfo", babyInfo);
									}
									// Cleared before leaving so the invite page's onResume skips
									// recordStart once.
									KBBApplication.getInstance().setIsRecordStart(false);
									startActivity(it);
									break;
								case R.id.tv_close:
									// Stores false under "guide_record_i_" plus the stored
									// "Key_Userid" value, so the flag is kept per user.
									PreferenceHelper sputil = new PreferenceHelper(null);
									sputil.putBoolean("guide_record_i_"+sputil.getString("Key_Userid"), false);
									break;
								default:
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				promptDlgView.findViewById(R.id.btn_close).setOnClickListener(
						Listener);
				promptDlgView.findViewById(R.id.tv_close).setOnClickListener(
						Listener);
				promptDlgView.findViewById(R.id.btn_invent).setOnClickListener(
						Listener);

				mDialogGuide = new Dialog(BaseActivity.this, R.style.Theme_dialog);
				mDialogGuide.setContentView(promptDlgView);
				DisplayMetrics metrics = new DisplayMetrics();
				BaseActivity.this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				mDialogGuide
						.getWindow()
						.setLayout(
								(int) (metrics.widthPixels * 0.8),
								ViewGroup.LayoutParams.WRAP_CONTENT);
				mDialogGuide.setCancelable(false);
				mDialogGuide.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the static mDialogGuide with the invite guide, so only one of the two can be open at
	 * a time. The three share targets all get the same page URL, image URL and text.
	 */
	protected void showDlgGuideShare(final String pageUrl,final String imgUrl,final String txtContent){
		try {
			if (mDialogGuide == null || !mDialogGuide.isShowing()) {

				View promptDlgView = getLayoutInflater().inflate(
						R.layout.dlg_guide_record_share, null);
				View.OnClickListener Listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							mDialogGuide.dismiss();
							switch (v.getId()) {
								case R.id.tv_wechat:
									PhoneUtil.shareToWeChat(BaseActivity.this, pageUrl, imgUrl, txtContent);
									break;
								case R.id.tv_wechatmoments:
									PhoneUtil.shareToWeChatMoments(BaseActivity.this, pageUrl, imgUrl, txtContent);
									break;
								case R.id.tv_qqchat:
									PhoneUtil.shareToQQ(BaseActivity.this, pageUrl, imgUrl, txtContent);
									break;
								case R.id.tv_close:
									PreferenceHelper sputil = new PreferenceHelper(null);
									sputil.putBoolean("guide_record_s_" + sputil.getString("Key_Userid"), false);
									break;
								default:
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				promptDlgView.findViewById(R.id.btn_close).setOnClickListener(
						Listener);
				promptDlgView.findViewById(R.id.tv_close).setOnClickListener(
						Listener);
				View tv_wechat = promptDlgView.findViewById(R.id.tv_wechat);
				// Each share button is wired only when isOpenFun accepts its code. Otherwise it is
				// hidden, so the dialog can show anywhere from zero to three targets.
				if (KBBApplication.getInstance().isOpenFun("jz016001")) {
					tv_wechat.setOnClickListener(Listener);
				} else {
					tv_wechat.setVisibility(View.GONE);
				}

				View tv_wechatmoments = promptDlgView.findViewById(R.id.tv_wechatmoments);
				if (KBBApplication.getInstance().isOpenFun("jz016002")) {
					tv_wechatmoments.setOnClickListener(Listener);
				} else {
					tv_wechatmoments.setVisibility(View.GONE);
				}

				View tv_qqchat = promptDlgView.findViewById(R.id.tv_qqchat);
				if (KBBApplication.getInstance().isOpenFun("jz016003")) {
					tv_qqchat.setOnClickListener(Listener);
				} else {
					tv_qqchat.setVisibility(View.GONE);
				}

				mDialogGuide = new Dialog(BaseActivity.this, R.style.Theme_dialog);
				mDialogGuide.setContentView(promptDlgView);
				DisplayMetrics metrics = new DisplayMetrics();
				BaseActivity.this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				mDialogGuide
						.getWindow()
						.setLayout(
								(int) (metrics.widthPixels * 0.8),
								ViewGroup.LayoutParams.WRAP_CONTENT);
				mDialogGuide.setCancelable(false);
				mDialogGuide.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two filters for subclasses to put on text fields. The first rejects input made only of
	 * whitespace, and the second caps the text at 20 characters.
	 */
	protected InputFilter[] inputFilters = { new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Matches runs of whitespace as well as tab, carriage return and newline. Removing
			// every match leaves only the non-whitespace characters.
			String speChat = "\\s*|\t|\r|\n";

			Pattern pattern = Pattern.compile(speChat);
			Matcher matcher = pattern.matcher(source.toString());

			String reg = matcher.replaceAll("");

			// Returning "" drops the typed text, while returning null keeps it unchanged. Example:
			// " " strips to "" and is rejected. "a b" strips to "ab" and is kept as "a b", spaces
			// included. A deletion has an empty source and also returns "", which still removes
			// the text.
			if ("".equals(reg)) {
				return "";
			}

			return null;
		}
	}, new InputFilter.LengthFilter(20) };

	/**
	 * Runs in every live instance. The finish action does not close the page here; whether to
	 * close is left to customFinishActivity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					"com.bridarex.activity.finish.receiver")) {
				if (noticeDialog != null) {
					noticeDialog.dismiss();
					noticeDialog = null;
				}
				customFinishActivity(intent);
			} else if (intent.getAction().equals(
					"com.bridarex.activity.tick.offline")) {
				// Same steps as tickoff: the chat logout, then the notice dialog, then the
				// subclass hook.
				EasemobUtil.getInstance().logout(false);
				showNoticeDialog();
				userTickoff();
			} else if ("com.bridarex.transfer.finish".equals(intent.getAction())) {
				// The pre-login pages (welcome, check, login, retrieve password) stay open and
				// clear the transfer state. The home page stays as it is. Every other page
				// finishes.
				if (BaseActivity.this instanceof WelcomeActivity
						|| BaseActivity.this instanceof CheckActivity
						|| BaseActivity.this instanceof LoginActivity
						|| BaseActivity.this instanceof RetrievePWDActivity) {
					KBBApplication.getInstance().clearTransfer();
				} else if (!(BaseActivity.this instanceof HomeActivity2)) {
					finish();
				}
			} else if ("com.bridarex.guide.record".equals(intent.getAction())) {
				// Only the page KBBApplication reports as top shows the guide, so one broadcast
				// opens one dialog although every page receives it. The "share" extra picks the
				// dialog, and it defaults to the invite guide.
				if (KBBApplication.getInstance().isTopActivity(BaseActivity.this)) {
					boolean isShare = intent.getBooleanExtra("share", false);
					if (isShare) {
						showDlgGuideShare(intent.getStringExtra("pageUrl"), intent.getStringExtra("imgUrl"), intent.getStringExtra("txtContent"));
					} else {
						showDlgGuideInvent();
					}
				}

			}
		}

	};

	/**
	 * Runs on each resume that is not offline. It acts only when "Srelogin" is true and there is
	 * no session id in memory. In that case it logs in again with the stored account and both
	 * stored passwords, behind a loading popup.
	 */
	private void reLogin() {
		boolean isRelogin = mSpUtil.getBoolean("Srelogin",
				false);
		if (isRelogin) {
			String Ssession = KBBApplication.getInstance().getSessionId();
			if (TextUtils.isEmpty(Ssession)) {
				popupWindowUtil.showLoading(this);
				String account = mSpUtil.getString("Saccount");
				String passwd = mSpUtil.getString("Spassword");
				String spasswd2 = mSpUtil.getString("Spassword2");
				final String deviceId = DeviceInfo.getDeviceId(this);
				final String deviceType = DeviceInfo.getDeviceType(this);

				// A separate server with its own handler, so the login answer is routed through
				// the branches below instead of this activity's onResponse.
				final HttpRequestServer mRequestServer = new HttpRequestServer();
				mRequestServer.setResponseHandle(new IResponseHandle() {
					@Override
					public void onResponse(final int eventCode,
							final String errorMsg, final Object data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Only event 1000 is handled. Under "-30000" the data is read
									// as a RetLogin, and any other code dismisses the loading
									// popup and still calls initAfterLogin.
									if (1000 == eventCode) {
										if ("-30000".equals(errorMsg)) {
											RetLogin info = (RetLogin) data;
											if ("10000"
													.equals(info
															.getReturncode())) {
												// Return code "10000" stores the new session id in
												// three places: the application object,
												// SessionManager and the "Ssession" preference. Then
												// it starts the home data load.
												KBBApplication
														.getInstance()
														.setSessionId(
																info.getSessionid());
												SessionManager
														.getInstance()
														.saveSession(info.getSessionid(),
																info.getNote());
												new PreferenceHelper(null).putString(
														"Ssession",
														info.getSessionid());

												InitHomeInfo2 initHome = new InitHomeInfo2();
												initHome.startInit(
														"",
														true,
														new InitHomeInfo2.IHomeInitListener() {
															@Override
															public void onInitFinish(
																	final String errorCode,
																	final HashMap<Integer, Object> responseDatas,
																	final int eventCode) {
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		popupWindowUtil
																				.dismissLoading();
																		// Under "-30000", responseDatas holds the answers
																		// keyed by event code. Basics, parent info and the
																		// baby list are stored even when they are null.
																		if ("-30000"
																				.equals(errorCode)) {
																			RetBasicsInfo mBasicsInfo = (RetBasicsInfo) responseDatas
																					.get(1118);
																			RetParentBasicsInfo retParentBasicsInfo = (RetParentBasicsInfo) responseDatas
																					.get(1057);
																			RetBabyList mBabyListInfo = (RetBabyList) responseDatas
																					.get(1036);
																			KBBApplication
																					.getInstance()
																					.setRetBasicsInfo(
																							mBasicsInfo);
																			KBBApplication
																					.getInstance()
																					.setRetParentBasicsInfo(
																							retParentBasicsInfo);
																			KBBApplication
																					.getInstance()
																					.setRetBabyList(
																							mBabyListInfo);
																			// A non-empty baby list is required. Otherwise the
																			// user gets a failure toast, and the finish
																			// broadcast carries errorid "-30007" to every page.
																			if (mBabyListInfo != null
																					&& mBabyListInfo
																							.getBabyinfolist()
																							.size() > 0) {
																				RetBabyRelated babyRelated = (RetBabyRelated) responseDatas
																						.get(1035);
																				// move the logged-in parent to the front of the family list
																				if (KBBApplication
																						.getInstance()
																						.getRetParentBasicsInfo() != null
																						&& babyRelated
																								.getFamilyinfo() != null
																						&& !TextUtils
																								.isEmpty(KBBApplication
																										.getInstance()
																										.getRetParentBasicsInfo()
																										.getUserid())) {
																					String parentId = KBBApplication
																							.getInstance()
																							.getRetParentBasicsInfo()
																							.getUserid();
																					ArrayList<FamilyInfo> list = babyRelated
																							.getFamilyinfo();
																					// The break must follow the move. Removing from a
																					// list inside its for-each would make the next
																					// iteration throw. Example: [A, B, P] with parent P
																					// becomes [P, A, B].
																					for (FamilyInfo family : list) {
																						if (parentId
																								.equals(family
																										.getParentid())) {
																							list.remove(family);
																							list.add(0,
																									family);
																							break;
																						}
																					}
																				}
																				KBBApplication
																						.getInstance()
																						.setRetBabyRelated(
																								babyRelated);

																				if (babyRelated
																						.getSchoolinfo() != null) {
																					SchoolInfo schoolInfo = babyRelated
																							.getSchoolinfo();
																					ImageLoaderUtil
																							.getInstance()
																							.preloadImage(
																									schoolInfo
																											.getSchoollogo());
																					ImageLoaderUtil
																							.getInstance()
																							.preloadImage(
																									schoolInfo
																											.getStartpic());
																					PreferenceHelper preferenceHelper = new PreferenceHelper(
																							BaseActivity.this);
																					preferenceHelper
																							.putString("getSchoollogo",
																									schoolInfo.getSchoollogo());
																					preferenceHelper
																							.putString("start_pic_url",
																									schoolInfo.getStartpic());
																					// The id is stored with "schoolid" appended.
																					// Example: school id 12 is saved as "12schoolid".
																					preferenceHelper
																							.putString("Schoolid",
																									schoolInfo.getSchoolid()
																											+ "schoolid");
																				}
																				initAfterLogin();
																			} else {
																				ToastUtil
																						.show(BaseActivity.this,
																								R.string.home_fail_mygzbb);
																				sendBroadcast(new Intent(
																						"com.bridarex.activity.finish.receiver")
																						.putExtra(
																								"errorid",
																								"-30007"));
																			}
																		} else {
																			// Failures from the home data load go through the
																			// general error handling as event 0, so none of the
																			// 1055 or 1008 branches match and only the errorMsg
																			// branches apply.
																			BaseActivity.this.onResponse(
																					0,
																					errorCode,
																					responseDatas
																							.get(eventCode));
																		}
																	}
																});
															}
														});
											} else if ("10001"
													.equals(info.getReturncode())
													|| "10002"
															.equals(info.getReturncode())) {
												// Return codes "10001" and "10002" close every page
												// and open the login page, with the record flag
												// cleared. Any other return code only removes the
												// loading popup.
												popupWindowUtil.dismissLoading();
												Intent intent = new Intent();
												intent.setAction("com.bridarex.activity.finish.receiver");
												sendBroadcast(intent);
												Intent intent1 = new Intent();
												intent1.setClass(
														BaseActivity.this,
														LoginActivity.class);
												KBBApplication.getInstance()
														.setIsRecordStart(false);
												startActivity(intent1);
											} else {
												popupWindowUtil.dismissLoading();
											}
										} else {
											popupWindowUtil.dismissLoading();
											initAfterLogin();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
				mRequestServer.login(account, passwd, spasswd2, deviceId,
						deviceType, false);
			}
		}
	}

	/**
	 * Empty hook, called after a successful silent re-login and also when the login answer is not
	 * "-30000".
	 */
	protected void initAfterLogin() {
	}

	/**
	 * Empty hook, run after the notice dialog has been shown for a tick-offline event.
	 */
	protected void userTickoff() {
	}

	/** The session was taken by another login: the same steps as the "tick.offline" broadcast. */
	protected void tickoff() {
		EasemobUtil.getInstance().logout(false);
		showNoticeDialog();
		userTickoff();
	}

	/**
	 * Ends the session (as a -30004 answer does in onResponse): the open pages close with the
	 * code as "errorid", and the login page opens when toLogin.
	 */
	protected void logoutApp(boolean toLogin, String code) {
		KBBApplication.getInstance().setSessionId(null);
		new PreferenceHelper(null).remove("Ssession");
		Intent intent = new Intent("com.bridarex.activity.finish.receiver");
		intent.putExtra("errorid", code);
		sendBroadcast(intent);
		if (toLogin) {
			// Cleared so the login page's onResume skips recordStart once and re-arms the flag.
			KBBApplication.getInstance().setIsRecordStart(false);
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Empty hook, run for the finish broadcast after the notice dialog is dismissed. The intent
	 * may carry an "errorid" extra that subclasses can use to decide whether to finish.
	 */
	protected void customFinishActivity(Intent intent) {
	}

	/**
	 * Reset to true on each touch-down and set false by onScroll once the drag goes left or too
	 * far vertically. A fling then closes the page only while it is still true.
	 */
	private boolean isAvailable = true;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// These pages never get swipe-back. Their touches go straight to the normal dispatch.
			if (this instanceof HomeActivity2 || this instanceof WelcomeActivity
					|| this instanceof LoginActivity
					|| this instanceof VideoPlayActivity
					|| this instanceof BabySignActivity
					|| this instanceof ChatActivity
					|| this instanceof ChangeBabyActivity
					|| this instanceof PictureScanActivity
					|| this instanceof PicselectScanActivity
					|| this instanceof RecordPicScanActivity
					|| this instanceof VideoCutActivity
					|| this instanceof FirstInstallActivity
					|| this instanceof FirstParentActivity
					|| this instanceof AMapChatActivity
					|| this instanceof BusMapActivity
					|| this instanceof WebViewActivity
					|| this instanceof RechargeActivity2
					|| this instanceof BabyListActivity
					|| this instanceof ALocationActivity) {
				return super.dispatchTouchEvent(ev);
			}
			// Touches with more than one pointer skip the detector, so pinch and zoom gestures
			// cannot trigger a back swipe.
			if (ev.getPointerCount() > 1) {
				return super.dispatchTouchEvent(ev);
			}

			if (mGestureDetector.onTouchEvent(ev)) {// a handled swipe-back gesture is not passed on
				return true;
			}
		} catch (Exception e) {
		}
		// Any exception from the checks or the detector is dropped here, and the event goes to the
		// normal dispatch.
		return super.dispatchTouchEvent(ev);
	}

	GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			isAvailable = true;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				float startX = e1.getX();
				float endX = e2.getX();

				// Closes the page only for a rightward fling longer than a quarter of the screen,
				// with isAvailable still true, mBackClose on, and a horizontal speed above the
				// value DensityUtil.dip2px gives for 500. Example: SCREEN_WIDTH 1080 needs endX −
				// startX > 270.
				if ((endX - startX) > SCREEN_WIDTH / 4.0 && isAvailable
						&& mBackClose
						&& (Math.abs(velocityX) > DensityUtil.dip2px(
						BaseActivity.this, 500))) {
					onBackPressed();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			try {
				float startX = e1.getX();
				float endX = e2.getX();

				float startY = e1.getY();
				float endY = e2.getY();

				float Xgap = endX - startX;
				float Ygap = endY - startY;

				int diff = DensityUtil.dip2px(BaseActivity.this, 400);

				// A move more than 5 pixels left, or beyond the DensityUtil.dip2px value for 400
				// up or down, blocks a back swipe until the next touch-down.
				if (Xgap < -5 || Ygap > diff || Ygap < -diff) {
					isAvailable = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	};
	/**
	 * Subclasses set this false to turn off swipe-back while keeping normal touch dispatch.
	 */
	protected boolean mBackClose = true;

	/**
	 * Handles this server's answers and the errors forwarded by reLogin, posting to the UI thread
	 * because the branches show toasts, dialogs and activities. Events 1055 and 1008 are tested
	 * first, so their error codes never reach the general errorMsg branches below. Codes matching
	 * no branch are ignored.
	 */
	@Override
	public void onResponse(final int eventCode, final String errorMsg,
			final Object data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (eventCode == 1055) {
						if ("-30000".equals(errorMsg)) {
							RetRecordStart info = (RetRecordStart) data;
							if ("10000"
									.equals(info.getReturncode())) {
								// The server time is saved twice: as formatted text under
								// "server_time" and as milliseconds under "server_time_for_chat".
								String serverTime=DateUtil.formatDate(info.getServertime(), 12, 11);
								long longServerTime = DateUtil.toMillis(DateUtil.convert(info.getServertime(), 11));
								Log.d("1237", "serverTime:" + serverTime);
								mSpUtil.putLong("server_time_for_chat",longServerTime);
								mSpUtil.putString(
										"server_time",
										serverTime);
								String spf_UpgradeModulsVersion = mSpUtil.getString("server_model_version");
								String UpgradeModulsVersion = info.getUpgrademodulsversion();
								// The new version is remembered, and an update is requested only
								// when it differs from the stored one. It is saved only once the
								// 1008 answer succeeds, so until then every 1055 answer still sees
								// a difference and requests again.
								if(!spf_UpgradeModulsVersion.equals(UpgradeModulsVersion)){
									BaseActivity.this.UpgradeModulsVersion = UpgradeModulsVersion;
									mHttpRequestServer.getSystemUpdate(DeviceInfo.getDeviceType(BaseActivity.this));
								}
							}
						}

					} else if (eventCode == 1008) {
						if ("-30000".equals(errorMsg)) {
							// The version is saved for any "-30000" answer to 1008, but the update
							// info is kept only when the return code is "10000".
							mSpUtil.putString("server_model_version", UpgradeModulsVersion);
							RetUpdate updateResponseInfo = (RetUpdate) data;
							if ("10000"
									.equals(updateResponseInfo.getReturncode())) {
								KBBApplication.getInstance().setRetUpdate(
										updateResponseInfo);
							}
						}
					} else if ("-30001".equals(errorMsg)) {
						ToastUtil.show(BaseActivity.this,
								R.string.req_fail);
					} else if ("-30002".equals(errorMsg)) {
						ToastUtil.show(BaseActivity.this,
								R.string.req_timeout);
					} else if ("-30011".equals(errorMsg)) {
						ToastUtil.show(BaseActivity.this,
								R.string.req_info_change);
					} else if ("-30004".equals(errorMsg)
							|| "-30003".equals(errorMsg)
							|| "-30005".equals(errorMsg)) { // handle general status
						// These three codes end the session. The server's message is shown, the
						// session id is cleared from memory and preferences, every page gets the
						// finish broadcast, and the login page opens with the record flag cleared.
						RetMessage info = (RetMessage) data;
						ToastUtil.show(BaseActivity.this,
								info.getMessage());
						// clear session id
						KBBApplication.getInstance().setSessionId(null);
						new PreferenceHelper(null).remove("Ssession");

						Intent intent = new Intent();
						intent.setAction("com.bridarex.activity.finish.receiver");
						sendBroadcast(intent);
						Intent intent1 = new Intent();
						intent1.setClass(BaseActivity.this, LoginActivity.class);
						KBBApplication.getInstance().setIsRecordStart(false);
						startActivity(intent1);
					} else if ("-30007".equals(errorMsg)
							|| "-30008".equals(errorMsg)
							|| "-30009".equals(errorMsg)
							|| "-30010".equals(errorMsg)) {// handle user info
						// error
						RetMessage info = (RetMessage) data;
						ToastUtil.show(BaseActivity.this,
								info.getMessage());
						// Unlike the session codes, no login page opens here. The pages get only
						// the finish broadcast, with the code as "errorid" so customFinishActivity
						// can tell the cases apart.
						Intent intent = new Intent(
								"com.bridarex.activity.finish.receiver");
						intent.putExtra("errorid", errorMsg);
						sendBroadcast(intent);

					} else if ("-30006".equals(errorMsg)) {
						ToastUtil.show(BaseActivity.this,
								R.string.internet_error);
					} else if ("-30012".equals(errorMsg)) {
						RetMessage info = (RetMessage) data;
						// Shown through showDlgEmergency, so the message is dropped while another
						// prompt or the offline notice is up.
						showDlgEmergency(info.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns true only if a process with this package's name is listed with
	 * IMPORTANCE_FOREGROUND. A null process list counts as not foreground.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Subclasses return false to keep an opaque status bar. setOnBack applies this value each time
	 * content is set.
	 */
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

	@SuppressLint("NewApi")
	public void setWindowTranslucentStatus(boolean on) {
		// Changes only on API 19 and up. When translucent and the root view does not fit system
		// windows, layout_stats_topbar gets a top padding equal to the status bar height, so its
		// content is not drawn under the bar. In every other case the padding is set to 0.
		if (Build.VERSION.SDK_INT >= 19) {
			if (on) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			try {
				// Exceptions are swallowed because the content frame may have no child yet, for
				// example if this runs before any content is set.
				View v = getRootView().findViewById(R.id.layout_stats_topbar);
				boolean fitsSystemWindows = getRootView()
						.getFitsSystemWindows();

				if (v != null) {
					v.setPadding(0, on && !fitsSystemWindows ? getStatusBarHeight()
									: 0, 0, 0);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * All three setContentView forms end in setOnBack, so translucency and the back button are
	 * applied whichever form a subclass calls.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setOnBack();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		setOnBack();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setOnBack();
	}

	/**
	 * A layout without iv_back gets no handler. The handler clears the record flag before finish,
	 * so the page below skips recordStart once.
	 */
	private void setOnBack() {
		setWindowTranslucentStatus(isApplyStatusBarTranslucency());
		if(findViewById(R.id.iv_back)!=null)
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						KBBApplication.getInstance().setIsRecordStart(false);
						finish();
					}
				});
	}

	/**
	 * Reads the platform's "status_bar_height" dimension in pixels, and returns 0 when the
	 * identifier lookup finds nothing.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * First child of the content frame, that is, the root of the layout passed to setContentView.
	 * Before any content is set there is no child and this returns null.
	 */
	protected View getRootView() {
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Launch failures that pass through this overload are printed instead of thrown, so the
	 * calling page stays open and nothing starts.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		try {
			super.startActivityForResult(intent, requestCode, options);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
