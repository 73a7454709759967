/*
 * Lets the user pick a head picture from the gallery or camera, crops it to a 150x150 bitmap,
 * uploads its bytes through QiniuUpload and then sends the returned URL to the server for the
 * invite's user. Control runs from onClick to showDlg, to onActivityResult, to startPhotoZoom, and
 * back to onActivityResult with the cropped bitmap. From there mHandler's UPLOAD_HEAD step starts
 * the upload, mQiniuListener queues MODIFY_HEAD_URL, and onResponse updates the view. mBitmap,
 * mPicUrl and nAutoLoginRet are shared between these steps; a 401 upload failure refreshes the
 * token and onResponse re-uploads. Every exit returns RESULT_OK carrying the incoming RetInvite
 * extra.
 */
package com.bridarex.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetInvite;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.UriPathUtil;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;

import java.io.File;

public class SetHeaderActivity extends BaseActivity implements View.OnClickListener{

	private static final int REQUEST_CODE_CAMERA = 1010;
	private static final int REQUEST_CODE_GALLERY = 1011;
	private static final int REQUEST_CODE_CUT = 1012;
	
	private static final int UPLOAD_HEAD = 5001;
	private static final int MODIFY_HEAD_URL = 5002;
	
	/**
	 * Cropped bitmap from the crop result; kept so a token-refresh retry re-uploads the same bytes
	 * and so the header view can show it after the server accepts the URL.
	 */
	private Bitmap mBitmap = null;
	private Dialog mDialog;
	
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private RetInvite retInvite;
	/**
	 * Set by the upload listener and read later by the MODIFY_HEAD_URL step of mHandler.
	 */
	private String mPicUrl;

	private HttpRequestServer mHttpRequest;
	
	/**
	 * Clears the application's record-start flag before opening the screen, as onActivityResult,
	 * onBackPressed and onClick also do.
	 */
	public static void startSetHeaderAct(Context context){
    	KBBApplication.getInstance().setIsRecordStart(false);
    	Intent intent = new Intent();
    	intent.setClass(context, SetHeaderActivity.class);
		context.startActivity(intent);
    }
	
    @Override
	protected void initLayout() {
		setContentView(R.layout.activity_setheader);
		TextView textViewTitle = (TextView) findViewById(R.id.topbarTv);
		textViewTitle.setText(R.string.setheader_title);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.riv_header).setOnClickListener(this);
		findViewById(R.id.btn_complete).setOnClickListener(this);
		// retInvite supplies the user id for modifyHeadUrl; if it is null that step throws, and
		// the handler's catch reports an upload failure.
		retInvite =  (RetInvite) getIntent().getSerializableExtra("RetInvite");

