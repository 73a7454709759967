/*
 * Shows and edits one parent's profile: name, phone, birthday, experience, level and avatar. Data
 * comes from the "FamilyInfo" intent extra and is reloaded by pull-to-refresh using the
 * "ParentsId" extra. Server replies arrive in onResponse and are handled on the UI thread, and
 * mHandler sequences the multi-step steps. An avatar change runs: setup dialog, crop,
 * setHeadPhoto, UPLOAD_HEAD, uploadHeadPhoto, upload listener, MODIFY_HEAD_URL, updateHeadPhoto,
 * then the 1041 reply. mFamilyInfo is the shared model: edits and replies update it, and onDestroy
 * writes it back into the app-wide family list and broadcasts the change.
 */
package com.bridarex.main.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.family.InfoEditActivity;
import com.http.request.HttpRequestServer;
import com.calvorix.events.EventTracker;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.cropimage.Crop;
import com.ui.base.MyShareImageView;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.PickerDialogHelper;
import com.bridarex.widget.mypicker.WheelMainYMD;
import com.widget.nestrefreshableview.NestRefreshableHelper;
import com.widget.nestrefreshableview.NestRefreshableView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/***
 * 父母-个人详情
 */
public class MineDetailsActivity extends BaseActivity implements View.OnClickListener, NestRefreshableHelper {

    private static final String TAG = MineDetailsActivity.class.getSimpleName();
    private TextView tv_name, tv_phone, tv_bir, tv_experience, tv_level;
    /**
     * 自动重新登录结果：1 成功，-1 失败
     */
    private int nAutoLoginRet = 0;
    /**
     * Message codes for mHandler: UPLOAD_HEAD starts the avatar upload, MODIFY_HEAD_URL sends the
     * uploaded URL to the server, and REFRESH_COMPLETE ends pull-to-refresh and redraws the
     * profile.
     */
    private final static int UPLOAD_HEAD = 5001;
    private final static int MODIFY_HEAD_URL = 5002;
    private final static int REFRESH_COMPLETE = 5003;
    private final static int REQUEST_CODE_CAMERA = 1010;
    private final static int REQUEST_CODE_GALLERY = 1011;
    /**
     * Request code for the crop intent started by startPhotoZoom; onActivityResult has no case for
     * it, so such a result only reaches the shared setResult step.
     */
    private final static int REQUEST_CODE_CUT = 1012;

    /**
     * Target file for the crop intent's output, set each time startPhotoZoom runs.
     */
    private Uri mImageUri = null;
    /**
     * Single slot shared by the avatar viewer, avatar source chooser and birthday picker; each
     * show method opens a new dialog only when this one is null or hidden.
     */
    private Dialog mDialog;
    /**
     * Local file path of the cropped avatar, written by setHeadPhoto and read by uploadHeadPhoto.
     */
    private String mPicLocalPath;
    /**
     * Remote URL of the uploaded avatar, set on upload success and read by MODIFY_HEAD_URL and the
     * 1041 reply.
     */
    private String mPicUrl;
    private HttpRequestServer mHttpRequest;    //网络类
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * Date picked in the birthday dialog; it is copied into the view and model only after the
     * server accepts it.
     */
    private String mNewBirthday;
    private String mStrMyId;
    private FamilyInfo mFamilyInfo = null;
    /**
     * Becomes true the first time the family_info panel is made visible, and stays true.
     */
    private boolean mBoolShowInfo = false;
    private NestRefreshableView mRefreshableView;

    /**
     * Start time of the current refresh, used by REFRESH_COMPLETE to keep the refresh header
     * visible at least 500 ms.
     */
    private long mLongRefreshTime;
    /**
     * Request codes passed to InfoEditActivity; onActivityResult handles only REQ_CODE_WDXM and
     * REQ_CODE_SJH.
     */
    public final static int REQ_CODE_WDXM = 1001;
    public final static int REQ_CODE_WSBBD = 1002;
    public final static int REQ_CODE_SJH = 1003;
    public final static int REQ_CODE_BBCHW = 1004;
    public final static int REQ_CODE_SFZ = 1005;
    public final static int REQ_CODE_QDKH = 1009;

    @Override
    protected void initLayout() {
        EventTracker.trackEvent("03_02_01_intoPersonalInformation");
        setContentView(R.layout.activity_mine_details2);
        // May be null when the extra is absent; initFamilyinfo checks for null before drawing.
        mFamilyInfo = (FamilyInfo) getIntent().getSerializableExtra("FamilyInfo");
        TextView tvEdit = (TextView) this.findViewById(R.id.topbarTv);
        tvEdit.setText(R.string.myselfdetails_title);
        this.findViewById(R.id.llayout_name).setOnClickListener(this);
        this.findViewById(R.id.tv_phone).setOnClickListener(this);
        this.findViewById(R.id.rl_birth).setOnClickListener(this);
        this.findViewById(R.id.llayout_experience).setOnClickListener(this);
        this.findViewById(R.id.llayout_level).setOnClickListener(this);
        this.findViewById(R.id.llayout_txsz).setOnClickListener(this);
        this.findViewById(R.id.riv_header).setOnClickListener(this);


        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_phone = (TextView) this.findViewById(R.id.tv_phone);
        tv_bir = (TextView) this.findViewById(R.id.tv_birth);
        tv_experience = (TextView) this.findViewById(R.id.tv_experience);
        tv_level = (TextView) this.findViewById(R.id.tv_level);

        // 获取成员id
        mRefreshableView = (NestRefreshableView) findViewById(R.id.refresh_root);
        // Lets the refresh view call back into onInitRefreshHeaderView, onInitRefreshHeight and
        // onRefreshing.
        mRefreshableView.setRefreshableHelper(this);
        mStrMyId = getIntent().getStringExtra("ParentsId");
        mHttpRequest = new HttpRequestServer();
        mHttpRequest.setResponseListener(this);
        // Without a ParentsId no load starts, so the profile panel stays hidden until some refresh
        // completes.
        if (!TextUtils.isEmpty(mStrMyId)){
            mRefreshableView.onRefresh();
        }

        // Another screen can ask this one to reload by sending this action; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bridarex.family.detail.update");
        this.registerReceiver(receiver, filter);
    }