		mHttpRequest = new HttpRequestServer();
		mHttpRequest.setResponseListener(this);
	}

    @Override
    protected void onResume(){
		new PreferenceHelper(this).putBoolean("Srelogin",true);
		super.onResume();
    }

	@Override
	protected void initAfterLogin() {
		// Records the auto-login outcome as -1 (no session or no baby data) or 1; UPLOAD_HEAD
		// keeps retrying until this becomes -1.
		if(TextUtils.isEmpty(KBBApplication.getInstance().getSessionId()) || KBBApplication.getInstance().getRetBabyRelated() == null){
			nAutoLoginRet = -1;
		}else{
			Log.d("1237", "重新登录成功");
			nAutoLoginRet = 1;
		}
		
	}

	@Override
	protected void userTickoff() {
		
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	private void showDlg(){
		// A new dialog is built only when none is showing, so repeated taps on the header open one
		// dialog.
		if(!(mDialog != null && mDialog.isShowing())){
			View view = getLayoutInflater().inflate(R.layout.dlg_setheader, null);
			
			View.OnClickListener l = new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					// The dialog is dismissed before any action, so cancel needs no work of its
					// own.
					mDialog.dismiss();
					switch(clickedView.getId()){
					case R.id.btn_album:
						final Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
						intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
						intentFromGallery.setType("image/*"); // 设置文件类型
						intentFromGallery.putExtra("return-data", true);
						startActivityForResult(intentFromGallery, REQUEST_CODE_GALLERY);
						break;
					case R.id.btn_camera:
						if(!PhoneUtil.hasSdcard()){
							showText(R.string.home_without_sdcard);
						}else{
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);

							// The camera writes to the fixed file baby_head.jpg, and the camera
							// branch of onActivityResult reads that same path, so the two names
							// must stay equal.
							intentFromCapture.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(PhoneUtil.getImageDir(),
											"baby_head.jpg")));

							startActivityForResult(intentFromCapture,
									REQUEST_CODE_CAMERA);
						}
						break;
					case R.id.btn_cancel:
						break;
					}
				}
			};
			view.findViewById(R.id.btn_album).setOnClickListener(l);
			view.findViewById(R.id.btn_camera).setOnClickListener(l);
			view.findViewById(R.id.btn_cancel).setOnClickListener(l);
			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(view);
			WindowManager.LayoutParams params= mDialog.getWindow().getAttributes();

			// Anchors the dialog to the bottom at the full display width.
			params.gravity=Gravity.BOTTOM;
			params.width=getWindowManager().getDefaultDisplay()
					.getWidth();
			mDialog.getWindow().setAttributes(params); 
			mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
			mDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KBBApplication.getInstance().setIsRecordStart(false);
		// Any result other than RESULT_CANCELED counts as a capture; data is ignored because the
		// image was written to the output file.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode != Activity.RESULT_CANCELED) {
			try {
				startPhotoZoom(Uri.fromFile(new File(PhoneUtil.getImageDir(),
						"baby_head.jpg")));
			} catch (Exception e) {
				e.printStackTrace();
				showText(R.string.set_headphoto_failed);
			}
		
		} else if (requestCode == REQUEST_CODE_GALLERY
				&& data != null) {
			// On KitKat and later the content Uri is resolved to a file path and rewrapped as a
			// file Uri; an empty path silently skips cropping.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
				String picPath = UriPathUtil.getPath(this,data.getData());
				if(!TextUtils.isEmpty(picPath)) {
					File file = new File(picPath);
					Uri uri =Uri.fromFile(file);
					if(uri!=null)
						startPhotoZoom(uri);
				}
			}else {
				startPhotoZoom(data.getData());
			}
		
		} else if (requestCode == REQUEST_CODE_CUT && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// The cropped bitmap arrives in the "data" extra because startPhotoZoom sets
				// return-data.
				mBitmap = bundle.getParcelable("data");
				if (mBitmap != null) {
					// Uploading goes through mHandler so it can wait for basic info by re-sending
					// UPLOAD_HEAD.
					mHandler.sendEmptyMessage(UPLOAD_HEAD);
					
				}
			}
		}
		
	}

	/**
	 * Requests a 1:1 crop scaled to 150x150, returned as a bitmap in the result extras rather than
	 * as a file, under REQUEST_CODE_CUT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);  
        intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CODE_CUT);
	}
	
	private void showText(int res){
		ToastUtil.showToast(this,res);
	}

	/**
	 * 0 until initAfterLogin runs, then -1 on a failed auto login or 1 on success.
	 */
	private int nAutoLoginRet = 0;
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setIsRecordStart(false);
		Intent intent = new Intent();
		intent.putExtra("RetInvite",(RetInvite) getIntent().getSerializableExtra("RetInvite"));
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.riv_header:
			showDlg();
			break;
		case R.id.iv_back:
		case R.id.btn_complete:
			KBBApplication.getInstance().setIsRecordStart(false);
			Intent intent = new Intent();
			intent.putExtra("RetInvite",(RetInvite) getIntent().getSerializableExtra("RetInvite"));
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		}
	}
	
	/**
	 * Receives the upload outcome; on success it passes the URL to mHandler, and on a 401 it asks
	 * for a new token.
	 */
	private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
		
		@Override
		public void onSuccess(String url) {
			try {
				Log.d("1237","图片上传成功url=" + url);
				// A URL is only forwarded while a session id exists; otherwise the upload counts
				// as failed.
				if(!TextUtils.isEmpty(KBBApplication.getInstance().getSessionId())){
					mPicUrl = url;
					mHandler.sendEmptyMessage(MODIFY_HEAD_URL);
				} else {
					onUploadFailed();
				}
			}catch (Exception e){
				onUploadFailed();
			}
		}

		@Override
		public void onProcess(double progress) {
			

		}

		@Override
		public void onCancelled() {
			

		}

		@Override
		public void onFailure(final int code) {
			try {
				Log.d("1237","code=" + code);
				// A 401 keeps the progress popup up, because the retry in the 1013 branch of
				// onResponse dismisses it when it ends.
				if(401 == code){
					// upload token rejected: fetch a new one and retry in onResponse
					mHttpRequest.requestQiniuToken();
				}else {
					mPopupWindowUtil.dismissProgress();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showText(R.string.home_upload_fail);
						}
					});
				}
			}catch(Exception e){

			}
		}
	};
	/**
	 * Runs the upload and URL-update steps as messages, which lets UPLOAD_HEAD re-post itself
	 * while waiting.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case UPLOAD_HEAD:
						// Drops pending copies so only one 300 ms retry chain is active.
						mHandler.removeMessages(UPLOAD_HEAD);
						if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
							String qiniurule = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
							final String uptoken = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
							// If the download URL or token is empty, nothing happens: no progress
							// popup and no message.
							if (!TextUtils.isEmpty(qiniurule) && !TextUtils.isEmpty(uptoken)) {
								mPopupWindowUtil.showProgress(SetHeaderActivity.this);
								final QiniuUpload upload = new QiniuUpload(SetHeaderActivity.this,
										qiniurule);
								upload.setListener(mQiniuListener);
								upload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), uptoken);
							}
						} else {
							// basic info not loaded yet: retry until auto login has failed
							if (nAutoLoginRet != -1) {
								// For example, if basic info loads 1 second later, about three or
								// four re-posts run before the upload starts.
								mHandler.sendEmptyMessageDelayed(UPLOAD_HEAD, 300);
							} else if (nAutoLoginRet == -1) {
								showText(R.string.home_upload_fail);
							}

						}
						break;
					case MODIFY_HEAD_URL:
						// The first argument is passed as an empty string; the user id comes from
						// the invite passed in.
						mHttpRequest.modifyHeadUrl("", retInvite.getUserid(), mPicUrl);
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
				onUploadFailed();
			}
		}
	};

	private void onUploadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPopupWindowUtil.dismissProgress();
				showText(R.string.home_upload_fail);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removes pending UPLOAD_HEAD retries so the chain stops once the activity is destroyed.
		mHandler.removeMessages(UPLOAD_HEAD);
		super.onDestroy();
	}

	@Override
	public void onResponse(final int requesttype,final String json,final Object object) {
		// Each reply is handled on the UI thread because it touches views and the progress popup.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Type 1013 is handled as a RetQinutoken reply; its fields are read only when
					// json is "-30000" and the return code is "10000".
					if (1013 == requesttype) {
						if ("-30000".equals(json)) {

							RetQinutoken retQinutoken = (RetQinutoken) object;
							if ("10000".equals(retQinutoken.getReturncode())) {
								// Re-uploads only when the new token differs from the stored one
								// and saves it into the shared basic info; a matching token ends
								// in failure, so 401 replies cannot loop.
								if (!KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken().equals(retQinutoken.getUploadtoken())) {
									KBBApplication.getInstance().getRetBasicsInfo().setUploadtoken(retQinutoken.getUploadtoken());
									final QiniuUpload upload = new QiniuUpload(SetHeaderActivity.this,
											retQinutoken.getQiniurule());
									upload.setListener(mQiniuListener);
									upload.uploadBytes(PhoneUtil.bitmapToBytes(mBitmap), retQinutoken.getUploadtoken());
								} else {
									mPopupWindowUtil.dismissProgress();
									showText(R.string.home_upload_fail);
								}
							} else {
								mPopupWindowUtil.dismissProgress();
								ToastUtil.showMessage(SetHeaderActivity.this, retQinutoken.getMessage());
							}
						} else {
							mPopupWindowUtil.dismissProgress();
						}
					} else if (1041 == requesttype) {
						// The progress popup is closed for any 1041 reply; the bitmap is shown
						// only for return code "10000", and the server message is shown either
						// way.
						mPopupWindowUtil.dismissProgress();
						if ("-30000".equals(json)) {
							final RetIntegralTaskInfo retModifyBabyInfo = (RetIntegralTaskInfo) object;
							if ("10000".equals(retModifyBabyInfo.getReturncode())) {
								RoundedImageView riv = (RoundedImageView) findViewById(R.id.riv_header);
								if (mBitmap != null) {
									riv.setImageBitmap(mBitmap);
								}
								ToastUtil.showMessage(SetHeaderActivity.this, retModifyBabyInfo.getMessage());
							} else {
								ToastUtil.showMessage(SetHeaderActivity.this, retModifyBabyInfo.getMessage());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onResponse(requesttype,json,object);
	}
	
}