    @SuppressLint("ResourceAsColor")
    private void initFamilyinfo() {
        if (null != mFamilyInfo) {
            this.findViewById(R.id.img_mark_id).setVisibility(mFamilyInfo.isVip()==true?View.VISIBLE:View.GONE);
            tv_name.setText(mFamilyInfo.getParentname());
            tv_phone.setText(mFamilyInfo.getPhone());
            ((TextView) this.findViewById(R.id.tv_phone)).getPaint().setFlags(tv_phone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_bir.setText(mFamilyInfo.getBirthday());
            initHeader();
            initLevel();
        }
    }

    private void initHeader(){
        // 头像
        RoundedImageView riv_header = (RoundedImageView) this.findViewById(R.id.riv_header);
        // The avatar size is appended as a resize query; the 1041 reply builds the same suffix, so
        // both load the same image key.
        String strImagePath = mFamilyInfo.getPhotourl() + "?imageView2/2/w/" + Const.avatarSize
                + "/h/" + Const.avatarSize;
        int nIconId = 0;
        Bitmap bitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(
                strImagePath);
        // A cached bitmap is shown at once and nIconId stays 0; otherwise a male or female default
        // icon is chosen from the family relation name, and it stays visible until displayImage
        // finishes loading.
        if (bitmap != null) {
            riv_header.setImageBitmap(bitmap);
        } else {
            nIconId = KBBApplication
                    .getInstance()
                    .isMale(
                            KBBApplication.getInstance().getIdentityName(
                                    mFamilyInfo.getFamilyrelation())) ? R.drawable.default_male2 : R.drawable.default_female2;
        }
        ImageLoaderUtil.getInstance().displayImage(riv_header, strImagePath,
                nIconId);
    }

    private void initLevel() {
        // Appending "" turns the numeric experience value into text.
        tv_experience.setText(mFamilyInfo.getExp() + "");
        if (!TextUtils.isEmpty(mFamilyInfo.getLevelname())) {
            tv_level.setText(mFamilyInfo.getLevelname());
        }
        GradientDrawable bgLevel = (GradientDrawable) tv_level.getBackground();
        if (!TextUtils.isEmpty(mFamilyInfo.getColor())) {
            try {
                // The colour is expected as decimal "r,g,b"; for example "255,128,0" becomes
                // Color.rgb(255, 128, 0). If there are fewer than three parts or a part is not a
                // number, an exception is caught and the background keeps its previous colour.
                String[] arrColor = mFamilyInfo.getColor().split(",");
                bgLevel.setColor(Color.rgb(Integer.parseInt(arrColor[0]),
                        Integer.parseInt(arrColor[1]),
                        Integer.parseInt(arrColor[2])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initAfterLogin() {
        // 登录验证
        if (!(TextUtils.isEmpty(KBBApplication.getInstance().getSessionId()) || null == KBBApplication.getInstance().getRetBabyRelated())) {
            LogUtil.log("1237", "重新登录成功");
            nAutoLoginRet = 1;
            mHttpRequest.getFamilyInfo("", mFamilyInfo.getParentid());

        } else {
            // 异常错误
            nAutoLoginRet = -1;
        }
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intentLast) {
        finish();
    }

    @Override
    protected void onResume() {
        PreferenceHelper pref = new PreferenceHelper(this);
        pref.putBoolean("Srelogin", true);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Clears the app-wide recording flag before leaving; onActivityResult and the name edit
        // clear it too.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The member list is told to update on every destroy, whether or not anything changed.
        sendBrocast2MemberList();
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Puts the edited model back into the app-wide cached family list, matching by parent id.
        // Only the first match is replaced and broadcast with flag 2. If the cached data is
        // missing, the exception is caught and no broadcast is sent.
        if (null != mFamilyInfo){
            if (!TextUtils.isEmpty(mFamilyInfo.getParentid())) {
                try {
                    ArrayList<FamilyInfo> arrbaby = KBBApplication.getInstance().getRetBabyRelated().getFamilyinfo();
                    for (int i = 0; i < arrbaby.size(); i++) {
                        FamilyInfo e = arrbaby.get(i);
                        if (mFamilyInfo.getParentid().equals(e.getParentid())) {
                            arrbaby.set(i, mFamilyInfo);
                            sendBrocast();
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Drops any pending 300 ms upload retry so it cannot run after the activity is gone.
        mHandler.removeMessages(UPLOAD_HEAD);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("incomplete-switch")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            KBBApplication.getInstance().setIsRecordStart(false);
            switch (requestCode) {
                case REQ_CODE_WDXM:// 我的姓名
                    // InfoEditActivity returns the edited text under "result"; it is written to
                    // both the view and the model.
                    if (resultCode == RESULT_OK) {
                        EventTracker.trackEvent("03_02_03_changePersonalName");
                        String strName = data.getStringExtra("result");
                        ((TextView) this.findViewById(R.id.tv_name)).setText(strName);
                        mFamilyInfo.setParentname(strName);
                    }
                    break;
                case REQ_CODE_SJH:// 我的手机号
                    if (resultCode == RESULT_OK) {
                        String strPhone = data.getStringExtra("result");
                        ((TextView) this.findViewById(R.id.tv_phone)).setText(strPhone);
                        mFamilyInfo.setPhone(strPhone);
                    }
                    break;
            }

            // The result depends only on the latest resultCode. An OK from any request returns the
            // current model, and a later cancelled edit replaces it with RESULT_CANCELED.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("FamilyInfo", mFamilyInfo);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED, null);
            }
        } catch (Exception e) {

        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bridarex.family.detail.update")) {
                LogUtil.log("home", "com.bridarex.family.detail.update");
                // Skips the reload while a refresh is already running or when no id is known, so
                // repeated broadcasts do not stack requests.
                if (!mRefreshableView.isRefresh() && !TextUtils.isEmpty(mStrMyId)) {
                    mRefreshableView.onRefresh();
                    LogUtil.log("3216", "个人详情刷新广播");
                }
            }
        }
    };

    /**
     * 成员列表发送广播
     */
    private void sendBrocast() {
        Intent intent = new Intent();
        intent.setAction("com.bridarex.family.refresh");
        // Flag 2 separates this refresh broadcast from the flag 3 one sent after the 1045 reply.
        intent.putExtra("flag", 2);
        sendBroadcast(intent);
    }

    /**
     * kbb更新广播
     */
    private void sendFamilyDeletedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.bridarex.family.refresh");
        intent.putExtra("flag", 3);
        sendBroadcast(intent);
    }

    private void sendBrocast2MemberList() {
        Intent intent = new Intent();
        intent.setAction("com.bridarex.Update.MemberList");
        sendBroadcast(intent);
    }

    /**
     * 显示提示
     *
     * @param resID
     */
    private void showText(int resID) {
        ToastUtil.showToast(this, resID);
    }


	/**
	 * 弹出选择头像
	 * 
	 */
	private void pickHeadPhoto(boolean isCamera){
		// Crops to a 500x500 square and writes baby_head.jpg in the photo directory, overwriting
		// the previous pick. Completion hands the file to setHeadPhoto, cancel shows a toast, and
		// errors are ignored.
		Crop.of(this)
				.from(isCamera?Crop.From.CAMERA:Crop.From.GALLERY)
				.asSquare()
				.withSize(500,500)
				.output(new File(PhoneUtil.getPhotoDir(),"baby_head.jpg"))
				.callback(new Crop.Callback() {
					@Override
					public void onCropComplete(Uri outputUri) {
						setHeadPhoto(outputUri);
					}

					@Override
					public void onCropCancel() {
						ToastUtil.showToast(MineDetailsActivity.this,"取消操作");
					}

					@Override
					public void onCropError(Exception e) {

					}
				})
				.start();
	}

	/**
	 * 设置头像
	 * 
	 * @param uri
	 */
	private void setHeadPhoto(Uri uri) {
		// A Uri with no path stops the flow here and nothing is uploaded.
		mPicLocalPath = uri.getPath();

		if (null != mPicLocalPath) {
			// The upload goes through the handler so it can wait and retry while the basics info
			// needed for bucket and token is not loaded yet.
			mHandler.sendEmptyMessage(UPLOAD_HEAD);
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param strBucketName
	 * @param strUptoken
	 */
	private void uploadHeadPhoto(String strBucketName, String strUptoken) {
		if (null != mPicLocalPath) {
			File fileTemp = new File(mPicLocalPath);
			// The progress popup opened here is closed later by the failure callback or by the
			// server replies.
			if (fileTemp.exists()) {// 转换图片并上传
				mPopupWindowUtil.show(this);
				QiniuUpload qiniuUpload = new QiniuUpload(
						MineDetailsActivity.this, strBucketName);
				qiniuUpload.setListener(mQiniuListener);
				qiniuUpload.uploadFile(fileTemp, strUptoken);
			}
		}
	}

	private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

		@Override
		public void onSuccess(String url) {
			LogUtil.log("1238", "图片上传成功url=" + url);
			// The URL is kept and step 2 is queued only while a session exists; sending a message
			// moves the work from the upload callback onto the handler's thread.
			if (!(TextUtils.isEmpty(KBBApplication.getInstance()
					.getSessionId()))) {
				mPicUrl = url;
				mHandler.sendEmptyMessage(MODIFY_HEAD_URL);
			}
		}

		@Override
		public void onProcess(double percent) {

		}

		@Override
		public void onFailure(int code) {
			try {
				LogUtil.log("1238", "code=" + code);
				// A 401 code triggers a re-login instead of an error toast; any other code closes
				// the popup and shows the failure toast on the UI thread.
				if (401 == code) {
					mHttpRequest.relogin();
				} else {
					mPopupWindowUtil.dismiss();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showText(R.string.home_upload_fail);
						}
					});
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onCancelled() {

		}
	};

	/**
	 * 图片剪辑
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Starts the system crop with a 1:1 aspect and 500x500 output written to
		// head_cut_temp.jpg. Because return-data is false, the image comes back through the file,
		// not as an extra.
		mImageUri = Uri.fromFile(new File(PhoneUtil.getPhotoDir(),
				"head_cut_temp.jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);

		intent.putExtra("output", mImageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CODE_CUT);
	}
	
	private void showDlgHeader(String strHeaderUrl) {
		try {
			// Shows the avatar enlarged in a dialog sized to the content area. A cached bitmap is
			// shown first, otherwise a default placeholder, and tapping the image closes the
			// dialog.
			if (null == mDialog || !mDialog.isShowing()) {
				View contentView = getLayoutInflater().inflate(
						R.layout.dlg_header2, null);
				MyShareImageView imgHeader = (MyShareImageView) contentView
						.findViewById(R.id.iv_dlg_header);
				int nDefaultId = 0;
				Bitmap bitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(
						strHeaderUrl);
				if (null != bitmap) {
					imgHeader.setImageBitmap(bitmap);
				} else {
					nDefaultId = R.drawable.default_img;
				}
				ImageLoaderUtil.getInstance().displayImage(imgHeader, strHeaderUrl,
						nDefaultId);
				
				// 关闭对话框
				imgHeader.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {

					@Override
					public void onOnClick() {
						mDialog.dismiss();
					}
				});

				mDialog = new Dialog(this, R.style.Theme_dialog);
				mDialog.setContentView(contentView);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

				View viewParent = getWindow()
						.findViewById(android.R.id.content);

				// The size comes from the laid-out content view, so the dialog covers the screen
				// content area.
				mDialog.getWindow().setLayout(viewParent.getWidth(),
											  viewParent.getHeight());
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bottom sheet as wide as the display. The cancel button only closes it, because the listener
	 * dismisses first and the switch has no case for it.
	 */
	private void showDlgSetHeader() {
		if (null == mDialog || !mDialog.isShowing()) {
			// 根据资源文件来生成view,view可以理解为一个容器(装有文本框,按钮等);
			View contentView = getLayoutInflater().inflate(
					R.layout.dlg_setheader, null);
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first frees the mDialog slot before the crop flow starts.
					mDialog.dismiss();
					switch (v.getId()) {
						case R.id.btn_album:// 相册
							pickHeadPhoto(false);
							break;
						case R.id.btn_camera:// 相机
							// Only the camera path checks for an SD card; the album path goes
							// straight to the crop flow.
							if (PhoneUtil.isSdcardAvailable()) {// 判断是否有sdcard
								pickHeadPhoto(true);
							} else {
								showText(R.string.home_without_sdcard);
							}
							break;
					}
				}
			};
			contentView.findViewById(R.id.btn_album).setOnClickListener(listener);
			contentView.findViewById(R.id.btn_camera).setOnClickListener(listener);
			contentView.findViewById(R.id.btn_cancel).setOnClickListener(listener);

			mDialog = new Dialog(this, R.style.Theme_dialog);
			mDialog.setContentView(contentView);
			WindowManager.LayoutParams lParams = mDialog.getWindow().getAttributes();
			lParams.gravity = Gravity.BOTTOM;
			lParams.width = this.getWindowManager().getDefaultDisplay().getWidth();

			mDialog.getWindow().setAttributes(lParams);
			mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
			mDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Built for every click but used only by the name case.
			Intent intent = new Intent(this, InfoEditActivity.class);
			switch (v.getId()) {
				case R.id.llayout_level:// 等级信息描述
					// Opens the level description page from the basics info; it does nothing if
					// that info is not loaded yet.
					if (null != KBBApplication.getInstance().getRetBasicsInfo()) {// 用户等级
						EventTracker.trackEvent("03_02_05_intoGradeExplain");
						String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getUrlLevelInfo();
						LogUtil.log(TAG, "等级说明 strUrl:" + strUrl);
						WebTitleActivity.startWebViewAct(this, strUrl, getString(R.string.level_info));
					}
					break;
				case R.id.riv_header:
					showDlgHeader(mFamilyInfo.getPhotourl());
					break;
	
				case R.id.rl_birth:// birthday
					showDlgSelectTime();
					break;
	
				case R.id.llayout_txsz:// TXSZ
					showDlgSetHeader();
					break;
	
				case R.id.llayout_name:// MY name
					intent.putExtra("content", ((TextView)this.findViewById(R.id.tv_name)).getText().toString());
					intent.putExtra("req_code", REQ_CODE_WDXM);
					KBBApplication.getInstance().setIsRecordStart(false);
					this.startActivityForResult(intent, REQ_CODE_WDXM);
					break;
	
				case R.id.tv_phone:// my phone
					// Opens the dialer prefilled with the number rather than calling directly; an
					// empty number is ignored.
					if (!TextUtils.isEmpty(mFamilyInfo.getPhone())) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mFamilyInfo.getPhone()));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/***
	 * 显示生日时间选择对话框
	 */
	@SuppressLint("SimpleDateFormat")
	private void showDlgSelectTime() {
		try {
			if (mDialog == null || !mDialog.isShowing()) {
				Calendar c = Calendar.getInstance();
				// 先定制弹出框
				View view = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);
				PickerDialogHelper helper = new PickerDialogHelper(this);
				// Allowed range runs from 1 January 150 years ago to 31 December this year. In
				// year Y the wheel starts at Y-10 with today's month and day.
				final WheelMainYMD picker = new WheelMainYMD(this, view, c.get(Calendar.YEAR) - 150, 1, 1, c.get(Calendar.YEAR), 12, 31);

				picker.screenheight = helper.getCallback();
				picker.init(c.get(Calendar.YEAR) - 10, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
				try {
					// An existing "yyyy-MM-dd" birthday replaces the default selection only if its
					// year is not after the current one. After parse, formatter's calendar holds
					// the parsed date; a parse failure keeps the default.
					if (!TextUtils.isEmpty(mFamilyInfo.getBirthday())) {
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						formatter.parse(mFamilyInfo.getBirthday());
						if (formatter.getCalendar().get(Calendar.YEAR) <= c.get(Calendar.YEAR)) {
							picker.select(mFamilyInfo.getBirthday());
						}
					}
				} catch (Exception e) {

				}
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.submit) {
							if (picker.available()) {
				                mNewBirthday = picker.getResult2();
				                // A request is sent only when the date changed; the 1170 reply
				                // then updates the view and model.
				                if(!mNewBirthday.equals(mFamilyInfo.getBirthday())) {
				                    mPopupWindowUtil.show(MineDetailsActivity.this);
				                    mHttpRequest.updateBirthday("", mFamilyInfo.getParentid(),
				                            mNewBirthday);
				                }
								mDialog.dismiss();
							} else {
								ToastUtil.showToast(MineDetailsActivity.this, R.string.select_error_beyond);
							}
						} else {
							mDialog.dismiss();
						}
					}
				};

				view.findViewById(R.id.cancel).setOnClickListener(listener);
				view.findViewById(R.id.submit).setOnClickListener(listener);
				mDialog = new Dialog(this, R.style.Theme_dialog);
				mDialog.setContentView(view);

				WindowManager.LayoutParams lParams = mDialog.getWindow().getAttributes();
				lParams.gravity = Gravity.BOTTOM;
				lParams.width = helper.getWidth();
				mDialog.getWindow().setAttributes(lParams);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
				mDialog.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(final int requestCode, final String retCode, final Object response) {
		// Replies may arrive off the main thread, so all handling is posted to the UI thread.
		// super.onResponse runs right away, before that runnable.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (requestCode == 1170) {// 修改生日
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(retCode)) {
							RetIntegralTaskInfo ret = (RetIntegralTaskInfo) response;
							if ("10000".equals(ret.getReturncode())) {
									EventTracker.trackEvent("03_02_04_changePersonalBirthday");
									tv_bir.setText(mNewBirthday);
									mFamilyInfo.setBirthday(mNewBirthday);
									// A return type of 1 means integral info came back, and it is
									// shown as a toast.
									if (ret.getIntegralTaskInfo().getReturntype() == 1) {// 有积分
										showIntegralToast(ret.getIntegralTaskInfo());
									}
							} else {
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
							}
						}
					} else if (1013 == requestCode) {// 获取七牛token返回
						if ("-30000".equals(retCode)) {
							RetQinutoken ret = (RetQinutoken) response;
							if ("10000".equals(ret
									.getReturncode())) {
								// If the returned token differs from the stored one, the stored
								// token is replaced and the upload runs with the returned rule and
								// token. If they match, the upload is reported as failed.
								if (!(KBBApplication.getInstance()
										.getRetBasicsInfo().getUploadtoken()
										.equals(ret.getUploadtoken()))) {// 本地和服务器token不一致,更新本地token
									KBBApplication.getInstance().getRetBasicsInfo()
											.setUploadtoken(ret.getUploadtoken());
									uploadHeadPhoto(ret.getQiniurule(),
											ret.getUploadtoken());// 上传图片到七牛
								} else {
									// 提示上传失败
									mPopupWindowUtil.dismiss();
									showText(R.string.home_upload_fail);
								}
							} else {
								mPopupWindowUtil.dismiss();
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
							}
						} else {// 获取TOKEN失败
							mPopupWindowUtil.dismiss();
						}
					} else if (1041 == requestCode) {// 上传头像
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(retCode)) {
							RetIntegralTaskInfo ret = (RetIntegralTaskInfo) response;
							if ("10000".equals(ret
									.getReturncode())) {
								EventTracker.trackEvent("03_02_02_changePersonalPicture");
								// 头像替换
								mFamilyInfo.setPhotourl(mPicUrl);
								try {
									FamilyInfo family = KBBApplication.getInstance().getFamilyInfo(KBBApplication.getInstance().getRetParentBasicsInfo().getUserid());
									family.setPhotourl(mPicUrl);
								}catch (NullPointerException e){
									e.printStackTrace();
								}
								RoundedImageView mImageViewHead = (RoundedImageView) findViewById(R.id.riv_header);
								ImageLoaderUtil.getInstance().displayImage(mImageViewHead,
										mPicUrl + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize,
										R.drawable.icon_head);
								
								if (ret.getIntegralTaskInfo().getReturntype() == 1) {
									showIntegralToast(ret.getIntegralTaskInfo());
								}
							} else {
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
							}
						}
					} else if (1038 == requestCode) {// 获取成员信息
						// Once the panel is visible, every reload ends with REFRESH_COMPLETE; it
						// is also sent while refreshing. If both are queued, handling the first
						// removes the second.
						if (mBoolShowInfo) {
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}

						mPopupWindowUtil.dismiss();
						if ("-30000".equals(retCode)) {
							RetFamilyInfo ret = (RetFamilyInfo) response;
							if ("10000".equals(ret.getReturncode())) {
								// On success the model is replaced wholesale; on failure the old
								// model is kept and redrawn.
								mFamilyInfo = ret.getUserinfo();
							} else {
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
							}
						}
						if (mRefreshableView.isRefresh()) {
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}
					} else if (1045 == requestCode) {
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(retCode)) {
							RetMessage ret = (RetMessage) response;
							if ("10000".equals(ret.getReturncode())) {
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
								// On success it shows the server message, broadcasts flag 3 to the
								// family list and closes this screen.
								sendFamilyDeletedBroadcast();
								KBBApplication.getInstance().setIsRecordStart(false);
								finish();
							} else {
								ToastUtil.showToast(MineDetailsActivity.this, ret.getMessage());
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		super.onResponse(requestCode, retCode, response);
	}

	/**
	 * Created on the main thread by the field initializer, so messages sent from upload callbacks
	 * are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try{
				switch (msg.what) {
					case UPLOAD_HEAD:// 上传头像到资源服务器操作步骤:1-获取七牛token
						// Removing queued copies first keeps just one upload attempt in flight.
						mHandler.removeMessages(UPLOAD_HEAD);
						if (null != KBBApplication.getInstance().getRetBasicsInfo()) {
							String strBucketName = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
							String strUptoken = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
							LogUtil.log("1238", "bucketName=" + strBucketName);
							if (!TextUtils.isEmpty(strBucketName) && !TextUtils.isEmpty(strUptoken)) {
								uploadHeadPhoto(strBucketName, strUptoken);
							} else {
								showText(R.string.home_upload_fail);
							}
						} else {
							// While basics info is missing it retries every 300 ms as long as
							// nAutoLoginRet is 0 or 1. Only a failed re-login (-1) ends the loop,
							// with a failure toast.
							if (nAutoLoginRet != -1) {
								mHandler.sendEmptyMessageDelayed(UPLOAD_HEAD, 300);
							} else if (nAutoLoginRet == -1) {
								// 异常错误
								showText(R.string.home_upload_fail);
							}
						}
						break;
					case MODIFY_HEAD_URL:// 上传头像步骤2:修改头像地址
						// Step 2 of the avatar upload; its reply returns as request 1041.
						mHttpRequest.updateHeadPhoto("", mFamilyInfo.getParentid(), mPicUrl);
						break;
					case REFRESH_COMPLETE:
						mHandler.removeMessages(REFRESH_COMPLETE);
						long nowTime = System.currentTimeMillis();
						// Keeps the refresh header up at least 500 ms. If the refresh started 200
						// ms ago, the message is re-posted after 300 ms; at 600 ms it finishes at
						// once.
						if (nowTime - mLongRefreshTime < 500) {
							mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500 - (nowTime - mLongRefreshTime));
						} else {
							// The panel is revealed the first time a completion finds a loaded
							// model.
							if (!mBoolShowInfo && null != mFamilyInfo) {
								findViewById(R.id.family_info).setVisibility(View.VISIBLE);
								mBoolShowInfo = true;
							}

							mRefreshableView.onCompleteRefresh();
							// The whole profile is redrawn from mFamilyInfo after every completed
							// refresh.
							initFamilyinfo();
						}
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.nest_refresh_head, null);
	}

	@Override
	public boolean onInitRefreshHeight(int refreshheight) {
		// The idle header height is 0, because 0 * origin / 3 is 0; the refreshing and trigger
		// heights both equal the original header height.
		mRefreshableView.setRefreshNormalHeight(0 * mRefreshableView.getOriginRefreshHeight() / 3);
		mRefreshableView.setRefreshingHeight(mRefreshableView.getOriginRefreshHeight());
		mRefreshableView.setRefreshArrivedStateHeight(mRefreshableView.getOriginRefreshHeight());
		return false;
	}

	@Override
	public void onRefreshing(final View refreshview) {
		// Records the start time for the 500 ms minimum; the 1038 reply ends this refresh through
		// REFRESH_COMPLETE.
		mLongRefreshTime = System.currentTimeMillis();
		mHttpRequest.getFamilyInfo("", mStrMyId);
	}
}
